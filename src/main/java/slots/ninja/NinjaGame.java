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
                super.initNames();
                winSoundName = "card_win";
                loseSoundName = "card_loose";
            }
        };
    }

    @Override
    public void initTurnIndices() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        for (int i = 0; i < getMaxBet();) {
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

        validLevels = new int[list.size()];
        for (int i = 0; i < validLevels.length; ++i)
            validLevels[i] = list.get(i);
    }

    @Override
    public int getMaxBet() {
        return 555;
    }

    @Override
    public boolean isFeatureBlocked() {
        return true;
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        addHandler(new NinjaBonus(this));
    }

    @Override
    public boolean hasFirstLineWin() {
        return getRemainingTurns() == 0 && getResultCell(0) == 255;
    }

    @Override
    public int getWildSymbol() {
        return getResultCell(19);
    }

    //----------------------------------------------------------
    @Override
    public int computeFeaturePayout(String reelset) {
        if( countSymbolInRow(1, getBonusSymbol()) > 0 && countSymbolInRow(5, getBonusSymbol()) > 0) {
            if(getRemainingTurns() > 0 && isFeatureBlocked())
                return getFeaturePay();

            if(isDirty()) {
                // 1 plus every result value below 100, up to the first zero
                int mult = 1;
                for(int i = 1; getResultCell(i) != 0; i++) {
                    if(getResultCell(i) < 100)
                        mult += getResultCell(i);
                }
                return mult;
            }
        }

        return 0;
    }

    @Override
    public int computeBonusWin(int index, String reelset) {
        if(countSymbolInRow(1, getBonusSymbol()) > 0 && countSymbolInRow(5, getBonusSymbol()) > 0 && !isDirty())
            return getTotalBet() * index * 5;

        return 0;
    }

    //----------------------------------------------------------
    @Override
    public Pair<String,Integer> resolveSymbol(int index, int symbol, int param){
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

        return null;
    }

    @Override
    protected boolean canAutoAdvance(){
        return !hasFirstLineWin();
    }
}
