/*
 * Free-games state for the card-game slot. On entry it shows the second message label and then one
 * of two things. If no turns were used and nothing was scored, it shows a press-START prompt;
 * otherwise it shows the free-games frame with a looped sound. start hides the prompt, makes sure
 * the frame and sound are up, and then either finishes the round or starts the ready state.
 * onLanmeNoEnd stops the sound and hides the frame. freeGamesActive, together with the used-turn
 * count, decides isActive.
 */
package app.gamble.cardgame;

import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;

public class FreeGamesMessage extends LanmeNoState {
    protected String freeGamesLabel;
    protected boolean freeGamesActive = false;
    protected String freeGamesFrame = "pic_frame_fs";

    public FreeGamesMessage(SlotGameScreen game) {
        super(game);
    }

    @Override
    public void onEnter(GameState p) {
        if (game.isAutoStart()) {
            getMachine().setVisible(SlotGameScreen.checkAutoStartName, false);
        }

        getMachine().showWidget(BetLinesScene.MSG_LABEL_2);
        freeGamesLabel = BetLinesScene.MSG_LABEL_2;
        game.showButtons();

        onLanmeNoBegin();

        if (getMachine().getUsedTurns() <= 0 && getMachine().getTotalScore() <= 0) {
            freeGamesActive = false;
            showOutstandingMessage();
        } else {
            freeGamesActive = true;
            showFreeGamesFrame();
            markFreeGames();
        }
    }

    @Override
    public boolean isActive() {
        return getMachine().getUsedTurns() > 0 || freeGamesActive;
    }

    protected void showOutstandingMessage() {
        getMachine().hideButton(SlotGameScreen.buttonStartName);
        getMachine().showWidget(BetLinesScene.MSG_LABEL_1);
        getMachine().setText(BetLinesScene.MSG_LABEL_1, "Outstanding spin!! Press START button");
    }

    protected void showFreeGamesFrame() {
        getMachine().showWidget(freeGamesFrame);
        getMachine().disableWidget(SlotGameScreen.buttonStartName);
    }

    @Override
    public void start() {
        markFreeGames();
        getMachine().setDisplayed(BetLinesScene.MSG_LABEL_1, false);
        if (!freeGamesActive) {
            freeGamesActive = true;
            showFreeGamesFrame();
        }
        if (getMachine().getTurnState() == 2) {
            game.finishRound();
        } else {
            game.readyState.start();
        }
    }

    @Override
    public void onLanmeNoEnd() {
        game.getGame().stopSound(BetLinesScene.freeGamesKey);
        getMachine().setDisplayed(freeGamesFrame, false);
        freeGamesActive = false;
    }

    /**
     * Checks first, so repeated calls from onEnter and start do not restart the loop.
     */
    private void markFreeGames() {
        if (!game.getGame().isSoundPlaying(BetLinesScene.freeGamesKey)) {
            game.getGame().playSoundLooped(BetLinesScene.freeGamesKey, true);
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        // Fills the label remembered in onEnter with the remaining turns when something was
        // scored, and with the pending score otherwise, e.g. "3 freegames remaining".
        game.getGame().setText(freeGamesLabel, "" + (getMachine().getTotalScore() > 0?
                game.getGame().getRemainingTurns() : game.getGame().getPendingScore()) + " freegames remaining");
    }
}
