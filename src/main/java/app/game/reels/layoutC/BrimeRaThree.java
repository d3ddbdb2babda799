package app.game.reels.layoutC;

import app.alvovik.BookSlot;

public class BrimeRaThree extends BookSlot {


    @Override
    public String getSymbolName(int i) {
        switch (i) {
            case 1:
                return "sym_9_";
            case 2:
                return "sym_10_";
            case 3:
                return "sym_11_";
        }
        return super.getSymbolName(i);
    }

    // Pays only when enough matches are found, and not while a score is pending without bonus
    @Override
    public int computeFeaturePayout(String textDisplay) {
        return countSymbol(getScatterSymbol(), textDisplay) >= getFeatureMinCount() ?
                getTotalScore() > 0 && !isFeatureBlocked() ? 0 : getFeaturePay() : 0;
    }


}
