/*
 * Sets up a slot game from the inherited config and uses FreeSpinStates as its main screen. Every
 * win sound comes from randomWinSound() whatever the symbol, and hasBonus(int) accepts symbol
 * numbers 2 and 3.
 */
package ValvoNix;

import app.core.util.Pair;
import game.features.MainScreen;
import game.features.SlotGame;

public class ValvoNixGame extends SlotGame {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return this.config.getTitle();
    }

    @Override
    public int getReelCount() {
        return this.config.getReelCount();
    }

    @Override
    public int getRowCount() {
        return this.config.rows;
    }

    @Override
    public int getPaylineCount() {
        return this.config.getPaylineCount();
    }

    @Override
    public int getFeatureMinCount() {
        return this.config.featureScatterCount;
    }

    @Override
    public int getWildCount() {
        return this.config.wilds;
    }

    @Override
    public int getScatterCount() {
        return this.config.scatters;
    }

    @Override
    public boolean hasBonus() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        int winMusicId=0;
        return new Pair(this.randomWinSound(), winMusicId);
    }

    @Override
    public String getSymbolName(int symbol) {
        // Symbols 1 to 3 map to sym10_ to sym12_; other numbers use SlotGame's naming.
        switch (symbol) {
            case 1:
                return "sym10_";
            case 2:
                return "sym11_";
            case 3:
                return "sym12_";
        }
        return super.getSymbolName(symbol);
    }

    @Override
    public boolean hasBonus( int symbol )
    {
        return symbol == 2 || symbol == 3;
    }

    @Override
    public MainScreen createMainScreen() {
        // Each call returns a new FreeSpinStates bound to this game.
        return new FreeSpinStates(this);
    }

}
