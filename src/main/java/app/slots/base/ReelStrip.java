/*
 * A wheel whose setSymbol() replaces one symbol's cell in every row with text, clearing that
 * cell's animation frames.
 */
package app.slots.base;

import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.ui.AnimWidget;

public class ReelStrip extends AnimatedWheel {
    public ReelStrip(int i, AbstractGameScreen g) {
        super(i, g);
    }

    public void setSymbol(int si, String text) {
        for (AnimWidget[] row : cells) {
            // Symbol ids are offset by SymbolIds.firstIndex to give the column index within each
            // row.
            AnimWidget cell = row[si - SymbolIds.firstIndex];
            cell.frames = null;
            layout.setCellText(cell, text);
        }
    }
}
