/*
 * Drives the main screen of a nine-line slot. It wires a SpinRound sequencer and a RewardTimer
 * into the inherited screen, and it swaps in its own collect, ready and free-game states. It also
 * keeps the bet, line, balance and message widgets in step with the game. Every button message
 * reaches handleMessage, which either runs the normal flow or, while infoMode is set, pages
 * through help panels built by cycleHelpPanel, setItemsVisible and setWinLabels. On Android, a
 * slide-out menu and a tap-anywhere info button are layered on top.
 */
package game.features;

import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ReelStrip;
import app.game.wheel.RewardTimer;
import app.gui.Button;
import app.client.Translations;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.game.wheel.WheelActions;
import app.slot.state.GameState;
import app.slot.state.HavePrizeState;
import app.slot.state.NormalSpinState;
import app.ui.AnimWidget;
import app.ui.BitmapTextWidget;
import app.ui.SpriteActor;

import java.util.Map;

public class MainScreen extends SlotGameScreen {
    /**
     * While true, handleMessage treats every message as a help command instead of a game action;
     * openInfo sets it and closeInfo clears it.
     */
    boolean infoMode = false;
    /**
     * Current help page: -1 before the first page, then 0 to 3; cycleHelpPanel reads it to pick
     * the next page and stores the new one.
     */
    int helpStep;

    /**
     * Android-only button that covers the play area during help; openInfo creates it lazily and
     * closeInfo disposes it and resets it to null.
     */
    Button infoButton = null;

    /** controls slide-out options menu */
    protected boolean slideMenuOpen = false;

    public MainScreen(AbstractGameScreen game) {
        super(game);
        
        // The sequencer presents wins on the reels; onResumeHook resets its display flags on each
        // resume.
        sequencer = new SpinRound(getGame(), presenter);
        // Cancelling the win count-up hides the win picture and labels and shows the paid widgets.
        // The paid amount is startValue divided by creditPrice, the same scaling updateBalance
        // uses; the base cancel runs last.
        actionQueue = new RewardTimer(this) {
            @Override
            public void cancel() {
                game.setWidgetVisible("win_pic", false);
                game.setWidgetVisible(winLabelName, false);
                game.setWidgetVisible(labelUnusedName4, false);

                game.showWidget("paid_pic");
                game.showWidget("lb_paid");
                game.setWidgetText("lb_paid", "" + (startValue / MainGame.creditPrice));
                super.cancel();
            }
        };
    }

    @Override
    public void onResumeHook() {
        // These flags are reapplied on every resume, so they hold these values after a resume
        // whatever play changed.
        sequencer.showAllOnStart = true;
        sequencer.showFrames = true;
        sequencer.hideDelay = 1700;
        sequencer.useWinInfo = true;
    }

    @Override
    protected void initStates() {
        super.initStates();
        collectState = new HavePrizeState(this) {
            @Override
            public void onEnter(GameState previous) {
                super.onEnter(previous);
                // Buttons are disabled only when needsPrize reports true; otherwise they keep the
                // state the base onEnter left.
                if (needsPrize()) {
                    game.disableButtons();
                }
                ((MainScreen) game).showMessage(FeatureMessage.GAMBLEUP_TO_5X_OR_TAKE_WIN);
                // These win widgets stay up until the timer's cancel hides them.
                getMachine().showWidget("win_pic");
                getMachine().showWidget(winLabelName);
                getMachine().showWidget(labelUnusedName4);
            }

            /** Bet one (red in the gamble) takes the win into the gamble. */
            @Override
            public void onBetOne() {
                startGamble();
            }

            /** Bet max (black in the gamble) takes the win into the gamble. */
            @Override
            public void onBetMax() {
                startGamble();
            }
        };
        readyState = new NormalSpinState(this) {
            @Override
            public void onEnter(GameState previous) {
                super.onEnter(previous);
                // The bet prompt appears only when arriving from a different kind of state, such
                // as the collect state; moving between normal-spin states keeps the current
                // message.
                if (!(previous instanceof NormalSpinState)) {
                    ((MainScreen) game).showMessage(FeatureMessage.GAMEOVER_PLACE_YOUR_BET);
                }
            }
        };
        // canSkipAnimation and hasPendingStops below forward their calls to this state.
        freeGamesState = new LanmeNoFeature(this);
    }

