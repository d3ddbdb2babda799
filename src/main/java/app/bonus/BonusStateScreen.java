/*
 * Main scene that, after the inherited setup, runs the intro animation at 3 ms per frame and uses
 * this game's autostart check button name.
 */
package app.bonus;

import app.lorrotia.slot.SlotGame;
import slot.base.KanataMainStrings;

public class BonusStateScreen extends KanataMainStrings {

    /**
     * Public and not final, so other code can change which animation showMainPanel speeds up.
     */
    public static String INTRO_ANIM = "anim_1_255";

    public BonusStateScreen(SlotGame g) {
        super(g);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        getGame().getAnim(INTRO_ANIM).frameMillis = 3;
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        this.checkAutoStartName = "check_button_autostart";
    }

}
