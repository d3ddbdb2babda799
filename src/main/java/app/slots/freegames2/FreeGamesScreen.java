/*
 * Adapts the shared free-game screen: it installs a FreeGamesView state after base initialization
 * and renames the free-games picture key.
 */
package app.slots.freegames2;

import app.lorrotia.slot.SlotGame;
import app.slots.intl.freegame.FreeGameScreen;

public class FreeGamesScreen extends FreeGameScreen {

	public FreeGamesScreen(SlotGame theGame) {
		super(theGame);
	}
	
	@Override
	protected void initStates() {
		super.initStates();
		freeGamesState = new FreeGamesView(this);
	}
	
	@Override
	public void initButtonNames() {
		super.initButtonNames();
		freeGamesPicKey = "pic_freegames_fs";
	}
	
	@Override
    protected void highlightSymbolCells(int line) {
        // Symbol cells are highlighted only when exactly three scatter symbols are on the board.
        if (getGame().countSymbol(getGame().getScatterSymbol(), getGame().getBoardCode()) == 3)
            super.highlightSymbolCells(line);
    }
}
