/*
 * Defines the fixed set of feature-screen prompts; each constant carries a lowercase key string,
 * exposed through getMessage, and NONE carries the empty string.
 */
package game.features;

public enum FeatureMessage {
    NONE(""),
    BONUS_FEATURE_WON("bonusfeaturewon"),

    CHOOSE_RED_OR_BLACK("chooseredorblack"),
    COLLECT_INSERT_COIN("collectinsertcoin"),
    CURRENT_WINX2("currentwinx2"),
    GAMBLEUP_TO_5X_OR_TAKE_WIN("gambleupto5xortakewin"),
    GAMEOVER_FEATURE_COMPLETED_PLACE_BET("gameoverfeaturecompletedplacebet"),
    GAMEOVER_GAMBLE_COMPLETED_PLACE_BET("gameovergamblecompletedplacebet"),
    GAMEOVER_INSERT_COIN("gameoverinsertcoin"),
    GAMEOVER_PLACE_YOUR_BET("gameoverplaceyourbet"),
    WIN("win");

    /**
     * Key set once per constant in the constructor and never changed.
     */
    private final String message;

    FeatureMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
