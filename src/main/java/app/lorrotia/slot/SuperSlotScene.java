/*
 * Extends the base slot screen with line-count buttons, risk/bonus/play feature buttons, a
 * free-game counter and a super-symbol mode. When the win animation finds exactly one super symbol
 * on the grid, playWinAnimation enters superMode, enables the matching buttons and moves a
 * highlight border across cells through advanceSuperSymbolIndex. handleMessage routes button
 * presses into that cycle until onSuperSymbolClicked plays a change animation and sends an
 * "schars" action; its callback recolours the symbols and resumes the normal win animation. The
 * fields x and y hold the selected cell, and spawnedSprites holds the clones that animations
 * create. runAction may insert convert or free-game animations, with 3000 delays, before
 * prepareRunAction hands over to the base action.
 */
package app.lorrotia.slot;

import app.client.GameRegistry;
import app.client.MainGame;
import app.core.util.ButtonIds;
import app.core.util.Point;
import app.core.util.SymbolIds;
import app.game.variantc.TertiaryVariantGame;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.game.wheel.WheelActions;
import app.gui.Widget;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;
import app.slot.state.NormalSpinState;
import app.ui.AnimWidget;
import app.ui.ButtonActor;
import app.ui.FontLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most widget and sound keys are static, so every instance shares them, and the last
 * initButtonNames or initSoundNames call decides their values.
 */
public class SuperSlotScene extends SlotGameScreen {

    /**
     * Filled by initButtonNames with widget names, then read by mapButtonIds, handleMessage and
     * the button enable and disable methods.
     */
    public static String button1LineKey;
    public static String button3LineKey;
    public static String button5LineKey;
    public static String button7LineKey;
    public static String button9LineKey;
    public static String baseWinSoundKey;
    public static String winSound3LinesKey;
    public static String winSound5LinesKey;
    public static String winSound7LinesKey;
    public static String winSound9LinesKey;
    public static String emptySoundKey;
    public static String emptySpriteKey = "";
    public static String highBetKey = "";
    public static String button1LineAltKey;
    public static String button9LineAltKey;
    public static String riskKey;
    public static String bonusKey;
    public static String playKey;
    /**
     * The four free-game widget keys are toggled together in updateFeatureButtons while free games
     * run.
     */
    public static String freeGamesCountKey;
    public static String freeGameLabelKey;
    public static String winTextKey;
    public static String freeGamesPicKey;
    // the line buttons and the start button as the double-up and bonus screens of the family name them
    public static String torviZa1Name;
    public static String torviZa3Name;
    public static String torviZa5Name;
    public static String torviZa7Name;
    public static String torviZa9Name;
    public static String buttonStartKey;
    public static String sndButtonName;

    /**
     * Maps "w<wheel hashCode>_<symbol index>" to the skin last applied ("p_sym" or "item"), so
     * updateSuperSymbolColors only swaps frames when a wheel's skin for a symbol changes.
     */
    protected final Map<String, String> symbolStates = new HashMap<>();
    /**
     * The one line button that moves the border in super or free-game mode; setupSymbolButtons
     * chooses it from column x.
     */
    protected String selectedSuperButton;
    /**
     * Set by playWinAnimation when a single super symbol is found, and cleared by
     * onSuperSymbolClicked or resetBorderChange; while it is true, handleMessage skips the base
     * handling.
     */
    protected boolean superMode = false;
    /**
     * y is the reel index and x the position within a reel, so the grid index is y *
     * getNumberOfRows() + x and getPresenter().getCell(y, x) gives the widget.
     */
    protected int y;
    protected int x;
    /**
     * -1 means no free-game counter is shown; any value >= 0 makes updateFeatureButtons show the
     * free-game label with this number.
     */
    protected int freeGamesLeft = -1;
    /**
     * Original frames per symbol id, recorded from the first wheel in setupExtras and restored by
     * updateSuperSymbolColors when a symbol's counter drops to zero.
     */
    protected final Map<Integer, AnimWidget.AnimFrame[]> symbolOriginalSkins = new HashMap<>();
    /**
     * Clones and labels made by the change, convert and free-game animations; startSpin stops or
     * hides each one.
     */
    private final List<Widget> spawnedSprites = new ArrayList<>();
    /**
     * Once openInfo sets this, handleMessage forwards every message to it instead of the screen's
     * own handling.
     */
    protected HelpPager bonusController;
    protected boolean slideMenuOpen = false;

    public SuperSlotScene(SlotGame game) {
        super(game);
        // Replaces the base sequencer with a WinLineView bound to the same presenter.
        sequencer = new WinLineView(getGame(), presenter);
    }

    public SlotGame getLorrotiaGame() {
        // Throws IllegalArgumentException when the screen was built around any other game type.
        if (game instanceof SlotGame) {
            return (SlotGame) game;
        } else {
            throw new IllegalArgumentException("game is not lorrotia");
        }
    }

    @Override
    protected void onResumeHook() {
        // Sets both sequencer delays to 3000 on every resume.
        sequencer.hideDelay = 3000;
        sequencer.stepDelay = 3000;
    }

    @Override
    protected void initStates() {
        // The base states are built first, so the three assignments below replace the base ones.
        super.initStates();
        collectState = new RiskGameScene(this);
        // On entry from any state that is not a NormalSpinState, the feature buttons go back to
        // the play button.
        readyState = new NormalSpinState(this) {
            @Override
            public void onEnter(GameState state) {
                super.onEnter(state);
                if (!(state instanceof NormalSpinState)) {
                    ((SuperSlotScene) game).updateFeatureButtons(FeatureType.PLAY_1_TO_255_CREDITS);
                }
            }
        };
        freeGamesState = new FreeGamesHandler(this);
    }

