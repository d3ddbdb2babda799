/*
 * Runs the free-spin feature as a game state. On entry it either shows the award summary, when the
 * machine has no used turns and no total score, or switches the panel straight into feature mode.
 * Each later start() either finishes the round or restarts the ready state. The lanmeNoActive flag
 * and the machine's used-turn count together decide isActive. handlePendingStops ends the feature
 * with a win summary, closed by a timer or the back button, and closeFeature restores the
 * base-game widgets and sound before calling showNextWin. A delay of zero skips its overlay.
 */
package app.slot.screen;

import app.client.MainGame;
import app.core.util.ButtonIds;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.LanmeNoState;
import app.slot.state.GameState;

public class FreeSpinFeature extends LanmeNoState {
  /**
   * Set once the feature panel is shown and cleared in handlePendingStops; isActive still reports
   * true while it is false if used turns remain.
   */
  protected boolean lanmeNoActive = false;
  
  /**
   * Timer length for the entry summary overlay; 0 skips the overlay and falls through to the
   * start-button or direct-exit path.
   */
  protected long summaryDelay = 0L;
  
  /**
   * Timer length for the end summary; 0 closes at once, and a positive value is ignored in favour
   * of the back button when that widget exists.
   */
  protected long winSummaryDelay = 0L;
  
  /**
   * Only read when summaryDelay is 0: true makes entry wait for the start button instead of
   * exiting straight to the game.
   */
  protected boolean showStartButton = false;
  
  /**
   * The summary font widget's text is set to the active screen's pending score.
   */
  protected String summaryTextName = "txt_freespin_summary";
  
  protected String summaryFontName = "fnt_freespin_summary";
  
  /**
   * The win-summary font widget shows (screen mode + risk level) divided by MainGame.creditPrice.
   */
  protected String winSummaryTextName = "txt_fs_winsummary";
  
  protected String winSummaryFontName = "fnt_fs_winsummary";
  
  protected String mainTextName;
  
  protected String meterTextName;
  
  protected String meterFontName;
  
  protected String multiplierTextName;
  
  protected String multiplierFontName;
  
  /**
   * Played by showSummary only when a widget with this name exists.
   */
  protected String triggerSoundName;
  
  protected String summarySoundName;
  
  /**
   * Messages matching this or backButtonName, ignoring case, are handled in onMessage;
   * setFeatureVisible hides both.
   */
  protected String startButtonName = "btn_startfs";
  
  protected String backButtonName = "btn_backtogamefs";
  
  /**
   * Subclass initializer blocks run after this constructor, so values they assign replace these
   * defaults.
   */
  public FreeSpinFeature(SlotGameScreen panel) {
    super(panel);
    this.mainTextName = "txt_fsmain";
    this.meterTextName = "txt_freespinmeter";
    this.meterFontName = "fnt_freespinmeter";
    this.multiplierTextName = "txt_multipliermeter";
    this.multiplierFontName = "fnt_multipliermeter";
    this.triggerSoundName = "snd_fstrigger";
    this.summarySoundName = "snd_fssummary";
  }
  
  @Override
  public void onEnter(GameState prev) {
    this.game.showButtons();
    // The base start button is disabled and the stop button hidden so no spin can begin while the
    // overlay or feature panel is set up.
    getMachine().disableWidget(GambleSlotGame.buttonStartName);
    getMachine().hideWidget(GambleSlotGame.btnStopKey);
    onLanmeNoBegin();
    // No used turns and no score means the feature was just awarded, so the summary runs and the
    // flag stays false for start() to switch the panel later; otherwise a running feature resumes
    // directly.
    if (getMachine().getUsedTurns() <= 0 && getMachine().getTotalScore() <= 0) {
      this.lanmeNoActive = false;
      showSummary();
    } else {
      this.lanmeNoActive = true;
      showMainPanel();
    } 
  }
  
  @Override
  public boolean isActive() {
    return (getMachine().getUsedTurns() > 0 || this.lanmeNoActive);
  }
  
