/*
 * Runs one reel as a grid of animation widgets cloned from the layout's template widgets:
 * cells[row][column] has rowCount()+1 rows and one column per character of the symbol strip. A
 * result is a string with one character per row. Each character maps through SymbolIds.toColumn to
 * a 1-based column, and showing a result makes that cell of each row visible. attach must run
 * before anything that touches cells, since it builds the grid. startSpin hides every cell and
 * shows the reel's "wheelanim" widget. stopSpin hides that widget, shows the result and reports
 * the reel index to the ReelGroup.
 */
package app.game.wheel;

import app.core.util.Point;
import app.core.util.SymbolIds;
import app.gui.Widget;
import app.ui.AnimWidget;

public class WheelBase implements WheelActions {

    protected ReelGroup session;

    protected AbstractGameScreen layout;

    /**
     * Returned by getOffsetX and getOffsetY; readyDelay is the number of milliseconds after
     * startSpin before isReady turns true.
     */
    protected int spinDelay = 300;
    protected int stopDelay = 300;
    protected int readyDelay = 500;
    protected long startTime;

    protected int wheelIndex;

    protected String currentText = "";

    protected AnimWidget[][] cells;

    protected boolean spinning = false;
    protected boolean stopped = false;

    protected int originX;
    protected int originY;

    public WheelBase(int index, AbstractGameScreen game) {
        this.wheelIndex = index;
        this.layout = game;

    }

    public void setup() {

    }

    @Override
    public void setResult(String value) {
        applyResult(value, false);
    }

    /**
     * With showHighlight, all cells are hidden and the new result is shown. Otherwise the result
     * is shown only if no text was set before; a later value is just stored until stopSpin shows
     * it.
     */
    public void applyResult(String value, boolean showHighlight) {
        String prev = currentText;
        currentText = value;
        if (showHighlight) {
            resetCells();
            highlightResult();
        } else if (SymbolIds.isNullOrEmpty(prev)) {
            highlightResult();
        }
    }

    public int rowCount() {
        return layout.getNumberOfRows();
    }

    public int columnCount() {
        return layout.getSymbolStrip().length();
    }

    @Override
    public void startSpin() {
        if (spinning) return;
        spinning = true;
        // Hides every cell, so the previous result disappears while the reel spins.
        resetCells();
        if (layout.hasWidget("wheelanim" + wheelIndex)) {
            layout.setWidgetVisible("wheelanim" + wheelIndex, true);
        }

        // startTime is 0 until the first spin, so isReady is true before any spin.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void stopSpin() {
        if (!spinning) return;
        spinning = false;
        stopped = true;
        layout.setWidgetVisible("wheelanim" + wheelIndex, false);
        highlightResult();

        // Runs after the result is visible; session must already have been set by attach.
        session.setLevel(wheelIndex);
    }

    @Override
    public boolean isSpinning() {
        return spinning;
    }

    @Override
    public boolean isFinishing() {

        return false;
    }

    @Override
    public boolean isIdle() {

        // True only while not spinning and before stopSpin has first run.
        return !spinning && !stopped;
    }

    @Override

    public boolean isReady() {
        return System.currentTimeMillis() - startTime > readyDelay;
    }

    protected void disposeCells() {
        if (cells != null) {
            for (int r = 0; r < cells.length; r++)
                for (int c = 0; c < columnCount(); c++)
                    cells[r][c].dispose();
            cells = null;
        }
    }

    protected void resetCells() {
        for (int r = 0; r < cells.length; r++)
            for (int c = 0; c < columnCount(); c++)
                cells[r][c].visible = false;
    }

    @Override
    public void attach(ReelGroup group) {
        setup();
        this.session = group;
        buildCells();
    }

    protected void buildCells() {
        // One row more than the layout reports. highlightResult never uses the extra last row, but
        // setCellLabel with a negative row loads frames into it too.
        cells = new AnimWidget[rowCount() + 1][layout.getSymbolStrip().length()];
        for (int r = 0; r < rowCount() + 1; r++) {
            // The origin is reset for each row. A negative start offset takes the position of the
            // first template found in that row instead.
            originX = getStartX();
            originY = getStartY();
            for (int c = 0; c < columnCount(); c++) {
                // {bar} becomes the wheel index and {sym} the 1-based column number, so wheel 2's
                // first column fills them with 2 and 1.
                String key = getSymbols().replace("{bar}", "" + wheelIndex).replace("{sym}", "" + (c + 1));
                Widget w = layout.getWidgets().get(key);
                if (w != null && w instanceof AnimWidget) {
                    originX = originX < 0 ? w.position.x : originX;
                    originY = originY < 0 ? w.position.y : originY;

                    AnimWidget cell = ((AnimWidget) w).clone();
                    // flags holds the 1-based symbol number.
                    cell.flags = c + 1;
                    cell.visible = false;
                    cell.stop();
                    cells[r][c] = cell;
                    Point off = layout.getSymbolPosition(cell, c + 1);

                    bindCell(cell, w);
                    // getRowStep reads cells[0][0], which is stored just above on the first pass.
                    // With a row step of 100, origin y 50 and offset y 0, row 2 lands at y 250.
                    cell.setPosition(originX + off.x, originY + off.y + getRowStep() * r);

                    styleCell(r, c, cell, w);
                }
            }
        }
    }