    /**
     * Because isFeatureAvailable returns true here, the test reduces to type == t && freeGamesLeft
     * < 0. With freeGamesLeft = -1 and type BONUS_GAME, only the bonus button is shown; with
     * freeGamesLeft = 4, all three feature buttons are hidden.
     */
    public void updateFeatureButtons(FeatureType type) {
        for (FeatureType t : FeatureType.values()) {
            setFeatureButton(t, type == t && (!isFeatureAvailable() || freeGamesLeft < 0 && isFeatureAvailable()));
        }
        // While the game reports free games, the four free-game widgets follow freeGamesLeft >= 0.
        if (getLorrotiaGame().getFreeGamesLeft() > 0) {
            // free games text
            getGame().setVisible(freeGameLabelKey, freeGamesLeft >= 0);
            getGame().setVisible(winTextKey, freeGamesLeft >= 0);
            getGame().setVisible(freeGamesCountKey, freeGamesLeft >= 0);
            getGame().setVisible(freeGamesPicKey, freeGamesLeft >= 0);
            if (freeGamesLeft >= 0) {
                getGame().setLabelText(freeGameLabelKey, "FREE GAME:");
                getGame().setLabelText(freeGamesCountKey, "" + freeGamesLeft);
            } else {
                // When no risk or bonus key is set, the play widget stands in for that feature
                // button.
                if (riskKey == null && type == FeatureType.TAKE_OR_RISK) {
                    getGame().setVisible(playKey, true);
                }
                if (bonusKey == null && type == FeatureType.BONUS_GAME) {
                    getGame().setVisible(playKey, true);
                }
            }
        } else {
            if (riskKey == null && type == FeatureType.TAKE_OR_RISK) {
                getGame().setVisible(playKey, true);
            }
            if (bonusKey == null && type == FeatureType.BONUS_GAME) {
                getGame().setVisible(playKey, true);
            }
        }
    }

    /**
     * Hook for subclasses: returning false makes type == t alone enough to show a feature button.
     */
    protected boolean isFeatureAvailable() {
        return true;
    }

    public void setFeatureButton(FeatureType type, boolean enabled) {
        // TAKE_OR_RISK also toggles the "win" and "win_char" widgets and resets the "win_char"
        // text to "Win".
        switch (type) {
            case TAKE_OR_RISK:
                getGame().setVisible(riskKey, enabled);
                getGame().setVisible("win", enabled);
                getGame().setVisible("win_char", enabled);
                getGame().setLabelText("win_char", "Win");
                break;
            case BONUS_GAME:
                getGame().setVisible(bonusKey, enabled);
                break;
            case PLAY_1_TO_255_CREDITS:
                getGame().setVisible(playKey, enabled);
                break;
        }
    }

    @Override
    public void updateLines() {
        super.updateLines();
        // change line buttons
        for (int i = 1; i <= getGame().getMaxLines(); i++) {
            getGame().setVisible("ls" + i, i <= getGame().getLines());
            getGame().setActive("bline" + i, i <= getGame().getLines());
            getGame().setActive("lineb" + i, i <= getGame().getLines());
        }
    }

    @Override
    public void updateTotalBetLabel() {
        super.updateTotalBetLabel();
        // The high-bet widget is shown when the bet is 10 or more.
        getGame().setVisible(highBetKey, getGame().getBet() >= 10);
    }

    @Override
    public void updateWinLabels() {
        super.updateWinLabels();
        // Integer division converts the win into credits: a win of 250 with creditPrice 10 shows
        // "25", and the same text goes to both win labels.
        String s = "" + getGame().getWin() / MainGame.creditPrice;
        getGame().setLabelText("win", s);
        getGame().setLabelText("win2", s);
    }

    @Override
    public void initButtonNames() {
        // Runs after the base names are set, so these values override them; buttonPlusLineName and
        // button1LineKey name the same "button_1l" widget.
        super.initButtonNames();
        buttonPlusLineName = "button_1l";
        checkAutoStartName = "button_autostart";
        linesLabelName = "lines";
        balanceLabelName = "balance";
        totalBetLabelName = "totalbet";
        betPlLabelName = "betpl1";
        betPl0LabelName = "betpl2";
        freeGamesCountKey = "intl_fscount";
        freeGameLabelKey = "lb_free_game";
        freeGamesPicKey = "pic_freegames";
        winTextKey = "win2";
        button1LineKey = "button_1l";
        button3LineKey = "button_3l";
        button5LineKey = "button_5l";
        button7LineKey = "button_7l";
        button9LineKey = "button_9l";
        button1LineAltKey = "button_1l";
        button9LineAltKey = "button_9l";
        playKey = "play";
        bonusKey = "bonus";
        riskKey = "risk";
    }

    @Override
    public void mapButtonIds() {
        // Reads the static line keys, so it must run after initButtonNames, or the map receives
        // nulls.
        super.mapButtonIds();
        getGame().getButtonMap().put(ButtonIds.LINES_1, button1LineKey);
        getGame().getButtonMap().put(ButtonIds.LINES_3, button3LineKey);
        getGame().getButtonMap().put(ButtonIds.LINES_5, button5LineKey);
        getGame().getButtonMap().put(ButtonIds.LINES_7, button7LineKey);
        getGame().getButtonMap().put(ButtonIds.LINES_9, button9LineKey);
    }

