/*
 * Free-spin BetScreen that renames widgets, clears the risk and bonus keys, and swaps in a
 * risk-enabled FreeSpinTicker as its collect state.
 */
package app.slots.freespin;

import app.lorrotia.slot.RiskGameScene;
import app.lorrotia.slot.SlotGame;
import app.slot.bonus4.BetScreen;

public class FreeSpinScreen extends BetScreen {
    public FreeSpinScreen(SlotGame game) {
        super(game);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        labelUnusedName4 = "pic_win";
        riskKey = null;
        this.bonusKey = null;
        checkAutoStartName = "check_button_autostart";
    }

    @Override
    protected void initStates() {
        super.initStates();
        // Runs after super.initStates() so it replaces the collect state the parent built.
        this.collectState = new FreeSpinTicker(this);
        ((RiskGameScene) this.collectState).riskEnabled = true;
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Sounds are stopped after the parent has shown the panel.
        getGame().stopAllSounds();
    }
}
