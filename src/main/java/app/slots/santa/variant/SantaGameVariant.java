/*
 * Declares a Santa variant that adds nothing to BaseSlotConfig.
 */
package app.slots.santa.variant;

import game.base.BaseSlotConfig;

public class SantaGameVariant extends BaseSlotConfig {
}
