/*
 * Slot machine that uses a ValnoTixFrameView for line wins and registers three extra line-button
 * names.
 */
package valnotix;

import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class ValnoTixGame extends SlotMachine {

    public ValnoTixGame(SlotGame g) {
        super(g);
        linePresenter = new ValnoTixFrameView(game, reelGroup);
    }

    protected void fillLineIndexes() {
        super.fillLineIndexes();
        // When getLineTotal() is 15, the prefix plus 16, 17 and 18 maps to line indexes 1, 2 and
        // 3.
        for (int i = 1; i <= 3; i++)
            lineIndexByName.put(lineButtonPrefix + String.format("%02d",
                    i + getGame().getLineTotal()), i);
    }

    protected boolean isLogoFrameValid(int fi) {
        return fi != 1;
    }
}