    @Override
    public void initSoundNames() {
        // sndButtonName takes the select-bet sound, so button presses in super mode play
        // "snd_selectbet".
        super.initSoundNames();
        sndSpinName = "snd_spin";
        sndWinName = "snd_win";
        sndSelectBetName = "snd_selectbet";
        labelUnusedName3 = "snd_selectbet";
        sndButtonName = labelUnusedName3;
        emptySoundKey = "";
    }

    @Override
    public WheelActions createReelView(int index) {
        // Each reel gets a SymbolSprite with its index.
        return new SymbolSprite(index, getGame());
    }

    /**
     * Factory hook used by openInfo; subclasses can return another HelpPager.
     */
    public HelpPager createFreeSpinController(SlotGame game) {
        return new HelpPager(game, this);
    }

    @Override
    public void openInfo() {
        // Stops the win-line sequencer and plays the select sound before the type check, so both
        // happen even when no controller is opened.
        stopSequencer();
        getGame().playSound(sndSelectBetName);
        if (!(getGame() instanceof SlotGame)) return;
        bonusController = createFreeSpinController((SlotGame) getGame());
        bonusController.open();
    }

    @Override
    public void handleMessage(String s) {
        // On Android, any message closes an open slide menu first.
        if (GameRegistry.platform == GameRegistry.Platform.Android) {
            if (slideMenuOpen) setSlideMenu(false);
        }
        // Messages go, in order, to the open help controller, then to super mode, then to the
        // normal handling.
        if (bonusController != null) {
            bonusController.onButton(s);
        } else {
            if (superMode) {
                getGame().playSound(sndButtonName);
                // In super or free-game mode, only selectedSuperButton advances the border.
                if (getLorrotiaGame().getSuperTurns() > 0 || getLorrotiaGame().getFreeGamesLeft() > 0) {
                    if (selectedSuperButton.equalsIgnoreCase(s)) {
                        advanceSuperSymbolIndex();
                    }
                } else if (getLorrotiaGame().getBonusTurns() > 0) {
                    if (button1LineKey.equalsIgnoreCase(s)) {
                        y = x == 0 ? y : -1;
                        x = 0;
                        advanceSuperSymbolIndex();
                    }
                    if (button3LineKey.equalsIgnoreCase(s)) {
                        y = x == 1 ? y : -1;
                        x = 1;
                        advanceSuperSymbolIndex();
                    }
                    if (button5LineKey.equalsIgnoreCase(s)) {
                        y = x == 2 ? y : -1;
                        x = 2;
                        advanceSuperSymbolIndex();
                    }
                }
                // The 9-line button confirms the highlighted cell and the info button opens the
                // help; both work in every super-mode variant.
                if (button9LineKey.equalsIgnoreCase(s)) {
                    onSuperSymbolClicked();
                } else if (buttonInfoName.equalsIgnoreCase(s)) {
                    openInfo();
                }
            } else {
                // Base handling runs first; then a line button sets the line count, stops the
                // sequencer when the collect state shows wins, and makes the lines visible.
                super.handleMessage(s);
                getGame().playSound(emptySoundKey);
                if (button3LineKey.equalsIgnoreCase(s)) {
                    if (currentState == collectState) stopSequencer();
                    getGame().setLines(3);
                    sequencer.setLinesVisible(true);
                    getGame().playSound(winSound3LinesKey);
                }
                if (button5LineKey.equalsIgnoreCase(s)) {
                    if (currentState == collectState) stopSequencer();
                    getGame().setLines(5);
                    sequencer.setLinesVisible(true);
                    getGame().playSound(winSound5LinesKey);
                }
                if (button7LineKey.equalsIgnoreCase(s)) {
                    if (currentState == collectState) stopSequencer();
                    getGame().setLines(7);
                    sequencer.setLinesVisible(true);
                    getGame().playSound(winSound7LinesKey);
                }
                if (button9LineKey.equalsIgnoreCase(s)) {
                    if (currentState == collectState) stopSequencer();
                    getGame().setLines(9);
                    sequencer.setLinesVisible(true);
                    getGame().playSound(winSound9LinesKey);
                }
                // The slide menu buttons exist only on Android and play "click" before toggling.
                if (GameRegistry.platform == GameRegistry.Platform.Android) {
                    if ("btn_slide_open".equalsIgnoreCase(s)) {
                        getGame().playSound("click");
                        setSlideMenu(true);
                    }
                    if ("btn_slide_close".equalsIgnoreCase(s)) {
                        getGame().playSound("click");
                        setSlideMenu(false);
                    }
                }
            }
        }
    }

    /**
     * The open button and the menu contents are always shown in opposite states.
     */
    public void setSlideMenu(boolean open) {
        slideMenuOpen = open;
        getGame().setVisible("btn_slide_open", !open);
        getGame().setVisible("slide_menu", open);
        getGame().setVisible("button_autostart", open);
        getGame().setVisible("check_button_autostart", open);
        getGame().setVisible("button_info", open);
        getGame().setVisible("btn_slide_close", open);
    }

