/*
 * Builds the game from FreeSpinReels as the primary flow and a double-or-half gamble as the
 * secondary flow. Doubling and the bonus are always allowed, and symbol offsets and reel spacing
 * are fixed values.
 */
package teltedex;

import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotMachine;
import app.game.gamble.SlotGame;
import app.core.util.SymbolIds;
import app.core.util.Point;
import app.screen2.IdleState;
import app.ui.AnimWidget;

public class FreeSpinSlot extends SlotGame {

	@Override
	public SlotMachine createPrimaryFlow() {
		return new FreeSpinReels(this);
	}

	@Override
	public IdleState createSecondaryFlow() {
		// The anonymous subclass changes only the message label id used by the gamble.
		return new DoubleOrHalfGamble(this) {

			@Override
			protected void initLabelIds() {
				super.initLabelIds();
				messageLabelId = "lb_msg";
			}

		};
	}

	@Override
	public boolean canDoubleUp() {
		return true;
	}

	@Override
	public boolean isBonusEnabled() {
		return true;
	}

	@Override
	public Point getSymbolOffset(AnimWidget widget, int id) {
		if (id == SymbolIds.SYMBOL_ELEVEN) {
			return new Point(-3, -45);
		}
		if (id == SymbolIds.SYMBOL_EIGHT) {
			return new Point(new Point(-6, 0));
		}
		if (id == SymbolIds.SYMBOL_SEVEN) {
			return new Point(-34, -51);
		}
		if (id == SymbolIds.SYMBOL_SIX) {
			return new Point(-58, -58);
		}
		return super.getSymbolOffset(widget, id);
	}

	@Override
	public int getReelSpacing(int index) {
		return 53;
	}
}
