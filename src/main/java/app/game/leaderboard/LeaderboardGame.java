/*
 * Defines the leaderboard slot game. It builds a LeaderboardScene as its main screen, reads grid
 * and line sizes from the inherited config, and maps symbols to win sounds, names and bonus
 * status. resolveSymbol checks symbol ids in a fixed order and falls back to a random win sound.
 * It then sets the second value to 1500 whenever the inherited totalScore is positive.
 */
package app.game.leaderboard;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class LeaderboardGame extends SlotGame {

    @Override
    public MainScreen createMainScreen() {
        // The scene is given this game instance.
        return new LeaderboardScene(this);
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }

    @Override
    public String getSymbolSet() { return config.getSymbolSet(); }

    @Override
    public int getSymbolTotal() {
        return config.getSymbolTotal();
    }

    @Override
    public int getRowCount() {
        return config.rowCount;
    }

    @Override
    public int getColumnTotal() {
        return config.getColumnTotal();
    }

    @Override
    public int getReelCount() {
        return config.reelCount;
    }

    @Override
    public int getLineCount() {
        return config.lineCount;
    }

    @Override
    public int getStopCount() {
        return config.stopCount;
    }

    @Override
    public boolean hasTurnScreen() {
        return true;
    }

    @Override
    public Pair<String,Integer> resolveSymbol(int faze, int symbol1, int count) {
        Pair result;
        // Only the first symbol chooses the sound; faze and count are not read. Any id not listed
        // gets a random win sound.
        if (symbol1 == SymbolIds.LOW_SYMBOL) result = new Pair<>("aquanaft", 0);
        else if (symbol1 == SymbolIds.MIDDLE_SYMBOL_1) result = new Pair<>("cocos", 0);
        else if (symbol1 == SymbolIds.MIDDLE_SYMBOL_2) result = new Pair<>("ananas", 0);
        else if (symbol1 == SymbolIds.HIGH_SYMBOL_1) result = new Pair<>("threebananas", 0);
        else if (symbol1 == SymbolIds.HIGH_SYMBOL_2) result = new Pair<>("strawberry", 0);
        else if (symbol1 == SymbolIds.TOP_SYMBOL) result = new Pair<>("bananas", 0);
        else if (symbol1 == SymbolIds.SPECIAL_SYMBOL) result = new Pair<>("chemodans", 0);
        else result = new Pair<>(randomWinSound(), 0);

        // With a positive totalScore, every result, including the random fallback, gets 1500 as
        // its second value. Otherwise the value stays 0.
        if (totalScore > 0) {
            result.setSecond(1500);
        }

        return result;
    }

    @Override
    public String getSymbolName(int symbol) {
        switch (symbol) {
            case 1:
                return "sym10_00";
            case 2:
                return "sym9_00";
            case 3:
                return "sym12_00";
        }

        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus(int symbol) {
        // Symbols 2 and 3 both count as bonus, but symbol 1 does not.
        return symbol == 2 || symbol == 3;
    }
}
