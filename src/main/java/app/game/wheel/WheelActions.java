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
}
