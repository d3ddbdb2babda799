/*
 * Pages through help scenes named "HELP1", "HELP2" and so on, starting at page 1. The start button
 * closes help. The 9-line alt key moves forward and wraps to page 1 after the last page. The
 * 1-line alt key moves back and wraps to the last page. Every page change plays the alt spin sound
 * and loads the scene for the new page. Closing hides the overlay and clears the scene's
 * bonusController. It also clears the feature when the risk level is positive and the total score
 * is 0.
 */
package app.lorrotia.slot;

import app.game.wheel.AbstractGameScreen;
import app.screen2.SlotGameScreen;

public class HelpPager {

    private final SlotGame game;
    private final SuperSlotScene state;
    protected int page;

    public HelpPager(SlotGame game, SuperSlotScene state) {
        this.game = game;
        this.state = state;
        page = 1;
    }

    public void restart(){
        // Refreshes the screen before the current page scene is loaded.
        game.refreshScreen();
        savePage();
    }

    public void onButton(String button) {
        if (SlotGameScreen.buttonStartName.equalsIgnoreCase(button)) {
            getGame().playSound(SlotGameScreen.sndSpinAltName);
            closeHelp();
        }

        if (SuperSlotScene.button9LineAltKey.equalsIgnoreCase(button)) {
            getGame().playSound(SlotGameScreen.sndSpinAltName);
            page++;
            // With three pages, moving forward from page 3 gives 4, which is more than 3, so the
            // page goes back to 1.
            if (page > countPages()) {
                page = 1;
            } else if (game.findScene("HELP" + page) == null) {
                page = 1;
            }
            savePage();
        }

        if (SuperSlotScene.button1LineAltKey.equalsIgnoreCase(button)) {
            getGame().playSound(SlotGameScreen.sndSpinAltName);
            page--;
            // Moving back from page 1 gives 0; "HELP0" is not found, so the page becomes the last
            // one.
            if (game.findScene("HELP" + page) == null) {
                page = countPages();
            }
            savePage();
        }
    }

    protected void savePage() {
        game.loadScene("HELP" + page, true);
    }

    protected void closeHelp() {
        getGame().hideOverlay();
        state.bonusController = null;
        if (getGame().getRiskLevel() > 0 && getGame().getTotalScore() == 0) {
            state.clearFeature(null);
        }
    }

    /**
     * Counts consecutive scenes from HELP1 and stops at the first missing one. If HELP1 to HELP3
     * exist, a reaches 4, "HELP4" is not found, and it returns 3. With no help scenes it returns
     * 0.
     */
    protected int countPages() {
        int a = 0;
        do {
            a++;
        } while (game.findScene("HELP" + a) != null);
        return a - 1;
    }

    protected AbstractGameScreen getGame() {
        return game;
    }

    /** Shows the first help page over the game. */
    public void open() {
        restart();
    }

    protected AbstractGameScreen getOwnerGame() {
        return getGame();
    }
}
