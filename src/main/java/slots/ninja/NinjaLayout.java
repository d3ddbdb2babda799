/*
 * Adapts the generic slot machine to this game by overriding its setup hooks and a few runtime
 * decisions. It sets line-win formats, sound names, a free-spin feature with its own keys, reel
 * views, line buttons, reel-stop sounds and the win sound. Most init methods call the superclass
 * first and then replace selected fields.
 */
package slots.ninja;

import app.client.MainGame;
import app.game.gamble.FreeSpinFeature;
import app.game.gamble.InfoPanel;
import app.game.gamble.IntroState;
import app.game.gamble.LineScreen;
import app.game.gamble.LineWinPresenter;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.game.wheel.WheelActions;

public class NinjaLayout extends SlotMachine {

    public NinjaLayout(SlotGame game) {
        super(game);

        // Replaces the presenter built by super(game); {line} in the format is the line-number
        // placeholder.
        lineWinPresenter = new LineWinPresenter(game, presenter) {
            @Override
            protected void initDefaults() {
                super.initDefaults();

                lineLabelFormat = "line_{line}";
                linewinFramePrefix = "ramka__";
            }
        };
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        helpAmbient = "rallanor_ambient";
        gambleAmbient = "ambient";
        spinSoundName = "spin";

        // One entry per game line, all using the same "button" sound.
        lineButtonNames = new String[game.getLineCount()];
        for(int i = 0; i < lineButtonNames.length; i++) {
            lineButtonNames[i] = "button";
        }

        reelSpinSounds = new String[] { "reelspin1", "reelspin2", "reelspin3", "reelspin4" };
    }

    @Override
    protected void initStates() {
        super.initStates();

        // The instance initializer sets moreDelay. The continue key uses the same
        // "button_continue" name that NinjaBonus handles, and skipping is always allowed.
        freeSpinFeature = new FreeSpinFeature(this) {
            {
                moreDelay = 1000;
            }

            @Override
            protected void initKeys() {
                super.initKeys();
                bonusContinue = "button_continue";
                freespinMore = "more_lanmeno_snd";
                minLines = 20;
                maxLines = 24;
            }

            @Override
            public boolean isSkipAllowed() {
                return true;
            }
        };
    }

    @Override
    public InfoPanel createInfoPanel(SlotGame game) {
        return new IntroState(game, this);
    }

    @Override
    public WheelActions createReelView(int index) {
        // Every reel view reports "line_1" whatever its index.
        return new LineScreen(index, game) {
            @Override
            protected String lineId() { return "line_1"; }
        };
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        buttonAutoStop = "button_stop";
    }

    @Override
    protected void initLineButtons() {
        // two buttons per line, both mapped to the line number
        for(int i = 1; i <= getGame().getLineCount(); i++) {
            lineButtonMap.put("linebutton_" + i + "_" + 1, i);
            lineButtonMap.put("linebutton_" + i + "_" + 2, i);
        }
    }

    @Override
    protected void prepareWinDisplay() {
        // In autoplay a ready bonus is entered automatically before any win is shown. showWin runs
        // only when computeWin is positive.
        if(getGame().isAutoplay() && getGame().isBonusReady() && !getGame().isBonusActive())
            getGame().enterBonus();

        if(getGame().computeWin(getGame().getBoardCode()) > 0)
            showWin(getGame().currentSymbolSet());
    }

    @Override
    protected String getReelStopSound(int index) {
        // Reels 1 and 5 with a win on the current symbol set take precedence. Any reel with an
        // alt-set win then gets the symbol8 sound, and otherwise the default sound is used.
        if((index == 1 || index == 5) && getGame().getSymbolWin(index, getGame().currentSymbolSet()) > 0)
            return "reelstop" + index + "_symbol9";

        if(getGame().getSymbolWin(index, getGame().getAltSymbolSet()) > 0)
            return "reelstop" + index + "_symbol8";

        return super.getReelStopSound(index);
    }

    //-------------------------------------------------------
    @Override
    public void playWinSound(boolean prepare) {
        // The win sound plays only in the prepare call.
        if(prepare)
            getGame().playSound(isBigWin() ? "bigwin" : "smallwin");
    }

    private boolean isBigWin() {
        // Big win when the win in credits beats the bet: a win of 500 with creditPrice 10 gives 50
        // credits, which beats a 40 bet.
        return getGame().getTotalWin() / MainGame.creditPrice > getGame().getTotalBet();
    }
}
