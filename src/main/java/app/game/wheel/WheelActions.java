package app.game.wheel;

import app.ui.AnimWidget;

public interface WheelActions {

    void attach(ReelGroup session);

    void setResult(String result);

    void startSpin();

    void stopSpin();

    boolean isSpinning();

    boolean isFinishing();

    boolean isReady();

    boolean isIdle();

    AnimWidget getCell(int rowInResult, int progressIndex);

    void highlight(int rowInResult);

    AnimWidget select(int rowInResult);

    AnimWidget peekCell(int rowInResult);

    void refresh();

    void onRelease();

    void reset();

    int getOffsetX();

    int getOffsetY();

    int getCellX(int symbolIndex);

    int getCellY(int symbolIndex);

    void setColumnText(int symbolIndex, String text);

    void setCellLabel(int symbolIndex, int row, String text);

    AnimWidget getTopCell(int column);

    /** Gives every cell of the symbol the frames named {@code prefix + n}. */
    default void setSymbolFrames(int symbol, String prefix) {
        setColumnText(symbol, prefix);
    }

    default AnimWidget getSymbolAnim(int symbol) {
        return getTopCell(symbol);
    }

    default AnimWidget getCell(int symbol) {
        return getTopCell(symbol);
    }

    // The names family C gives some of the members above.

    default int getX(int symbolIndex) {
        return getCellX(symbolIndex);
    }

    default int getY(int symbolIndex) {
        return getCellY(symbolIndex);
    }

    /** Marks the row the reel shows its result on. */
    default void setStop(int rowInResult) {
        highlight(rowInResult);
    }

    /** Shows the reel's cells again. */
    default void spin() {
        refresh();
    }
}
