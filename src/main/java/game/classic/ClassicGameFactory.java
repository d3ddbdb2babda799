/*
 * Game configuration that builds the classic main screen and a red/black gamble that uses its own
 * losing-card id. It raises the payout position for SYMBOL_K and maps symbols to asset names, with
 * any unlisted symbol falling back to "low_win".
 */
package game.classic;

import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;
import app.ui.AnimWidget;
import game.bonus.base.ZenviTraConfig;

public class ClassicGameFactory extends ZenviTraConfig {


    public SlotMachine createPrimaryFlow() {
        return new MainGameScreen(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new RedBlackGamble(this) {
            @Override
            public void initNames() {
                super.initNames();
                loseCardId = "lose_card";
            }
        };
    }

    @Override
    public Point getPayOffset(AnimWidget symbol, int id) {
        // Only SYMBOL_K is offset, 40 units up; every other symbol uses the parent's offset.
        if(id == SymbolIds.SYMBOL_K){
            return new Point(0, -40);
        }
        return super.getPayOffset(symbol, id);
    }

    @Override
    public Pair<String, Integer> getSymbolAsset(int col, int symbol, int row) {
        // The checks run in order, so if the scatter id matched M, L, K or J, the earlier asset
        // would win; the number in each returned pair is always 0.
        if(symbol == SymbolIds.SYMBOL_M || symbol == SymbolIds.SYMBOL_L){
            return new Pair<>("themed_icon", 0);
        }
        if(symbol == SymbolIds.SYMBOL_K){
            return new Pair<>("elephant_symbol", 0);
        }
        if(symbol == SymbolIds.SYMBOL_J){
            return new Pair<>("thai_girl_symbol", 0);
        }
        if(symbol == getScatterSymbol()){
            return new Pair<>("scatter_icon", 0);
        }
        return new Pair<>("low_win", 0);

    }
}
