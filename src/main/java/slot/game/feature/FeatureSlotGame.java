/*
 * Builds a line-based slot machine in which three bonus symbols never count toward line wins.
 * Showing a line places a numbered overlay sprite on each of its winning cells and then does the
 * usual line display. The overlays are hidden again before every showLine and in hideWins. The
 * class also sets the button, reel-view, sound and line-index names, picks the reel-stop and win
 * sounds, and at spin end picks a line when big wins apply.
 */
package slot.game.feature;

import app.game.Units;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineScreen;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.ui.AnimWidget;
import app.core.util.SymbolIds;
import app.game.wheel.WheelRowStore;
import game.features.WheelBoard;

import java.util.List;

public class FeatureSlotGame extends SlotMachine {
    public FeatureSlotGame(SlotGame v) {
        super(v);

        // Replaces the presenter set up by the superclass constructor; it draws on this machine's
        // reelGroup and the game's scorer.
        winPresenter = new LineWinPresenter(getGame(), reelGroup) {
            @Override
            protected void initDefaults() {
                super.initDefaults();
                lineLabelFormat = "line_{line}";
                linewinFramePrefix = "ramka_";
            }

            @Override
            public void showLine(int idx) {
                clearFeatureFrames();

                // While the static LineScreen.updating flag is set, no overlays are placed, but
                // super.showLine still runs.
                if (!LineScreen.updating) {
                    // Index 1001 selects the bonus overlays; any other index selects the ordinary
                    // win overlays.
                    String prefix = idx == 1001? "bonus_anim_": "win_anim_";
                    List<WheelRowStore.SymbolPosition> cells = gameView.getScorer().getCells(idx);

                    int i = 0;
                    for (WheelRowStore.SymbolPosition cell: cells) {
                        // cell.row is one-based while getCell takes a zero-based row, so row 1
                        // reads row 0 of reel cell.bar.
                        AnimWidget srcFrame = reels.getCell(cell.bar, cell.row - 1);
                        // The pre-increment numbers sprites from 1, so the first cell uses
                        // "win_anim_1" (or "bonus_anim_1") and the third uses "..._3".
                        AnimWidget dstFrame = FeatureSlotGame.this.getGame().findSprite(prefix + ++i);
                        dstFrame.setPosition(srcFrame.position);
                        dstFrame.play(15);
                    }
                }

                super.showLine(idx);
            }

            @Override
            protected boolean isLineWinSymbol(int sym) {
                // Returns false for BONUS_HIGH, BONUS_MID and BONUS_LOW, so these symbols are not
                // treated as line-win symbols; every other symbol is.
                return sym != SymbolIds.BONUS_HIGH && sym != SymbolIds.BONUS_MID && sym != SymbolIds.BONUS_LOW;
            }

            private void clearFeatureFrames() {
                // Hides sprites numbered 1 to 5 for both prefixes, so old overlays vanish whether
                // the last line shown was a bonus or a win.
                for (int i = 1; i <= 5; i++) {
                    FeatureSlotGame.this.getGame().setWidgetVisible("bonus_anim_" + i, false);
                    FeatureSlotGame.this.getGame().setWidgetVisible("win_anim_" + i, false);
                }
            }

            @Override
            public void hideWins() {
                clearFeatureFrames();
                super.hideWins();
            }
        };
    }

    @Override
    public WheelBoard createReelView(int reelIndex) {
        return new LineScreen(reelIndex, slotGame) {
            @Override
            protected String getFirstLineName() {
                return "line_1";
            }

        };
    }

    @Override
    public InfoPanel createInfoPanel(SlotGame view) {
        return new IntroState(view, this);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonStopId = "button_stop";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        // Sized to the game's line count, and every line button uses the same "button" sound.
        lineButtonNames = new String[slotGame.getLineCount()];
        for (int i = 0; i < lineButtonNames.length; i++) {
            lineButtonNames[i] = "button";
        }
    }

    @Override
    protected void fillLineIndexes() {
        super.fillLineIndexes();
        for (int i = 1; i <= getGame().getLineCount(); i++) {
            lineIndexByName.put(lineButtonPrefix + String.format("%02d", getGame().getLineCount() + i), i);
        }
    }

    @Override
    public void playWinSound(boolean start) {
        // Plays a sound only when a win starts; with start false nothing is played.
        if (start) {
            getGame().playSound(isBigWin()? "bonus_reveal_prize": "smallwin");
        }
    }

    private boolean isBigWin() {
        // A big win means the payout, scaled down with integer division, is above the stake. With
        // a scale of 100, a payout of 500 gives 5, which beats a stake of 4.
        return getGame().getCurrentPayout() / Units.CREDIT_SCALE > getGame().getStake();
    }

    @Override
    protected String getReelStopSound(int index) {
        // If any of the three bonus symbols shows on reel index, the result is "scatter_reelstop"
        // + index, e.g. "scatter_reelstop2"; otherwise the base sound is used.
        if (getGame().getSymbolCount(index, SymbolIds.BONUS_HIGH) <= 0
                && getGame().getSymbolCount(index, SymbolIds.BONUS_MID) <= 0
                && getGame().getSymbolCount(index, SymbolIds.BONUS_LOW) <= 0) {
            return super.getReelStopSound(index);
        } else {
            return "scatter_reelstop" + index;
        }
    }

    @Override
    protected void onSpinEnd() {
        // A line is chosen only when big wins are in use, the first line has a win and the game is
        // not captured; otherwise spin end does nothing.
        if (getGame().usesBigWins() && getGame().hasFirstLineWin()) {
            if (!getGame().isCaptured()) {
                getGame().chooseLine();
            }
        }
    }
}