    @Override
    protected void showMainPanel() {
        super.showMainPanel();
        // Every widget whose key starts with "obj_" and is an AnimWidget gets frameMillis 10.
        for (Map.Entry i : game.getObjects().entrySet()) {
            if (((String) i.getKey()).startsWith("obj_")) {
                if (i.getValue() instanceof AnimWidget) {
                    ((AnimWidget) i.getValue()).frameMillis = 10;
                }
            }
        }
        AnimWidget emptySprite = getGame().findAnim(emptySpriteKey);
        if (emptySprite != null) {
            emptySprite.frameMillis = 6;
        }
        AnimWidget highBet = getGame().findAnim(highBetKey);
        if (highBet != null) {
            highBet.frameMillis = 6;
        }
        // The auto-start checkbox is re-enabled and unchecked each time the main panel shows.
        Widget autoStart = getGame().findWidget(SlotGameScreen.checkAutoStartName);
        if (autoStart != null && autoStart instanceof ButtonActor) {
            ((ButtonActor) autoStart).enabled = true;
            ((ButtonActor) autoStart).setChecked(false);
        }
        // Resets the feature buttons to the play state and redraws the convert counter without
        // offset.
        updateFeatureButtons(FeatureType.PLAY_1_TO_255_CREDITS);
        // update convert counters
        updateConvertCounter(0);
    }

    @Override
    public void startSpin() {
        // Recolours with delta -1 during the spin, so a symbol whose counter is 1 shows its
        // original skin while the reels turn.
        if (getLorrotiaGame().getSuperTurns() > 0 || getLorrotiaGame().getFreeGamesLeft() > 0) {
            updateSuperSymbolColors(-1);
        }
        // Delta -1 shows one fewer on the convert counter during the spin.
        updateConvertCounter(-1);
        // Sprites from the last round are cleared: animations are stopped, and other widgets such
        // as labels are hidden.
        for (Widget w : spawnedSprites) {
            if (w instanceof AnimWidget) {
                ((AnimWidget) w).stop();
            } else {
                w.visible = false;
            }
        }
        super.startSpin();
        // Shows the bonus button after the spin starts, unless the free-game counter is active.
        if (!SymbolIds.isEmpty(bonusKey)) {
            updateFeatureButtons(FeatureType.BONUS_GAME);
        }
    }

    @Override
    public void showButtons() {
        super.showButtons();
        // The 1-line button is left to the base class; only the 3, 5, 7 and 9-line buttons are
        // re-enabled here.
        game.enableButton(button3LineKey);
        game.enableButton(button5LineKey);
        game.enableButton(button7LineKey);
        game.enableButton(button9LineKey);
    }

    @Override
    public void disableButtons() {
        super.disableButtons();
        game.disableButton(button3LineKey);
        game.disableButton(button5LineKey);
        game.disableButton(button7LineKey);
        game.disableButton(button9LineKey);
        // With more than one feature turn, all five line buttons are disabled, and the bet buttons
        // are disabled too when there is no win.
        if (getLorrotiaGame().getFeatureTurns() > 1) {
            game.disableButton(button1LineKey);
            game.disableButton(button3LineKey);
            game.disableButton(button5LineKey);
            game.disableButton(button7LineKey);
            game.disableButton(button9LineKey);
            if (getGame().getWin() == 0) {
                game.disableButton(buttonBetOneName);
                game.disableButton(buttonBetMaxName);
            }
        }
    }

    @Override
    protected void setupExtras() {
        super.setupExtras();
        // remember the original symbol frames
        for (int i = 0; i < getGame().getSymbolSet().length(); i++) {
            AnimWidget b = presenter.getWheels()[0].getSymbolAnim(i + SymbolIds.FIRST);
            symbolOriginalSkins.put(i + SymbolIds.FIRST, b.frames);
        }
        // Applies the special skins right away when a saved game resumes with super or free turns.
        if (getLorrotiaGame().getSuperTurns() > 0 || getLorrotiaGame().getFreeGamesLeft() > 0) {
            updateSuperSymbolColors(0);
        }
    }

    public void resetBorderChange() {
        // Leaves super mode and hides only the super/free border; the red and green bonus borders
        // keep their state.
        superMode = false;
        getGame().setVisible("borderchange0", false);
    }

    @Override
    protected void playWinAnimation(int index) {
        // The active turn counter doubles as the super symbol id: super turns first, then bonus
        // turns, then free games.
        int symbol = getLorrotiaGame().getSuperTurns() > 0 ? getLorrotiaGame().getSuperTurns() :
                (getLorrotiaGame().getBonusTurns() > 0 ? getLorrotiaGame().getBonusTurns() :
                        getLorrotiaGame().getFreeGamesLeft());
        // Super mode starts only when the symbol occurs exactly once; zero or several occurrences
        // fall back to the base animation.
        if (getGame().countSymbol(symbol, getGame().getSymbolGrid()) == 1) {
            assert index == 0;
            int i = game.getSymbolGrid().indexOf(SymbolIds.encode(symbol));
            if (i >= 0) {
                // With 3 rows and grid index 7, x = 1. In bonus mode y = 7/3 - 1 = 1, so the
                // advance moves the border onto reel 2, which holds the symbol. In super or free
                // mode y = -1, so the advance starts at reel 0 and skips the symbol's cells.
                x = i % game.getNumberOfRows();
                setupSymbolButtons(x);
                superMode = true;
                y = getLorrotiaGame().getSuperTurns() > 0 ||
                        getLorrotiaGame().getFreeGamesLeft() > 0 ? -1 : (i / game.getNumberOfRows()) - 1;
                advanceSuperSymbolIndex();
            } else {
                // Thrown when countSymbol reported one occurrence but indexOf cannot find the
                // encoded symbol.
                throw new IllegalStateException("super sym not found");
            }
        } else {
            super.playWinAnimation(index);
        }
    }

