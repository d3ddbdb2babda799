package app.game.gamble;

import app.gui.Widget;
import app.game.wheel.AbstractGameScreen;
import app.core.util.SymbolIds;
import app.ui.AnimWidget;
import game.features.WheelBoard;

public class LineScreen extends WheelBoard {

    /** The game the reel belongs to. */
    protected AbstractGameScreen machine;
    /** The cells of each row by symbol, and their overlays. */
    protected AnimWidget[][] symbols;
    protected AnimWidget[][] extraSymbols;

    public LineScreen(int i, AbstractGameScreen o) {
        super(i, o);
        machine = o;
        context = o;
    }

    @Override
    protected void buildCells() {
        super.buildCells();
        symbols = cells;
        extraSymbols = highlightCells;
        anims = cells;
    }

    @Override
    protected String popupImageName() {
        return "ramka_1_1";
    }

    protected String getLineName() {
        return "line_01";
    }

    @Override
    protected void attachPopup(Widget b, Widget r) {
        String s = lineId();
        if (machine.findWidget(s) != null) {
            machine.findWidget(s).addSibling(b);
        }
    }

    public void setSymbolAnimation(int i, String s) {
        for (AnimWidget[] bs : symbols) {
            AnimWidget b = bs[i - SymbolIds.FIRST];
            b.currentAnimation = null;
            machine.startAnimation(b, s);
        }
        for (AnimWidget[] bs : this.extraSymbols) {
            AnimWidget b = bs[i - SymbolIds.FIRST];
            b.currentAnimation = null;
            machine.startAnimation(b, s);
        }
    }

    /** The line widget the reel's overlays are put next to. */
    protected String lineId() {
        return getFirstLineName();
    }

    protected String getFirstLineName() {
        return getLineName();
    }

    /** Gives symbol {@code i} of every row the frames {@code s} (the name some screens use). */
    public void setLine(int i, String s) {
        setSymbolAnimation(i, s);
    }

    /** The game, and the cells of each row by symbol, under the names some reels use. */
    protected AbstractGameScreen context;
    protected AnimWidget[][] anims;

    @Override
    protected void styleCell(int row, int col, AnimWidget cell, Widget root) {
        // the games style a cell by the family's names for the cells: they are known while the cells are made
        symbols = cells;
        extraSymbols = highlightCells;
        anims = cells;
        styleSymbol(row, col, cell, root);
    }

    /** Styles the cell of a row and a symbol (the name some reels override). */
    protected void styleSymbol(int row, int col, AnimWidget cell, Widget root) {
        super.styleCell(row, col, cell, root);
    }

    /** Puts an overlay next to its template (the names some reels override; see attachPopup). */
    protected void attachTo(Widget overlay, Widget template) {
        attachPopup(overlay, template);
    }

    protected void attachTo(AnimWidget overlay, Widget template) {
        attachPopup(overlay, template);
    }
}
