/*
 * Extends a line reel with scan overlays, one hidden cloned animation attached beside each cell as
 * the cells are styled. startScan then reveals one overlay per row on staggered timers. It picks
 * each row's overlay from the reel's currentText and from positions listed in the game's config
 * values. resetScanItems hides the overlays, while reset stops their animations.
 */
package game.basegame;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.LineScreen;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;

public class ScannerReel extends LineScreen{

	private static final String SCANITEM_PREFIX = "scanitem_";
	private AnimWidget[][] scanItems;
	/** The game, with the members the scanner reads. */
	protected BaseGame game;

	public ScannerReel(int item, AbstractGameScreen game) {
		super(item, game);
		this.game = (BaseGame) game;
	}
	@Override
	protected void buildCells() {
		// Allocated before super.buildCells because styleCell stores each cloned overlay into this
		// array.
		scanItems = new AnimWidget[rowCount()+1][game.getSymbolStrip().length()];
		super.buildCells();
	}
	@Override
	protected void styleCell(int x, int y, AnimWidget cell, Widget controller) {
		super.styleCell(x, y, cell, controller);
		// The overlay animation is chosen by row: row 0 clones scanitem_1, row 1 clones
		// scanitem_2, and so on.
		AnimWidget scanItem = game.getAnim(SCANITEM_PREFIX + (y+1)).clone();
		scanItem.setPosition(cell.position.offset(getScanOffset(y+SymbolIds.FIRST_SYMBOL)));
		scanItem.visible = false;
		cell.addSibling(scanItem);
		scanItems[x][y] = scanItem;
	}
	
	private Point getScanOffset(int item){
		if(item == SymbolIds.LAST_REEL)
			return new Point(0, 24);
		return new Point(0,0);
	}
	
	public void startScan(){
		int delay = 0;
		for(int row = 0; row < rowCount(); row++){
			int id = SymbolIds.symbolIndex(currentText.charAt(row));
			boolean found = false;
			// config value 10 holds the number of scanned positions, listed from index 11 on
			for(int i = 11; i < 11 + game.getConfigValue(10) ; i++){
				// A listed position p maps to row p % rowCount() and column 1 + p / rowCount();
				// with 3 rows, p = 7 marks row 1 of column 3.
				if(row == (game.getConfigValue(i)%rowCount()) && getColumn()==(1+game.getConfigValue(i)/rowCount())){
					found = true;
					break;
				}
			}
			// A matched position shows the overlay at the special index; otherwise the row shows
			// the overlay for its own symbol id, shifted down by one.
			final AnimWidget scanItem = found ? scanItems[row][game.getSymbolCount()-SymbolIds.FIRST_SYMBOL]: scanItems[row][id-1];
			game.addTimer(delay, new Callback() {
				@Override
				public void run() {
					scanItem.visible = true;
					scanItem.play(24);
				}
			});
			// Staggers the reveals, so with 3 rows the overlays appear at delays 0, 300 and 600.
			delay += 300;
		}
	}

	/** The reel's column, from 1. */
	public int getColumn() {
		return getWheelIndex();
	}

	/** Shows {@code text} on the reel: the symbols the scan turned (highlighted when {@code showHighlight}). */
	public void setScanText(String text, boolean showHighlight) {
		applyResult(text, showHighlight);
	}

	public void resetScanItems(){
		// Only hides the overlays; reset stops their animations but leaves their visibility
		// unchanged.
		for (AnimWidget[] scanItem : scanItems)
			for (AnimWidget none : scanItem)
				none.visible = false;
	}
	
	@Override
	public void reset() {
		super.reset();
		for (AnimWidget[] scanItem : scanItems)
			for (AnimWidget none : scanItem)
				none.stop();
	}
	
}
