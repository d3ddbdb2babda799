package app.game.wheel;

import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class WheelRowStore {

    public static final int MAIN_ROW = 1000;
    public static final int BONUS_ROW = 1001;

    public static class SymbolPosition {

        public final int bar;

        public final int row;

        public SymbolPosition(int bar, int row) {
            this.bar = bar;
            this.row = row;
        }

        @Override
        public String toString() {
            return "(bar: " + bar + " row: " + row + ")";
        }
    }

    public static class RowEntry {
        public final List<SymbolPosition> cells;
        public final int startPos;
        public final int extra;
        public final int stopPos;

        public RowEntry(List<SymbolPosition> cells, int startPos, int stopPos, int extra) {
            this.cells = cells;
            this.startPos = startPos;
            this.extra = extra;
            this.stopPos = stopPos;
        }
    }

    public final Map<Integer, RowEntry> rows = new TreeMap<>();

    public void put(int rowKey, List<SymbolPosition> cells, int startPos, int stopPos, int extra) {
        rows.put(rowKey, new RowEntry(cells, startPos, stopPos, extra));
    }

    public void putMainIfLarger(List<SymbolPosition> cells, int startPos, int extra) {
        RowEntry existing = rows.get(MAIN_ROW);
        if (existing == null || existing.cells == null || existing.cells.size() < cells.size()) {
            put(MAIN_ROW, cells, startPos, -1, extra);
        }
    }

    public void putBonus(List<SymbolPosition> cells, int startPos, int extra) {
        put(BONUS_ROW, cells, startPos, -1, extra);
    }

    public void clear() {
        rows.clear();
    }

    public SortedSet<Integer> keys() {
        return new TreeSet<>(rows.keySet());
    }

    public SortedSet<Integer> getWinList() {
        return keys();
    }

    public List<SymbolPosition> getCells(int rowKey) {
        RowEntry e = rows.get(rowKey);
        return e != null ? e.cells : null;
    }

    public int getStartPos(int rowKey) {
        RowEntry e = rows.get(rowKey);
        return e != null ? e.startPos : -1;
    }

    public int getCount(int rowKey) {
        RowEntry e = rows.get(rowKey);
        return e != null && e.cells != null ? e.cells.size() : 0;
    }

    public int getExtra(int rowKey) {
        RowEntry e = rows.get(rowKey);
        return e != null ? e.extra : 0;
    }

    public int size() {
        return rows.size();
    }

    public boolean hasStop(int rowKey) {
        RowEntry e = rows.get(rowKey);

        return e != null && (e.stopPos >= 0);
    }

    public boolean hasAnyStop() {
        for (Integer key : rows.keySet()) {
            if (hasStop(key)) return true;
        }
        return false;
    }

    public boolean containsSymbol(int rowKey, int symbolIndex) {
        RowEntry e = rows.get(rowKey);
        if (e == null || e.cells == null) return false;
        for (SymbolPosition sp : e.cells) {
            if (sp.bar == symbolIndex) return true;
        }
        return false;
    }

    // The scorer's members as the families D to H call them.

    public int getPay(int rowKey) {
        return getExtra(rowKey);
    }

    public int getLineAmount(int rowKey) {
        return getExtra(rowKey);
    }

    public List<SymbolPosition> getPositions(int rowKey) {
        return getCells(rowKey);
    }

    public SortedSet<Integer> getWinningLines() {
        return keys();
    }

    public SortedSet<Integer> getKeys() {
        return keys();
    }

    /** The symbol of a win. */
    public int getSymbolAt(Integer rowKey) {
        return getStartPos(rowKey);
    }

    public int symbolAt(Integer rowKey) {
        return getStartPos(rowKey);
    }

    public int getLineReel(int rowKey) {
        return getCount(rowKey);
    }

    public int getLineRow(int rowKey) {
        return getStartPos(rowKey);
    }

    public boolean isScored(int rowKey, int symbolIndex) {
        return containsSymbol(rowKey, symbolIndex);
    }

    public void addWinCells(List<SymbolPosition> cells, int startPos, int extra) {
        putBonus(cells, startPos, extra);
    }

    /** True if the win of the line has a wild in it. */
    public boolean isLineActive(int rowKey) {
        return hasStop(rowKey);
    }

    public void recordLeftWin(List<SymbolPosition> cells, int startPos, int extra) {
        putMainIfLarger(cells, startPos, extra);
    }

    public void recordRightWin(List<SymbolPosition> cells, int startPos, int extra) {
        putBonus(cells, startPos, extra);
    }

    /** The symbol of the win of row {@code rowKey} (family C's name). */
    public int getLineSymbol(int rowKey) {
        return getStartPos(rowKey);
    }

    /** Whether the win of row {@code rowKey} has a cell on reel {@code bar} (family C's name). */
    public boolean isOnLine(int rowKey, int bar) {
        return containsSymbol(rowKey, bar);
    }

    /** True if the win of the line has a wild in it (app.slot.spin's name). */
    public boolean isScored(int rowKey) {
        return hasStop(rowKey);
    }

    // More of family C's names.

    /** True if the win of the row has a wild in it. */
    public boolean isWild(int rowKey) {
        return hasStop(rowKey);
    }

    public boolean isWildPosition(int rowKey) {
        return hasStop(rowKey);
    }

    /** True if the row has a win. */
    public boolean isSymbolPaying(int rowKey) {
        return rows.containsKey(rowKey);
    }

    public boolean isHit(int rowKey, int bar) {
        return containsSymbol(rowKey, bar);
    }

    public boolean hasSymbolAt(int rowKey, int bar) {
        return containsSymbol(rowKey, bar);
    }

    public boolean isReelInLine(int rowKey, int bar) {
        return containsSymbol(rowKey, bar);
    }

    public List<SymbolPosition> getCellsFor(int rowKey) {
        return getCells(rowKey);
    }

    public List<SymbolPosition> getLinePositions(int rowKey) {
        return getCells(rowKey);
    }

    /** Adds a win without cells under the key (the bonus row, say). */
    public void addScore(int rowKey) {
        put(rowKey, new java.util.ArrayList<SymbolPosition>(), -1, -1, 0);
    }

    /** True if the row has a win (family C's one-argument name). */
    public boolean containsSymbol(int rowKey) {
        return rows.containsKey(rowKey);
    }

    /** The bonus cells of the board (family C's name of putBonus). */
    public void setPending(List<SymbolPosition> cells, int startPos, int extra) {
        putBonus(cells, startPos, extra);
    }
}
