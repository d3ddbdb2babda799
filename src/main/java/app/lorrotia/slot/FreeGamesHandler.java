/*
 * Runs the free-games phase of the slot game. On entry it unchecks auto-start and shows the
 * buttons. When the phase begins it sets the scene's freeGamesLeft counter, refreshes the feature
 * buttons, and shows the free-game picture and win counter if the SlotGame still has free games.
 * When the phase ends it sets the counter back to -1 and hides those widgets. Both phase methods
 * cast game to SuperSlotScene, so they work only when the screen is one.
 */
package app.lorrotia.slot;

import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;

public class FreeGamesHandler extends LanmeNoState {

    public FreeGamesHandler(SlotGameScreen gameScreen) {
        super(gameScreen);
    }

    @Override
    public void onEnter(GameState from) {
        super.onEnter(from);
        getMachine().setWidgetChecked(SlotGameScreen.checkAutoStartName, false);
        game.showButtons();
    }

    /**
     * Throws IllegalArgumentException when the screen's game is not a SlotGame; the phase methods
     * rely on this.
     */
    public SlotGame getSlotGame() {
        if (game.getGame() instanceof SlotGame)
            return (SlotGame) game.getGame();
        else
            throw new IllegalArgumentException("game is not lorrotia");
    }

    @Override
    public void onLanmeNoBegin() {
        super.onLanmeNoBegin();

        // With a total score of 0, the counter takes the pending score instead of the remaining
        // turns.
        if (getMachine().getTotalScore() > 0) {
            ((SuperSlotScene) game).freeGamesLeft = getMachine().getRemainingTurns();
        } else {
            ((SuperSlotScene) game).freeGamesLeft = getMachine().getPendingScore();
        }
        ((SuperSlotScene) game).updateFeatureButtons(FeatureType.PLAY_1_TO_255_CREDITS);

        // Reads SlotGame's own count, not the scene field set just above.
        if (getSlotGame().getFreeGamesLeft() > 0) {
            getMachine().showWidget("pic_freegames_fs");
            getMachine().showWidget("lb_win");
            getMachine().setWidgetText("lb_win", "WIN:");
            getMachine().showWidget("intl_fswin");
            // The win counter restarts at "0" for each free-game run.
            getMachine().setWidgetText("intl_fswin", "0");

            game.showButtons();
        }
    }

    @Override
    public void onLanmeNoEnd() {
        super.onLanmeNoEnd();
        ((SuperSlotScene) game).freeGamesLeft = -1;
        ((SuperSlotScene) game).updateFeatureButtons(FeatureType.PLAY_1_TO_255_CREDITS);
        getMachine().setWidgetVisible("lb_win", false);
        getMachine().setWidgetVisible("intl_fswin", false);
        getMachine().setWidgetVisible("pic_freegames_fs", false);
    }
}
