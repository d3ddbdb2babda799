/*
 * Enumerates feature kinds; game states pass one to SuperSlotScene.updateFeatureButtons.
 */
package app.lorrotia.slot;

public enum FeatureType {
    BONUS_GAME,
    TAKE_OR_RISK,
    PRIZE_AFTER_DOUBLE,
    PLAY_1_TO_255_CREDITS,
}