    @Override
    public void updateLines() {
        getGame().setWidgetText("lb_lines", "" + getGame().getBetLines());
        // i starts at 0 and runs to getLineTotal inclusive, while widget names count from 1. A
        // line is shown when i < getBetLines(): with 5 bet lines, the widgets numbered 1 to 5 show
        // and 6 onward are hidden.
        for (int i = 0; i <= getGame().getLineTotal(); i++) {
            Widget w = getGame().getWidget("lb_lbet_" + (i + 1));
            // Missing label widgets are skipped; any widget found under these names is cast to
            // BitmapTextWidget.
            if (w != null) {
                BitmapTextWidget txt = (BitmapTextWidget) w;
                txt.visible = i < getGame().getBetLines();
                txt.setText("" + getGame().getBetAmount());
            }

            w = getGame().getWidget("lb_rbet_" + (i + 1));
            if (w != null) {
                BitmapTextWidget txt = (BitmapTextWidget) w;
                txt.visible = i < getGame().getBetLines();
                txt.setText("" + getGame().getBetAmount());
            }

            getGame().setWidgetVisible("line_bet_l_" + (i + 1), i < getGame().getBetLines());
            getGame().setWidgetVisible("line_bet_r_" + (i + 1), i < getGame().getBetLines());
        }
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        getGame().setWidgetVisible("rur", false);
        setCaptions();
        // With the gaminator jackpot configured, the JPOT widget is disabled.
        if (MainGame.gamesConfig.gaminatorJackpot) {
            game.setWidgetEnabled("JPOT", false);
        }
        // Every AnimWidget whose name starts with "obj_" gets a frame time of 10, reapplied each
        // time the main panel is shown.
        for (Map.Entry e : game.getWidgets().entrySet()) {
            if (((String) e.getKey()).startsWith("obj_") && e.getValue() instanceof AnimWidget) {
                ((AnimWidget) e.getValue()).frameMillis = 10;
            }
        }
        // A freshly shown main panel always opens on the place-your-bet message.
        showMessage(FeatureMessage.GAMEOVER_PLACE_YOUR_BET);
    }

    protected void setCaptions() {
        getGame().setWidgetText("lbl_caption_balance", Translations.translate("Gaminator.balance"));
        getGame().setWidgetText("lbl_caption_bet_line", Translations.translate("Gaminator.bet_line"));
        getGame().setWidgetText("lbl_caption_lines", Translations.translate("Gaminator.lines"));
        getGame().setWidgetText("lbl_caption_bet", Translations.translate("Gaminator.bet"));
    }

    public void showMessage(FeatureMessage message) {
        // Every message widget is hidden first, so at most the chosen one shows after each call;
        // startSpin passes NONE.
        for (FeatureMessage m : FeatureMessage.values()) {
            game.setWidgetVisible(m.getMessage(), false);
        }
        game.showWidget(message.getMessage());
    }

    @Override
    public void initButtonNames() {
        super.initButtonNames();

        // Points the inherited widget names at this layout; buttonPlusLineName is the one-line
        // button.
        buttonPlusLineName = "button_line_1";
        winLabelName = "lb_win";
        labelUnusedName4 = "";
        totalWinLabelName = "fs_free_win";
        labelUnusedName5 = "picwin";
    }

    @Override
    protected void mapButtonIds() {
        super.mapButtonIds();
        // The keys for 1, 3, 5, 7 and 9 lines map to the same button names that handleMessage and
        // mapButtonIds use.
        getGame().getKeyMap().put(ButtonIds.BUTTON_LINE_1, "button_line_1");
        getGame().getKeyMap().put(ButtonIds.BUTTON_LINE_3, "button_line_3");
        getGame().getKeyMap().put(ButtonIds.BUTTON_LINE_5, "button_line_5");
        getGame().getKeyMap().put(ButtonIds.BUTTON_LINE_7, "button_line_7");
        getGame().getKeyMap().put(ButtonIds.BUTTON_LINE_9, "button_line_9");
    }

