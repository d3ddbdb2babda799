/*
 * Runs a pick bonus scene. On entry it loads the BONUS scene, hides the max, close, collect and
 * unused buttons, shows the balance in credits, starts the bonus ambient loop and sets the
 * counters to 8 and 2. Each press other than continue picks one of five positions: revealPick
 * reads the next result cell, adds it to the free-spin or multiplier total, and plays an animation
 * whose finish callback shows the prize. The busy flag ignores presses while an animation runs,
 * and one second after the second reveal the outro shows the final counts.
 */
package app.slots.feature.bonus;

import app.game.gamble.SlotGame;
import app.core.util.ButtonIds;
import app.client.MainGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class FreeSpinBonusRound extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        // Casts the inherited game field, so it throws ClassCastException if the screen was built
        // with a game that is not a SlotGame.
        return (SlotGame) game;
    }

	/**
	 * The seven name tables are static but refilled by each constructor call; index i holds the
	 * widget name ending in i+1, so pick index 0 maps to the "_1" widgets.
	 */
	private static final String gnomeNames[] = new String[5];
	private static final String rainbowNames[] = new String[5];
	private static final String potNames[] = new String[5];
	private static final String animNames[] = new String[5];
	private static final String bonusMsgFsNames[] = new String[5];
	private static final String bonusMsgMplNames[] = new String[5];
	private static final String lbFsRakNames[] = new String[5];
	
	private static final String fsCountKey = "lb_fs_count";
	private static final String fsMultiplierKey = "lb_fs_mpl";
	
	private static final String bonusContinueKey = "bonus_continue";
	
	/**
	 * Set when a reveal starts and cleared only in the animation's finish callback, and then only
	 * before the second reveal.
	 */
	private boolean busy = false;
	
	/**
	 * Incremented before the result cell is read, so the first pick reads cell 1 and the second
	 * reads cell 2.
	 */
	private int spinIndex = 0;
	/**
	 * Running sums of revealed values; the labels show them added to the base values 8 and 2.
	 */
	private int fsWinTotal = 0;
	private int multiplierTotal = 0;
	
	public FreeSpinBonusRound(AbstractGameScreen game) {
		super(game);
		
		for(int i = 0; i < 5; ++i){
			gnomeNames[i] = "gnom_" + (i + 1);
			rainbowNames[i] = "raduga_" + (i + 1);
			
			potNames[i] = "pot_" + (i + 1);
			animNames[i] = "anim_" + (i + 1);
			
			bonusMsgFsNames[i] = "bonus_msg_fs_" + (i + 1);
			bonusMsgMplNames[i] = "bonus_msg_mpl_" + (i + 1);
			
			lbFsRakNames[i] = "lb_fs_rak_" + (i + 1);
		}
	}
	
	public void onEnter(ComponentBase prevFlow){
		getGame().loadScene("BONUS", true);
		
		getGame().hideWidget(SlotGameScreen.buttonMaxName);
		getGame().hideWidget(SlotGameScreen.buttonCloseName);
		
		getGame().setWidgetVisible(SlotGameScreen.buttonMaxName, false);
		getGame().setWidgetVisible(SlotGameScreen.buttonCloseName, false);
		
		getGame().hideWidget(SlotGameScreen.buttonCollectName);
		getGame().hideWidget(SlotGameScreen.buttonUnusedName);
		
		// Integer division drops any remainder of coins below one credit.
		getGame().setLabelText(SlotGameScreen.balanceLabelName, "" + getGame().getCoins() / MainGame.creditPrice);
		
		getGame().stopAllSounds();
		
		getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
		
		// These bases must match the constants 8 and 2 that revealPick and showBonusOutro add the
		// totals to.
		getGame().setLabelText(fsCountKey, "8");
		getGame().setLabelText(fsMultiplierKey, "2");
	}
	
	public void handleMessage(String buttonName){
		if(bonusContinueKey.equalsIgnoreCase(buttonName)){
			getGame().getKeyMap().put(ButtonIds.START_KEY, SlotGameScreen.buttonStartName);
			clearAll();
		}
		else{
			// The button name's last character must be a digit from 1 to 5; a name ending in 3
			// gives index 2. A non-digit ending throws NumberFormatException.
			revealPick(Integer.parseInt(buttonName.substring(buttonName.length() - 1, buttonName.length())) - 1);
		}
	}
	
	private void revealPick(int pickIndex){
		if(busy){
			return;
		}
		busy = true;
		++spinIndex;
		// Example: cell 103 gives multiplier 3, so multiplierTotal grows by 3 and the text is
		// "x3"; cell 4 adds 4 to fsWinTotal, and on a first pick the count label becomes 12.
		int winAmount = getGame().getResultCell(spinIndex);
		// values above 100 encode a multiplier
		boolean isMultiplier = winAmount > 100;
		if(isMultiplier){
			winAmount -= 100;
			multiplierTotal += winAmount;
		}
		else{
			fsWinTotal += winAmount;
			
		}
		// All display values are captured now, so the callback shows the totals as they stood
		// after this pick.
		String lbRakName = lbFsRakNames[pickIndex];
		final String bonusMsgName = isMultiplier ? bonusMsgMplNames[pickIndex] : bonusMsgFsNames[pickIndex];
		final AnimWidget anim = getGame().getAnimWidget(isMultiplier ? gnomeNames[pickIndex] : rainbowNames[pickIndex]);
		final String soundName = isMultiplier ? "bonus_leprechaun" : "bonus_rainbow";
		final String labelKey = isMultiplier ? fsMultiplierKey : fsCountKey;
		final String labelValue = isMultiplier ? "" + (2 + multiplierTotal) : "" + (8 + fsWinTotal);
		final String valueText = isMultiplier ? "x" + winAmount : "" + winAmount;
		
		getGame().setWidgetVisible(potNames[pickIndex], false);
		getGame().setWidgetVisible(animNames[pickIndex], false);
		
		// The callback clears itself first so a later play of the same widget does not repeat this
		// reveal.
		anim.finishCallback = new Callback(){
			public void run() {
				anim.finishCallback = null;
				getGame().playSound("bonus_prize_revealing");
				getGame().showWidget(bonusMsgName);
				getGame().setLabelText(labelKey, labelValue);
				getGame().setLabelText(lbRakName, valueText);
				getGame().showWidget(lbRakName);
				// On the second reveal busy stays true, which blocks further picks, and the outro
				// follows after one second.
				if(spinIndex == 2){
					getGame().addTimer(1000, new Callback(){
						public void run() {
							showBonusOutro();
						}
					});
				}
				else{
					busy = false;
				}
			}
		};
		getGame().playSound(soundName);
		anim.play(15);
	}
	
	private void showBonusOutro(){
		getGame().stopAllSounds();
		getGame().playSound("bonus_outro");
		getGame().showWidget("win_dialog_bonus");
		getGame().showWidget("bonus_continue");
		// Maps the start key to continue so the key ends the round too; handleMessage maps it back
		// to the start button.
		getGame().getKeyMap().put(ButtonIds.START_KEY, "bonus_continue");
		getGame().setLabelText("lb_fs_count2", "" + (8 + fsWinTotal));
		getGame().setLabelText("lb_fs_mpl2", "" + (2 + multiplierTotal));
		getGame().showWidget("lb_fs_count2");
		getGame().showWidget("lb_fs_mpl2");
	}

}
