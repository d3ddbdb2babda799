/*
 * Free-spin feature whose intro is the pick bonus of LanmeNoController. The controller is built in
 * playIntro and its callback calls endFeature; until then onMessage passes every message to it
 * before the superclass handles it.
 */
package game.slot.bonus2;

import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;

public class LanmeNoFeature extends FreeSpinFeature {
	private LanmeNoController lanmeNo;
	/** The screen of the free spins, as the feature names it. */
	private final ReelGame host = (ReelGame) game;

	/** The game of the free spins. */
	@Override
	public RabbitsGame getScreen() {
		return (RabbitsGame) getMachine();
	}
	
	public LanmeNoFeature(SlotGameScreen host) {
		super(host);
		moreFreespinNames = new String[] {"more_lanmeno", "lb_more_fs"};
		moreDelay = 1200;
	}
	
	@Override
	protected void initKeys() {
		super.initKeys();
		freespinMore = "freespin_added";
		freespinEnd = "freespin_outro";
		minLines = 2;
		maxLines = 6;
	}
	
	@Override
	protected void playIntro() {
		// A new controller is made for each intro, replacing the earlier one that onMessage would
		// use.
		lanmeNo = new LanmeNoController(host, new Callback() {
			@Override public void run() {
				endFeature();
			}
		});
		lanmeNo.start();
	}
	
	@Override
	public void onLanmeNoStep() {
		getScreen().stopAllSounds();
		// The label is set before the superclass step runs, so the more-spins display shows the
		// current count.
		getScreen().setLabelText("lb_more_fs", "" + getScreen().getMoreFreeSpinCount());
		super.onLanmeNoStep();
	}
	
	@Override
	protected void setFreeSpinLayout(boolean free) {
		super.setFreeSpinLayout(free);
		getScreen().setWidgetVisible("backex", !free);
	}
	
	@Override
	public void onMessage(String msg) {
		// Messages reach the controller only after playIntro has created it.
		if (lanmeNo != null) lanmeNo.onButton(msg);
		super.onMessage(msg);
	}
}
