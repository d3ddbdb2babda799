/*
 * Sets up a slot game. It names objects by bar and symbol, uses NinjaLayout as the primary flow
 * and a red/black gamble with its own card names as the secondary flow, and registers NinjaBonus.
 * Bet levels are built once into validLevels, up to getMaxLevel. Bonus state and wins are read
 * from result values and the remaining count kept by SlotGame. Automatic advancing pauses while a
 * bonus is ready.
 */
package slots.ninja;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.RedBlackGamble;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.screen2.IdleState;

import java.util.ArrayList;
import java.util.List;

public class NinjaGame extends SlotGame {

    @Override
    public String getObjectPattern() {
        return "obj_{bar}_{sym}";
    }

    @Override
    public SlotMachine createPrimaryFlow() {
        return new NinjaLayout(this);
    }

    @Override
    public IdleState createSecondaryFlow() {
        return new RedBlackGamble(this) {
            @Override
            public void initNames() {
                // The base names are set first so the two assignments below take precedence over
                // them.
                super.initNames();
                cardWinName = "card_win";
                cardLooseName = "card_loose";
            }
        };
    }

    @Override
    public void initValidLevels() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        // The step grows with the level: 1 up to 50, 5 up to 105, 10 up to 305, then 25. Each new
        // value is added before the bound is checked, so the list ends exactly at 555 (305 plus
        // ten steps of 25).
        for (int i = 0; i < getMaxLevel();) {
            if (i < 50)
                i += 1;
            else
            if (i < 105)
                i += 5;
            else
            if (i < 305)
                i += 10;
            else
                i += 25;

            list.add(i);
        }

        // The list is copied into a plain int array because validLevels is an int array.
        validLevels = new int[list.size()];
        for (int i = 0; i < validLevels.length; ++i)
            validLevels[i] = list.get(i);
    }

    @Override
    public int getMaxLevel() {
        return 555;
    }

    @Override
    public boolean isWinEnabled() {
        return true;
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void initFeatures() {
        registerFeature(new NinjaBonus(this));
    }

    @Override
    public boolean isBonusReady() {
        // The bonus is ready only when no count remains and result slot 0 holds 255.
        return getLanmeNoLeft() == 0 && getResultValue(0) == 255;
    }

    @Override
    public int getBonusIndex() {
        return getResultValue(19);
    }

    //----------------------------------------------------------
    @Override
    public int computeWin(String reelset) {
        if( getSymbolWin(1, currentSymbolSet()) > 0 && getSymbolWin(5, currentSymbolSet()) > 0) {
            if(getLanmeNoLeft() > 0 && isWinEnabled())
                return getBonusWin();

            if(isBonusActive()) {
                // 1 plus every result value below 100, up to the first zero
                int mult = 1;
                // The loop starts at slot 1, past the slot 0 marker. For example, values 3, 150,
                // 7, 0 give 1 + 3 + 7 = 11, since 150 is skipped.
                for(int i = 1; getResultValue(i) != 0; i++) {
                    if(getResultValue(i) < 100)
                        mult += getResultValue(i);
                }
                return mult;
            }
        }

        return 0;
    }

    @Override
    public int getSymbolWin(int index, String reelset) {
        if(getSymbolWin(1, currentSymbolSet()) > 0 && getSymbolWin(5, currentSymbolSet()) > 0 && !isBonusActive())
            return getTotalBet() * index * 5;

        return 0;
    }

    //----------------------------------------------------------
    @Override
    public Pair<String,Integer> getSymbolInfo(int index, int symbol, int param){
        if(symbol == SymbolIds.COIN){
            return new Pair<>("coin", 0);
        }

        if(symbol == SymbolIds.DISC){
            return new Pair<>("disc", 0);
        }

        if(symbol == SymbolIds.DRAGON){
            return new Pair<>("dragon", 0);
        }

        if(symbol == SymbolIds.GEISHA){
            return new Pair<>("geisha", 0);
        }

        if(symbol == SymbolIds.SAMURAI){
            return new Pair<>("samurai_snd", 0);
        }

        // Any symbol id not listed above yields null.
        return null;
    }

    @Override
    protected boolean canAutoAdvance(){
        // Automatic advancing is held back whenever isBonusReady is true.
        return !isBonusReady();
    }
}
