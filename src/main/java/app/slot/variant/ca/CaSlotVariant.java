/*
 * Subclass of BookSlot whose only change is reporting the win breakdown as shown.
 */
package app.slot.variant.ca;

import app.alvovik.BookSlot;

public class CaSlotVariant extends BookSlot {

    @Override
    public boolean showsWinBreakdown() {
        return true;
    }

}
