/*
 * Sets up this slot variant: its main reel view, a double-or-half gamble with its own card ids and
 * title text, an animation offset for one symbol, the bet ladder up to 250, a bonus intro screen,
 * and special-symbol tags that apply only while getWinCount is zero.
 */
package app.slot.bonusintro;

import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import app.ui.AnimWidget;
import slots.ninja.NinjaGame;

import java.util.ArrayList;
import java.util.List;

public class MainGameController extends NinjaGame {

    @Override
    public SlotMachine createPrimaryFlow() {
        return new MainGameView(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new DoubleOrHalfGamble(this) {
            @Override
            protected void initWinIds() {
                super.initWinIds();
                loseCardId = "card_loose";
                // All five win slots share the same card id.
                gambleWinIds = new String[5];
                for (int i = 0; i < gambleWinIds.length; i++) {
                    gambleWinIds[i] = "card_win";
                }
            }

            @Override
            protected void initLabelIds() {
                super.initLabelIds();
                cardPrefix = "card_";
            }

            @Override
            protected void setTitle(String title) {
                // Only this prompt, matched ignoring case, is rewritten in sentence case; every
                // other title passes through unchanged.
                if ("CHOOSE DOUBLE OR DOUBLE HALF".equalsIgnoreCase(title)) {
                    title = "Choose double or double half";
                }
                super.setTitle(title);
            }
        };
    }

    @Override
    public Point getAnimOffset(AnimWidget animController, int symbolId) {
        // Only this symbol gets a fixed offset; all others use the parent's.
        if (symbolId == SymbolIds.HIGH_SYMBOL_1) {
            return new Point(-65, -68);
        }
        return super.getAnimOffset(animController, symbolId);
    }

    @Override
    public void initTurnIndices() {
        List<Integer> indices = new ArrayList<Integer>();

        indices.add(0);
        // The step is 1 below 50, 5 from 50 and 10 from 100, giving 0, 1..50, 55..100, 110..250
        // (76 levels); 250 is included because the bound is checked before each step.
        for (int i = 0; i < getMaxBet(); ) {
            if (i >= 100) {
                i += 10;
            } else if (i >= 50) {
                i += 5;
            } else {
                i++;
            }
            indices.add(i);
        }

        validLevels = new int[indices.size()];
        for (int i = 0; i < validLevels.length; i++) {
            validLevels[i] = indices.get(i);
        }
    }

    @Override
    public int getMaxBet() {
        return 250;
    }

    @Override
    public void onBonusStart() {
        setScreen(new BonusIntroScreen(this));
    }

    @Override
    public Pair<String, Integer> getSpecialSymbol(int reel, int symbolId, int row) {
        // Any win count above zero suppresses every tag, so the tags below only appear on spins
        // with no wins.
        if (getWinCount() > 0) {
            return null;
        }

        if (symbolId == SymbolIds.HIGH_SYMBOL_4) {
            return new Pair<String, Integer>("drum", 0);
        } else if (symbolId == SymbolIds.HIGH_SYMBOL_3) {
            return new Pair<String, Integer>("eagle", 0);
        } else if (symbolId == SymbolIds.HIGH_SYMBOL_2) {
            return new Pair<String, Integer>("wild", 0);
        } else if (symbolId == SymbolIds.HIGH_SYMBOL_1) {
            return new Pair<String, Integer>("scatter", 0);
        }

        return null;
    }
}
