/*
 * Defines the sea level on top of SlotGame, reading its name, turn count, board size, scatter
 * symbol, target count and depth from config. It adds the checks that the feature needs: a ship in
 * cells 0 to 2 and an island in cells 12 to 14, which together pay a feature payout of 10. It
 * builds its main screen as a SeaStage and changes how symbol wins are computed once a score
 * exists.
 */
package sea.boats;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import game.features.MainScreen;
import game.features.SlotGame;

public class SeaLevel extends SlotGame {

    /**
     * Ten bet amounts in ascending order, from 2 to 50.
     */
    public static int[] betValues = new int[]{2, 3, 5, 10, 15, 20, 25, 30, 40, 50};

    @Override
    public boolean allowsReplay() {
        return true;
    }

    @Override
    public String getLevelName() {
        return config.getName();
    }

    @Override
    public int getMaxTurns() {
        return config.getMaxTurns();
    }

    @Override
    public int getBoardWidth() {
        return config.width;
    }

    @Override
    public int getScatterSymbol() {
        return config.getScatterChar();
    }

    @Override
    public int getBoardHeight() {
        return config.height;
    }

    @Override
    public int getTargetCount() {
        return config.targetCount;
    }

    @Override
    public int getDepth() {
        return config.depth;
    }

    @Override
    public boolean allowsUndo() {
        return true;
    }

    @Override
    public Pair<String, Integer> resolveSymbol(int rn, int random, int k) {
        String s = randomWinSound();
        return new Pair<>(s, 0);
    }

    /**
     * Only indexes 1 to 3 get names here; any other index falls back to the parent class.
     */
    @Override
    public String getSymbolName(int i) {
        switch (i) {
            case 1:
                return "sym7_";
            case 2:
                return "sym8_";
            case 3:
                return "sym9_";
            default:
                return super.getSymbolName(i);
        }
    }

    @Override
    public boolean hasBonus(int index) {
        // Only index 2 has a bonus.
        return index == 2;
    }

    @Override
    public int computeFeaturePayout(String board) {
        // Both checks must hold for the payout of 10; a ship or an island alone pays 0.
        boolean hasShip = symbolAt(board, 0) == SymbolIds.SHIP || symbolAt(board, 1) == SymbolIds.SHIP || symbolAt(board, 2) == SymbolIds.SHIP;
        boolean hasIsland = symbolAt(board, 12) == SymbolIds.ISLAND || symbolAt(board, 13) == SymbolIds.ISLAND || symbolAt(board, 14) == SymbolIds.ISLAND;
        if (hasShip && hasIsland) return 10;
        return 0;
    }

    @Override
    public MainScreen createMainScreen() {
        return new SeaStage(this);
    }


    public boolean hasShipInFirstRow() {
        String board = getBoardCode();
        return symbolAt(board, 0) == SymbolIds.SHIP || symbolAt(board, 1) == SymbolIds.SHIP || symbolAt(board, 2) == SymbolIds.SHIP;
    }

    public boolean hasIslandInLastRow() {
        String board = getBoardCode();
        return symbolAt(board, 12) == SymbolIds.ISLAND || symbolAt(board, 13) == SymbolIds.ISLAND || symbolAt(board, 14) == SymbolIds.ISLAND;
    }

    /**
     * Works on a copy of the board; while the score is positive, each of cells 0 to 14 whose
     * result is 7 is read as '8', so a result of 7 in cell 4 sets character 4 to '8'. The board
     * must have at least 15 characters, or setCharAt throws.
     */
    @Override
    public int computeSymbolWin(int effectValue, String board) {

        StringBuilder sb = new StringBuilder(board);

        // while the total score is positive, cells with result 7 are shown as symbol 8
        if (getTotalScore() > 0) {
            for (int i = 0; i < 15; i++) {
                if (getResultCell(i) == 7) {
                    sb.setCharAt(i, '8');
                }
            }
        }
        return super.computeSymbolWin(effectValue, sb.toString());
    }
}