    @Override
    public void initSoundNames() {
        super.initSoundNames();

        // openInfo plays sndSpinAltName, each line button in handleMessage plays
        // sndSelectLineName, and onReelStopped plays sndWheelStopName for reels without the wild
        // symbol.
        sndSpinName = "roll0";
        sndSpinAltName = "info";
        sndSelectLineName = "changebet";
        sndSelectBetName = "changebet";
        sndWheelStopName = "hfreelstop";

        labelUnusedName1 = "featurestart";
        labelUnusedName2 = "featureend";
        sndSelectBetAltName = "slowpereliv";
    }

    @Override
    public WheelActions createReelView(int index) {
        WheelBoard result = new WheelBoard(index, getGame());
        // A ReelStrip picker is attached only when the config provides reel strips; otherwise no
        // picker is set here.
        if (game.getConfig().reelStrips != null) {
            result.setPicker(new ReelStrip());
        }
        return result;
    }

    @Override
    public void handleMessage(String message) {
        // On Android, every message first closes the slide menu, so any tap dismisses it;
        // btn_slide_open, checked further down, then reopens it.
        if (GameRegistry.platform == GameRegistry.Platform.Android && slideMenuOpen) {
            setSlideMenu(false);
        }

        if (!infoMode) {
            // The base screen handles each message first; the line checks below add to that.
            super.handleMessage(message);
            if ("button_line_3".equalsIgnoreCase(message)) {
                // A win still shown in the collect state is stopped before the line count changes.
                if (currentState == collectState) {
                    stopSequencer();
                }
                // For example, button_line_7 sets 7 lines, shows the lines and plays
                // sndSelectLineName; the other three buttons differ only in the count.
                getGame().setBetLines(3);
                sequencer.setLinesVisible(true);
                getGame().playSound(sndSelectLineName);
            }
            if ("button_line_5".equalsIgnoreCase(message)) {
                if (currentState == collectState) {
                    stopSequencer();
                }
                getGame().setBetLines(5);
                sequencer.setLinesVisible(true);
                getGame().playSound(sndSelectLineName);
            }
            if ("button_line_7".equalsIgnoreCase(message)) {
                if (currentState == collectState) {
                    stopSequencer();
                }
                getGame().setBetLines(7);
                sequencer.setLinesVisible(true);
                getGame().playSound(sndSelectLineName);
            }
            if ("button_line_9".equalsIgnoreCase(message)) {
                if (currentState == collectState) {
                    stopSequencer();
                }
                getGame().setBetLines(9);
                sequencer.setLinesVisible(true);
                getGame().playSound(sndSelectLineName);
            }
            if (GameRegistry.platform == GameRegistry.Platform.Android) {
                if ("btn_slide_open".equalsIgnoreCase(message)) {
                    getGame().playSound("click");
                    setSlideMenu(true);
                }
                if ("btn_slide_close".equalsIgnoreCase(message)) {
                    getGame().playSound("click");
                    setSlideMenu(false);
                }
            }
        } else if ("button_info".equalsIgnoreCase(message)) {
            cycleHelpPanel();
            getGame().playSound("info");
        } else {
            closeInfo();
        }
    }

    public void setSlideMenu(boolean opened) {
        slideMenuOpen = opened;
        // The open button shows only while the menu is closed; the menu, autostart, info and close
        // controls show only while it is open.
        getGame().setWidgetVisible("btn_slide_open", !opened);
        getGame().setWidgetVisible("slide_menu", opened);
        getGame().setWidgetVisible("button_autostart", opened);
        getGame().setWidgetVisible("check_button_autostart", opened);
        getGame().setWidgetVisible("button_info", opened);
        getGame().setWidgetVisible("btn_slide_close", opened);
    }

    @Override
    public void showButtons() {
        super.showButtons();
        // The four line buttons are enabled and disabled together with the base buttons.
        game.enableWidget("button_line_3");
        game.enableWidget("button_line_5");
        game.enableWidget("button_line_7");
        game.enableWidget("button_line_9");
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        game.disableWidget("button_line_3");
        game.disableWidget("button_line_5");
        game.disableWidget("button_line_7");
        game.disableWidget("button_line_9");
    }

