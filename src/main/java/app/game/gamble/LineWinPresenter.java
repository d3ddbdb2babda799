package app.game.gamble;

import app.gui.Widget;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelActions;
import app.game.wheel.WheelRowStore;
import app.game.wheel.ReelGroup;
import app.game.wheel.WinLinePresenter;

public class LineWinPresenter extends WinLinePresenter {
    protected Point symbolOffset;
    protected Point bonusOffset;
    protected String bigFrameFormat;
    protected String linewinFramePrefix;
    protected String linewinExtFramePrefix;

    public LineWinPresenter(AbstractGameScreen gameView, ReelGroup reels) {
        super(gameView, reels);
        showFrames = true;
        showAllOnStart = true;
        scatterMode = true;
        useWinInfo = true;
        symbolOffset = new Point(-2, -2);
    }

    @Override
    protected void initDefaults() {
        super.initDefaults();
        lineLabelFormat = "line_{line00}";
        frameNameFormat = "ramka_1_{n}";
        bigFrameFormat = "big_ramka_{n}";
        linewinFramePrefix = "linewin_frame30_";
        linewinExtFramePrefix = "linewin_frame30_ext_";
    }

    @Override
    public void start() {
        LineScreen.forceShowAll = true;
        super.start();
        LineScreen.forceShowAll = false;
    }

    @Override
    public void stop() {
        if (!running) return;
        LineScreen.forceShowAll = true;
        super.stop();
        LineScreen.forceShowAll = false;
    }

    @Override
    public void showLine(int lineIdx) {
        String txt = getSymbolLabel(gameView.getScatterSymbol(), lineIdx);
        if (txt != null && !txt.isEmpty()) {
            WheelActions[] reels = this.reels.getReels();
            for (WheelActions reel : reels) {
                reel.setColumnText(gameView.getScatterSymbol(), txt);
            }
        }
        super.showLine(lineIdx);
    }

    @Override
    public void highlightFrames(int lineIdx) {
        int hits = 0;
        for (int bar = 0; bar < gameView.getSymbolsPerReel(); bar++) {
            String bigFrame = "";
            String normalFrame = frameNameFormat.replace("{n}", "" + (bar + 1));
            gameView.setWidgetVisible(normalFrame, false);
            if (usesBigFrames()) {
                bigFrame = bigFrameFormat.replace("{n}", "" + (bar + 1));
                gameView.setWidgetVisible(bigFrame, false);
            }

            boolean extraLine = lineIdx >= gameView.getLineTotal();
            boolean bigWin = usesBigFrames() && isBonusLine(bar + 1);
            boolean lineShown = lineIdx >= 0 && isLineWinSymbol(gameView.getScorer().getStartPos(lineIdx));
            boolean onLine = gameView.getScorer().containsSymbol(lineIdx, bar);
            String frameName;
            if (lineShown && onLine) {
                frameName = bigWin? bigFrame: normalFrame;
                Widget frame = gameView.getWidget(frameName);
                if (frame != null) {
                    Point offset = new Point(0, 0);
                    String frameIndex;
                    if (bigWin) {
                        offset = frame.position;
                        if (bonusOffset != null) {
                            offset = offset.add(bonusOffset);
                        }
                        frameIndex = (extraLine? "01": String.format("%02d", lineIdx + 1));
                        frameIndex = linewinExtFramePrefix + frameIndex;
                    } else {
                        int row = ((WheelRowStore.SymbolPosition) gameView.getScorer().getCells(lineIdx).get(hits)).row;
                        offset.x = reels.getReels()[bar].getCellX(row);
                        offset.y = reels.getReels()[bar].getCellY(row);
                        if (symbolOffset != null) {
                            offset = offset.add(symbolOffset);
                        }
                        frameIndex = (extraLine? "01": String.format("%02d", lineIdx + 1));
                        frameIndex = linewinFramePrefix + frameIndex;
                    }
                    hits++;

                    frame.setPosition(offset);
                    gameView.setWidgetSkin(frameName, frameIndex);
                    gameView.showWidget(frameName);
                }
            }
        }
    }

    protected boolean usesBigFrames() {
        return false;
    }

    protected boolean isBonusLine(int reel) {
        return false;
    }

    protected boolean isLineWinSymbol(int symbol) {
        return true;
    }

    protected String getSymbolLabel(int symbol, int index) {
        return null;
    }
}
