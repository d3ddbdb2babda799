package app.slot.dolphin;

import app.client.MainGame;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.SymbolMatcher;
import app.screen2.SlotGameScreen;

public class DolphinReelsScreen extends SlotMachine {
    public DolphinReelsScreen(SlotGame slotGame) {
        super(slotGame);
        lineWinPresenter = new LineWinPresenter(slotGame, getPresenter()) {
            {
                bigFrameFormat = "bigramka_{n}";
                linewinFramePrefix = "ramka_";
                linewinExtFramePrefix = "bigramka_";
            }

            @Override
            protected boolean usesBigFrames() {
                return true;
            }

            @Override
            protected boolean isBonusLine(int line) {
                return game.getTotalScore() > 0 && (line == 2 || line == 4);
            }

            @Override
            protected boolean isLineWinSymbol(int symbol) {
                return symbol != game.getScatterSymbol() && symbol != game.getDolphinSymbol();
            }

            @Override
            protected boolean showsExtraFrames() {
                return false;
            }
        };
        // A name matches unless it equals, ignoring case, one of four loop names. The three static
        // fields are read on each call rather than captured, so a later reassignment such as
        // freespinAmbient in initSoundNames changes what is filtered.
        symbolFilter = new SymbolMatcher() {
            @Override
            public boolean matches(String loop) {
                return !SlotMachine.blankKey.equalsIgnoreCase(loop) &&
                        !SlotMachine.freespinAmbient.equalsIgnoreCase(loop) &&
                        !SlotGameScreen.autoStartStartName.equalsIgnoreCase(loop) &&
                        !loop.equalsIgnoreCase("dolphin_expanding_reel_filling_with_water");

            }
        };
    }

    @Override
    public InfoPanel createInfoPanel(SlotGame slotGame) {
        return new IntroState(slotGame, this) {
            @Override
            protected void setLinesMode(boolean v) {
                super.setLinesMode(v);
                // Pads the index to two digits, so i = 1 gives "back_paytable_txt_01". The five
                // paytable labels are hidden while lines mode is on and shown when it is off.
                for (int i = 1; i <= 5; i++) {
                    DolphinReelsScreen.this.getGame().setWidgetVisible("back_paytable_txt_" + String.format("%02d", i), !v);
                }
            }
        };
    }

    @Override
    protected void initStates() {
        super.initStates();
        // Assigned after super.initStates(), so it replaces any bonus screen the base class set
        // there.
        bonusFeature = new DolphinExpandScreen(this);
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonStopName = "button_stop";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndSpinAltName = "button_down";
        sndSelectBetName = "button_up";
        sndSpinName = "reellaunch";
        freespinAmbient = "lanmeno_loop";
        gambleAmbient = "feature_loop";
        playlist = null;
    }

    @Override
    public void playWinSound(boolean winLines) {
        if (winLines) {
            getGame().playSound(isBigWin() ? "bigwin" : "smallwin");
        }
    }

    @Override
    protected String getReelStopSound(int reel) {
        // The special stop sounds play only when the total score is zero and reel 2 or 4 holds at
        // least one dolphin. Reel 2 gets "reelstop_special1" and reel 4 gets "reelstop_special2".
        // Every other case uses the base sound.
        if (getGame().getTotalScore() == 0 && ((reel == 2) || (reel == 4)) && getGame().countSymbols(reel, getGame().getDolphinSymbol()) > 0) {
            return (reel == 2) ? "reelstop_special1" : "reelstop_special2";
        } else {
            return super.getReelStopSound(reel);
        }
    }

    @Override
    protected void highlightSymbolCells(int multiplier) {
        // The multiplier argument is ignored, and the dolphin symbol's cells are always the ones
        // highlighted.
        super.highlightSymbolCells(getGame().getDolphinSymbol());
    }

    private boolean isBigWin() {
        // A win counts as big when getScreenMode() divided by the credit price exceeds the total
        // bet.
        return getGame().getScreenMode() / MainGame.creditPrice > getGame().getTotalBet();
    }
}