    @Override
    public void updateBetLabels() {
        getGame().setWidgetText("lb_bet", "" + getGame().getBetAmount());
    }

    @Override
    public void updateTotalBetLabel() {
        getGame().setWidgetText("lb_totalbet", "" + getGame().getTotalBet());
    }

    @Override
    public void updateBalance() {
        // Balance is shown in credits: MainGame.credit divided by MainGame.creditPrice.
        getGame().setWidgetText("lb_balance", "" + (MainGame.credit / MainGame.creditPrice));
    }

    @Override
    public void updateExtras() {
        // The three jackpot labels are always set to 0 here.
        getGame().setWidgetText("lb_jpot_mini", "0");
        getGame().setWidgetText("lb_jpot_midi", "0");
        getGame().setWidgetText("lb_jpot_global", "0");
    }

    /** A gamble whose win is taken (its turn still open at the server) is ended with the server first. */
    @Override
    public void finishGame(final Callback callback) {
        if (getGame().getTurnState() == 3) {
            // The callback re-enters finishGame, so super.finishGame runs only once the turn state
            // is no longer 3.
            getGame().requestRiskEnd(new Callback() {
                @Override
                public void run() {
                    finishGame(callback);
                }
            });
            return;
        }
        super.finishGame(callback);
    }

    @Override
    public void startSpin() {
        super.startSpin();
        // A new spin clears the message and the paid widgets that the timer's cancel showed.
        showMessage(FeatureMessage.NONE);
        game.setWidgetVisible("paid_pic", false);
        game.setWidgetVisible("lb_paid", false);
    }

    @Override
    public void onReelStopped(int index) {
        // A reel counts when its stopped row holds the wild symbol, and the count picks the sound.
        // For example, the second such reel plays "scatter2"; if a "scatter" widget exists, the
        // plain "scatter" sound plays every time.
        if (getGame().countSymbolInRow(index, getGame().getWildSymbol()) > 0) {
            reelStopCount++;
            if (getGame().getWidget("scatter") != null) {
                getGame().playSound("scatter");
            } else {
                getGame().playSound("scatter" + reelStopCount);
            }
        } else {
            // Reels without the wild symbol play the stop sound at quarter volume.
            getGame().playSoundWithVolume(sndWheelStopName, 0.25f);
        }
    }

    @Override
    public void openInfo() {
        getGame().playSound(sndSpinAltName);
        // -1 makes the first cycleHelpPanel call show page 0.
        helpStep = -1;
        infoMode = true;
        if (GameRegistry.platform == GameRegistry.Platform.Android) {
            setSlideMenu(false);
            // The button is built once and reused until closeInfo disposes it; its clicks come
            // back as "button_info", so a tap on the play area turns the page.
            if (infoButton == null) {
                infoButton = new Button(game.getGuiState().root) {
                    @Override
                    public void onClick() {
                        MainScreen.this.handleMessage("button_info");
                    }
                };
                // With no skin the button draws nothing; it covers 580 by 480 from x 109.
                infoButton.showSkin = false;
                infoButton.setPosition(109, 0);
                infoButton.setSize(580, 480);
            }
        }
        cycleHelpPanel();
    }

