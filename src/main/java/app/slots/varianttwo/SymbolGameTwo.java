/*
 * Game panel for variant two. It installs LineWinGameTwo, renames sounds and gives the help pager
 * a single button sound. It also sets both free-spin summary delays to 2500 and shows a fixed
 * award message. The reel stop sound depends on whether the stopped reel shows the special symbol.
 */
package app.slots.varianttwo;

import app.game.wheel.AbstractGameScreen;
import app.slot.screen.FreeSpinFeature;
import app.slot.screen.GambleSlotGame;
import app.slot.screen.HelpPager;
import app.slot.screen.SlotScreen;

public class SymbolGameTwo extends GambleSlotGame {

	public SymbolGameTwo(AbstractGameScreen game) {
		super(game);
		this.sequencer = new LineWinGameTwo(this.game, presenter);
	}

	public void initSoundNames() {
		super.initSoundNames();
		sndSpinAltName = "snd_buttonpress2";
		sndSpinName = "snd_coinrush";
		reelSpinAnimName = "snd_spin";
		this.sndSelectLineName = "snd_buttonpress_01";
		this.sndSelectBetName = "snd_buttonpress_02";
		this.sndStopKey = "snd_buttonpress2";
	}

	@Override
	public HelpPager createHelpPager(SlotScreen screen) {
		return new HelpPager(screen, this) {
			{
				this.soundPrev = "snd_buttonpress2";
				this.soundNext = "snd_buttonpress2";
				this.soundClose = "snd_buttonpress2";
			}
		};
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		// Free spin feature state
		this.freeGamesState = new FreeSpinFeature(this) {
			{
				this.summaryDelay = 2500;
				this.winSummaryDelay = 2500;
			}
			protected void showSummary() {
				((SlotScreen) this.getScreen()).showMessage("YOU WIN 10 FREE SPINS");
				super.showSummary();
			}
		};
	}
	
	@Override
	protected String getWinSoundKey(int reelId) {
		if(getGame().countSymbolInReel(reelId, this.getGame().getSpecialSymbol()) > 0)
			return "snd_specialtriggerreelstop"+reelId;
		else
			return "snd_stop";
	}
	
	@Override
	protected String getSelectSoundKey(int selectId) {
		// Every select id maps to the same sound.
		return "snd_selectcolumninc";
	}
}
