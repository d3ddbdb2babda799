/*
 * Configures the gamble variant of the slot screen. The constructor installs a card-style win-line
 * presenter and a reward timer that resets the risk level. initStates replaces the ready, collect,
 * stopped and free-games states, and the collect state is the gamble button handler. After the
 * main panel is shown, the pay-text card widgets and per-line bet labels are discovered once.
 * Later, button visibility, line textures and bet labels depend on those arrays. Autoplay is a
 * flag that also swaps the start and stop buttons and remaps the spin and autoplay keys.
 * handleMessage routes input to an open help pager first, then to the stop key, then to the
 * pay-text cards, which select a line count.
 */
package app.slot.screen;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ComponentBase;
import app.game.wheel.RewardTimer;
import app.game.wheel.SymbolMatcher;
import app.game.wheel.WheelActions;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.GameTurn;
import app.slot.state.NormalSpinState;
import app.ui.ButtonActor;

import java.util.ArrayList;
import java.util.List;

public class GambleSlotGame extends SlotGameScreen {
    protected HelpPager helpPager;
    public static String btnBackKey;
    public static String btnNextKey;
    public static String btnBackToGameKey;
    public static String gamblePlayKey = "gamble_play";
    public static String takeWinKey = "take_win";
    protected static String btnStopKey;
    public static String lblMsgKey;
    protected boolean autoStart = false;
    public static final String blackBgKey = "black_70_bg";
    public static final String sndButtonPress1 = "snd_buttonpress1";
    public static final String sndButtonPress1Alt = "snd_buttonpress1";
    protected static String sndBackgroundKey;
    protected static String sndBonusMusicKey;
    protected static String sndFsBackgroundKey;
    protected static String sndStopKey;

    public String[][] cardPayTextKeys;
    public String[][][] cardPayTextValues;

    public String[] lbetKeys;

    public GambleSlotGame(AbstractGameScreen game) {
        super(game);
        // The sequencer is the PaylineCards presenter, and selectColumn relies on it to show the
        // selected lines.
        sequencer = new PaylineCards(getScreen(), presenter);
        // The award amount is ignored. Each award only sets the risk level on the screen back to
        // 0.
        actionQueue = new RewardTimer(this) {
            @Override
            protected void award(int award) {
                host.getScreen().setRiskLevel(0);
            }
        };
        actionQueue.active = true;
    }

    /** The game this screen belongs to. */
    protected AbstractGameScreen screen = game;

    @Override
    protected void initStates() {
        super.initStates();
        // This ready state shows the spin prompt on entry. Bet max first sets the bet lines to the
        // full line total and then runs the normal bet-max handling.
        readyState = new NormalSpinState(this) {
            @Override
            public void onEnter(GameState from) {
                super.onEnter(from);
                ((SlotScreen) getMachine()).showMessage("CLICK SPIN TO PLAY");
            }

            @Override
            public void onBetMax() {
                getMachine().setBetLines(getMachine().getLineTotal());
                super.onBetMax();
            }

            @Override
            public void onAutoStart() {
                toggleAutoplay();
                // Autoplay reads the flag after toggling, so a spin starts only when autoplay has
                // just been switched on.
                if (autoStart) {
                    start();
                }
            }
        };
        collectState = new GambleButtonHandler(this);
        // In the stopped state, the autoplay button only flips the flag and does not start a spin.
        stoppedState = new GameTurn(this) {
            @Override
            public void onAutoStart() {
                toggleAutoplay();
            }
        };
        freeGamesState = new FreeSpinFeature(this);
    }

    @Override
    public void attachChild(ComponentBase child) {
        // The check keeps re-attachment from starting a second copy of the looping background
        // track.
        if (!getScreen().isSoundPlaying(sndBackgroundKey)) {
            getScreen().playSoundLooped(sndBackgroundKey, true);
        }
        super.attachChild(child);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Both lookups need the screen's widgets. disableButtons, showButtons, updateLines and
        // handleMessage iterate these arrays, so they must not run before this point or a
        // NullPointerException follows.
        initCardPayTexts();
        initLbetKeys();
    }

