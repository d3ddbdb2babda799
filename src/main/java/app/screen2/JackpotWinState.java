/*
 * Shows a jackpot win: attaching it loads the jackpot scene and fills in the amount and the
 * jackpot's name; the OK button then returns to the main screen for whichever owner type is
 * present.
 */
package app.screen2;

import app.client.MainGame;
import app.roulette.view.RouletteTable;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.KeyBindingScreen;

/**
 * State for showing jackpot win
 */
public class JackpotWinState extends ComponentBase {


	private final KeyBindingScreen owner;
	private final int jackpotType;
	private final int winAmount;

	public JackpotWinState(KeyBindingScreen game, int type, int winAmount) {
		super(game);
		this.owner = game;
		this.jackpotType = type;
		this.winAmount = winAmount;
	}

	@Override
	public void attachChild(ComponentBase parentComponent) {
		owner.loadScene("JPOT_SG", true);

		// Integer division by 100 drops the remainder, so 12345 shows as 123.
		owner.setWidgetText("lbl_win", "" + winAmount / 100);

		String typeName = "" + jackpotType;
		// Names are keyed by the type's decimal string, and a missing key shows as unknown.
		typeName = MainGame.gamesConfig.jackpotNames.get(typeName);
		if (typeName == null) {
		    typeName = "unknown";
		}
		owner.setWidgetText("lbl_win_jpot_name", typeName + " Jackpot");
    }


    @Override
    public void handleMessage(String event) {
        if ("btn_ok".equalsIgnoreCase(event)) {
            if (owner instanceof AbstractGameScreen) {
                ((AbstractGameScreen) owner).getOrCreateGameScreen();
            }
			if (owner instanceof RouletteTable) {
				((RouletteTable) owner).getOrCreateScreen();
			}
        }
    }
}
