/*
 * Runs the bonus-choice stage of the slot. Entering it hides the usual screen widgets and shows
 * three enabled bonus buttons with sped-up flame animations. A message naming one of those buttons
 * starts the reveal, which stores the choice as the multiplier level when the game is an
 * ElektraBoardGame. Only the chosen button's flame and dimmed labels remain, then the bonus layer
 * is hidden and the spin finishes.
 */
package app.slot.elektra;

import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;

// Bonus-select state where the player chooses which bonus to play; reacts to bonus button messages to advance the result.
// Collaborators: ElektraBoardGame; Callback.
public class BonusButtonsScreen extends GameState{

	public BonusButtonsScreen(SlotGameScreen screen){
		super(screen);
	}

	@Override
	public void onEnter(GameState previousState){
		getMachine().stopAllSounds();
		getMachine().playSoundLooped("bonus_ambient", true);
		getMachine().setWidgetVisible("marvel", false);
		for(int i = 1;i <= 4;i++){
			getMachine().setWidgetVisible("lb_jp_" + i, false);
		}
		getMachine().setWidgetVisible(SlotMachine.logoName, false);
		getMachine().showWidget("bonus_back");
		getMachine().showWidget("weapons_bonus");
		getMachine().showWidget("bonus_txt");
		for(int i = 1;i <= 3;i++){
			getMachine().getAnim("flame_" + i).frameMillis = 16;
			getMachine().showWidget("flame_" + i);
			getMachine().showWidget("bonus_buttons_txt_fg" + i);
			getMachine().showWidget("bonus_buttons_txt_ml" + i);
			getMachine().enableWidget("bonus_buttons_" + i);
			getMachine().showWidget("bonus_buttons_" + i);
		}
	}

	private static final String BUTTON_PREFIX = "bonus_buttons_";

	private void showBonusSelection(int selectedId, final Callback callback){
		getMachine().playSound("bonus_outro");
		if(game instanceof ElektraBoardGame){
			((ElektraBoardGame)game).setMultiplierLevel(selectedId);
		}
		for(int i = 1;i <= 3;i++){
			getMachine().setAnimEnabled(BUTTON_PREFIX + i, false);
			// Only index i == selectedId stays visible; selecting 2 keeps bonus_buttons_2, flame_2
			// and its two _off labels, while indices 1 and 3 are hidden.
			getMachine().setWidgetVisible(BUTTON_PREFIX + i, i == selectedId);
			getMachine().setWidgetVisible("flame_" + i, i == selectedId);
			getMachine().setWidgetVisible("bonus_buttons_txt_fg" + i, false);
			getMachine().setWidgetVisible("bonus_buttons_txt_ml" + i, false);
			getMachine().setWidgetVisible("bonus_buttons_txt_fg_off" + i, i == selectedId);
			getMachine().setWidgetVisible("bonus_buttons_txt_ml_off" + i, i == selectedId);
		}
		getMachine().playThen(new Callback(){
			@Override
			public void run(){
				// The hide step runs 2000 ms after playThen calls back, so the chosen bonus stays
				// on screen for that long.
				getMachine().addTimer(2000L, new Callback(){
					@Override
					public void run(){
						getMachine().setWidgetVisible("bonus_back", false);
						getMachine().setWidgetVisible("weapons_bonus", false);
						getMachine().setWidgetVisible("bonus_txt", false);
						for(int i = 1;i <= 3;i++){
							getMachine().setWidgetVisible("flame_" + i, false);
							getMachine().setWidgetVisible("bonus_buttons_" + i, false);
							getMachine().setWidgetVisible("bonus_buttons_txt_fg_off" + i, false);
							getMachine().setWidgetVisible("bonus_buttons_txt_ml_off" + i, false);
						}
						// Runs only after every bonus widget is hidden; from onMessage this
						// callback calls game.finishSpin.
						callback.run();
					}
				});
			}
		}, "free_spin_type", "" + selectedId);
	}

	@Override
	public void onMessage(String widgetName){
		for(int i = 1;i <= 3;i++){
			// Matching ignores case; a widget name matching none of the three buttons leaves the
			// state unchanged.
			if(widgetName.equalsIgnoreCase(BUTTON_PREFIX + i)){
				showBonusSelection(i, new Callback(){
					@Override
					public void run(){
						game.finishSpin();
					}
				});
			}
		}
	}
}