    protected void initCardPayTexts() {
        // The arrays are built only once, on the first call.
        if (cardPayTextKeys == null) {
            String textKey = "txt_ptcoins_{side}_{line}";
            cardPayTextKeys = new String[getScreen().getLineTotal()][2];
            cardPayTextValues = new String[getScreen().getLineTotal()][2][2];
            for (int i = 0; i < getScreen().getLineTotal(); i++) {
                for (int p = 0; p <= 1; p++) {
                    // The line and side are 1-based in the key, so line index 2 and side index 0
                    // give txt_ptcoins_1_3.
                    cardPayTextKeys[i][p] = textKey.replace("{line}", "" + (i + 1)).replace("{side}",
                            "" + (p + 1));
                    Widget obj = getScreen().getWidget(cardPayTextKeys[i][p]);
                    // A missing widget is stored as empty strings, so later loops over the arrays
                    // never meet null entries.
                    if (obj == null) {
                        cardPayTextKeys[i][p] = "";
                        cardPayTextValues[i][p][0] = "";
                        cardPayTextValues[i][p][1] = "";
                    } else {
                        // Slot 0 keeps the default texture and slot 1 keeps the on texture.
                        // updateLines and the blinking pay text switch between these two.
                        cardPayTextValues[i][p][0] = ((ButtonActor) obj).getDefaultTextureName();
                        cardPayTextValues[i][p][1] = ((ButtonActor) obj).getOnTextureName();
                    }
                }
            }
        }
    }

    protected void initLbetKeys() {
        if (lbetKeys == null) {
            String lblKey = "lb_lbet_{n}";
            List<String> keyList = new ArrayList<String>();
            int n = 1;
            String lbl = lblKey.replace("{n}", "" + n);
            // Probing stops at the first missing number. If lb_lbet_1 to lb_lbet_3 exist but
            // lb_lbet_4 does not, three keys are stored even if lb_lbet_5 exists.
            while (getScreen().getWidget(lbl) != null) {
                keyList.add(lbl);
                n++;
                lbl = lblKey.replace("{n}", "" + n);
            }
            lbetKeys = new String[keyList.size()];
            for (int i = 0; i < lbetKeys.length; i++) {
                lbetKeys[i] = keyList.get(i);
            }
        }
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();
        btnBackKey = "btn_back";
        btnNextKey = "btn_next";
        btnBackToGameKey = "btn_backtogame";
        buttonInfoName = "flc_viewpayout";
        buttonStartName = "btn_spin";
        buttonBetMaxName = "btn_betmax";
        buttonBetOneName = "btn_select";
        buttonPlusLineName = "btn_lines";
        checkAutoStartName = "btn_autoplay";
        buttonCollectName = "btn_collect";
        buttonCloseName = "btn_close";
        buttonMaxName = "btn_fullscreen";
        btnStopKey = "btn_stop";
        winLabelName = "lb_win";
        betPlLabelName = "lb_lbet";
        totalBetLabelName = "lb_totalbet";
        linesLabelName = "lb_lines";
        balanceLabelName = "lb_balance";
        lblMsgKey = "lbl_msg";
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();
        sndBackgroundKey = "snd_background";
        sndBonusMusicKey = "snd_bonus_music";
        sndFsBackgroundKey = "snd_fsbackground";
        sndSpinName = "snd_bar_start";
    }

    @Override
    public WheelActions createReelView(int index) {
        return new ReelBackgrounds(index, getScreen());
    }

    public HelpPager createHelpPager(SlotScreen gameScreen) {
        return new HelpPager(gameScreen, this);
    }

    @Override
    public void openInfo() {
        stopSequencer();
        getScreen().playSound(sndSpinAltName);
        // The help pager is created only for a SlotScreen. Otherwise the sequencer is still
        // stopped and the sound still plays, but no pager opens.
        if (!(screen instanceof SlotScreen)) {
            return;
        }
        helpPager = createHelpPager((SlotScreen) screen);
        helpPager.show();
    }

    protected void toggleAutoplay() {
        // Turning autoplay on shows the stop button in place of spin and points the autoplay, spin
        // and alternate spin keys at the stop button. Turning it off restores the original
        // mappings.
        autoStart = !autoStart;
        getScreen().playSound(autoStart ? autoStartStartName : autoStartStopName);
        getScreen().setVisible(buttonStartName, !autoStart);
        getScreen().setVisible(btnStopKey, autoStart);
        getScreen().getKeyMap().put(ButtonIds.KEY_AUTOPLAY,
                autoStart ? btnStopKey : checkAutoStartName);
        getScreen().getKeyMap().put(ButtonIds.KEY_SPIN,
                autoStart ? btnStopKey : buttonStartName);
        getScreen().getKeyMap().put(ButtonIds.KEY_SPIN_ALT,
                autoStart ? btnStopKey : buttonStartName);
    }

    @Override
    public boolean isAutoStart() {
        return autoStart;
    }

    @Override
    public void onReelStopped(int reel) {
        getScreen().playSound(getWinSoundKey(reel));
    }

    protected String getWinSoundKey(int reel) {
        return sndWheelStopName;
    }

    @Override
    public void finishSpin() {
        // The bonus track replaces the background only when the hook allows it, the first line has
        // a win and no animation is running.
        if (shouldPlayBonusMusic() && getScreen().hasFirstLineWin()
                && !getScreen().isAnimating()) {
            getScreen().stopSound(sndBackgroundKey);
            getScreen().playSoundLooped(sndBonusMusicKey, true);
        }
        super.finishSpin();
    }

