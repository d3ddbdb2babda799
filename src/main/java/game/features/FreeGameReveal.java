/*
 * Drives a free-game wheel that, once stopped, uncovers its rows one at a time on a timer instead
 * of rolling reels. buildCells gathers the per-row animations from the layout and clones the item
 * templates, and styleCell positions them and adds a hidden popup copy of every cell. startSpin
 * shows the waiting animations, and stopSpin arms the reveal clock. Each later onRelease then
 * opens the rows whose time has come. Finish callbacks count the completed animations, and the
 * last one calls finishReveal, which clears the spin flags and reports wheelIndex to the session
 * as the new level.
 */
package game.features;

import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.WheelBase;
import app.gui.Widget;
import app.ui.AnimWidget;

public class FreeGameReveal extends WheelBase {
    protected AnimWidget[] animFrames;
    protected AnimWidget[] openFrames;
    protected AnimWidget[][] itemFrames;
    protected AnimWidget[][] revealedItems;
    /**
     * Milliseconds between row reveals; onRelease needs strictly more than this to have passed
     * since lastRevealTime.
     */
    protected int revealInterval = 300;
    /**
     * Zero until stopSpin arms it, and onRelease does nothing while it is zero.
     */
    long lastRevealTime = 0;
    /**
     * Next row onRelease will open, counting up from 0 to rowCount().
     */
    int revealIndex = 0;
    /**
     * Count of opener or item animations whose finish callback has run; reaching rowCount() ends
     * the reveal.
     */
    int openedCount = 0;

    public FreeGameReveal(int wheelIndex, AbstractGameScreen session) {
        super(wheelIndex, session);
    }

    @Override
    protected void buildCells() {
        animFrames = new AnimWidget[rowCount()];
        openFrames = new AnimWidget[rowCount()];
        itemFrames = new AnimWidget[rowCount()][columnCount()];
        // The second index is a symbol slot, addressed by SymbolIds.toIndex of the current
        // character minus one in getCell, select and highlight.
        revealedItems = new AnimWidget[rowCount() + 1][layout.getSymbolStrip().length()];
        Widget line = layout.getWidgets().get("line_1").prevSibling;
        // Layout keys are one-based, so key c fills slot c-1; a missing key leaves a null slot,
        // and later code tests slot 0 to decide whether an array was filled.
        for (int c = 1; c <= 3; c++) {
            String key = "fg_anim_" + wheelIndex + "_" + c;
            Widget w = layout.getWidgets().get(key);
            if (w != null && w instanceof AnimWidget) {
                animFrames[c - 1] = (AnimWidget) w;
            }
            w = layout.getWidgets().get("fg_open_" + wheelIndex + "_" + c);
            openFrames[c - 1] = (AnimWidget) w;
            for (int r = 1; r <= columnCount(); r++) {
                w = layout.getWidgets().get("fg_item_" + r);
                if (w != null && w instanceof AnimWidget) {
                    AnimWidget aw = (AnimWidget) w;
                    // Each row gets its own clone of the fg_item_r template, attached under the
                    // sibling before line_1, so rows can animate independently.
                    aw = aw.clone();
                    line.attachCell(aw);
                    aw.frameMillis = 15;
                    itemFrames[c - 1][r - 1] = aw;
                }
            }
        }
        super.buildCells();
    }

    @Override
    public void setup() {
        super.setup();
        // Spinning starts with no delay and stopping waits 600 ms, replacing the values
        // super.setup left.
        spinDelay = 0;
        stopDelay = 600;
    }


    @Override
    protected void styleCell(int column, int row, AnimWidget preview, Widget select) {
        // Only row 0 places the waiting animation and opener, so both sit over the first cell of
        // their column; the opener steps every 10 ms against 15 for items.
        if (row == 0 && column < rowCount()) {
            if (animFrames[column] != null) {
                animFrames[column].setPosition(preview.position);
            }
            if (openFrames[column] != null) {
                openFrames[column].setPosition(preview.position);
                openFrames[column].frameMillis = 10;
            }
        }
        if (column < rowCount() && itemFrames[column][row] != null) {
            itemFrames[column][row].setPosition(preview.position);
        }
        // hidden copy of the symbol, shown above the reels when the cell is revealed
        AnimWidget reveal = preview.clone();
        Widget holder = layout.getWidget("ramka1_0");
        if (holder != null) {
            holder.prevSibling.attachCell(reveal);
            reveal.flags = preview.flags;
            reveal.setPosition(preview.position);
            reveal.restart();
            reveal.visible = false;
            // Wheels are numbered from zero in the tag, one below wheelIndex.
            reveal.tag = "wheel_popup_" + (wheelIndex - 1) + "_" + column;
            revealedItems[column][row] = reveal;
        }
    }

