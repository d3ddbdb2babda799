/*
 * Adds per-symbol win sounds on top of BonusWinGame. Symbols from B to G get fixed clip names and
 * any other symbol gets a random clip; everything else is inherited.
 */
package VariantS;

import A.A.G.D.roll.BonusWinGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class VariantSGame extends BonusWinGame {


    @Override
    public Pair<String, Integer> resolveSymbol(int reel, int symbol, int rows) {
        Pair<String, Integer> winSound;
        int winMusicId=0;
        if( symbol == SymbolIds.B )
        {
            winSound = new Pair("win_90_100_125", winMusicId);
        }
        else if( symbol == SymbolIds.A_3 )
        {
            winSound = new Pair("win_90_100_125", winMusicId);
        }
        else if( symbol == SymbolIds.P )
        {
            winSound = new Pair("win_90_100_125", winMusicId);
        }
        else if( symbol == SymbolIds.O )
        {
            winSound = new Pair("win_90_100_125", winMusicId);
        }
        else if( symbol == SymbolIds.N )
        {
            winSound = new Pair("win_90_100_125", winMusicId);
        }
        else if( symbol == SymbolIds.M )
        {
            winSound = new Pair("win_90_100_125", winMusicId);
        }
        else if( symbol == SymbolIds.L )
        {
            winSound = new Pair("win_250", winMusicId);
        }
        else if( symbol == SymbolIds.K )
        {
            winSound = new Pair("win_400_2", winMusicId);
        }
        else if( symbol == SymbolIds.J )
        {
            winSound = new Pair("win_400_1", winMusicId);
        }
        else if( symbol == SymbolIds.I_3 )
        {
            winSound = new Pair("win_750_1", winMusicId);
        }
        else if( symbol == SymbolIds.H )
        {
            winSound = new Pair("win_750_2", winMusicId);
        }
        else if( symbol == SymbolIds.G )
        {
            winSound = new Pair("win_9000", winMusicId);
        }
        else{
            // The fallback uses the inherited randomWinSound(), so unlisted symbols may play a
            // different clip on each win.
            winSound = new Pair(randomWinSound(), winMusicId);
        }
        return winSound;
    }

}
