/*
 * Builds the reel layout for the ZenviTra game. It replaces the line win presenter to use its own
 * frame prefix and installs a free spin feature with its own dialog names, sounds, line range and
 * delay. It names the ambient and reel spin sounds. Before wins are shown, it may start the bonus
 * and then shows the payout only when it is positive.
 */
package app.lorravio;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;

public class ZenviTraLayout extends SlotMachine {

	public ZenviTraLayout(SlotGame game) {
		super(game);
		linePresenter = new LineWinPresenter(game, presenter) {
			
			@Override
			protected void setup() {
				super.setup();
				linewinFramePrefix = "ramka_1_";
			}
		};
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		freeSpinFeature = new FreeSpinFeature(this){

			{
				// The instance initializer reads winDialog and the other keys from the base
				// feature at construction time.
				moreFreespinNames = new String[]{"win_dialog", "more_lanmeno"};
				totalWinKeys = new String[]{winDialog,lbWinBeforeFs,lbWinFs,lbWinTotal,bonusContinue,"msg_win"};
				moreDelay = 2500;
			}
			
			@Override
			protected void initKeys() {
				super.initKeys();
				bonusContinue = "button_continue";
				freespinMore = "tl_free_spins_added";
				freespinEnd = "tl_free games_outro";
				minLines = 20;
				maxLines = 24;
			}
			
			@Override
			public boolean isSkipAllowed() {
				return true;
			}
			
			@Override
			public void onFinish() {
				// All sounds stop before the base finish logic runs.
				api().stopAllSounds();
				super.onFinish();
			}
			
			}; 
	}

@Override
public void initSoundNames() {
	super.initSoundNames();
	helpAmbient = "tl_help_ambient";
	gambleAmbient = "tl_gamble_ambient";
	freespinAmbient = "tl_free games_ambient";
	reelSpinSounds = new String[]{"tl_reelspin_1","tl_reelspin_2"};
}
	
	@Override
	protected void prepareWinDisplay() {
		// The bonus starts only when spin stop is enabled, the bonus is ready and no feature is
		// active.
		if (getGame().isSpinStopEnabled() && getGame().isBonusReady() && !getGame().isFeatureActive()) {
			getGame().startBonus();
		}
		// The payout is computed again for the current board code and shown only when it is above
		// zero.
		if (getGame().getPayout(getGame().getBoardCode())>0) {
			showPayoutFor(getGame().getActiveSymbolKey());
		}
	}

}