    protected boolean shouldPlayBonusMusic() {
        // This hook returns false here, so the bonus music branch in finishSpin does not run in
        // this class.
        return false;
    }

    @Override
    public void startSpin() {
        // the background music tracks are left out of the match
        getScreen().setSymbolMatcher(new SymbolMatcher() {
            @Override
            public boolean matches(String name) {
                // The names are compared ignoring case.
                return !sndBackgroundKey.equalsIgnoreCase(name)
                        && !sndFsBackgroundKey.equalsIgnoreCase(name);
            }
        });
        super.startSpin();
    }

    @Override
    public void showNextWin() {
        // The current win is added to the coins before the next win is shown.
        getScreen().setCoins(getScreen().getCoins() + getScreen().getWinAmount());
        super.showNextWin();
    }

    protected void selectColumn(int i) {
        stopSequencer();
        getScreen().playSound(getSelectSoundKey(i));
        // The count is 1-based, as passed from handleMessage, and the lines are made visible on
        // the presenter again.
        getScreen().setBetLines(i);
        sequencer.setLinesVisible(true);
    }

    protected String getSelectSoundKey(int i) {
        return "snd_selectcolumn";
    }

    @Override
    public void disableButtons() {
        super.disableButtons();

        // Every pay-text key is hidden along with the autoplay, gamble and take-win widgets.
        for (String[] s : cardPayTextKeys) {
            for (String key : s) {
                getScreen().hideWidget(key);
            }
        }
        getScreen().hideWidget(checkAutoStartName);
        getScreen().hideWidget(gamblePlayKey);
        getScreen().hideWidget(takeWinKey);
    }

    @Override
    public void showButtons() {
        super.showButtons();
        for (String[] s : cardPayTextKeys) {
            for (String key : s) {
                getScreen().showWidget(key);
            }
        }
        getScreen().showWidget(checkAutoStartName);
        getScreen().showWidget(gamblePlayKey);
        getScreen().showWidget(takeWinKey);
    }

    @Override
    protected void mapButtonIds() {
        super.mapButtonIds();
        getScreen().getKeyMap().put(ButtonIds.KEY_GAMBLE, gamblePlayKey);
    }

    @Override
    public void updateLines() {
        super.updateLines();
        for (int i = 0; i < cardPayTextKeys.length; i++) {
            // Lines below the current bet line count use slot 1, the on texture. With betLines 3,
            // line indexes 0 to 2 are lit and the rest use their default texture.
            int isSmall = i < MainGame.betLines ? 1 : 0;
            for (int p = 0; p <= 1; p++) {
                ButtonActor actor = (ButtonActor) getScreen().getWidget(cardPayTextKeys[i][p]);
                if (actor != null) {
                    actor.setDefaultTextureName(cardPayTextValues[i][p][isSmall]);
                    actor.setOnTextureName(cardPayTextValues[i][p][isSmall]);
                    actor.setOffTextureName(cardPayTextValues[i][p][isSmall]);
                    actor.setPressedTextureName(cardPayTextValues[i][p][isSmall]);
                }
            }
        }
    }

    @Override
    public void updateBetLabels() {
        super.updateBetLabels();
        // Every discovered per-line bet label gets the same bet-per-line value.
        for (String key : lbetKeys) {
            getScreen().setWidgetText(key, MainGame.betPerLine + "");
        }
    }

    @Override
    public void handleMessage(String button) {
        // While the help pager exists, it receives every button and nothing below runs.
        if (helpPager != null) {
            helpPager.handleButton(button);
        } else {
            if (btnStopKey.equalsIgnoreCase(button)) {
                getScreen().playSound(sndStopKey);
                // The stop button acts as the autoplay button once its own sound has played.
                super.handleMessage(checkAutoStartName);
            } else {
                int t = -1;
                // A pay-text card selects the number of lines up to and including its line.
                // Pressing txt_ptcoins_2_3 matches index 2, so t is 3 and three lines are
                // selected. Buttons that match no card go to the parent handler.
                for (int i = 0; i < getScreen().getLineTotal(); i++) {
                    if (cardPayTextKeys[i][0].equalsIgnoreCase(button)
                            || cardPayTextKeys[i][1].equalsIgnoreCase(button)) {
                        t = i + 1;
                        break;
                    }
                }
                if (t > 0) {
                    selectColumn(t);
                } else {
                    super.handleMessage(button);
                }
            }
        }
    }

    @Override
    protected boolean hasPendingStops() {
        // Always reports pending stops to the parent screen.
        return true;
    }
}
