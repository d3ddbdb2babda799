/*
 * Shows the slot machine's paged help and takes over navigation until it is closed. open() stops
 * the game screen's sequencer, pushes the GUI and picks a mode: a HELP scene whose help1..helpN
 * widgets are toggled, or, when the pack has no HELP scene, separate INFO1..INFON scenes. It then
 * counts the pages, swaps four key-map entries for its own button names and shows page 1.
 * onButton() cycles through the pages with wraparound or calls close(), which restores the saved
 * key entries, pops the GUI and clears the screen's reference.
 */
package app.slots.base;

import app.core.util.ButtonIds;
import app.screen2.SlotGameScreen;

import java.util.HashMap;
import java.util.Map;

public class HelpController {
    /**
     * These names are static, so every instance shares them, and each constructor call rewrites
     * them through initNames().
     */
    protected static String previousButton;
    protected static String forwardButton;
    protected static String returnButton;
    protected static String previousSound;
    protected static String forwardSound;
    protected static String returnSound;
    protected static String emptyName;
    protected final SlotMachine machine;
    protected final MainGameScreen screen;
    protected int currentPage;
    protected int pageCount;
    protected boolean infoMode;
    /**
     * Holds the key-map values that open() replaced, keyed by button id, so close() can put them
     * back.
     */
    protected Map<Integer,String> savedButtons = new HashMap<Integer, String>();

    public HelpController(SlotMachine m, MainGameScreen s) {
        machine = m;
        screen = s;
        initNames();
    }

    protected void initNames() {
        this.previousButton = "button_previous";
        this.forwardButton = "button_forward";
        this.returnButton = "button_return_to_game";
        this.previousSound = "cmn000";
        this.forwardSound = "cmn000";
        this.returnSound = "cmn000";
        this.emptyName = "";
    }

    public void open() {
        if (machine.getHandler() instanceof SlotGameScreen) {
            ((SlotGameScreen)machine.getHandler()).stopSequencer();
        }
        machine.pushGui();
        // The mode must be set before countPages() and showPage(), because both choose between
        // INFO scenes and help widgets from it.
        infoMode = (machine.getScene("HELP") == null);
        if (!infoMode) {
            machine.loadScene("HELP", true);
        }
        pageCount = countPages();
        // Map.put returns the value it replaced, so the old binding is saved in the same step; if
        // there was none, null is saved and later written back.
        savedButtons.put(ButtonIds.PREVIOUS, machine.getKeyMap().put(ButtonIds.PREVIOUS, previousButton));
        savedButtons.put(ButtonIds.FORWARD, machine.getKeyMap().put(ButtonIds.FORWARD, forwardButton));
        savedButtons.put(ButtonIds.BACK, machine.getKeyMap().put(ButtonIds.BACK, returnButton));
        savedButtons.put(ButtonIds.BACK_ALT, machine.getKeyMap().put(ButtonIds.BACK_ALT, returnButton));
        currentPage = 1;
        showPage(currentPage);
        machine.playSoundLooped(emptyName, true);
    }

    protected void showPage(int page) {
        if (infoMode) {
            machine.loadScene("INFO" + page, true);
        } else {
            // Only the widget for the requested page stays visible; with pageCount 3 and page 2,
            // help1 and help3 are hidden.
            for (int i = 1; i <= pageCount; i++) {
                machine.setVisible("help"+i, i == page);
            }
        }
    }

    public void close() {
        machine.stopSound(emptyName);
        for (Integer k : savedButtons.keySet()) {
            machine.getKeyMap().put(k, savedButtons.get(k));
        }
        machine.popGui();
        // Drops the screen's reference to this controller once the key map and GUI are restored.
        screen.helpController = null;
    }

    public void onButton(String b) {
        if (previousButton.equalsIgnoreCase(b)) {
            machine.playSound(previousSound);
            // Wraps backwards: with pageCount 3, going back from page 1 gives 0, which becomes 3.
            if (--currentPage < 1) {
                currentPage = pageCount;
            }
            showPage(currentPage);
        }
        else if (forwardButton.equalsIgnoreCase(b)) {
            machine.playSound(forwardSound);
            // Wraps forwards: with pageCount 3, going forward from page 3 gives 4, which becomes
            // 1.
            if (++currentPage > pageCount) {
                currentPage = 1;
            }
            showPage(currentPage);
        }
        else if (returnButton.equalsIgnoreCase(b)) {
            machine.playSound(returnSound);
            close();
        }
    }

    protected int countPages() {
        int result = 1;
        // Probes names from 1 upward until the first missing one; with INFO1 to INFO3 present the
        // loop stops at 4 and 3 is returned, and with none present 0 is returned.
        while (infoMode ? machine.getScene("INFO" + result) != null : machine.getWidget("help" + result) != null) {
            result++;
        }
        return result-1;
    }
}
