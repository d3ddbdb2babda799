/*
 * Classic main screen that renames the reel spin sounds and replaces the free spin feature with
 * the intro variant. It shows the info logo only on page 1 of the info panel and registers extra
 * line button names.
 */
package game.classic;

import app.game.gamble.InfoPanel;
import app.game.gamble.SlotGame;
import game.bonus.base.AmbientGameScreen;

public class MainGameScreen extends AmbientGameScreen {


    public MainGameScreen(SlotGame game) {
        super(game);
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        reelSpinSounds = new String[]{"reelspin1", "reelspin2", "reelspin3", "reelspin4"};
    }

    @Override
    protected void initStates() {
        super.initStates();
        // This runs after super.initStates, so it replaces the FreeSpinFeature that
        // AmbientGameScreen created.
        freeSpinFeature = new FreeSpinIntroGame(this);
    }

    @Override
    public InfoPanel createInfoPanel(final SlotGame game) {
        return new InfoPanel(game, this){
            @Override
            protected void showPage(int page) {
                MainGameScreen.this.getGame().setWidgetVisible("game_logo-info", page == 1);
                super.showPage(page);
            }
        };
    }

    @Override
    protected void fillLineIndexes() {
        super.fillLineIndexes();
        for (int i = 1; i <= 3; i++) {
            lineIndexByName.put(lineButtonPrefix + String.format("%02d", i) + "_1", i);
        }
    }

}
