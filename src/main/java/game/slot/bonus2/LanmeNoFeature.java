package game.slot.bonus2;

import app.game.gamble.FreeSpinFeature;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;

public class LanmeNoFeature extends FreeSpinFeature {
	private LanmeNoController lanmeNo;
	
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
	protected void startFeature() {
		lanmeNo = new LanmeNoController(host, new Callback() {
			@Override public void run() {
				onFeatureEnd();
			}
		});
		lanmeNo.start();
	}
	
	@Override
	public void onLanmeNoStep() {
		getScreen().stopAllSounds();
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
		if (lanmeNo != null) lanmeNo.onButton(msg);
		super.onMessage(msg);
	}
}
