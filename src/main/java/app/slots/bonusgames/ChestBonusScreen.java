/*
 * Runs a pick-a-chest bonus with five line buttons, each opening one chest. Each pick reads the
 * next result cell. A value of 255 ends the bonus after two seconds. Any other value is paid as
 * value times total bet once the chest animation finishes, and then nextRound re-enables the
 * buttons not yet pressed. After five picks the screen closes.
 */
package app.slots.bonusgames;

import app.client.MainGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.List;

public class ChestBonusScreen extends ScreenBase {

int lineCount = 0;
boolean locked = false;
int winTotal = 0;
AnimWidget miniBonusAnim, badAnim, chestAnim;
String badSoundName, arrowName, miniLabelName;
/**
 * Every incoming message is recorded, so a button pressed once stays disabled for the rest of the
 * bonus.
 */
List<String> pressedButtons = new ArrayList<String>();

public ChestBonusScreen(AbstractGameScreen theGame) {
	super(theGame);
}

@Override
public void attachChild(ComponentBase component) {
	setLineButtonsEnabled(true);
	getGame().playSound("b1_intro");
	getGame().pressButton("button_close");
	getGame().pressButton("button_max");
	getGame().setWidgetVisible("faceanim1", false);
	for (int i = 1; i <= 5; i++) {
		chestAnim = getGame().getAnim("sunduk_" + i + "_ok_anim");
		chestAnim.play(0);
		getGame().getWidget("arrow" + i).visible = true;
	}
	miniBonusAnim = getGame().getAnim("minib_ok_anim");
	miniBonusAnim.play(0);
	// The starting win is the base-game win converted into credits.
	winTotal = getGame().getWinAmount() / MainGame.creditPrice; 
	updateWinLabel();
}

public void updateWinLabel() {
	getGame().setLabel("intl_win", "" + winTotal);	
}


@Override
public void handleMessage(String message) {
	if (!locked)
		getGame().pressButton(message);
	pressedButtons.add(message);
	if ("button_plus_line".equalsIgnoreCase(message))
		showLineResult(1);
	if ("button_3_line".equalsIgnoreCase(message))
		showLineResult(2);
	if ("button_5_line".equalsIgnoreCase(message))
		showLineResult(3);
	if ("button_7_line".equalsIgnoreCase(message))
		showLineResult(4);
	if ("button_9_line".equalsIgnoreCase(message)) 
		showLineResult(5);
}

private void showLineResult(int idx) {
	if (locked)
		return;

	lineCount++;
	setLineButtonsEnabled(false);
	getGame().stopAllSounds();
	chestAnim = getGame().getAnim("sunduk_" + idx + "_ok_anim");
	badAnim = getGame().getAnim("minib_bad_anim");
	miniLabelName = "intl_minib" + idx;
	arrowName = "arrow" + idx;
	badSoundName = "sbad" + idx;
	getGame().setWidgetVisible(arrowName, false);
	// Picks read cells 1 to 5 in the order they are made, whichever chest was chosen.
	final int result = getGame().getCellValue(lineCount);
	// 255 marks a losing pick and ends the bonus
	if (result == 255) {
		getGame().playSound("b1_loose");
		getGame().showWidget(badSoundName);
		miniBonusAnim.visible = false;
		badAnim.play(6);
		getGame().addTimer(2000, new Callback() {
			@Override
				public void run() {
				clearAll();
			}
		});
	}
	else {
		getGame().playSound("b1_win");
		miniBonusAnim.play(8);
		chestAnim.play(8);
		// The payout and the next round wait for the chest animation to end, so the buttons stay
		// disabled until then. With a result of 4 and a total bet of 25, the chest label shows 100
		// and the total grows by 100.
		chestAnim.finishCallback = new Callback() {
			@Override
			public void run() {
				getGame().showWidget(miniLabelName);
				getGame().setLabel(miniLabelName, "" + (result * getGame().getTotalBet()));
				winTotal += result * getGame().getTotalBet();
				updateWinLabel();
				nextRound();
			}
		};
	}
}

public void nextRound() {
	locked = false;
	miniBonusAnim.play(0);
	// Fewer than five picks re-enables the unpressed buttons; the fifth pick schedules the close
	// instead.
	if (lineCount < 5)
		setLineButtonsEnabled(true);
	else
		getGame().addTimer(1900, new Callback() {
			@Override
			public void run() {
				getGame().stopAllSounds();
				clearAll();
			}
		});
}

public void setLineButtonsEnabled(boolean isEnabled) {
	// A button is enabled only when enabling is requested and it has not been pressed before.
	getGame().setButtonEnabled("button_plus_line", isEnabled && !pressedButtons.contains("button_plus_line"));
	getGame().setButtonEnabled("button_3_line", isEnabled && !pressedButtons.contains("button_3_line"));
	getGame().setButtonEnabled("button_5_line", isEnabled && !pressedButtons.contains("button_5_line"));
	getGame().setButtonEnabled("button_7_line", isEnabled && !pressedButtons.contains("button_7_line"));
	getGame().setButtonEnabled("button_9_line", isEnabled && !pressedButtons.contains("button_9_line"));
}

}
