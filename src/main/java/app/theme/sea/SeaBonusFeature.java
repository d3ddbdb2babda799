/*
 * Runs a pick bonus round on top of the slot screen. Attaching it plays an intro animation whose
 * finish callback hides the normal buttons, shows the base free-spin count and multiplier, and
 * makes five rak animations clickable. Each pick plays that rak's animation and, when it finishes,
 * adds the game's slot value for that pick to either the extra spins or the extra multiplier. The
 * busy flag serializes picks. After the second pick the outro runs and remaps the continue key so
 * handleMessage can close the screen.
 */
package app.theme.sea;

import app.game.gamble.SlotGame;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class SeaBonusFeature extends ScreenBase {

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        return (SlotGame) game;
    }

	
	/**
	 * Shared by all instances; each constructor refills the three arrays with the same names,
	 * indexed 0 to 4 but numbered 1 to 5 in the widget names.
	 */
	private static final String[] rakNames = new String[5];
	private static final String[] winLabelNames = new String[5];
	private static final String[] multLabelNames = new String[5];
	
	private static final String COUNT_LABEL = "lb_fs_count";
	private static final String MULT_LABEL = "lb_fs_mpl";
	private static final String CONTINUE_STATE = "bonus_continue";
	
	/**
	 * True while a rak animation plays and from the second pick onward, which blocks further
	 * clicks.
	 */
	private boolean busy  = false;
	private int winCount  = 0;
	private int extraCount = 0;
	private int extraMult = 0;

	public SeaBonusFeature(AbstractGameScreen parent) {
		super(parent);
		for (int i = 0; i < rakNames.length; i++) {
			rakNames[i] = "rak" + "_" + (i + 1);
			winLabelNames[i]  = "lb_fs" + "_" + "rak" + "_" + (i + 1);
			multLabelNames[i] = "lb_fs" + "_" + "mpl" + "_" + (i + 1);
		}
	}
	
	@Override
	public void attachChild(ComponentBase component) {
		final AnimWidget bonAnim = getGame().getAnim("bon_anim");
		getGame().playSound("bonus_intro");
		// The callback clears itself, so a later play of the same widget does not rerun this
		// setup.
		bonAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				bonAnim.finishCallback = null;
				getGame().setAnimVisible("bon_anim", false);
				getGame().setLabelVisible("BONUS", true);
				getGame().hideWidget(SlotGameScreen.buttonMaxName);
				getGame().hideWidget(SlotGameScreen.buttonCloseName);
				getGame().hideWidget(SlotGameScreen.buttonCollectName);
				getGame().hideWidget(SlotGameScreen.buttonUnusedName);
				getGame().setText(SlotGameScreen.balanceLabelName, "" + getGame().getCoins() / MainGame.creditPrice);
				getGame().stopAllSounds();
				getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
				
				getGame().setText(COUNT_LABEL, "" + SeaMachine.BASE_COUNT);
				getGame().setText(MULT_LABEL, "" + SeaMachine.BASE_MULT);
				for (int i = 0; i < SeaBonusFeature.rakNames.length; i++) {
					final AnimWidget rakAnim = getGame().getAnim(SeaBonusFeature.rakNames[i]);
					rakAnim.stop();
					setupRak(rakAnim, i);
				}
			}
		};
		bonAnim.play(15);
	}
	
	protected void setupRak(final AnimWidget rakAnim, final int index) {
		rakAnim.addClickArea(0, 94, 222, 115, new Callback() {
			@Override
			public void run() {
				onRakPicked(index);
			}
		});
	}
	
	protected void onRakPicked(int index) {
		if (busy) {
			return;
		}
		
		getGame().playSound("bonuswin");
		
		busy = true;
		winCount++;
		
		final AnimWidget rakAnim = getGame().getAnim(rakNames[index]);
		// Removing the click area means the same rak cannot be picked twice.
		rakAnim.removeClickArea();
		rakAnim.finishCallback = new Callback() {
			public void run() {
				// winCount was incremented before the animation, so the first pick reads slot
				// value 1 and the second reads 2; busy keeps it from changing before this runs.
				int win = getGame().getSlotValue(winCount);
				
				// values of 100 and above encode a multiplier bonus, lower ones extra free spins
				String winLabel, basicLabel, value, rawValue;
				if (win < 100) {
					winLabel = winLabelNames[index];
					basicLabel = COUNT_LABEL;
					value = "" + win;
					extraCount += win;
					rawValue = "" + (SeaMachine.BASE_COUNT + extraCount);
				} else {
					// For example 103 becomes x3, extraMult grows by 3 and the multiplier label
					// shows BASE_MULT plus the running extra.
					win -= 100;
					winLabel = multLabelNames[index];
					basicLabel = MULT_LABEL;
					value = "x" + win;
					extraMult += win;
					rawValue = "" + (SeaMachine.BASE_MULT + extraMult);
				}
				getGame().setText(basicLabel, rawValue);
				
				getGame().setText(winLabel, value);
				getGame().showWidget(winLabel);
				
				// Busy stays true after the second pick, so no rak can be clicked while the 1000
				// ms timer leads to the outro.
				if (winCount == 2) {
					getGame().addTimer(1000, new Callback() {
						@Override
						public void run() {
							showOutro();
						}
					});
				} else {
					busy = false;
				}
			}
		};
		rakAnim.play(15);
	}
	
	private void showOutro() {
		getGame().stopAllSounds();
		getGame().playSound("bonus_outro");
		for (String rakName : rakNames) {
			getGame().getAnim(rakName).removeClickArea();
		}
		getGame().setLabelVisible("BONUS_INFO", true);
		getGame().setText(SlotGameScreen.balanceLabelName, "" + getGame().getCoins() / MainGame.creditPrice);
		getGame().hideWidget(SlotGameScreen.buttonMaxName);
		getGame().hideWidget(SlotGameScreen.buttonCloseName);
		getGame().hideWidget(SlotGameScreen.buttonCollectName);
		getGame().hideWidget(SlotGameScreen.buttonUnusedName);
		
		// Routes the continue button to CONTINUE_STATE, the message handleMessage watches for.
		getGame().getKeyMap().put(ButtonIds.CONTINUE, CONTINUE_STATE);
		
		getGame().setText(COUNT_LABEL, "" + (SeaMachine.BASE_COUNT + extraCount));
		getGame().setText(MULT_LABEL, "" + (SeaMachine.BASE_MULT + extraMult));
	}
	
	@Override
	public void handleMessage(String stateName) {
		if (CONTINUE_STATE.equalsIgnoreCase(stateName)) {
			// Restores the continue key to the start button before clearing the screen.
			getGame().getKeyMap().put(ButtonIds.CONTINUE, SlotGameScreen.buttonStartName);
			clearAll();
			getGame().playSound("button");
		}
	}
}
