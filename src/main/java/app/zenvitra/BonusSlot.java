/*
 * Slot game that supplies a ScatterGame as its main screen, registers a new ZenviTraRound as a
 * handler when the bonus starts, and maps symbol ids to win keys for display. resolveSymbol groups
 * several symbol ids under shared keys such as "win_sub" or "win_100_125", while getSymbolName
 * overrides the names of three indices and leaves the rest to the base game.
 */
package app.zenvitra;

import A.A.G.D.roll.BonusWinGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.ComponentBase;
import game.features.MainScreen;

public class BonusSlot extends BonusWinGame {


    public MainScreen createMainScreen() {
        // The screen gets this game as its owner, so it can reach the game's state.
        return new ScatterGame(this);
    }

    /** Shows the bonus round. */
    public void setBonusRound(ComponentBase round) {
        // Despite the doc comment, this only registers the round through addHandler and shows
        // nothing itself.
        addHandler(round);
    }

    public void onBonusStart() {
        // Each bonus start builds a fresh ZenviTraRound, so no round state carries over between
        // bonuses.
        this.setBonusRound(new ZenviTraRound(this));
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int line, int symbol, int count) {
        Pair<String, Integer> key;
        // The line and count arguments never affect the result, and the integer half of every
        // returned pair is 0.
        if ((symbol == SymbolIds.SPEC_B) || (symbol == SymbolIds.SUB_SYMBOL)) {
            key = new Pair<>("win_sub", 0);
        } else if ((symbol == SymbolIds.WIN_100_SYMBOL_A) || (symbol == SymbolIds.WIN_100_SYMBOL_B)
                || (symbol == SymbolIds.WIN_100_SYMBOL_C) || (symbol == SymbolIds.WIN_100_SYMBOL_D)) {
            key = new Pair<>("win_100_125", 0);
        } else if (symbol == SymbolIds.WIN_250_SYMBOL) {
            key = new Pair<>("win_250", 0);
        } else if (symbol == SymbolIds.WIN_400_SYMBOL) {
            key = new Pair<>("win_400", 0);
        } else if (symbol == SymbolIds.WIN_1000_SYMBOL) {
            key = new Pair<>("win_1000", 0);
        } else if (symbol == SymbolIds.WIN_5000_SYMBOL) {
            key = new Pair<>("win_5000", 0);
        } else {
            // Any symbol id not listed above falls through to an empty key name.
            key = new Pair<>("", 0);
        }
        return key;

    }

    public String getSymbolName(int index) {
        // Indices 1 to 3 get fixed prefixes, for example 2 gives "sym9_", and every other index
        // uses the superclass name.
        switch (index) {
            case 1: {
                return "sym8_";
            }
            case 2: {
                return "sym9_";
            }
            case 3: {
                return "sym10_";
            }
            default:
                return super.getSymbolName(index);
        }
    }
}
