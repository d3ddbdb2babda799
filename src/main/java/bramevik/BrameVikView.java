/*
 * Bet screen that shows the base main panel, then shortens the frame time of two named animations
 * if the layout has them, and sets its own autostart button name.
 */
package bramevik;

import app.lorrotia.slot.SlotGame;
import app.slot.bonus4.BetScreen;
import app.ui.AnimWidget;

public class BrameVikView extends BetScreen {
    public BrameVikView(SlotGame game) {
        super(game);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        AnimWidget beesAnim = getGame().findAnim("beeanim");
        AnimWidget balanceAnim;
        // Either animation may be absent from the layout, so each one is changed only when
        // findAnim returns it.
        if (beesAnim != null) {
            beesAnim.frameMillis = 2;
        }

        balanceAnim = getGame().findAnim("lbl_1_255");
        if (balanceAnim != null) {
            balanceAnim.frameMillis = 2;
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        // Assigned after the base call, so this name is the one kept.
        checkAutoStartName = "check_button_autostart";
    }
}
