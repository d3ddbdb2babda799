/*
 * Slot machine for this game: it uses LanmeNoFeature as the free-games state and wraps the spin
 * cycle so the bonus feature's hooks run at each step. Before a spin, complete runs. At the end of
 * a spin, a feature is created and given a payout. In playThen, afterFeature runs first, and when
 * choosing the next action the feature is started or closed first. Each override hands control
 * back to the SlotMachine method through a private helper once the feature's callback fires.
 */
package app.slot.features;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.game.wheel.SymbolMatcher;

import java.util.Random;

public class ValmeTec extends SlotMachine {

    public ValmeTec(SlotGame game_) {
        super(game_);
        // spinFilter's matches returns false for every key.
        linePresenter = new SuferFeature(getGame(), presenter);
        spinFilter = new SymbolMatcher() {
            public boolean matches(String key_) {
                return false;
            }
        };
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        freespinAmbient = "fg_ambient";
        reelSpinSounds= null;
    }

    @Override
    protected void initStates() {
        super.initStates();
        // Must exist before any FeatureBase is built, since features cast this field in their
        // constructor.
        freeGamesState = new LanmeNoFeature(this);
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
        linePresenter.instantWins = true;
    }

    @Override
    protected boolean canSkipAnimation() {
        return false;
    }

    @Override
    protected String getReelStopSound(int reel_) {
        // Outside free games, a reel showing a scatter gets its own stop sound; for example, reel
        // 2 gives special_reelstop2. In free games, reel 3 gets feature_reelsstop when it holds
        // exactly three of one feature symbol.
        if (!((LanmeNoFeature) freeGamesState).isFreeSpinActive() && getGame().countSymbol(reel_, SymbolIds.SCATTER) > 0)
            return "special_reelstop"+reel_;
        else if (((LanmeNoFeature) freeGamesState).isFreeSpinActive() && reel_ == 3 && hasFeatureReelLine())
            return "feature_reelsstop";
        return super.getReelStopSound(reel_);
    }

    private boolean hasFeatureReelLine() {
        return ((LanmeNoFeature) freeGamesState).isFreeSpinActive() &&
                (getGame().countSymbol(3, SymbolIds.THING) == 3 ||
                        getGame().countSymbol(3, SymbolIds.TORCH) == 3 ||
                        getGame().countSymbol(3, SymbolIds.WOMAN) == 3 ||
                        getGame().countSymbol(3, SymbolIds.MR_FANTASTIC) == 3);
    }

    /**
     * Runs on every spin; createFeature keeps any feature already built, and a payout is rolled
     * whenever one exists.
     */
    @Override
    public void finishSpin() {
        ((LanmeNoFeature) freeGamesState).createFeature();
        if (((LanmeNoFeature) freeGamesState).isFeatureActive()) {
            int value = SymbolIds.roll(getGame().getRng(), 11) * MainGame.creditPrice;
            ((LanmeNoFeature) freeGamesState).setPayout(value);
        }
        super.finishSpin();
    }

    @Override
    public void playThen(final Callback l_) {
        ((LanmeNoFeature) freeGamesState).afterFeature(new Callback() {
            public void run() {
                completeSuper(l_);
            }
        });
    }

    private void completeSuper(Callback l_) {
        super.playThen(l_);
    }

    @Override
    protected void checkNextAction() {
        final LanmeNoFeature ts = (LanmeNoFeature) freeGamesState;
        final Callback onBonusDone = new Callback() {
            public void run() {
                onBonusStartSuper();
            }
        };
        // A new feature starts when counter 0 is above 1 and counter 31 is not; an active feature
        // closes when counter 9 is 0. In both cases SlotMachine.checkNextAction runs only after
        // the feature's callback.
        if (ts.hasSymbolCount(0) && !ts.hasSymbolCount(31))
            ts.startFeature(onBonusDone, false);
        else if (ts.isFeatureActive() && ts.isReelLocked())
            ts.canExit(onBonusDone);
        else
            super.checkNextAction();
    }

    private void onBonusStartSuper() {
        super.checkNextAction();
    }

    /**
     * The feature's complete hook, such as the board reset in MrFantasticFeature, runs before
     * SlotMachine.startSpin.
     */
    @Override
    public void startSpin() {
        ((LanmeNoFeature) freeGamesState).complete(new Callback() {
            public void run() {
                onBonusEndSuper();
            }
        });
    }

    private void onBonusEndSuper() {
        super.startSpin();
    }

    // Replaces the first three characters with random digits while counter 31 is 3
    @Override
    protected String translateKey(String character_) {
        if (getGame().getCounter(31) == 3) {
            // Uses a fresh unseeded Random rather than the game's RNG; character_ must be at least
            // three characters long, or setCharAt throws.
            Random r = new Random();
            StringBuilder sb = new StringBuilder(character_);
            for (int i = 0; i < 3; i++) {
                sb.setCharAt(i, (char)(r.nextInt(10)+'0'));
            }
            return sb.toString();
        } else {
            return character_;
        }
    }
}