    protected void bindCell(AnimWidget cell, Widget w) {
        w.attachCell(cell);
    }

    protected void styleCell(int row, int column, AnimWidget cell, Widget w) {
        cell.tag = "wheel_anim_" + wheelIndex + "_" + row;
    }

    protected int getFirstCellX() {
        return layout.frameWidthOf(cells[0][0]);
    }

    protected int getRowStep() {
        return layout.frameHeightOf(cells[0][0]);
    }

    protected int getStartX() {
        return layout.getSymbolOffsetX(wheelIndex);
    }

    protected int getStartY() {
        return layout.getSymbolOffsetY(wheelIndex);
    }

    protected int measureCell(AnimWidget cell) {
        return layout.frameHeightOf(cell);
    }

    /**
     * Reads column 0 of row symbol - 1, so symbol is 1-based.
     */
    @Override
    public int getCellX(int symbol) {
        return cells[symbol - 1][0].position.x;
    }

    @Override
    public int getCellY(int symbol) {
        return cells[symbol - 1][0].position.y;
    }

    protected String getSymbols() {
        return layout.getObjectPattern();
    }

    protected void highlightResult() {
        // A result whose length differs from the row count is ignored, and the cells stay as they
        // are.
        if (SymbolIds.isNullOrEmpty(currentText) || currentText.length() != rowCount()) return;
        for (int r = 0; r < rowCount(); r++) {
            int column = SymbolIds.toColumn(currentText.charAt(r));
            cells[r][column - 1].visible = true;
        }
    }

    /**
     * The first argument is a row index into the result text; the second is not used. The matched
     * cell's animation is restarted before it is returned. Without a valid result it returns null.
     */
    @Override
    public AnimWidget getCell(int column, int fallback) {
        if (!SymbolIds.isNullOrEmpty(currentText) && currentText.length() == rowCount()) {
            int colIdx = SymbolIds.toColumn(currentText.charAt(column));
            AnimWidget cell = cells[column][colIdx - 1];
            cell.restart();
            return cell;
        }
        return null;
    }

    /**
     * Hides the result cell of the given row; select shows that cell, and peekCell returns it
     * unchanged.
     */
    @Override
    public void highlight(int column) {
        if (!SymbolIds.isNullOrEmpty(currentText) && currentText.length() == rowCount()) {
            int colIdx = SymbolIds.toColumn(currentText.charAt(column));
            cells[column][colIdx - 1].hide();
        }
    }

    @Override
    public AnimWidget select(int column) {
        if (!SymbolIds.isNullOrEmpty(currentText) && currentText.length() == rowCount()) {
            int colIdx = SymbolIds.toColumn(currentText.charAt(column));
            AnimWidget cell = cells[column][colIdx - 1];
            cell.show();
            return cell;
        }
        return null;
    }

    @Override
    public AnimWidget peekCell(int column) {
        if (!SymbolIds.isNullOrEmpty(currentText) && currentText.length() == rowCount()) {
            int colIdx = SymbolIds.toColumn(currentText.charAt(column));
            return cells[column][colIdx - 1];
        }
        return null;
    }

    @Override
    public void refresh() {
        for (AnimWidget[] row : cells)
            for (AnimWidget cell : row)
                cell.stop();
    }

    @Override
    public void onRelease() {
    }

    /**
     * Disposes every cell but keeps the array, whereas disposeCells also sets it to null.
     */
    @Override
    public void reset() {
        for (AnimWidget[] row : cells)
            for (AnimWidget cell : row)
                cell.dispose();
    }

    @Override
    public int getOffsetX() {
        return spinDelay;
    }

    @Override
    public int getOffsetY() {
        return stopDelay;
    }

    @Override
    public void setColumnText(int column, String text) {
        setCellLabel(column, -1, text);
    }

    /**
     * column is a symbol id shifted by SymbolIds.firstSymbolId. A negative row loads the frames
     * into that column of every row.
     */
    @Override
    public void setCellLabel(int column, int row, String text) {
        if (row < 0) {
            for (AnimWidget[] r : cells)
                layout.loadFrames(r[column - SymbolIds.firstSymbolId], text);
        } else {
            AnimWidget[] r = cells[row];
            layout.loadFrames(r[column - SymbolIds.firstSymbolId], text);
        }
    }

    @Override
    public AnimWidget getTopCell(int column) {
        return cells[0][column - SymbolIds.firstSymbolId];
    }

    public int getWheelIndex() {
        return wheelIndex;
    }

    public String getText() {
        return currentText;
    }

}
