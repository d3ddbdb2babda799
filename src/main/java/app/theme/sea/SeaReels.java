/*
 * Configures the base slot machine for the sea theme. It sets up a line-win presenter that skips
 * scatter symbols, an always-enabled free-spin feature, an intro info panel, and theme button and
 * sound names. Win and reel-stop sounds are chosen from the current board and totals.
 */
package app.theme.sea;

import app.client.MainGame;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;

public class SeaReels extends SlotMachine {

	public SeaReels(SlotGame game) {
		super(game);
		linePresenter = new LineWinPresenter(getGame(), getPresenter()) {
			{
				linewinFramePrefix = "ramka__";
			}
			
			@Override
			protected boolean isLineWinSymbol(int symbol) {
				// Scatter wins are left out of line-win presentation by rejecting the scatter
				// symbol here.
				return symbol != SeaReels.this.getGame().getScatterSymbol();
			}
		};
	}
	
	@Override
	public void attachChild(ComponentBase component) {
		super.attachChild(component);
		
		final AnimWidget mainAnim = getGame().getAnim("main_anim");
		// main_anim may be absent from the layout, so its frame time is set only when it is found.
		if (mainAnim != null) {
			mainAnim.frameMillis = 20;
		}
	}

	@Override
	protected void initStates() {
		super.initStates();
		creditPrice = new FreeSpinFeature(this) {
			{
				moreDelay = 1000;
			}
			
			@Override
			protected void initKeys() {
				super.initKeys();
				freespinMore = "lanmeno_added";
				minLines = 20;
				maxLines = 24;
			}
			
			@Override
			public boolean isEnabled() {
				return true;
			}
		};
	}
	
	@Override
	public InfoPanel createInfoPanel(SlotGame game) {
		return new IntroState(game, this);
	}

	@Override
	public void initButtonNames() {
		super.initButtonNames();
		buttonAutoStop = "button_stop";
	}

	@Override
	public void initSoundNames() {
		super.initSoundNames();
		sndSelectLineName = "button";
		lineButtonNames = new String[game.getLineTotal()];
		// One entry per line from game.getLineTotal(), each using the same button sound.
		for (int i = 0; i < lineButtonNames.length; i++) {
			lineButtonNames[i] = "button";
		}
		sndSelectBetName = "bet";
		sndSpinName = "spin";
		autoStartStartName = "button";
		autoStartStopName = "button";
		reelSpinSounds = new String[] { "reelspin1", "reelspin2", "reelspin3", "reelspin4" };
	}
	
	@Override
	protected String getReelStopSound(int reel) {
		// The scatter stop sound is used only while getLanmeNoLeft() is positive; otherwise the
		// base sound applies.
		if (getGame().getLanmeNoLeft() > 0) {
			if (getGame().countSymbols(reel, getGame().getScatterSymbol()) > 0) {
				return "reelstop_scatter" + reel;
			}
		}
		return super.getReelStopSound(reel);
	}
	
	@Override
	public void playWinSound(boolean enable) {
		if (enable) {
			getGame().playSound(isBigWin() ? "bigwin" : "smallwin");
		}
	}
	
	private boolean isBigWin() {
		// A win counts as big only when the total win, divided by MainGame.creditPrice, is
		// strictly greater than the total bet; equality counts as small.
		return getGame().getTotalWin() / MainGame.creditPrice > getGame().getTotalBet();
	}
}
