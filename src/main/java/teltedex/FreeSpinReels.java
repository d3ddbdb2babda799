/*
 * Drives the slot reels and keeps a display of collected bones: five bars, each with four bone
 * widgets, plus the free spin screen and custom sounds. When the main panel opens, the bone counts
 * are read from game state indices 15 to 19. The fields lastLines and lastReels hold the total bet
 * and line total from the last attach or spin. When either value differs at the next startSpin,
 * every bar is emptied.
 */
package teltedex;

import app.game.gamble.SlotMachine;
import app.game.gamble.SlotGame;
import app.game.wheel.ComponentBase;

import java.util.HashMap;
import java.util.Map;

public class FreeSpinReels extends SlotMachine {

    /**
     * The constructor fills both placeholders, so bar 2 with id 3 becomes "bone_2_3".
     */
    public final String boneTemplate = "bone_{bar}_{id}";

    /**
     * Keys run from 1 to 5, not from 0. Each array holds four widget names in id order, and
     * showBones lights the first count of them.
     */
    public Map<Integer, String[]> boneNames = new HashMap<Integer, String[]>();

    public String[] basketNames = new String[5];

    /**
     * Holds getTotalBet from the last attach or spin; startSpin compares the next value against
     * it.
     */
    public int lastLines = 0;

    /**
     * Holds getLineTotal from the last attach or spin, checked alongside lastLines.
     */
    public int lastReels = 0;

    public FreeSpinReels(SlotGame game) {
        super(game);
        for (int i = 0; i < 5; i++) {
            int bar = i + 1;
            String[] names = new String[4];
            for (int id = 0; id < 4; id++) {
                // The id is shifted by one, so bar 1 yields bone_1_1 through bone_1_4.
                names[id] = boneTemplate.replace("{bar}", bar + "")
                        .replace("{id}",
                                (id + 1) + "");
            }
            boneNames.put(bar, names);
            basketNames[i] = "freespin_basket_" + bar;
        }
    }

    @Override
    protected void initFeatures() {
        super.initFeatures();
        freeSpinFeature = new FreeSpinScreen(this);
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndWinName = "low_win";
    }

    @Override
    protected String getReelStopSound(int index) {
        // The scatter check runs first, so a reel showing both scatter and wild with no score
        // plays the scatter sound. The index follows "00", so reel 3 gives "scatter_reelstop003".
        if (getGame().getTotalScore() == 0
                && getGame().countOnReel(index, getGame()
                .getScatterId()) > 0) {
            return "scatter_reelstop00" + index;
        }
        if (getGame().getTotalScore() == 0
                && getGame().countOnReel(index, getGame().getWildId())
                > 0) {
            return "wild_reelstop00" + index;
        }
        return super.getReelStopSound(index);
    }

    @Override
    public void attachChild(ComponentBase child) {
        super.attachChild(child);
        // Recording the settings here means the first startSpin clears bones only if the bet or
        // line total changed after attach.
        lastLines = getGame()
                .getTotalBet();
        lastReels = getGame().getLineTotal();
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Every one of the twenty bone widgets is hidden before the per-bar refresh.
        hideAllBones();
        // bone counts of the five bars are held from state index 15 on
        for (int i = 0; i < 5; i++) {
            // Indices 15 to 19 map to bars 1 to 5, and each stored value must be 0 to 4, or
            // showBones throws.
            refreshBar(i + 1, getGame().getStateValue(i + 15));
        }
    }

    @Override
    public void startSpin() {
        super.startSpin();
        int lines = getGame().getTotalBet();
        int reels = getGame().getLineTotal();
        // collected bones are cleared when the bet settings change
        if (lines != lastLines || reels != lastReels) {
            for (int i = 0; i < 5; i++) {
                refreshBar(i + 1, 0);
            }
        }
        // Updated after the comparison so the next spin compares against this one.
        lastLines = lines;
        lastReels = reels;

    }

    private void setBasketsVisible(boolean visible) {
        for (int i = 0; i < 5; i++) {
            getGame().setWidgetVisible(basketNames[i], visible);
            getGame().setAnimPlaying(basketNames[i], visible);
        }
    }

    private void hideAllBones() {
        for (Map.Entry<Integer, String[]> entry : boneNames.entrySet()) {
            for (int i = 0; i < entry.getValue().length; i++) {
                getGame().setWidgetVisible(entry.getValue()[i], false);
                getGame().setAnimPlaying(entry.getValue()[i], false);
            }
        }
    }

    /**
     * Clearing first matters when a count falls: count 2 on bar 3 leaves only bone_3_1 and
     * bone_3_2 visible.
     */
    private void refreshBar(int bar, int count) {
        clearBar(bar);
        showBones(bar, count);
    }

    private void clearBar(int bar) {
        // Bars are 1-based, matching the keys of boneNames.
        if (bar < 1 || bar > 5) {
            throw new IllegalArgumentException("bar");
        }
        String[] names = boneNames.get(bar);
        for (int i = 0; i < names.length; i++) {
            getGame().setWidgetVisible(names[i], false);
            getGame().setAnimPlaying(names[i], false);
        }
    }

    private void showBones(int bar, int count) {
        // Count 0 shows nothing, and count 4 shows the whole bar; the count is checked before the
        // bar.
        if (count < 0 || count > 4) {
            throw new IllegalArgumentException("count");
        }
        if (bar < 1 || bar > 5) {
            throw new IllegalArgumentException("bar");
        }
        String[] names = boneNames.get(bar);
        for (int i = 0; i < count; i++) {
            getGame().setWidgetVisible(names[i], true);
            getGame().setAnimPlaying(names[i], true);
        }
    }
}