    @Override
    public void startSpin() {
        // Repeat calls during a spin are ignored, so the reset and start time happen once per
        // spin.
        if (spinning) {
            return;
        }
        spinning = true;
        resetCells();
        // Slot 0 stands in for the whole array: if it was found in the layout, every entry is
        // restarted and shown.
        if (animFrames[0] != null) {
            for (AnimWidget anim : animFrames) {
                anim.restart();
                anim.visible = true;
            }
        }
        if (openFrames[0] != null) {
            for (AnimWidget anim : openFrames) {
                anim.visible = false;
            }
        }
        if (itemFrames[0][0] != null) {
            for (AnimWidget[] frames : itemFrames) {
                for (AnimWidget anim : frames) {
                    anim.visible = false;
                }
            }
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public void stopSpin() {
        // Builds the item clones now if they were never built, before the reveal needs them.
        if (itemFrames[0][0] == null) {
            buildCells();
        }
        stopped = true;
        // The first row opens once revealInterval has passed from this moment.
        lastRevealTime = System.currentTimeMillis();
        revealIndex = 0;
        openedCount = 0;
    }

    @Override
    public AnimWidget getCell(int column, int row) {
        // The wheel text holds one symbol character per column. Its index picks the hidden clone,
        // which is shown while the real cell is hidden, and that cell is kept in userData so
        // refresh can restore it.
        char c = currentText.charAt(column);
        int index = SymbolIds.toIndex(c);
        AnimWidget w = revealedItems[column][index - 1];
        if (w == null) {
            return null;
        }
        w.visible = true;
        cells[column][index - 1].visible = false;
        w.userData = cells[column][index - 1];
        return w;
    }

    @Override
    public void refresh() {
        // Undoes every getCell swap: each clone is hidden, the cell saved in userData is shown
        // again, and the link is cleared.
        super.refresh();
        for (AnimWidget[] column : revealedItems) {
            for (AnimWidget w : column) {
                if (w == null) {
                    continue;
                }
                w.visible = false;
                if (w.userData instanceof Widget) {
                    Widget cell = (Widget) w.userData;
                    cell.visible = true;
                }
                w.userData = null;
            }
        }
    }

    @Override
    public AnimWidget select(int column) {
        char c = currentText.charAt(column);
        int index = SymbolIds.toIndex(c);
        AnimWidget w = revealedItems[column][index - 1];
        // The popup clone for the column's symbol is hidden before the base selection runs;
        // highlight below does the reverse.
        w.hide();
        return super.select(column);
    }

    @Override
    public void highlight(int column) {
        char c = currentText.charAt(column);
        int index = SymbolIds.toIndex(c);
        AnimWidget w = revealedItems[column][index - 1];
        w.show();
        super.highlight(column);
    }

    @Override
    public boolean isFinishing() {
        // Reports finishing as soon as stopSpin sets stopped, not when the reveal animations end.
        return stopped;
    }

    @Override
    public void reset() {
        super.reset();
        // After the base reset, the item clones and popup clones are disposed, each guarded on
        // slot [0][0] as in startSpin.
        if (itemFrames[0][0] != null) {
            for (AnimWidget[] frames : itemFrames) {
                for (AnimWidget anim : frames) {
                    anim.dispose();
                }
            }
        }
        if (revealedItems[0][0] != null) {
            for (AnimWidget[] frames : revealedItems) {
                for (AnimWidget w : frames) {
                    w.dispose();
                }
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Acts only between stopSpin arming the clock and finishReveal clearing the flags.
        if (spinning && stopped && lastRevealTime > 0) {
            // open one row per interval until every row is revealed
            while (true) {
                long currentTime = System.currentTimeMillis();
                // A late call can open several rows: with lastRevealTime 700 ms back, row 0 opens
                // and the clock moves 300 forward; row 1 opens with 400 ms left; then 100 is not
                // over 300 and the loop breaks.
                if (currentTime - lastRevealTime > revealInterval && revealIndex < rowCount()) {
                    char c = currentText.charAt(revealIndex);
                    int index = SymbolIds.toIndex(c) - 1;
                    // Advancing by the interval rather than to the current time keeps reveals on a
                    // fixed 300 ms grid even when calls arrive late.
                    lastRevealTime += revealInterval;
                    if (animFrames != null) {
                        animFrames[revealIndex].visible = false;
                    }
                    // An opener takes precedence; the item animation for the row's symbol plays
                    // only when that row has no opener.
                    if (openFrames[revealIndex] != null) {
                        openFrames[revealIndex].restart();
                        openFrames[revealIndex].visible = true;
                        openFrames[revealIndex].finishCallback = new Callback() {
                            @Override
                            public void run() {
                                openedCount++;
                                // The opener hidden here is chosen by completion count, not by the
                                // row that scheduled this callback.
                                openFrames[openedCount - 1].visible = false;
                                if (openedCount == rowCount()) {
                                    finishReveal();
                                }
                            }
                        };
                    } else if (itemFrames[revealIndex][index] != null) {
                        itemFrames[revealIndex][index].restart();
                        itemFrames[revealIndex][index].visible = true;
                        itemFrames[revealIndex][index].finishCallback = new Callback() {
                            @Override
                            public void run() {
                                openedCount++;
                                // Whichever animation completes last triggers finishReveal.
                                if (openedCount == rowCount()) {
                                    finishReveal();
                                }
                            }
                        };
                    }
                    revealIndex++;
                    continue;
                }
                break;
            }
        }
    }

    public void finishReveal() {
        // Clearing both flags stops onRelease from acting again before the session is told the new
        // level.
        spinning = false;
        stopped = false;
        session.setLevel(wheelIndex);
    }


    @Override
    public void setCellLabel(int column, int row, String text) {
        super.setCellLabel(column, row, text);
        // A negative row loads the frames into that symbol's slot in every array of revealedItems;
        // otherwise only into row's array. column is a symbol id, offset by FIRST_SYMBOL_ID to
        // reach the slot.
        if (row < 0) {
            for (AnimWidget[] cell : revealedItems) {
                layout.loadFrames(cell[column - SymbolIds.FIRST_SYMBOL_ID], text);
            }
        } else {
            AnimWidget[] cell = revealedItems[row];
            layout.loadFrames(cell[column - SymbolIds.FIRST_SYMBOL_ID], text);
        }
    }

}
