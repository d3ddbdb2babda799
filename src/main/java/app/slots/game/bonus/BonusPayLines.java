/*
 * Bonus-round win lines that keep every PayLines default except the label format, which becomes
 * line_{line} instead of line_{line00}.
 */
package app.slots.game.bonus;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;
import app.slots.game.PayLines;

public class BonusPayLines extends PayLines {
	public BonusPayLines(AbstractGameScreen machine, ReelGroup reels) {
		super(machine, reels);
		}
	
	@Override
	protected void initDefaults() {
		super.initDefaults();
		lineLabelFormat = "line_{line}";
		}
	}
