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
}
