package game.features;

import app.game.wheel.AbstractGameScreen;
import app.screen2.JackpotWinState;
import app.screen2.ScreenBase;
import app.screen2.ScreenFactory;
import app.screen2.SlotGameScreen;

public class FeatureStateProvider extends ScreenFactory {

    private SlotGameScreen cachedState = null;

    public FeatureStateProvider(AbstractGameScreen host) {
        super(host);
    }

    @Override
    public SlotGameScreen createGameState() {
        // a new main screen is created on first use and whenever a base or jackpot handler is active
        return cachedState == null
                || host.getHandler() instanceof ScreenBase
                || host.getHandler() instanceof JackpotWinState
                ? cachedState = ((SlotGame) host).createMainScreen()
                : cachedState;
    }
}