  @Override
  public void start() {
    // Only the first call switches to the feature panel; later calls just advance the round.
    if (!this.lanmeNoActive) {
      this.lanmeNoActive = true;
      showMainPanel();
    } 
    // Turn state 2 finishes the round; any other value restarts the ready state.
    if (getMachine().getTurnState() == 2) {
      this.game.finishRound();
    } else {
      this.game.readyState.start();
    } 
  }
  
  protected void showSummary() {
    if (this.summaryDelay > 0L) {
      // The trigger sound plays only if its widget exists, and other sounds are stopped first so
      // they do not overlap.
      if (getMachine().findWidget(this.triggerSoundName) != null) {
        getMachine().stopAllSounds();
        getMachine().playSound(this.triggerSoundName);
      } 
      getMachine().showWidget("black_70_bg");
      getMachine().showWidget(this.summaryTextName);
      getMachine().setText(this.summaryFontName, this.game.getActiveScreen().getPendingScore() + "");
      getMachine().showWidget(this.summaryFontName);
      // When the timer fires, the three overlay widgets are hidden and exitToGame calls start(),
      // which sets the flag and shows the feature panel.
      getMachine().addTimer(this.summaryDelay, new Callback() {
            @Override
            public void run() {
              FreeSpinFeature.this.getMachine().setWidgetVisible("black_70_bg", false);
              FreeSpinFeature.this.getMachine().setWidgetVisible(FreeSpinFeature.this.summaryTextName, false);
              FreeSpinFeature.this.getMachine().setWidgetVisible(FreeSpinFeature.this.summaryFontName, false);
              FreeSpinFeature.this.exitToGame();
            }
          });
    } else if (this.showStartButton) {
      // The feature layout is shown and the START key is remapped to the feature start button;
      // onMessage restores the mapping when it is pressed.
      setFeatureVisible(true);
      getMachine().showWidget(this.startButtonName);
      getMachine().getKeyMap().put(ButtonIds.START, this.startButtonName);
    } else {
      exitToGame();
    } 
  }
  
  @Override
  public void onMessage(String msg) {
    if (this.startButtonName.equalsIgnoreCase(msg)) {
      // The START key goes back to the base start button before leaving, so it no longer targets
      // the hidden feature button.
      getMachine().getKeyMap().put(ButtonIds.START, GambleSlotGame.buttonStartName);
      exitToGame();
    } else if (this.backButtonName.equalsIgnoreCase(msg)) {
      getMachine().getKeyMap().put(ButtonIds.START, GambleSlotGame.buttonStartName);
      closeFeature();
    } 
  }
  
  protected void exitToGame() {
    // The feature loop is restarted only if its sound widget exists; start() then moves the
    // feature on.
    if (getMachine().findWidget(GambleSlotGame.sndFsBackgroundKey) != null) {
      getMachine().stopAllSounds();
      getMachine().playSoundLooped(GambleSlotGame.sndFsBackgroundKey, true);
    } 
    start();
  }
  
  protected void showMainPanel() {
    if (getMachine().findWidget(GambleSlotGame.sndFsBackgroundKey) != null) {
      getMachine().stopAllSounds();
      getMachine().playSoundLooped(GambleSlotGame.sndFsBackgroundKey, true);
    } 
    setFeatureVisible(true);
  }
  
  @Override
  public void onDispose() {
    super.onDispose();
    // After the parent cleanup, the multiplier meter is reset to the game's getMinBet value.
    this.game.getGame().setWidgetText(this.multiplierFontName, this.game.getGame().getMinBet() + "");
    // The meter shows remaining turns when there is a total score, and the pending score
    // otherwise.
    if (getMachine().getTotalScore() > 0) {
      this.game.getActiveScreen().setText(this.meterFontName, this.game.getActiveScreen().getRemainingTurns() + "");
    } else {
      this.game.getActiveScreen().setText(this.meterFontName, this.game.getActiveScreen().getPendingScore() + "");
    } 
  }
  
