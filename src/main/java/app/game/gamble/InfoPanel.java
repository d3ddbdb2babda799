package app.game.gamble;

import app.core.util.ButtonIds;
import app.screen2.SlotGameScreen;

import java.util.HashMap;
import java.util.Map;

/** The help pages of an app.game.gamble game: the scenes INFO1, INFO2... shown over the game one at a time. */
public class InfoPanel {

    protected SlotGame game;
    protected SlotMachine screen;
    protected int pageCount;
    protected int page = 1;
    /** The page shows the lines instead of the pay table. */
    protected boolean linesMode = false;
    protected final Map<Integer, String> savedButtons = new HashMap<Integer, String>();

    public InfoPanel(SlotGame game, SlotMachine screen) {
        this.game = game;
        this.screen = screen;
    }

    /** Puts the help over the game at its first page. */
    public void open() {
        game.stopAllSounds();
        game.pushGui();
        game.playSoundLooped(SlotMachine.helpAmbient, true);
        pageCount = countPages();
        page = 1;
        showPage(page);
        saveButtons();
    }

    protected void showPage(int i) {
        setLinesMode(false);
        game.loadScene("INFO" + i, true);
        game.setWidgetEnabled(SlotMachine.arrowLeft, i != 1);
        game.setWidgetEnabled(SlotMachine.arrowRight, i != pageCount);
        game.setWidgetText(SlotMachine.pageLabel, "" + i);
        game.setWidgetText(SlotMachine.pageText, "/ " + pageCount);
    }

    /** The number of help scenes INFO1, INFO2... in the pack. */
    protected int countPages() {
        int i = 0;
        do {
            i++;
        } while (game.getElementList("INFO" + i) != null);
        return i - 1;
    }

    /** Shows the lines on the page, or the pay table. */
    protected void setLinesMode(boolean enabled) {
        linesMode = enabled;
        for (int i = 1; i <= game.getLineTotal(); i++) {
            game.setWidgetVisible("line_" + i, enabled);
        }
    }

    /** The arrow keys turn the pages and the start key goes back to the game while the help is open. */
    protected void saveButtons() {
        savedButtons.put(ButtonIds.PREVIOUS, game.getKeyMap().put(ButtonIds.PREVIOUS, SlotMachine.arrowLeft));
        savedButtons.put(ButtonIds.NEXT, game.getKeyMap().put(ButtonIds.NEXT, SlotMachine.arrowRight));
    }

    /** A button of the help; true if the help used it. */
    public boolean onButton(String button) {
        if (SlotMachine.arrowLeft.equalsIgnoreCase(button)) {
            if (page > 1) {
                game.playSound(SlotMachine.buttonSound);
                page--;
                showPage(page);
            }
        } else if (SlotMachine.arrowRight.equalsIgnoreCase(button)) {
            if (page < pageCount) {
                game.playSound(SlotMachine.buttonSound);
                page++;
                showPage(page);
            }
        } else if (SlotMachine.lineToggleButton.equalsIgnoreCase(button)) {
            setLinesMode(!linesMode);
        } else if (SlotGameScreen.buttonStartName.equalsIgnoreCase(button)
                || SlotGameScreen.buttonInfoName.equalsIgnoreCase(button)) {
            game.playSound(SlotMachine.buttonSound);
            close();
        } else {
            return false;
        }
        return true;
    }

    /** Back to the game as it was. */
    public void close() {
        for (Map.Entry<Integer, String> e : savedButtons.entrySet()) {
            if (e.getValue() != null) {
                game.getKeyMap().put(e.getKey(), e.getValue());
            } else {
                game.getKeyMap().remove(e.getKey());
            }
        }
        savedButtons.clear();
        game.stopSound(SlotMachine.helpAmbient);
        game.popGui();
        screen.closeInfo();
    }
}