    protected void spinWithoutSuperSymbol() {
        // Calls the base animation directly so the single-super-symbol check is not run again.
        super.playWinAnimation(0);
    }

    protected void setupSymbolButtons(int x) {
        // All buttons are shown first, then auto-start is disabled, so only super-mode controls
        // plus the few enabled below respond.
        showButtons();
        game.disableButton(checkAutoStartName);
        if (getLorrotiaGame().getSuperTurns() > 0 || getLorrotiaGame().getFreeGamesLeft() > 0) {
            // Columns 0, 1 and 2 map to the 1, 3 and 5-line buttons; any other x keeps the
            // previous selection.
            switch (x) {
                case 0:
                    selectedSuperButton = button1LineKey;
                    break;
                case 1:
                    selectedSuperButton = button3LineKey;
                    break;
                case 2:
                    selectedSuperButton = button5LineKey;
                    break;
            }
            game.enableButton(selectedSuperButton);
        } else if (getLorrotiaGame().getBonusTurns() > 0) {
            game.enableButton(button1LineKey);
            game.enableButton(button3LineKey);
            game.enableButton(button5LineKey);
        }
        // The confirm, info, collect, close and select-game buttons are enabled in both modes.
        game.enableButton(button9LineKey);
        game.enableButton(buttonInfoName);
        game.enableButton(buttonCollectName);
        game.enableButton(buttonCloseName);
        game.enableButton(buttonSelectGameName);
    }

    protected void advanceSuperSymbolIndex() {
        // y wraps to 0 after the last reel.
        y++;
        if (y >= getGame().getNumberOfReels()) y = 0;
        if (getLorrotiaGame().getSuperTurns() > 0 || getLorrotiaGame().getFreeGamesLeft() > 0) {
            int i = getLorrotiaGame().getSuperTurns();
            int symbol = i > 0 ? i : getLorrotiaGame().getFreeGamesLeft();
            // Steps past every reel whose cell in column x holds the super symbol, since that
            // symbol can't be chosen.
            while (AbstractGameScreen.symbolIdAt(getGame().getBoardCode(), y * getGame().getNumberOfRows() + x) == symbol) {
                y++;
                if (y >= getGame().getNumberOfReels()) y = 0;
            }
            // Moves the "borderchange0" border onto the chosen cell and shows it.
            AnimWidget cell = getPresenter().getCell(y, x);
            AnimWidget border = getGame().findAnim("borderchange0");
            border.setPosition(cell.position);
            border.visible = true;
            border.frameMillis = 2;
            border.frames[1] = null;
        } else if (getLorrotiaGame().getBonusTurns() > 0) {
            // In bonus mode, the border is red on a cell that holds the bonus symbol and green
            // otherwise, and only one of the two is visible.
            boolean red = AbstractGameScreen.symbolAt(getGame().getSymbolGrid(),
                    y * getGame().getNumberOfRows() + x) == getLorrotiaGame().getBonusTurns();
            AnimWidget cell = getPresenter().getCell(y, x);
            {
                getGame().setVisible("ssborder_red", red);
                getGame().setVisible("ssborder_green", !red);
                AnimWidget border = getGame().findAnim(red ? "ssborder_red" : "ssborder_green");
                // The border is offset by getSuperBorderMode, which is Point.ZERO here.
                border.setPosition(cell.position.plus(getSuperBorderMode()));
                border.frameMillis = 10;
            }
        } else {
            // Reached when no super, free or bonus turns remain.
            throw new IllegalStateException("no super symbol defined");
        }
    }

    /**
     * Hook for a per-screen border offset.
     */
    protected Point getSuperBorderMode() {
        return Point.ZERO;
    }

    /**
     * Here every symbol uses the "change_0" sprite; subclasses can pick per symbol.
     */
    public String getChangeSymbolName(int symbol) {
        return "change_0";
    }