  @Override
  public void handlePendingStops() {
    // Clearing the flag first leaves isActive depending only on the used-turn count.
    this.lanmeNoActive = false;
    if (this.winSummaryDelay > 0L) {
      if (getMachine().findWidget(this.summarySoundName) != null) {
        getMachine().stopAllSounds();
        getMachine().playSound(this.summarySoundName);
      } 
      getMachine().showWidget("black_70_bg");
      getMachine().showWidget(this.winSummaryTextName);
      getMachine().setWidgetText(this.winSummaryFontName, ((getMachine().getScreenMode() + getMachine().getRiskLevel()) / MainGame.creditPrice) + "");
      getMachine().showWidget(this.winSummaryFontName);
      // With a back button, the summary waits for the player and START is mapped to that button;
      // onMessage restores the key and closes. Without one, a timer closes it.
      if (getMachine().getWidget(this.backButtonName) != null) {
        getMachine().showWidget(this.backButtonName);
        getMachine().getKeyMap().put(ButtonIds.START, this.backButtonName);
      } else {
        getMachine().addTimer(this.winSummaryDelay, new Callback() {
              @Override
              public void run() {
                FreeSpinFeature.this.closeFeature();
              }
            });
      } 
    } else {
      closeFeature();
    } 
  }
  
  protected void closeFeature() {
    // The end-summary overlay is hidden before the base layout returns.
    getMachine().setWidgetVisible("black_70_bg", false);
    getMachine().setWidgetVisible(this.winSummaryTextName, false);
    getMachine().setWidgetVisible(this.winSummaryFontName, false);
    // The base loop is restarted only when it is not already playing, so a running loop is not cut
    // off.
    if (!getMachine().isSoundPlaying(GambleSlotGame.sndBackgroundKey)) {
      getMachine().stopAllSounds();
      getMachine().playSoundLooped(GambleSlotGame.sndBackgroundKey, true);
    } 
    setFeatureVisible(false);
    getMachine().clearWidget(GambleSlotGame.btnStopKey);
    // Control passes back to the game's win display once the base layout is restored.
    this.game.showNextWin();
  }
  
  protected void setFeatureVisible(boolean fsActive) {
    // Base controls show only outside the feature and feature meters only inside it.
    getMachine().setWidgetVisible(GambleSlotGame.checkAutoStartName, !fsActive);
    getMachine().setWidgetVisible(GambleSlotGame.buttonPlusLineName, !fsActive);
    getMachine().setWidgetVisible(GambleSlotGame.buttonBetOneName, !fsActive);
    getMachine().setWidgetVisible(GambleSlotGame.buttonBetMaxName, !fsActive);
    getMachine().setWidgetVisible(GambleSlotGame.buttonCloseName, !fsActive);
    getMachine().setWidgetVisible(GambleSlotGame.buttonMaxName, !fsActive);
    // Only one of stop and start is toggled, chosen by whether auto-start is on.
    if (this.game.isAutoStart()) {
      getMachine().setWidgetVisible(GambleSlotGame.btnStopKey, !fsActive);
    } else {
      getMachine().setWidgetVisible(GambleSlotGame.buttonStartName, !fsActive);
    } 
    getMachine().setWidgetVisible(this.mainTextName, fsActive);
    getMachine().setWidgetVisible(this.meterTextName, fsActive);
    getMachine().setWidgetVisible(this.meterFontName, fsActive);
    getMachine().setWidgetVisible(this.multiplierTextName, fsActive);
    getMachine().setWidgetVisible(this.multiplierFontName, fsActive);
    // The start and back buttons are always hidden here; callers show them afterwards when needed.
    getMachine().setWidgetVisible(this.startButtonName, false);
    getMachine().setWidgetVisible(this.backButtonName, false);
  }

  /** The game of the screen. */
  public AbstractGameScreen getScreen() {
    return getMachine();
  }

  /**
   * Returns the same machine object as getScreen.
   */
  public AbstractGameScreen getSlotScreen() {
    return getMachine();
  }
}
