/*
 * Configures a slot game with FreeGamesGame as the primary flow, a red/black gamble with its own
 * sound names as the secondary flow, a max bet of 200, sticky wilds, scatter pays and the
 * SelroDorScreen bonus pick as the info panel flow. Bonus values carry the result: slot 0 flags
 * the first line win, slots from 1 hold the picks, and slots 10 and 11 hold the multipliers.
 */
package selrodor;

import app.client.MainGame;
import app.core.util.SymbolIds;
import app.core.util.Pair;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

/**
 * Bonus pick game, free games, bramevik, gambles
 */
public class SelroDorConfig extends SlotGame {

    public SlotMachine createPrimaryFlow() {
        return new FreeGamesGame(this);
    }

    public IdleState createSecondaryFlow() {
        return new RedBlackGamble(this) {
            public void initNames() {
                super.initNames();
                cardTurnSound = "cardturn_new";
                loseCardName = "lose_card";
                gambleWinSound = "gamble_win1";
            }
        };
    }

    public String getObjectPattern() {
        return "obj_{bar}_{sym}";
    }

    public int getMaxBet() {
        return 200;
    }

    public boolean isStickyWild() {
        return true;
    }

    public boolean hasScatterPays() {
        return true;
    }

    public boolean hasFirstLineWin() {
        return getBonusValue(0) == 1;
    }

    public void createInfoPanelFlow() {
        addChild(new SelroDorScreen(this));
    }

    public int getTotalWinValue() {
        int lv = 0;
        // Picks are summed from slot 1 up to the first zero, and a zero multiplier slot leaves the
        // sum unchanged; e.g. picks 3 and 5 with slot 10 = 7 and slot 11 = 0 give 56, which is
        // then multiplied by the total bet and creditPrice.
        for (int i = 1; getBonusValue(i) != 0; i++)
            lv += getBonusValue(i); // picked values without multipliers
        if (getBonusValue(10) != 0)
            lv *= getBonusValue(10); // first multiplier
        if (getBonusValue(11) != 0)
            lv *= getBonusValue(11); // second multiplier
        return lv * getTotalBet() * MainGame.creditPrice;
    }

    public Pair<String, Integer> getSymbolAsset(int reel, int row, int sym) {
        // The reel and row arguments are not used; unlisted symbols map to "low_win".
        if (sym == SymbolIds.M)
            return new Pair<String, Integer>("caterpillar_symbol", 0);
        if (sym == SymbolIds.L)
            return new Pair<String, Integer>("cockroach_symbol", 0);
        if (sym == SymbolIds.K)
            return new Pair<String, Integer>("ladybug_symbol", 0);
        if (sym == SymbolIds.J)
            return new Pair<String, Integer>("wild_win_symbol", 0);
        if (sym == SymbolIds.I)
            return new Pair<String, Integer>("scatter_win", 0);
        if (sym == SymbolIds.H)
            return new Pair<String, Integer>("bonus_symbol", 0);
        return new Pair<String, Integer>("low_win", 0);
    }

}
