/*
 * Slot variant that always autoplays, builds a BonusBaseGame as its main screen and switches to a
 * BonusWinGame state when a bonus starts. Once the turn's bonus has been played and three or more
 * scatters show, symbol pay and feature payout both come from result cell 0 instead of the base
 * pay. Win sounds and symbol name prefixes are remapped for a few symbols.
 */
package bonus;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore.SymbolPosition;
import basevariant.BaseVariantSlot;
import game.features.MainScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BonusSlotGame extends BaseVariantSlot {
    @Override
    public MainScreen createMainScreen() {
        return new BonusBaseGame(this);
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        setState(new BonusWinGame(this));
    }

    @Override
    public int getSymbolPay(String code) {
        // Falls back to the base pay unless three or more scatters show and isDirty() reports the
        // bonus as played; two scatters, for example, always use the base pay.
        if (countSymbol(config.getScatterChar(), code) < 3 || hasBonusFeature() == false) {
            return super.getSymbolPay(code);
        } else {
            return getResultCell(0);
        }
    }

    /** The free games of the board: those the bonus gave once it has been played. */
    @Override
    public int computeFeaturePayout(String code) {
        return getSymbolPay(code);
    }

    /** True once the bonus of the turn has been played. */
    public boolean hasBonusFeature() {
        return isDirty();
    }

    /** The symbol the bonus cells are marked with. */
    public int getBonusRow() {
        return getBonusSymbol();
    }

    @Override
    public boolean hasFirstLineWin() {
        // Counts as a first-line win only while nothing has scored yet (total score zero or below)
        // and result cell 0 holds a positive value.
        return getTotalScore() <= 0 && getResultCell(0) > 0;
    }

    @Override
    public void markWinningCells() {
        // With result cell 0 not positive the target stays -1, so only cells whose symbol reads -1
        // would be collected before the list goes to the scorer.
        int winSymbol = -1;
        if (getResultCell(0) > 0) {
            winSymbol = SymbolIds.G;
        }
        String code = getBoardCode();
        List<SymbolPosition> indexes = new ArrayList<SymbolPosition>();
        for (int i = 0; i < getReelCellCount(); i++) {
            if (getSymbolAt(code, i) == winSymbol) {
                // Cells are numbered reel by reel: with 3 rows, cell 7 becomes reel 2, row 2,
                // since rows are counted from 1.
                indexes.add(new SymbolPosition(i / getNumberOfRows(), (i % getNumberOfRows()) + 1));
            }
        }
        scorer.putBonus(indexes, getBonusRow(), getWildSymbol());
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int score, int symbol, int level) {
        // Symbols L to H get fixed sounds, with H sharing J's sound; every other symbol gets a
        // random one.
        if (symbol == SymbolIds.L) {
            return new Pair<String, Integer>("win04_bb", 0);
        } else if (symbol == SymbolIds.K) {
            return new Pair<String, Integer>("win03_bb", 0);
        } else if (symbol == SymbolIds.J) {
            return new Pair<String, Integer>("win02_bb", 0);
        } else if (symbol == SymbolIds.I) {
            return new Pair<String, Integer>("win01_bb", 0);
        } else if (symbol == SymbolIds.H) {
            return new Pair<String, Integer>("win02_bb", 0);
        }
        return new Pair<String, Integer>(randomWinSound(), 0);
    }

    @Override
    protected String randomWinSound() {
        // Picks one of the sounds with equal chance for each new call.
        int value = new Random().nextInt(3);
        switch (value) {
            case 0:
                return "win00";

            case 1:
                return "win01";

            case 2:
                return "win02";

            case 3:
                return "win04";
        }

        return "win00";
    }

    @Override
    public String getSymbolName(int symbol) {
        // Symbols 1 to 3 get their own name prefixes; all others use the base names.
        switch (symbol) {
            case 1:
                return "sym9_";

            case 2:
                return "sym10_";

            case 3:
                return "sym11_";
        }
        return super.getSymbolName(symbol);
    }
}
