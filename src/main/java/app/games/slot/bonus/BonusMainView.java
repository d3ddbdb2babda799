/*
 * Configures the main slot view: it sets the resource keys and label names the base view reads,
 * and ties the "zont" animation to the total bet, showing it when the bet reaches 10 and hiding it
 * below that. showMainPanel must run first, since it looks the widget up and updateTotalBetLabel
 * does nothing while it is null.
 */
package app.games.slot.bonus;

import app.lorrotia.slot.SlotGame;
import slot.base.KanataMainStrings;
import app.ui.AnimWidget;

public class BonusMainView extends KanataMainStrings {
	AnimWidget zontAnim;
	public BonusMainView(SlotGame game) {
		super(game);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		highBetKey = "";
		emptySpriteKey = "anim_main";		
		linesLabelName = "intl_lines";
		betPlLabelName = "intl_betpl";
		checkAutoStartName = "check_button_autostart";
	}

	@Override
	protected void showMainPanel() {
		super.showMainPanel();
		getGame().setLabelText("lbl_lines", "LINES");
		getGame().setLabelText("lbl_bet", "BET");
		zontAnim = getGame().getAnimWidget("zont");
		if (zontAnim != null) {
			// The widget starts hidden and stopped at frame 0, so the first bet update at 10 or
			// more plays it from the start.
			zontAnim.frameMillis = 19;
			zontAnim.visible = false;
			zontAnim.setLooping(false);
			zontAnim.stop();
			zontAnim.startFrame = 0;
		}
		getGame().getAnimWidget(emptySpriteKey).frameMillis = 9;
	}

	@Override
	public void updateTotalBetLabel() {
		super.updateTotalBetLabel();
		if (zontAnim == null) {
			return;
		}
		if (getGame().getTotalBet() >= 10) {
			// Restarting only on the hidden-to-visible change keeps repeated label updates at a
			// high bet from replaying the animation.
			if (!zontAnim.visible) {
				zontAnim.restart();				
				zontAnim.visible = true;
			}
		} else {
			zontAnim.visible = false;
		}
	}
}
