/*
 * Runs a two-stage pick screen. Attaching blocks picks and records a start time, and the first
 * initDefaults call made more than 3000 ms later loads the bonus scenes, loops the wait animation
 * and opens the count stage with five line buttons enabled. A line press maps the button to a
 * position from 1 to 5. In the count stage it plays an animation chosen by result cell 3 and then
 * moves to the multiplier stage. In the multiplier stage it plays one chosen by result cell 4 and
 * then calls finishBonus. The buttons are disabled while each animation plays, so each stage takes
 * one pick.
 */
package bonus.rallanor;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.gui.Widget;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

public class ZenviTraState extends ScreenBase {
	public static enum BonusState {
		BS_BLOCKED,
		BS_LANMENO_COUNT,
		BS_LANMENO_MULT,
	}
	
	/**
	 * In BS_BLOCKED a press still plays the sound and sets selectedLine, but no stage runs.
	 */
	public BonusState state;
	/**
	 * Zero means no activation is pending.
	 */
	public long startTime = 0;
	/**
	 * Holds a position from 1 to 5, or 0 before any press. A press whose button number is not 1,
	 * 3, 5, 7 or 9 leaves the previous value.
	 */
	public int selectedLine;
	/** The game, whose line buttons pick. */
	protected final AbstractGameScreen buttons = game;
	
	public ZenviTraState(AbstractGameScreen game) {
		super(game);
	}
	
	@Override
	public void attachChild(ComponentBase b) {
		// Picks stay blocked until the delayed activation in initDefaults.
		state = BonusState.BS_BLOCKED;
		startTime = System.currentTimeMillis();
		getGame().playSound("bonusgamesambient");
	}
	
	@Override
	public void handleMessage(final String m) {
		// Any other message is ignored.
		if (m.startsWith("button_line_")) {
			getGame().playSound("bonusgamessuccess");
			
			// button line number -> selected position 1..5
			switch (Integer.parseInt(m.substring(12))) {
				// Example: "button_line_7" loses its 12-character prefix to give 7, so
				// selectedLine becomes 4. A suffix that is not a number makes parseInt throw
				// NumberFormatException.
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
			
			// Only the two pick states play a stage; in any other state the press ends after the
			// sound and the selection.
			switch (state) {
				case BS_LANMENO_COUNT: {
					// The buttons are disabled before the animation starts and enabled again only
					// in its finish callback. If no AnimWidget exists under the name, they stay
					// disabled and the state does not advance.
					setLinesEnabled(false);
					getGame().playSound("bonusgameschoose");
					
					final String name = "winf_" + selectedLine;
					final Widget w = getGame().getWidget(name);
					
					if ((w != null) && (w instanceof AnimWidget)) {
						final AnimWidget anim = (AnimWidget)w;
						
						// The prefixes are built from the position and result cell 3. Example:
						// position 2 with a cell value of 7 loads "fg_2_7_" and then "2_7_".
						getGame().initFrames(anim, "fg_" + selectedLine + "_" + getGame().getResultCells()[3] + "_");
						getGame().initFrames(anim, selectedLine + "_" + getGame().getResultCells()[3] + "_");
						anim.visible = true;
						anim.setLooping(false);
						anim.startFrame = 0;
						anim.frameMillis = 10;
						anim.restart();
						// The wait loop pauses during the pick and is restarted in the callback.
						getGame().getAnimWidget("bonus_wait").stop();
						
						// Runs once the non-looping animation ends. It moves to the multiplier
						// stage, hides all five count widgets and resumes the wait loop.
						anim.finishCallback = new Callback() {
							@Override
							public void run() {									
								getGame().showLayer("back_bg2");
								setLinesEnabled(true);
								
								state = BonusState.BS_LANMENO_MULT;

								for (int i = 1; i <= 5; i++) {
									getGame().setWidgetVisible("winf_" + i, false);
								}
								
								final AnimWidget anim = getGame().getAnimWidget("bonus_wait");
								anim.visible = true;
								anim.restart();
							}
						};
					}
				} break;
				
				case BS_LANMENO_MULT: {
					setLinesEnabled(false);
					getGame().playSound("bonusgameschoose");
					
					final String name = "winm_" + selectedLine;
					final Widget w = getGame().getWidget(name);
					
					if ((w != null) && (w instanceof AnimWidget)) {
						getGame().getAnimWidget("bonus_wait").stop();
						
						final AnimWidget anim = (AnimWidget)w;
						
						// Result cell 4 follows an "x". Example: position 3 with a cell value of 2
						// loads "m_3_x2_" and then "3_x2_".
						getGame().initFrames(anim, "m_" + selectedLine + "_x" + getGame().getResultCells()[4] + "_");
						getGame().initFrames(anim, selectedLine + "_x" + getGame().getResultCells()[4] + "_");
						anim.visible = true;
						anim.setLooping(false);
						anim.startFrame = 0;
						anim.frameMillis = 10;
						anim.restart();
						
						// The lines are not enabled again here, so this pick ends the input for
						// the bonus.
						anim.finishCallback = new Callback() {
							@Override
							public void run() {									
								for (int i = 1; i <= 5; i++) {
									getGame().setWidgetVisible("winm_" + i, false);
								}
								finishBonus();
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
		// the bonus becomes active three seconds after it was entered
		if ((startTime > 0) && (System.currentTimeMillis() > startTime + 3000)) {
			// Clearing startTime before activating means later calls skip this block, so
			// activateBonus runs once per attach.
			startTime = 0;
			activateBonus();
		}
	}
	
	public void activateBonus() {
		getGame().loadScene("BONUS", true);
		getGame().loadScene("JPOT", false);
		
		final AnimWidget anim = getGame().getAnimWidget("bonus_wait");
		anim.startFrame = 0;
		// This loop is slower than the 10 ms per frame of the pick animations.
		anim.frameMillis = 14;
		anim.visible = true;
		anim.setLooping(true);
		
		state = BonusState.BS_LANMENO_COUNT;
		setLinesEnabled(true);
	}
	
	public void finishBonus() {
		getGame().stopAllSounds();
		getGame().getTurnScreen();
	}
	
	/**
	 * Only the odd-numbered buttons take part, matching the mapping in handleMessage.
	 */
	public void setLinesEnabled(final boolean enabled) {
		buttons.setEnabled("button_line_1", enabled);
		buttons.setEnabled("button_line_3", enabled);
		buttons.setEnabled("button_line_5", enabled);
		buttons.setEnabled("button_line_7", enabled);
		buttons.setEnabled("button_line_9", enabled);
	}
}
