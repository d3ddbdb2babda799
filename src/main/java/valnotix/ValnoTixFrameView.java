/*
 * Line-win presenter that adds nothing; it passes the screen and reels to its base.
 */
package valnotix;

import app.game.gamble.LineWinPresenter;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;

public class ValnoTixFrameView extends LineWinPresenter {

    public ValnoTixFrameView(AbstractGameScreen game, ReelGroup r) {
        super(game, r);
    }

}
