package app.slot.extra;

import zenvitra.BonusSlot;

// Variant that reuses BonusSlot unchanged.
public class ExtraVariant extends BonusSlot{
	
}
