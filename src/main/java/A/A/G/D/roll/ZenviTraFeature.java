/*
 * Runs a two-pick bonus screen driven by a state field: attachChild blocks input and stamps the
 * time, initDefaults starts the intro once three seconds have passed, and the intro's finish
 * callback moves to the count pick. Each odd line button then shows a card animation chosen by
 * result cell 1, and its end moves to the multiplier pick. That pick animates from cell 2, and its
 * end plays the closing animation, which calls clearAll. Line buttons are disabled while an
 * animation plays and re-enabled in its finish callback.
 */
package A.A.G.D.roll;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class ZenviTraFeature extends ScreenBase {
	enum BonusState {
		BS_BLOCKED,
		BS_LANMENO_COUNT, BS_LANMENO_MULT;
	};
	
	BonusState state;
	int selectedLine;
	
	/**
	 * Zero means no intro is pending; initDefaults resets it after starting the intro, so that
	 * check fires only once.
	 */
	long startTime = 0;
	/** The game, whose line buttons pick. */
	protected final AbstractGameScreen navigator = game;
	
	public ZenviTraFeature(AbstractGameScreen gameScreen) {
		super(gameScreen);
	}
	
	/** The game of the bonus. */
	public AbstractGameScreen getGameScreen() {
		return getGame();
	}

	@Override
	public void attachChild(ComponentBase child) {
		// Button presses before the intro ends match neither pick case, so they only play a sound
		// and change selectedLine.
		state = BonusState.BS_BLOCKED;
		
		startTime = System.currentTimeMillis();
		
		getGameScreen().playSound("featurestart");
	}
	
	@Override
	public void handleMessage(String action) {
		if (action.startsWith("button_line_")) {
			getGameScreen().playSound("bonusgamesspeenbutton");
			
			// Odd line buttons 1..9 select choices 1..5
			int index = Integer.parseInt(action.substring(12));
			switch (index) {
			case 1:
				selectedLine = 1;
				break;
			case 3:
				selectedLine = 2;
				break;
			case 5:
				selectedLine = 3;
				break;
			case 7:
				selectedLine = 4;
				break;
			case 9:
				selectedLine = 5;
				break;
			}
			
			switch (state) {
			case BS_LANMENO_COUNT: {
				setLineButtonsEnabled(false);
				
				getGameScreen().playSound("bonusgameschoose");
				
				String name = "winf_" + selectedLine;
				Widget w = getGameScreen().getWidget(name);
				// If the widget is missing or not an AnimWidget, no callback is set, so the
				// buttons stay disabled and the state stays at the count pick.
				if (w != null && w instanceof AnimWidget) {
					AnimWidget b = (AnimWidget) w;
					// The frame prefix is result cell 1 plus one: cell 1 = 2 plays frames "winf3_"
					// in widget winf_<choice>.
					getGameScreen().initFrames(b, "winf" + (getGameScreen().getResultCells()[1] + 1) + "_");
					b.visible = true;
					b.setLooping(false);
					b.startFrame = 0;
					b.frameMillis = 30;
					b.restart();
					
					getGameScreen().getAnimWidget("bonus_wait").stop();
					
					b.finishCallback = new Callback() {
						@Override
						public void run() {
							
							getGameScreen().showWidget("back_bg2");
							
							getGameScreen().playSound("bonusgamescardson");
							
							setLineButtonsEnabled(true);
							// Move to the multiplier pick, then hide all five count cards.
							state = BonusState.BS_LANMENO_MULT;
							
							
							for (int i = 1; i <= 5; i++) {
								getGameScreen().setWidgetVisible("winf_" + i, false);
							}
						}
					};
				}
				
				
			} break;
			case BS_LANMENO_MULT: {
				setLineButtonsEnabled(false);
				
				getGameScreen().playSound("bonusgameschoose");

				String name = "winm_" + selectedLine;
				Widget w = getGameScreen().getWidget(name);
				if (w != null && w instanceof AnimWidget) {
					AnimWidget b = (AnimWidget) w;
					// Same scheme with result cell 2: cell 2 = 0 gives frames "winm1_".
					getGameScreen().initFrames(b, "winm" + (getGameScreen().getResultCells()[2] + 1) + "_");
					b.visible = true;
					b.setLooping(false);
					b.startFrame = 0;
					b.frameMillis = 30;
					b.restart();
					
					b.finishCallback = new Callback() {
						@Override
						public void run() {
							
							for (int i = 1; i <= 5; i++) {
								getGameScreen().setWidgetVisible("winm_" + i, false);
							}
							
							getGameScreen().playSound("bonusgamescardson");
							Widget w = getGameScreen().getWidget("bonus_end");
							if (w != null && w instanceof AnimWidget) {
								AnimWidget b = (AnimWidget) w;
								b.startFrame = 0;
								b.setLooping(false);
								b.restart();
								b.visible = true;
								
								b.finishCallback = new Callback() {
									@Override
									public void run() {
										// Ends the feature once the closing animation finishes.
										clearAll();
									}
								};
							}
						}
					};
				}
				
			} break;
			}
		}
	}
	
	@Override
	public void initDefaults() {
		super.initDefaults();
		
		// Start the intro three seconds after the feature was attached
		if (startTime > 0 && System.currentTimeMillis() > startTime + 3000) {
			startTime = 0;
			startBonusIntro();
		}
	}
	
	public void startBonusIntro() {
		getGameScreen().loadScene("BONUS", true);
		getGameScreen().loadScene("JPOT", false);
		
		Widget w = getGameScreen().getWidget("bonus_start");
		
		getGameScreen().playSound("bonusgamesintro");
		
		if (w != null && w instanceof AnimWidget) {
			AnimWidget b = (AnimWidget) w;
			b.restart();
			b.startFrame = 0;
			b.finishCallback = new Callback() {
				@Override
				public void run() {
					getGameScreen().playSoundLooped("bonusgamesambient", true);
					
					getGameScreen().setWidgetVisible("bonus_start", false);
					getGameScreen().showWidget("bonus_wait");
					
					state = BonusState.BS_LANMENO_COUNT;
					setLineButtonsEnabled(true);
				}
			};
		}
	}
	
	private void setLineButtonsEnabled(boolean enabled) {
		navigator.setEnabled("button_line_1", enabled);
		navigator.setEnabled("button_line_3", enabled);
		navigator.setEnabled("button_line_5", enabled);
		navigator.setEnabled("button_line_7", enabled);
		navigator.setEnabled("button_line_9", enabled);
	}
}