    protected void cycleHelpPanel() {
        // Page 0 shows hbg1 with the pay labels, 1 shows hbg2, 2 shows hbg3 and 3 shows the symbol
        // items and jackpot. An unavailable page recurses straight into the next case. With
        // hasBonus false and no gaminator jackpot, a tap on page 0 runs cases 0, 1, 2 and 3 and
        // lands back on page 0; recursion stops there because case 3 never recurses.
        switch (helpStep) {
            case -1:
            case 3:
                setItemsVisible(false);
                getGame().setWidgetVisible("hbg1", true);
                getGame().setWidgetVisible("hbg2", false);
                getGame().setWidgetVisible("hbg3", false);
                setWinLabels(true);
                helpStep = 0;
                break;
            case 0:
                setItemsVisible(false);
                getGame().setWidgetVisible("hbg1", false);
                getGame().setWidgetVisible("hbg3", false);
                setWinLabels(false);
                helpStep = 1;
                // hbg2 needs both the widget and SlotGame.hasBonus(2).
                if (getGame().hasWidget("hbg2") && ((SlotGame) getGame()).hasBonus(2)) {
                    getGame().setWidgetVisible("hbg2", true);
                } else {
                    cycleHelpPanel();
                }
                break;
            case 1:
                setItemsVisible(false);
                getGame().setWidgetVisible("hbg1", false);
                getGame().setWidgetVisible("hbg2", false);
                setWinLabels(false);
                helpStep = 2;
                if (getGame().hasWidget("hbg3") && ((SlotGame) getGame()).hasBonus(3)) {
                    getGame().setWidgetVisible("hbg3", true);
                } else {
                    cycleHelpPanel();
                }
                break;
            case 2:
                helpStep = 3;
                getGame().setWidgetVisible("hbg1", false);
                getGame().setWidgetVisible("hbg2", false);
                getGame().setWidgetVisible("hbg3", false);
                // The items page exists only with the gaminator jackpot; otherwise the cycle wraps
                // to page 0.
                if (MainGame.gamesConfig.gaminatorJackpot) {
                    setItemsVisible(true);
                    setWinLabels(false);
                } else {
                    cycleHelpPanel();
                }
                break;
        }
    }

    public void closeInfo() {
        // Hides every help widget and drops the Android tap button; the next openInfo starts again
        // at page 0.
        infoMode = false;
        setItemsVisible(false);
        getGame().setWidgetVisible("jackpot", false);
        getGame().setWidgetVisible("hbg1", false);
        getGame().setWidgetVisible("hbg2", false);
        getGame().setWidgetVisible("hbg3", false);
        setWinLabels(false);
        if (infoButton != null) {
            infoButton.dispose();
            infoButton = null;
        }
    }

    protected void setItemsVisible(boolean b) {
        getGame().setWidgetVisible("jackpot", b);
        // Three rows of five widgets, named item<row>_<n>, all taking the row's symbol name from
        // SlotGame.
        for (int i = 1; i <= 3; i++) {
            String text = ((SlotGame) getGame()).getSymbolName(i);
            for (int j = 1; j <= 5; j++) {
                String name = "item" + i + "_" + j;
                getGame().setWidgetVisible(name, b);
                int k = 5;
                // Loading tries up to five names, adding a "0" after each failure, e.g. "sym1_00"
                // then "sym1_000". Text is not reset between widgets of a row, so the next widget
                // starts from the last name tried.
                while (k > 0) {
                    if (getGame().loadWidgetTexture(name, text)) {
                        break;
                    }
                    text += "0";
                    k--;
                }
                Widget w = getGame().getWidget(name);
                // Sprite items are drawn scaled.
                if (w != null && w instanceof SpriteActor) {
                    ((SpriteActor) w).setScaled(true);
                }
            }
        }
    }

    private void setWinLabels(boolean b) {
        for (int i = 1; i <= 20; i++) {
            // Covers symbols 1 to 20 and counts 3 to 5. The payout row is fetched for symbol i +
            // BASE_INDEX - 1 and indexed by count: i 1, j 3 puts row[3] into lb_i_1_3.
            for (int j = 3; j <= 5; j++) {
                int value = 0;
                int[] row = game.getPayouts(i + app.core.util.SymbolIds.BASE_INDEX - 1);
                if (row != null) {
                    value = row[j];
                }
                // Only labels with a positive payout are touched, so those with zero or no payout
                // keep their previous visibility and text.
                if (value > 0) {
                    String name = "lb_i_" + i + "_" + j;
                    getGame().setWidgetVisible(name, b);
                    getGame().setWidgetText(name, "" + value);
                }
            }
        }
    }

    @Override
    protected boolean canSkipAnimation() {
        // Forwards a step to the free-games state and always reports true.
        freeGamesState.onLanmeNoStep();
        return true;
    }

    @Override
    protected boolean hasPendingStops() {
        // Signals the end to the free-games state and always reports true.
        freeGamesState.onLanmeNoEnd();
        return true;
    }
}
