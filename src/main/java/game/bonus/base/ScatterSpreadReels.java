/*
 * Plays a scatter-spread effect over the reels and hands every other line display to the inherited
 * line-win presenter. Line index 1001 starts the spread: it counts the cells to cover, sets the
 * total duration, shows the fade and schedules timers. The first timers drop a scatter overlay on
 * each cell of every reel that holds the free-spin symbol, one step apart. Later timers cycle
 * through the line overlays one at a time. The spreadActive flag is reset in start(), blocks a
 * second spread in the same round, and makes runPendingCallback clear all overlays before the
 * parent runs its callback.
 */
package game.bonus.base;

import app.core.util.SymbolIds;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotMachine;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ReelGroup;
import app.gui.Widget;
import game.features.WheelBoard;
import app.ui.SpriteActor;

public class ScatterSpreadReels extends LineWinPresenter {

    /**
     * Gap in milliseconds between two scatter cells being filled.
     */
    private final int stepDelayMs = 300;
    /**
     * Gap in milliseconds between two line overlays, counted after the last scatter cell.
     */
    private final int rowDelayMs = 200;
    private boolean spreadActive = false;
    /**
     * Line overlays cloned from the screen's templates; built once, on the first start().
     */
    protected Widget[] rows;

    public ScatterSpreadReels(AbstractGameScreen game, ReelGroup reels) {
        super(game, reels);
    }

    protected void createRows(){
        rows = new Widget[screen.getLineTotal()];
        for(int i = 0; i < rows.length; i++){
            // The template name is zero-padded to two digits: i = 0 gives "line_01", i = 8 gives
            // "line_09" and i = 9 gives "line_10".
            SpriteActor row = ((SpriteActor) screen.getWidget("line_" + (i < 9? "0" : "") + (i + 1))).clone();
            // The clone goes in as a sibling next to the widget before the row layer, so the layer
            // named by getRowLayerName() decides where the clones sit.
            screen.getWidget(getRowLayerName()).prevSibling.addSibling(row);
            rows[i] = row;
        }


    }

    /**
     * Subclasses can override this to put the line overlays next to a different layer.
     */
    protected String getRowLayerName(){
        return "cp_row";
    }

    @Override
    public void start() {
        // Reset on every round so that a new spread can run.
        spreadActive = false;
        if (rows == null) {
            createRows();
        }
        super.start();
    }
    @Override
    protected String getLineFrameName(int line_index, int type){
        // Type 1000 uses the scatter frames unless WheelBoard.updating is set; every other case
        // uses the wild frames.
        return type == 1000 && !WheelBoard.updating ? "scatter_" : "wild_";
    }

    public void showLine(final int index){
        // 1001 is not a real line index; it starts the spread in place of a line display.
        if(index == 1001){
            playScatterSpread();
        }else {

            super.showLine(index);
        }

    }

    protected void playScatterSpread(){
        // Only one spread per round; the flag is cleared again only in start().
        if(spreadActive){
            return;
        }
        spreadActive = true;
        // hide wild frames
        highlightFrames(-1);
        // The free-spin value is an offset from SYMBOL_A, so a value of 2 picks the symbol
        // SYMBOL_A + 2.
        final int scatterSymbol = screen.getFreeSpinValue(0) + SymbolIds.SYMBOL_A;
        // count cells to spread over
        int columnCount = 0;
        for (int i = 1; i <= screen.getNumberOfReels(); i++) {
            if(screen.countSymbolInRow(i, scatterSymbol) > 0){
                // This counts cells, not reels: each reel that holds the symbol adds a full column
                // of rows.
                columnCount += screen.getNumberOfRows();
            }
        }
        int endDelay = 100;
        // With 2 matching reels of 3 rows and 10 bet lines, this gives 100 + 300*6 + 10*200 + 100
        // = 4000 ms.
        spreadDuration = totalDuration = 100 + (stepDelayMs * columnCount) +  (screen.getBetLines() * rowDelayMs) + endDelay;
        // show fade
        screen.showWidget("fade");
        int nextDelay = 0;
        // The reel index is 0-based here, so it is passed as lineIndex + 1 to countSymbolInRow,
        // which takes a 1-based index as in the loop above.
        for(int i = 0; i < screen.getNumberOfReels(); i++) {
            final int lineIndex = i;
            if(screen.countSymbolInRow(lineIndex + 1, scatterSymbol) > 0){
                for (int j = 0; j < screen.getNumberOfRows(); j++) {
                    final int colIndex = j;
                    // Delays add up, so the cells fill one after another: 300, 600, 900 ms and so
                    // on.
                    nextDelay += stepDelayMs;
                    screen.addTimer((long) nextDelay, new Callback() {
                        @Override
                        public void run() {
                            spreadScatter(colIndex, lineIndex, scatterSymbol);
                        }
                    });
                }
            }
        }

        for(int i = 0; i < screen.getBetLines(); i++){
            final int lineIndex = i;
            // The line timers keep adding to nextDelay, so they start only after the last scatter
            // cell.
            nextDelay += rowDelayMs;
            screen.addTimer((long) nextDelay, new Callback() {
                @Override
                public void run() {
                    screen.playSound(SlotMachine.lineToggleButton);
                    for(int i = 0; i < rows.length; i++){
                        // Each timer shows only its own line and hides all the others, so the
                        // lines light up one at a time.
                        rows[i].visible = lineIndex == i;
                    }

                }
            });
        }


    }

    /**
     * col is the row within the reel and line is the 0-based reel index; cell lookups and layer
     * names add 1 to both.
     */
    protected void spreadScatter(final int col, final int line,  final int scatter){
        screen.playSound("spreading_symbol_tick");
        int x = reels.getReels()[line].getCellX(col + 1);
        int y = reels.getReels()[line].getCellY(col + 1);
        // get layer
        String layerName = "add_scatter_" + (line + 1) + "_" + (col + 1);
        Widget scatterLayer = screen.getWidget(layerName);
        // set symbol
        screen.setLayerSymbol(layerName, "add_scatter_" + (scatter - SymbolIds.SYMBOL_A + 1));
        // place over the cell
        scatterLayer.setPosition(x, y);
        // stop reel
        reels.stopReel(line, col);
        // show
        screen.showWidget(layerName);
    }

    @Override
    protected boolean runPendingCallback() {
        // The spread overlays are cleared before the parent runs its pending callback.
        if(spreadActive){
            finishSpread();
        }
        return super.runPendingCallback();
    }

    /**
     * Undoes what the spread showed, but leaves spreadActive set until the next start().
     */
    protected void finishSpread(){
        // hide fade
        screen.setWidgetVisible("fade", false);
        // hide row lines
        for(int i = 0; i < rows.length; i++){
            rows[i].visible = false;
        }
        // hide added scatters
        for(int i = 0; i < screen.getNumberOfReels(); i++) {
            for (int j = 0; j < screen.getNumberOfRows(); j++) {
                screen.setWidgetVisible("add_scatter_" + (i + 1) + "_" + (j + 1), false);
                // Each cell of the reel is selected before the reel is refreshed once per reel.
                reels.getReels()[i].select(j);
            }
            reels.getReels()[i].refresh();
        }
    }
}
