package teltedex;

import app.slots.games.machines.GambleFlow;
import app.slots.games.machines.ReelScreen;
import app.game.gamble.SlotGame;
import app.slots.model.Symbols;
import app.slots.model.Offset;
import app.screen2.IdleState;
import app.slots.layout.Cell;

public class FreeSpinSlot extends SlotGame {

	@Override
	public ReelScreen createPrimaryFlow() {
		return new FreeSpinReels(this);
	}

	@Override
	public IdleState createSecondaryFlow() {
		return new GambleFlow(this) {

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
	public Offset getSymbolOffset(Cell widget, int id) {
		if (id == Symbols.SYMBOL_ELEVEN) {
			return new Offset(-3, -45);
		}
		if (id == Symbols.SYMBOL_EIGHT) {
			return new Offset(new Offset(-6, 0));
		}
		if (id == Symbols.SYMBOL_SEVEN) {
			return new Offset(-34, -51);
		}
		if (id == Symbols.SYMBOL_SIX) {
			return new Offset(-58, -58);
		}
		return super.getSymbolOffset(widget, id);
	}

	@Override
	public int getReelSpacing(int index) {
		return 53;
	}
}
