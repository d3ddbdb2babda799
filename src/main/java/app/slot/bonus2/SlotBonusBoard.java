/*
 * Supplies the machine rules behind the bonus scene: it reads the result cells, builds scatter pay
 * rows from the config, scores scatter wins, marks line-bonus cells and creates the scene and its
 * line evaluator. The first result cell selects how the others are read: 2 enables the first-line
 * win and makes getWildSymbol sum cells 1 to 4, while 1 makes getLanmeNoWin take cell 1. Both
 * amounts are scaled by total bet and MainGame.creditPrice. The paylines map is rebuilt in
 * applyConfig and read by computeScatterWin.
 */
package app.slot.bonus2;

import app.client.MainGame;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelRowStore;
import app.net.SlotConfig;
import app.slots.game.SlotMachine;
import app.slots.game.SlotScene;
import app.ui.AnimWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotBonusBoard extends SlotMachine {
    private Map<Integer, int[]> paylines = new HashMap<>();

    @Override
    public boolean hasFirstLineWin() {
        int[] linesResult = getResultCells();
        return linesResult != null && linesResult.length > 0 && linesResult[0] == 2;
    }

    @Override
    public boolean isAutoplay() {
        return true;
    }

    @Override
    public void onBonusStart() {
        addHandler(new BonusButtonsScreen(this));
    }

    @Override
    public void markWinningCells() {
        int bonus_card = SymbolIds.LINE;
        int line_index = -1;
        int length;
        // The first line index below the bet-line count that holds at least three LINE symbols is
        // chosen; with none, nothing is marked.
        for (length = 0; length < getBetLines(); length++) {
            if (Math.max(countInReel(getBoardCode(), bonus_card, length),
                    countInReel(getBoardCode(), bonus_card, length)) >= 3) {
                line_index = length;
                break;
            }
        }
        if (line_index < 0)
            return;
        List<WheelRowStore.SymbolPosition> positions = new ArrayList<>();
        // A line mask gives the row that line uses on each reel, so each matching reel adds a
        // position of reel index and mask row, and the getWildSymbol amount is passed as the bonus
        // value.
        int[] mask = getLineMasks().get(line_index);
        for (length = 0; length < getNumberOfReels(); length++) {
            if (symbolAt(getBoardCode(), line_index, length) == bonus_card) {
                positions.add(new WheelRowStore.SymbolPosition(length, mask[length]));
            }
        }
        scorer.putBonus(positions, bonus_card, getWildSymbol());
    }

    @Override
    public LineEvaluator createEvaluator(AbstractGameScreen forMachine, boolean addBonus) {
        return new SlotBonusCell(forMachine, addBonus);
    }

    @Override
    public int getWildSymbol() {
        int win = 0;
        int[] linesResult = getResultCells();
        // Cells {2, 1, 0, 3, 0} sum to 4, giving 4 times total bet times creditPrice; any other
        // first cell gives 0.
        if (linesResult != null && linesResult.length > 0 && linesResult[0] == 2) {
            for (int c = 1; c <= 4; c++) {
                win += linesResult[c];
            }
        }
        return win * getTotalBet() * MainGame.creditPrice;
    }

    public int getLanmeNoWin() {
        int win = 0;
        int[] linesResult = getResultCells();
        if (linesResult != null && linesResult.length > 0 && linesResult[0] == 1) {
            win = linesResult[1];
        }
        return win * getTotalBet() * MainGame.creditPrice;
    }

    @Override
    public SlotScene createGameScene() {
        return new BonusScreen(this);
    }

    @Override
    protected void applyConfig(SlotConfig config) {
        super.applyConfig(config);
        // Cleared first so entries from an earlier config do not remain; keys are parsed as
        // integers, so a non-numeric key throws NumberFormatException.
        paylines.clear();
        if (this.config.scatterTab != null) {
            for (Map.Entry<String, int[]> e : this.config.scatterTab.entrySet())
                paylines.put(Integer.parseInt(e.getKey()), e.getValue());
        }
    }

    @Override
    public int computeScatterWin(int betAmount, String boardCode) {
        int tot = 0;
        for (int sid : paylines.keySet()) {
            int[] row = paylines.get(sid);
            if (row == null) {
                continue;
            }
            // The symbol's count on the board indexes its pay row: with a count of 3, row[3] of 5
            // and getBetAmount() of 2, win is 10, and the returned total is multiplied again by
            // betAmount.
            int cnt = row[getPayIndex(sid, boardCode)];
            int win = cnt * getBetAmount();
            tot += win;
            if (win > 0) {
                List<WheelRowStore.SymbolPosition> poss = new ArrayList<>();
                int count = 0;
                int i = 0;
                // Cells are read three rows per reel, so cell i maps to reel i / rows and 1-based
                // row i % rows + 1; the scan stops once as many positions as reels have been
                // found.
                while (i < getReelCellCount()) {
                    if (symbolAt(boardCode, i) == sid) {
                        count++;
                        poss.add(new WheelRowStore.SymbolPosition(i / getNumberOfRows(), i % getNumberOfRows() + 1));
                    }
                    if (count < getNumberOfReels()) {
                        i++;
                    } else {
                        break;
                    }
                }
                scorer.putMainIfLarger(poss, sid, win);
            }
        }
        return tot * betAmount;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int line, int sid, int size) {
        if (sid == SymbolIds.SPIN_BUTTON)
            return new Pair<>("spin_button", 0);
        if (sid == SymbolIds.LINE)
            return new Pair<>("line", 4000);
        return new Pair<>("line", 0);
    }

    @Override
    public Point getSymbolPosition(AnimWidget reel, int sid) {
        if (sid == SymbolIds.LINE)
            return new Point(-75, -65);
        else if (sid == SymbolIds.SPIN_BUTTON)
            return new Point(-20, 0);
        else
            return Point.ZERO;
    }

    public static class SlotBonusCell extends LineEvaluator {
        final int specialSymbol = SymbolIds.SPECIAL;

        public SlotBonusCell(AbstractGameScreen forMachine, boolean addBonus) {
            super(forMachine, addBonus);
            String cheat = forMachine.getBoardCode();
            StringBuilder bb = new StringBuilder(cheat);
            // The first row that starts and ends with the special symbol gets its line cells overwritten
            for (int row = 0; row < 3; row++) {
                int a = forMachine.symbolAt(cheat, row, 0);
                int b = forMachine.symbolAt(cheat, row, 4);
                if (a != specialSymbol || b != specialSymbol)
                    continue;
                // Every cell of the line gets this same replacement character.
                char c = SymbolIds.toChar(forMachine.symbolMap());
                int[] line = forMachine.getLineMasks().get(row);
                for (int i = 0; i < line.length; i++)
                    bb.setCharAt(line[i] + 3 * i - 1, c);
                break;
            }
            // Computed once here; evaluate ignores the board code it is given and always scores
            // this string.
            marked = bb.toString();
        }

        private String marked;

        @Override
        public void evaluate(String boardCode, int betLines) {
            super.evaluate(marked, betLines);
        }
    }

    /** The count of the symbol on the board, the index into its pay row. */
    protected int getPayIndex(int symbol, String boardCode) {
        return countSymbol(symbol, boardCode);
    }
}
