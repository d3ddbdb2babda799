/*
 * A book-style slot that differs from its parent only by turning on the win breakdown display.
 */
package belverix;

import app.alvovik.BookSlot;

public class BelveRixSlot extends BookSlot {
    @Override
    public boolean showsWinBreakdown() {
        return true;
    }
}