    protected void onSuperSymbolClicked() {
        int i = x + y * game.getNumberOfRows();
        int symbol = getLorrotiaGame().getSuperTurns() > 0 ? getLorrotiaGame().getSuperTurns() :
                (getLorrotiaGame().getBonusTurns() > 0 ? getLorrotiaGame().getBonusTurns() :
                        getLorrotiaGame().getFreeGamesLeft());
        // A click on the super symbol's own cell is ignored, and super mode stays on.
        if (AbstractGameScreen.symbolAt(game.getSymbolGrid(), i) == symbol) {
            // the super symbol itself can't be chosen
            return;
        }
        superMode = false;
        showButtons();
        getGame().playSound(getLorrotiaGame().getSuperTurns() > 0 ? "super_symbol" : "nw_super_symbol");
        // hide the selection borders
        getGame().setVisible("borderchange0", false);
        getGame().setVisible("ssborder_red", false);
        getGame().setVisible("ssborder_green", false);
        // newSymbol is 1-based: the grid symbol id minus SymbolIds.FIRST plus 1. It is sent back
        // as newSymbol - 1, so x=2 with newSymbol 4 sends {"2":3}.
        int newSymbol = AbstractGameScreen.symbolAt(getGame().getSymbolGrid(), i) - SymbolIds.FIRST + 1;
        // Passed to sendAction. It recolours symbols in super or free mode, resumes the base win
        // animation and refreshes the convert counter.
        Callback action = new Callback() {
            @Override
            public void run() {
                if (getLorrotiaGame().getSuperTurns() > 0 ||
                        getLorrotiaGame().getFreeGamesLeft() > 0)
                    updateSuperSymbolColors(0);
                spinWithoutSuperSymbol();
                updateConvertCounter(0);
            }
        };
        // Super and free modes play one change sprite on the chosen cell; when it finishes, the
        // sprite is hidden and the action is sent.
        if (getLorrotiaGame().getSuperTurns() > 0 || getLorrotiaGame().getFreeGamesLeft() > 0) {
            AnimWidget cell = getPresenter().getCell(y, x);
            AnimWidget sprite = getGame().findAnim(getChangeSymbolName(newSymbol));
            sprite.setLooping(false);
            sprite.setPosition(cell.position);
            sprite.visible = true;
            // The change animation runs with frameMillis 30 on TertiaryVariantGame and 9
            // otherwise.
            sprite.frameMillis = getGame() instanceof TertiaryVariantGame ? 30 : 9;
            getGame().setAnimationFrames(sprite, "ch_sym" +
                    (newSymbol + getLorrotiaGame().getPendingCredits()) + "_");
            sprite.finishCallback = new Callback() {
                @Override
                public void run() {
                    sprite.visible = false;
                    getGame().sendAction(action, "schars", "{\"" + x + "\":" + (newSymbol - 1) + "}");
                }
            };
            sprite.restart();
        } else {
            if (getLorrotiaGame().getBonusTurns() > 0) {
                // Bonus mode plays a clone on each of the 15 cells holding the same symbol; only
                // the first clone carries the callback, so "schars" is sent once.
                boolean firstDone = true;
                AnimWidget template = getGame().findAnim(getChangeSymbolName(newSymbol));
                for (int n = 0; n < 15; n++) {
                    if (AbstractGameScreen.symbolAt(getGame().getSymbolGrid(), n) - SymbolIds.FIRST + 1 == newSymbol) {
                        // Treats grid index n as reel n/3 and position n%3.
                        AnimWidget cell = getPresenter().getCell(n / 3, n % 3);
                        AnimWidget sprite = template.clone();
                        template.addSibling(sprite);
                        sprite.setLooping(false);
                        sprite.setPosition(cell.position);
                        sprite.visible = true;
                        sprite.frameMillis = 9;
                        spawnedSprites.add(sprite);
                        if (firstDone) {
                            firstDone = false;
                            sprite.finishCallback = new Callback() {
                                @Override
                                public void run() {
                                    getGame().sendAction(action, "schars", "{\"" + x + "\":" + (newSymbol - 1) + "}");
                                }
                            };
                        }
                        sprite.restart();
                    }
                }
            }
        }
    }

    protected void updateSuperSymbolColors(int delta) {
        // update symbol colors
        for (int j = 0; j < getGame().getSymbolSet().length(); j++) {
            int symbol = j + SymbolIds.FIRST;
            // A counter above zero after adding delta selects the "p_sym<id + pending credits>_"
            // frames; zero or less restores the original frames. Example: state value 2 with delta
            // -1 gives 1, so the special skin is used.
            int counter = getGame().getStateValue(11 + j) + delta;
            for (WheelActions wheel : getPresenter().getWheels()) {
                String skin = counter > 0 ? "p_sym" : "item";
                String key = "w" + wheel.hashCode() + "_" + j;
                // Only a switch between the two skins reapplies frames.
                if (!skin.equals(symbolStates.get(key))) {
                    String specialSkin = skin +
                            (symbol + getLorrotiaGame().getPendingCredits()) + "_";
                    if (counter > 0) {
                        wheel.setSymbolFrames(symbol, specialSkin);
                    } else {
                        wheel.getSymbolAnim(symbol).frames = symbolOriginalSkins.get(symbol);
                    }
                    symbolStates.put(key, skin);
                }
            }
        }
    }

    @Override
    public void finishSpin() {
        // Recolours once the spin ends, but only when a win is pending.
        if ((getLorrotiaGame().getSuperTurns() > 0 || getLorrotiaGame().getFreeGamesLeft() > 0) &&
                winPending) {
            updateSuperSymbolColors(0);
        }
        if (getLorrotiaGame().getFreeGamesLeft() > 0) {
            // During feature turns, the counter is state value 28 minus the best run's lanmeNo: 8
            // with lanmeNo 3 gives 5. playFreeGameAnimation adds the 3 back after its 2000 delay.
            if (getLorrotiaGame().getFeatureTurns() > 0) {
                SlotGame.LanmeNoResult best = getLorrotiaGame().findBestRun();
                freeGamesLeft = getGame().getStateValue(28) - (best == null ? 0 : best.lanmeNo);
            } else if (getGame().getAwardedLanmeNo() > 0) {
                freeGamesLeft = getGame().getRemainingLanmeNo();
            }
            updateFeatureButtons(FeatureType.PLAY_1_TO_255_CREDITS);
        }
        super.finishSpin();
        // Bonus mode redraws the convert counter after the base finish and gives the buttons back
        // when there is a bonus sum.
        if (getLorrotiaGame().getBonusTurns() > 0) {
            updateConvertCounter(0);
            if (getLorrotiaGame().getBonusSum() > 0) showButtons();
        }
    }

