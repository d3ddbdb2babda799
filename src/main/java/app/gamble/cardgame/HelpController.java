/*
 * Shows a paged help screen: open() pushes the GUI, loads the "HELP" scene and counts its page
 * widgets, then handleInput() closes it or steps through pages with wrap-around; open() must run
 * before any input so pageCount is set.
 */
package app.gamble.cardgame;

import app.screen2.SlotGameScreen;

public class HelpController {
    protected final SlotGame game;
    protected final BetLinesScene scene;
    /**
     * Not reset by open(), so reopening on the same instance starts at the page last shown.
     */
    protected int currentPage = 0;
    /**
     * Holds the last page index rather than the number of pages, because countPages returns that.
     */
    protected int pageCount;

    public HelpController(SlotGame game, BetLinesScene scene) {
        this.game = game;
        this.scene = scene;
    }

    public void open() {
        game.stopAllSounds();
        game.playSound(SlotGameScreen.sndSpinAltName);
        game.pushGui();
        game.loadScene("HELP", true);
        pageCount = countPages();
        showPage(currentPage);
    }

    public void  close() {
        scene.helpController = null;
        game.popGui();
    }

    protected void showPage(int page) {
        for (int i = 0; i <= pageCount; i++) {
            game.setDisplayed("help" + i, i == page);
        }
    }

    public int countPages() {
        int i = 0;
        while (game.getWidget("help" + i) != null) {
            i++;
        }
        // Returns the highest existing index, e.g. widgets help0 to help2 give 2; with no help0 it
        // is -1.
        return i - 1;
    }

    public void handleInput(String button) {
        if (SlotGameScreen.buttonStartName.equalsIgnoreCase(button)) {
            game.playSound(SlotGameScreen.sndSpinAltName);
            close();
        } else if (BetLinesScene.BUTTON_PLUS.equalsIgnoreCase(button)) {
            game.playSound(SlotGameScreen.sndSpinAltName);
            currentPage--;
            // Stepping back from page 0 wraps to the last page.
            currentPage = currentPage < 0? pageCount : currentPage;
            showPage(currentPage);
        } else if (BetLinesScene.BUTTON_9.equalsIgnoreCase(button)) {
            game.playSound(SlotGameScreen.sndSpinAltName);
            currentPage++;
            currentPage = currentPage > pageCount? 0 : currentPage;
            showPage(currentPage);
        }
    }
}
