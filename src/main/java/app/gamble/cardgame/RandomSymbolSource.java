/*
 * Supplies reel symbols as uniform random indices into the game's symbol string, ignoring any
 * expected outcome so that every spin counts as matching; setGame must be called before
 * nextSymbol.
 */
package app.gamble.cardgame;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.AnimatedWheel;
import app.game.wheel.ReelStripSource;
import app.game.wheel.WheelActions;

import java.util.Random;

public class RandomSymbolSource implements ReelStripSource {

    protected WheelActions screen;
    /** The reel the symbols are drawn for. */
    protected WheelActions reel;
    protected AbstractGameScreen game;
    protected Random random = new Random();

    @Override
    public int nextSymbol() {
        // The result lies from 0 to length minus 1; an empty symbol string makes nextInt throw
        // IllegalArgumentException.
        return random.nextInt(game.getSymbolString().length());
    }

    @Override
    public void setExpectedSymbols(String s) {
    }

    @Override
    public boolean matchesExpected() {
        return true;
    }

    @Override
    public void setReel(AnimatedWheel reel) {
        this.screen = reel;
        this.reel = reel;
    }

    @Override
    public void setGame(AbstractGameScreen game) {
        this.game = game;
    }
}
