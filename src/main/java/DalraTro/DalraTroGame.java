/*
 * Sets up one slot game on top of SlotGame. Most size and count queries read the inherited config
 * on every call, and nothing is cached. Symbol ids map to win-sound keys, symbol numbers 1 to 3
 * map to this game's own asset names, and the main screen is a DalraTroStates bound to this game.
 */
package DalraTro;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class DalraTroGame extends SlotGame {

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
    public int getSymbolCount() {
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

    /**
     * Picks the win-sound key by testing the symbol against SymbolIds constants in order, so the
     * first matching branch decides; reel and rows are never read. B, A_3, P, O and N share
     * win_90_100, and M through G each get their own key. The Integer half of the pair is 0 on
     * every branch.
     */
    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        Pair<String, Integer> winSound;
        int winMusicId=0;
        if (symbol == SymbolIds.B) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.A_3) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.P) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.O) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.N) {
            winSound = new Pair<>("win_90_100", winMusicId);
        } else if (symbol == SymbolIds.M) {
            winSound = new Pair<>("win_125", winMusicId);
        } else if (symbol == SymbolIds.L) {
            winSound = new Pair<>("win_250", winMusicId);
        } else if (symbol == SymbolIds.K) {
            winSound = new Pair<>("win_400_fire", winMusicId);
        } else if (symbol == SymbolIds.J) {
            winSound = new Pair<>("win_400_money", winMusicId);
        } else if (symbol == SymbolIds.I_3) {
            winSound = new Pair<>("win_750_white_man", winMusicId);
        } else if (symbol == SymbolIds.H) {
            winSound = new Pair<>("win_750_arab", winMusicId);
        } else if (symbol == SymbolIds.G) {
            winSound = new Pair<>("win_substitutes_for_all_symbols", winMusicId);
        } else {
            // Unmatched symbols get an empty key here, whereas several sibling games fall back to
            // randomWinSound().
            winSound = new Pair<>("", winMusicId);
        }
        return winSound;
    }

    @Override
    public String getSymbolName(int symbol) {
        // Symbols 1 to 3 get this game's own asset prefixes, so 2 yields sym11_000; any other
        // number falls through to SlotGame's default naming.
        switch (symbol) {
            case 1:
                return "sym10_000";
            case 2:
                return "sym11_000";
            case 3:
                return "sym12_00";
        }
        return super.getSymbolName(symbol);
    }

    @Override
    public MainScreen createMainScreen() {
        // Each call builds a fresh DalraTroStates wired to this game instance.
        return new DalraTroStates(this);
    }



}
