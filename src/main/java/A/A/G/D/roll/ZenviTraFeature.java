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
	
	long startTime = 0;
	
	public ZenviTraFeature(AbstractGameScreen gameScreen) {
		super(gameScreen);
	}
	
	@Override
	public void attachChild(ComponentBase child) {
		state = BonusState.BS_BLOCKED;
		
		startTime = System.currentTimeMillis();
		
		getGame().playSound("featurestart");
	}
	
	@Override
	public void handleMessage(String action) {
		if (action.startsWith("button_line_")) {
			getGame().playSound("bonusgamesspeenbutton");
			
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
				
				getGame().playSound("bonusgameschoose");
				
				String name = "winf_" + selectedLine;
				Widget w = getGame().getWidget(name);
				if (w != null && w instanceof AnimWidget) {
					AnimWidget b = (AnimWidget) w;
					getGame().loadFrames(b, "winf" + (getGame().getResultCells()[1] + 1) + "_");
					b.visible = true;
					b.setLooping(false);
					b.startFrame = 0;
					b.frameMillis = 30;
					b.restart();
					
					getGame().getAnimWidget("bonus_wait").stop();
					
					b.finishCallback = new Callback() {
						@Override
						public void run() {
							
							getGame().showWidget("back_bg2");
							
							getGame().playSound("bonusgamescardson");
							
							setLineButtonsEnabled(true);
							state = BonusState.BS_LANMENO_MULT;
							
							
							for (int i = 1; i <= 5; i++) {
								getGame().setWidgetVisible("winf_" + i, false);
							}
						}
					};
				}
				
				
			} break;
			case BS_LANMENO_MULT: {
				setLineButtonsEnabled(false);
				
				getGame().playSound("bonusgameschoose");

				String name = "winm_" + selectedLine;
				Widget w = getGame().getWidget(name);
				if (w != null && w instanceof AnimWidget) {
					AnimWidget b = (AnimWidget) w;
					getGame().loadFrames(b, "winm" + (getGame().getResultCells()[2] + 1) + "_");
					b.visible = true;
					b.setLooping(false);
					b.startFrame = 0;
					b.frameMillis = 30;
					b.restart();
					
					b.finishCallback = new Callback() {
						@Override
						public void run() {
							
							for (int i = 1; i <= 5; i++) {
								getGame().setWidgetVisible("winm_" + i, false);
							}
							
							getGame().playSound("bonusgamescardson");
							Widget w = getGame().getWidget("bonus_end");
							if (w != null && w instanceof AnimWidget) {
								AnimWidget b = (AnimWidget) w;
								b.startFrame = 0;
								b.setLooping(false);
								b.restart();
								b.visible = true;
								
								b.finishCallback = new Callback() {
									@Override
									public void run() {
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
		getGame().loadScene("BONUS", true);
		getGame().loadScene("JPOT", false);
		
		Widget w = getGame().getWidget("bonus_start");
		
		getGame().playSound("bonusgamesintro");
		
		if (w != null && w instanceof AnimWidget) {
			AnimWidget b = (AnimWidget) w;
			b.restart();
			b.startFrame = 0;
			b.finishCallback = new Callback() {
				@Override
				public void run() {
					getGame().playSoundLooped("bonusgamesambient", true);
					
					getGame().setWidgetVisible("bonus_start", false);
					getGame().showWidget("bonus_wait");
					
					state = BonusState.BS_LANMENO_COUNT;
					setLineButtonsEnabled(true);
				}
			};
		}
	}
	
	private void setLineButtonsEnabled(boolean enabled) {
		game.setWidgetEnabled("button_line_1", enabled);
		game.setWidgetEnabled("button_line_3", enabled);
		game.setWidgetEnabled("button_line_5", enabled);
		game.setWidgetEnabled("button_line_7", enabled);
		game.setWidgetEnabled("button_line_9", enabled);
	}
}
