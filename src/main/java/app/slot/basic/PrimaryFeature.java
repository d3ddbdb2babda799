package app.slot.basic;

import app.alvovik.BookSlot;

/**
 * Book slot variant with the win breakdown turned on.
 */

public class PrimaryFeature extends BookSlot {

	@Override
	public boolean showsWinBreakdown() {
		return true;
	}
}