    protected void updateConvertCounter(int delta) {
        if (getLorrotiaGame().getBonusTurns() > 0) {
            AnimWidget counter = getGame().findAnim("o1");
            int plus = getLorrotiaGame().getFeatureTurns();
            // Shows featureTurns + delta - 1: featureTurns 3 shows "2" after a spin and "1" during
            // one (delta -1); the widgets are hidden below zero.
            int i = plus + delta - 1;
            if (plus > 0) {
                if (counter != null) {
                    counter.visible = i >= 0;
                    counter.setWidth(45);
                    counter.setHeight(45);
                    // Frames come from state value 49 plus one; the counter is rewound and then
                    // set to its last frame to show a still image.
                    getGame().setAnimationFrames(counter, "convert_" + (getGame().getStateValue(49) + 1) + "_");
                    counter.rewind();
                    counter.setFrame(counter.frames.length - 1);
                }
                getGame().setVisible("intl_ssleft1", i >= 0);
                getGame().setLabelText("intl_ssleft1", "" + i);
            } else {
                if (counter != null) {
                    counter.visible = false;
                }
                getGame().setVisible("intl_ssleft1", false);
            }
        }
    }

    @Override
    protected boolean hasWin(int line) {
        // Free games always count as a win; bonus turns with a positive bonus sum count as a win
        // too.
        if (getLorrotiaGame().getFreeGamesLeft() > 0) return true;
        return super.hasWin(line) || (getLorrotiaGame().getBonusTurns() > 0 &&
                getLorrotiaGame().getBonusSum() > 0);
    }

    @Override
    protected void runAction(Callback action) {
        // Bonus feature turns play the convert animation; if it yields a win, the action waits
        // 3000, then runs and disables the buttons unless auto-start is on.
        if (getLorrotiaGame().getBonusTurns() > 0 && getLorrotiaGame().getFeatureTurns() > 0) {
            if (playConvertAnimation()) {
                getGame().schedule(3000, true, new Callback() {
                    @Override
                    public void run() {
                        prepareRunAction(action);
                        if (!isAutoStart()) disableButtons();
                    }
                });
            } else {
                prepareRunAction(action);
            }
        } else if (getLorrotiaGame().getFreeGamesLeft() > 0 &&
                getLorrotiaGame().getFeatureTurns() > 0 &&
                getLorrotiaGame().getFeatureTurns() <= 10) {
            // Free-game turns 1 to 10 animate only when the dominant symbol is on the grid and a
            // best run exists; otherwise the action runs at once.
            if (getGame().countSymbol(getLorrotiaGame().findDominantSymbol(),
                    getGame().getSymbolGrid()) > 0 && playFreeGameAnimation()) {
                getGame().schedule(3000, true, new Callback() {
                    @Override
                    public void run() {
                        prepareRunAction(action);
                    }
                });
            } else {
                prepareRunAction(action);
            }
        } else {
            prepareRunAction(action);
        }
    }

    protected void prepareRunAction(Callback action) {
        // For free-game turns 1 to 10, buttons are disabled when no free games remain and shown
        // otherwise; the base runAction always follows.
        if (getLorrotiaGame().getFreeGamesLeft() > 0 &&
                getLorrotiaGame().getFeatureTurns() > 0 &&
                getLorrotiaGame().getFeatureTurns() <= 10) {
            if (getGame().getRemainingLanmeNo() <= 0) {
                if (!isAutoStart()) disableButtons();
                // last feature turn: hide the free game counter
                if (getLorrotiaGame().getFeatureTurns() == 1) {
                    getGame().setVisible(freeGamesCountKey, false);
                    getGame().setVisible(freeGameLabelKey, false);
                    freeGamesLeft = -1;
                    updateFeatureButtons(FeatureType.PLAY_1_TO_255_CREDITS);
                }
            } else {
                showButtons();
            }
        }
        super.runAction(action);
    }

