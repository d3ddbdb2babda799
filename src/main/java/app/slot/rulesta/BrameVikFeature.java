/*
 * Pick-a-line bonus screen with two phases. In the first phase, each press of line button 1, 3, 5,
 * 7 or 9 consumes the next result cell. A loss plays a lose animation and, outside king mode, ends
 * the feature; a win shows the cell times the total bet on that line's label. After the fifth
 * pick, nextSpin schedules activateBrameVik, which switches handleMessage to a super round in
 * which buttons 1 and 9 reveal an outcome read from result cells 6 and 7. spinBusy blocks input
 * while a pick animation runs.
 */
package app.slot.rulesta;

import game.features.SlotGame;
import app.game.wheel.AbstractGameScreen;
import app.screen2.ScreenBase;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class BrameVikFeature extends ScreenBase {
	int spinCount = 0;
	boolean brameVikActive = false;
	boolean spinBusy = false;
	boolean kingMode = false;
	/**
	 * Holds the names of buttons already pressed; setLinesEnabled keeps these disabled whenever it
	 * re-enables the others.
	 */
	List<String> clickedLines = new ArrayList<String>();
	public static String CLICK_EVENT = "bonusgamesclick";
	
	// row 0: regular mode, row 1: king mode (total bet >= 10)
	int[][] rallaNor = new int[2][5];
	int[][] loseTable = new int[2][5];
	protected int maxSpins;
	
	public BrameVikFeature(AbstractGameScreen game) {
		super(game);

		rallaNor[0][0]=-8;
		rallaNor[0][1]=78;
		rallaNor[0][2]=160;
		rallaNor[0][3]=237;
		rallaNor[0][4]=313;
		
		loseTable[0][0]=7;
		loseTable[0][1]=93;
		loseTable[0][2]=175;
		loseTable[0][3]=252;
		loseTable[0][4]=328;
		
		rallaNor[1][0]=-8;
		rallaNor[1][1]=78;
		rallaNor[1][2]=160;
		rallaNor[1][3]=237;
		rallaNor[1][4]=313;
		
		loseTable[1][0]=-8;
		loseTable[1][1]=78;
		loseTable[1][2]=160;
		loseTable[1][3]=237;
		loseTable[1][4]=313;
		
		maxSpins = 6;
	}

	@Override
	public void attachChild(ComponentBase component) {
		// King mode is fixed here from the total bet (10 gives true, 9 gives false) and is cleared
		// later only by a king-mode loss.
		kingMode = getGame().getTotalBet()>=10;
		getGame().setIndicator("BONUS", true);
		// disable buttons
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		
		getGame().playSound("featurestart");
		getGame().playSoundLooped("bonusgamesambient", true);
		AnimWidget widget = getGame().getAnimWidget(getWaitKey());

		if (widget!=null) {
			widget.frameMillis=20;
			getGame().initFrames(widget, kingMode ? "wait_k_" : "wait_");
		}
		
		getGame().showWidget(getWaitKey());
	}
	
	public String getWaitKey() {
		return "wait";
	}
	
	@Override
	public void handleMessage(String message) {
		if (spinBusy)
			return;
		getGame().hideWidget(message);
		if (brameVikActive == false) {
			clickedLines.add(message);
			if ("button_line_1".equalsIgnoreCase(message))
				playLine(1);
			if ("button_line_3".equalsIgnoreCase(message))
				playLine(2);
			if ("button_line_5".equalsIgnoreCase(message))
				playLine(3);
			if ("button_line_7".equalsIgnoreCase(message))
				playLine(4);
			if ("button_line_9".equalsIgnoreCase(message))
				playLine(5);
		} else {
			if ("button_line_1".equalsIgnoreCase(message))
				playSuperLine(1);
			if ("button_line_9".equalsIgnoreCase(message))
				playSuperLine(2);
		}
	}
	
	public void playLine(int lineNumber) {
		if (spinBusy)
			return;
		setLinesEnabled(false);
		spinCount++;
		getGame().playSound(CLICK_EVENT);
		// spinCount is incremented first, so the picks read result cells 1 through 5.
		int resultCell = getGame().getResultCells()[spinCount];
		getGame().setWidgetVisible(getWaitKey(), false);
		spinBusy = true;

		final AnimWidget widget;
		final int xPosition;
		// Cell values 0 and 255 both count as a loss; any other value is used as a win multiplier.
		final boolean isLose = resultCell == 0 || resultCell == 255; // win/lose marker
		if (isLose) {
			widget = getGame().getAnimWidget("lose3");
			if (kingMode) {
				xPosition = loseTable[1][lineNumber-1];
				getGame().initFrames(widget, "lose5_k_");
			} else {
				xPosition = loseTable[0][lineNumber-1];
				getGame().initFrames(widget, "lose3_");
			}
			getGame().playSound("bonusgameslose");
		} else {
			widget = getGame().getAnimWidget("win5");
			if (kingMode) { 
				xPosition = rallaNor[1][lineNumber-1];
				getGame().initFrames(widget, "win5_k_");
			} else {
				xPosition = rallaNor[0][lineNumber-1];
				getGame().initFrames(widget, "win5_");
			}
			getGame().playSound("bonusgamessuccess");
		}
		widget.setX(xPosition+((SlotGame)game).getOffsetX());
		widget.setY(widget.position.y+((SlotGame)game).getOffsetY());
		widget.play(20);
		widget.finishCallback = new Callback() {
			@Override
			public void run() {
				// A loss in king mode costs only the king status: the widget is hidden and play
				// continues with normal frames. A loss outside king mode goes straight to
				// clearAll.
				if (isLose) {
					if (kingMode) {
						kingMode=false;
						widget.visible=false;
						nextSpin();
					} else {
						clearAll();
					}
				} else {
					widget.visible = false;
					// Example: a cell of 4 with a total bet of 10 shows 40 on that line's lb_bp_
					// label.
					int betPrice =resultCell * getGame().getTotalBet();
					getGame().showWidget("lb_bp_"+lineNumber);
					getGame().setText("lb_bp_"+lineNumber, ""+betPrice);
					nextSpin();
				}
			}
		};
	}

	public void nextSpin() {
		spinBusy = false;
		// A king-mode loss still counts as a pick. Once spinCount reaches 5, the lines are not
		// re-enabled and the super round starts one second later.
		if (spinCount < 5) {
			setLinesEnabled(true);
			getGame().showWidget(getWaitKey()); // next spin -> wait!
			AnimWidget wait = getGame().getAnimWidget(getWaitKey());
			if (wait!=null) {
				getGame().initFrames(wait, kingMode ? "wait_k_" : "wait_");
				wait.frameMillis=20;
			}
		} else {
			// next level
			getGame().addTimer(1000, new Callback() {
				@Override
				public void run() {
					activateBrameVik();
				}
			});
		}
	}
	
	public void activateBrameVik() {
		brameVikActive = true;
		getGame().setIndicator("BRAMEVIK", true);
		getGame().hideWidget("button_close");
		getGame().hideWidget("button_max");
		AnimWidget bubble = getGame().getAnimWidget("win_1");
		bubble.frameMillis=0;
		bubble = getGame().getAnimWidget("win_9"); 
		bubble.frameMillis=0;
		AnimWidget wait = getGame().getAnimWidget("wait");
		wait.frameMillis = 1;
	}
	
	public void playSuperLine(int button) {
		// disable buttons
		getGame().hideWidget("button_line_1");
		getGame().hideWidget("button_line_9");
		
		getGame().setWidgetVisible("wait", false);
		getGame().playSound(CLICK_EVENT);
		// Status is result cell 7 only when the array has at least 8 entries and cell 6 equals 1;
		// otherwise it is 0, which counts as a loss. A win with status 3 on button 9 loads frames
		// "w2_3_".
		int status = getGame().getResultCells().length>=7 && getGame().getResultCells()[6]==1 && getGame().getResultCells().length>=8 ? getGame().getResultCells()[7] : 0; // status flag
		boolean isLose = status==0;
		// Both outcomes end the same way: clearAll runs one second after their animation finishes.
		Callback afterWin = new Callback() {
			@Override
			public void run() {
				getGame().addTimer(1000, new Callback() {
					@Override
					public void run() {
						clearAll();
					}
				});
			}
		};
		if (isLose) {
			getGame().setWidgetVisible(button==1 ? "win_1" : "win_9", false);
			AnimWidget lose = getGame().getAnimWidget("lose");
			lose.play(10);
			getGame().playSound("bonussupergame lose");
			lose.finishCallback = afterWin;
		} else {
			String key;
			String widgetKey;
			String framePrefix;
			if (button==1) {
				key = "win_1";
				widgetKey = "win1";
				framePrefix = "w1_";
			} else {
				key = "win_9";
				widgetKey = "win9";
				framePrefix = "w2_";					
			}
			getGame().showWidget(widgetKey);
			AnimWidget win = getGame().getAnimWidget(key);
			win.play(10);
			getGame().initFrames(win, framePrefix+status+"_");
			getGame().playSound("bonussupergame win");
			win.finishCallback = afterWin;
		}
	}
	
	public void setLinesEnabled(boolean isEnabled) {
		getGame().setWidgetEnabled("button_line_1", isEnabled && !clickedLines.contains("button_line_1"));
		getGame().setWidgetEnabled("button_line_3", isEnabled && !clickedLines.contains("button_line_3"));
		getGame().setWidgetEnabled("button_line_5", isEnabled && !clickedLines.contains("button_line_5"));
		getGame().setWidgetEnabled("button_line_7", isEnabled && !clickedLines.contains("button_line_7"));
		getGame().setWidgetEnabled("button_line_9", isEnabled && !clickedLines.contains("button_line_9"));
	}
	

}
