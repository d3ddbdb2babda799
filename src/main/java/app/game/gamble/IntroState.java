/*
 * Paged information screen: open shows page 1, with the page count found by probing the layouts
 * INFO1, INFO2 and so on.
 */
package app.game.gamble;

import app.client.MainGame;
import app.screen2.SlotGameScreen;

public class IntroState extends InfoPanel {

    public IntroState(SlotGame k_, SlotMachine g_) {
        super(k_, g_);
    }

    @Override
    public void open() {
        game.clearAll();
        game.start();
        game.playSound(SlotMachine.infoAmbient, true);
        game.setText(SlotGameScreen.balanceLabelName, "" + MainGame.credit / MainGame.creditPrice);
        pageCount = countPages();
        game.setText(SlotMachine.pageText, "/ " + pageCount);
        showPage(1);
        saveButtons();
    }

    @Override
    protected void showPage(int i) {
        linesMode = false;
        game.showLayout("INFO" + page, true);
        game.disableButton(SlotGameScreen.buttonCollectName);
        game.disableButton(SlotGameScreen.buttonUnusedName);
        // The left arrow is off on page 1 and the right arrow on the last page.
        game.setEnabled(SlotMachine.arrowLeft, i != 1);
        game.setEnabled(SlotMachine.arrowRight, i != pageCount);
        game.setText(SlotGameScreen.balanceLabelName, "" + MainGame.credit / MainGame.creditPrice);
        game.setText(SlotMachine.pageLabel, "" + i);
        game.setText(SlotMachine.pageText, "/ " + pageCount);
    }

    @Override
    protected int countPages() {
        // Counts consecutive layouts from INFO1: with INFO1 to INFO3 present the loop stops at i 4
        // and returns 3; with no INFO1 it returns 0.
        int i = 0;
        do {
            i++;
        } while (game.findLayout("INFO" + i) != null);
        return i - 1;
    }
}