    protected boolean playConvertAnimation() {
        // Runs in three timed phases: convert clones on every cell holding convertId, looping
        // "super_" clones after the last clone's duration, and fade-outs with win labels at 2500.
        final int convertId = getGame().getStateValue(49) + SymbolIds.FIRST;
        int duration = 0;
        AnimWidget templateConvert = getGame().findAnim("convert_" + convertId);
        if (templateConvert != null) {
            for (int n = 0; n < 15; n++) {
                if (AbstractGameScreen.symbolAt(getGame().getSymbolGrid(), n) == convertId) {
                    AnimWidget cell = getPresenter().getCell(n / 3, n % 3);
                    AnimWidget sprite = templateConvert.clone();
                    templateConvert.addSibling(sprite);
                    sprite.visible = true;
                    sprite.frameMillis = 9;
                    sprite.setLooping(false);
                    sprite.restart();
                    sprite.setPosition(cell.position);
                    // duration is overwritten for each cell, so the last clone's length is used;
                    // it stays 0 when no clone is made.
                    duration = sprite.getDuration();
                    spawnedSprites.add(sprite);
                }
            }
        }
        getGame().schedule(duration, true, new Callback() {
            @Override
            public void run() {
                AnimWidget templateConvert = getGame().findAnim("super_" + convertId);
                if (templateConvert != null) {
                    for (int n = 0; n < 15; n++) {
                        if (AbstractGameScreen.symbolAt(getGame().getSymbolGrid(), n) == convertId) {
                            AnimWidget cell = getPresenter().getCell(n / 3, n % 3);
                            AnimWidget sprite = templateConvert.clone();
                            templateConvert.addSibling(sprite);
                            sprite.visible = true;
                            sprite.frameMillis = 9;
                            sprite.setLooping(true);
                            sprite.restart();
                            sprite.setPosition(cell.position);
                            spawnedSprites.add(sprite);
                        }
                    }
                }
            }
        });
        getGame().schedule(2500, true, new Callback() {
            @Override
            public void run() {
                // State values 50..64 hold per-cell counts for the 15 cells; a positive count
                // plays the symbol's fade-out, then shows the count on label "sstr_win<i+1>" at
                // offset (48,33).
                for (int n = 50; n < 65; n++) {
                    final int i = n - 50;
                    int count = getGame().getStateValue(n);
                    if (count > 0) {
                        final int symbol = AbstractGameScreen.symbolAt(getGame().getSymbolGrid(), i);
                        AnimWidget fadeout = getGame().findAnim("fadeout_" + symbol);
                        final AnimWidget cell = getPresenter().getCell(i / 3, i % 3);
                        if (fadeout != null) {
                            AnimWidget sprite = fadeout.clone();
                            fadeout.addSibling(sprite);
                            sprite.setPosition(cell.position);
                            sprite.visible = true;
                            sprite.setLooping(false);
                            sprite.restart();
                            sprite.frameMillis = 9;
                            spawnedSprites.add(sprite);
                            final int finalCount = count;
                            sprite.finishCallback = new Callback() {
                                @Override
                                public void run() {
                                    // animation ended, display result
                                    FontLabel label = getGame().findLabel("sstr_win" +
                                            (i + 1));
                                    if (label != null) {
                                        label.setText("" + finalCount);
                                        label.setPosition(cell.position.translate(48, 33));
                                        label.visible = true;
                                        spawnedSprites.add(label);
                                    }
                                }
                            };
                        }
                    }
                }
            }
        });
        // play overall sound if any
        int winAmount = getLorrotiaGame().getBonusSum() *
                getGame().getBet() * MainGame.creditPrice;
        if (winAmount > 0) {
            getGame().playSound("lorrotia_zvuk_prevrasheniya_obychnogo_symbola");
            getGame().schedule(3000, true, new Callback() {
                @Override
                public void run() {
                    // add the conversion win
                    getGame().setWin(getGame().getWin() + winAmount);
                }
            });
        }
        return winAmount > 0;
    }

    protected boolean playFreeGameAnimation() {
        // The result is discarded; only findBestRun's result is used.
        getLorrotiaGame().findDominantSymbol();
        final SlotGame.LanmeNoResult result = getLorrotiaGame().findBestRun();
        {
            if (result != null) {
                getGame().playSound("lorrotia_zvuk_prevrasheniya_obychnogo_symbola");
                AnimWidget sign = getGame().findAnim("animationmpl0");
                if (sign != null) {
                    // This local x shadows the field. Clones are placed along result.row from reel
                    // result.bar: bar 1 with count 3 covers reels 1, 2 and 3.
                    int x = result.bar;
                    int count = result.count;
                    while (count > 0) {
                        AnimWidget target = getPresenter().getCell(x, result.row);
                        AnimWidget sprite = sign.clone();
                        sign.addSibling(sprite);
                        sprite.setPosition(target.position);
                        sprite.visible = true;
                        sprite.setLooping(true);
                        sprite.restart();
                        sprite.frameMillis = 9;
                        getGame().setAnimationFrames(sprite, "fgame" +
                                result.lanmeNo + "_");
                        spawnedSprites.add(sprite);
                        count--;
                        x++;
                    }
                }
                // After 2000, the run's free games are added to the counter and the risk button is
                // offered.
                getGame().postDelayed(2000, new Callback() {
                    @Override
                    public void run() {
                        // add the won free games
                        freeGamesLeft += result.lanmeNo;
                        updateFeatureButtons(FeatureType.TAKE_OR_RISK);
                    }
                });
            }
        }
        return result != null;
    }

    @Override
    public void attachChild(ComponentBase child) {
        super.attachChild(child);
        // When free games are active, none were just awarded and nothing is pending, the counter
        // is loaded from state value 28; zero becomes -1 so the counter is hidden.
        if (getLorrotiaGame().getFreeGamesLeft() > 0 && getGame().getAwardedLanmeNo() <= 0 &&
                game.getPendingCount() == 0) {
            freeGamesLeft = getGame().getStateValue(28);
            freeGamesLeft = freeGamesLeft == 0 ? -1 : freeGamesLeft;
            updateFeatureButtons(FeatureType.PLAY_1_TO_255_CREDITS);
        }
    }

    @Override
    public void handleSpinEnd() {
        if (getLorrotiaGame().getFreeGamesLeft() > 0 &&
                getGame().getAwardedLanmeNo() > 0) {
            // Shows the win plus the free-spin win in credits before the base spin-end handling.
            getGame().setLabelText("intl_fswin", "" +
                    (getGame().getWin() + getGame().getFreeSpinWin()) / MainGame.creditPrice);
        }
        super.handleSpinEnd();
    }

    /** Shows the win lines of the round again (after the help pages). */
    public void clearFeature(Callback callback) {
        playThen(callback);
    }

    /**
     * The double-ups of the family, when their win is taken, queue the buttons off for the time the win is counted
     * into the credit: once it is counted, the screen is ready for the next spin and gets its buttons back.
     */
    @Override
    public void queueAction(final Callback callback) {
        // The caller's callback runs first; the buttons come back only when the screen is in its
        // ready state and the turn state is 0.
        super.queueAction(new Callback() {
            @Override
            public void run() {
                callback.run();
                if (currentState == readyState && getGame().getTurnState() == 0) {
                    showButtons();
                }
            }
        });
    }
}
