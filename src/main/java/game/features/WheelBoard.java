/*
 * Adds to the animated reel one hidden overlay tile per row and symbol, cloned from each cell when
 * a "ramka1_0" template exists. getCell swaps the overlay in for the normal cell and remembers
 * that cell in userData. refresh hides the overlays and shows the remembered cells again. Label
 * changes are mirrored into the overlays so they show the same frames as the cells.
 */
package game.features;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.gui.Widget;
import app.ui.AnimWidget;

public class WheelBoard extends AnimatedWheel {
	/**
	 * Static, so setting it switches every wheel back to its normal cells at once.
	 */
	public static boolean forceShowAll = false;
	/** True while a win presenter shows or takes down the wins on the reels. */
	public static boolean updating = false;
	/**
	 * Indexed by row and by symbol position in the strip; an entry stays null when no overlay
	 * template exists.
	 */
	protected AnimWidget[][] highlightCells;

	public WheelBoard(int wheelIndex, AbstractGameScreen game) {
		super(wheelIndex, game);
	}

	@Override
	public void setup() {
		reboundDistance = 0;
		reboundMs = 0;
		moveMs = 100;
		endMs = 200;
		pullDistance = 15;
		pullMs = 100;
		speed = 1350;
		spinDelay = 0;
		stopDelay = 270;
		minSteps = 1;
	}

	@Override
	protected void buildCells() {
		// Sized before the base builds cells, because styleCell fills it during that call.
		highlightCells = new AnimWidget[rowCount() + 1][layout.getSymbolStrip().length()];
		super.buildCells();
	}

	@Override
	protected void styleCell(int row, int col, AnimWidget tile, Widget root) {
		super.styleCell(row, col, tile, root);
		AnimWidget overlay = tile.clone();
		Widget overlayTemplate = layout.getWidget(popupImageName());
		if (overlayTemplate != null) {
			overlay.flags = tile.flags;
			// The overlay is attached next to the template's previous sibling and starts hidden
			// and tagged by wheel and row.
			attachPopup(overlay, overlayTemplate.prevSibling);
			overlay.setPosition(tile.position);
			overlay.restart();
			overlay.visible = false;
			overlay.tag = "wheel_popup_" + (wheelIndex - 1) + "_" + row;
			highlightCells[row][col] = overlay;
		}
	}

	/**
	 * Attach a cloned overlay to the widget tree as a sibling of {@code template}.
	 */
	protected void attachPopup(Widget tile, Widget template) {
		template.addSibling(tile);
	}

	@Override
	public AnimWidget getCell(int row, int col) {
		// The column argument is unused; the overlay is chosen by the symbol at that row, so a
		// symbol with index 3 uses column 2.
		int symbol = app.core.util.SymbolIds.indexOf(currentText.charAt(row));
		AnimWidget result = highlightCells[row][symbol - 1];
		if (result == null) {
			return null;
		} else if (forceShowAll) {
			// With forceShowAll, the overlay is rewound and hidden and the base cell is returned
			// instead.
			result.restart();
			result.visible = false;
			return super.getCell(row, col);
		} else {
			result.visible = true;
			cells[row][symbol - 1].visible = false;
			// userData holds the hidden cell so refresh can make it visible again.
			result.userData = cells[row][symbol - 1];
		}
		return result;
	}

	@Override
	public void highlight(int row) {
		int symbol = app.core.util.SymbolIds.indexOf(currentText.charAt(row));
		if (highlightCells[row][symbol - 1] != null) {
			highlightCells[row][symbol - 1].resetAnim();
		}
		super.highlight(row);
	}

	@Override
	public AnimWidget select(int row) {
		int symbol = app.core.util.SymbolIds.indexOf(currentText.charAt(row));
		if (highlightCells[row][symbol - 1] != null) {
			highlightCells[row][symbol - 1].startAnim();
		}
		return super.select(row);
	}

	@Override
	public void refresh() {
		if (forceShowAll) {
			super.refresh();
		}
		// This runs whether or not forceShowAll is set, so overlays always end hidden after a
		// refresh.
		for (AnimWidget[] row : highlightCells) {
			for (AnimWidget tile : row) {
				if (tile == null) {
					continue;
				}
				tile.visible = false;
				if (tile.userData instanceof Widget) {
					((Widget) tile.userData).visible = true;
				}
				tile.userData = null;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (AnimWidget[] row : highlightCells) {
			for (AnimWidget tile : row) {
				if (tile != null) {
					tile.dispose();
				}
			}
		}
	}

	protected String popupImageName() {
		return "ramka1_0";
	}

	// Override setCellLabel to mirror text into highlight cells too.
	@Override
	public void setCellLabel(int col, int row, String text) {
		super.setCellLabel(col, row, text);
		// A negative row loads the frames into that symbol's overlay in every row.
		if (row < 0) {
			for (AnimWidget[] r : highlightCells) {
				layout.loadFrames(r[col - app.core.util.SymbolIds.BASE_INDEX], text);
			}
		} else {
			layout.loadFrames(highlightCells[row][col - app.core.util.SymbolIds.BASE_INDEX], text);
		}
	}

	public void setCellSize(int row, Point size) {
		int symbol = app.core.util.SymbolIds.indexOf(currentText.charAt(row));
		cells[row][symbol - app.core.util.SymbolIds.BASE_INDEX].setPosition(size);
		highlightCells[row][symbol - app.core.util.SymbolIds.BASE_INDEX].setPosition(size);
	}
}
