/*
 * Free-spin feature for the themed game: it sets its widget keys and its symbol and multiplier
 * tables, and playIntro runs a timed intro. The intro stops the sequencer and all sounds, loops
 * the free-spin ambient sound and shows the intro widgets. At 2100 ms it shows the symbol for
 * currentStep and a win amount; at 4000 ms it hides the intro, reselects reel 2 and calls
 * startLanmeNo. The bonus_start animation hides itself when it finishes.
 */
package app.slots.feature.themed;

import app.core.util.SymbolIds;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;
import game.bonus.base.FreeSpinFeature;

public class ThemedBonusRound extends FreeSpinFeature {
	public ThemedBonusRound(SlotGameScreen game) {
		super(game);
		this.totalWinKeys = new String[]{winDialog, lbWinBeforeFs, lbWinFs, lbWinTotal, bonusContinue, "win_dialoga"};
		// Both tables have nine entries; at the same index, for example 5, symbolIds holds 5 and
		// freeSpinMultipliers holds 3.
		this.symbolIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
		this.freeSpinMultipliers = new int[]{1, 1, 1, 2, 2, 3, 3, 4, 5};
	}
	
	protected void initKeys(){
		super.initKeys();
		this.bonusContinue = "button_continue";
		this.freespinMore = "tl_free_spins_added";
		this.freespinEnd = "tl_free games_outro";
		
		this.mysteryScatterLayer = "scatter-paytable";
		this.mysteryMultiplierLayer = "small_sym";
		this.freeSpinMultiplierLayer = "free_spins_mpl";
		
		this.mysterySymbolFormat = "small_sym_{sym}";
		this.freeSpinMultiplierFormat = "free_spins_mpl_{idx}";
	}
	
	protected void playIntro(){
		
		game.stopSequencer();
		
		this.getScreen().stopAllSounds();
		this.getScreen().playSoundLooped(SlotMachine.freespinAmbient, true);
		this.getScreen().showWidget("bonus_back");
		this.getScreen().showWidget("bonusintro");
		this.getScreen().showWidget("bonus_text_01");
		
		final AnimWidget startAnim = this.getScreen().getAnimWidget("bonus_start");
		
		this.getScreen().addTimer(2100, new Callback(){
			public void run() {
				getScreen().playSound("spreading_symbol_end");
				// The animation is picked by currentStep minus FIRST_SYMBOL from the themed game's
				// table, so the screen must be a ThemedSlotGame.
				getScreen().setWidgetAnim(symbolsLayerName, ((ThemedSlotGame)getScreen()).symbolAnimNames[currentStep - SymbolIds.FIRST_SYMBOL]);
				getScreen().showWidget("bonus_text_02");
				getScreen().setWidgetVisible("bonusintro", false);
			
				game.getPresenter().showWinAmount(2, 1);
				getScreen().showWidget(symbolsLayerName);
			}
		});
		
		this.getScreen().addTimer(4000, new Callback(){
			public void run() {
				//hide everything
				getScreen().setWidgetVisible("bonus_back", false);
				getScreen().setWidgetVisible(symbolsLayerName, false);
				getScreen().setWidgetVisible("bonusintro", false);
				getScreen().setWidgetVisible("bonus_text_01", false);
				getScreen().setWidgetVisible("bonus_text_02", false);
				
				// The third reel, index 2, selects row 1 and is refreshed before startLanmeNo
				// runs.
				game.getPresenter().getReels()[2].select(1);
				game.getPresenter().getReels()[2].refresh();
				
				startLanmeNo();
			}
		});
		
		// The callback is set before play starts, so the animation hides itself once it finishes.
		startAnim.finishCallback = new Callback(){
			public void run() {
				startAnim.visible = false;
			}
		};
		
		startAnim.play(20);
	}
}
