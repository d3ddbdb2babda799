/*
 * A GambleSlotGame variant that replaces the line-win sequencer, the help-pager sounds, the
 * collect and free-game states, the reel views and the per-line win sounds. Its sequencer paints
 * the third reel's cells with the winning row's multiplier image, read from PayTableSlotScreen, so
 * the screen must be of that type. The free-spin state sets its own sounds and 2500 delays and
 * shows a fixed message before the summary.
 */
package app.slot.screen.gamble;

import app.game.wheel.AbstractGameScreen;
import app.game.wheel.WheelActions;
import app.slot.screen.FreeSpinFeature;
import app.slot.screen.GambleButtonHandler;
import app.slot.screen.GambleSlotGame;
import app.slot.screen.HelpPager;
import app.slot.screen.ReelBackgrounds;
import app.slot.screen.SlotScreen;
import app.slot.state.GameState;
import app.slots.varianttwo.LineWinGameTwo;

public class BonusSlotScreen extends GambleSlotGame {
  public BonusSlotScreen(AbstractGameScreen p) {
    super(p);
    // The sequencer is replaced after the parent constructor has built the default one.
    this.sequencer = new LineWinGameTwo(p, this.presenter) {
        @Override
        public void addCardPayTexts(int payLineIndex) {
          if (this.screen.getScorer().isLineActive(payLineIndex)) {
            // The third mask entry is a 1-based row, so f is 0-based: a mask value of 2 with
            // multiplier 3 labels row 1 "sym_01_3x.gif_" and every other row "flc_symbol1.gif_".
            int f = ((int[])this.screen.getLineMasks().get(payLineIndex))[2] - 1;
            // Casting fails for any screen that is not a PayTableSlotScreen.
            int multiplier = ((PayTableSlotScreen)this.screen).getMultiplier(payLineIndex);
            for (int i = 0; i < this.screen.getNumberOfRows(); i++) {
              BonusSlotScreen.this.presenter.getReels()[2].setCellLabel(this.screen.getScatterId(), i, (i == f) ? ("sym_01_" + multiplier + "x.gif_") : "flc_symbol1.gif_");
            } 
          } else {
            // On an inactive line the whole third column gets the plain image.
            BonusSlotScreen.this.presenter.getReels()[2].setColumnText(this.screen.getScatterId(), "flc_symbol1.gif_");
          } 
          super.addCardPayTexts(payLineIndex);
        }
      };
  }
  
  @Override
  public HelpPager createHelpPager(SlotScreen slot) {
    return new HelpPager(slot, this) {
        {
          this.soundPrev = "snd_buttonpress2";
          this.soundNext = "snd_buttonpress2";
          this.soundClose = "snd_buttonpress2";
        }
      };
  }
  
  @Override
  public void initSoundNames() {
    super.initSoundNames();
    this.sndFsBackgroundKey = "snd_freespin_loop";
    this.reelSpinAnimName = "snd_spin";
    this.sndWheelStopName = "snd_stop";
    this.sndSpinAltName = "snd_buttonpress2";
    this.sndSpinName = "snd_coinrush";
    this.sndSelectLineName = "snd_buttonpress_01";
    this.sndSelectBetName = "snd_buttonpress_02";
    this.sndStopKey = "snd_buttonpress2";
  }
  
  @Override
  protected void initStates() {
    super.initStates();
    this.collectState = new GambleButtonHandler(this) {
        @Override
        public void onEnter(GameState prev) {
          // Gamble and take-win widgets are shown before the parent's entry logic runs.
          getMachine().showWidget(GambleSlotGame.gamblePlayKey);
          getMachine().showWidget(GambleSlotGame.takeWinKey);
          super.onEnter(prev);
        }
        
        @Override
        public boolean canExit(GameState next) {
          // Both widgets are hidden before super.canExit decides, so they are hidden even when the
          // exit is refused.
          getMachine().setWidgetVisible(GambleSlotGame.gamblePlayKey, false);
          getMachine().setWidgetVisible(GambleSlotGame.takeWinKey, false);
          return super.canExit(next);
        }
      };
    this.freeGamesState = new FreeSpinFeature(this) {
        {
          this.triggerSoundName = "snd_freespin_intro";
          this.summarySoundName = "snd_freespin_congrats";
          // Positive delays turn on both timed overlays in FreeSpinFeature.
          this.summaryDelay = 2500L;
          this.winSummaryDelay = 2500L;
        }
        
        @Override
        protected void showSummary() {
          ((SlotScreen)getMachine()).showMessage("YOU WIN 15 FREE SPINS");
          super.showSummary();
        }
      };
  }
  
  @Override
  public WheelActions createReelView(int index) {
    return new ReelBackgrounds(index, this.game) {
        @Override
        protected boolean isDoubleReel() {
          return false;
        }
      };
  }
  
  @Override
  protected String getWinSoundKey(int lineIndex) {
    if (getScreen().countSymbolInRow(lineIndex, getScreen().getScatterSymbol()) > 0)
      return "snd_specialtriggerreelstop" + (lineIndex - 1); 
    return super.getWinSoundKey(lineIndex);
  }
}
