/*
 * Free-spin feature that layers a wild respin over the base FreeSpinFeature flow. onEnter reads
 * result cells 9 and 10 to decide whether a WildRespinController is needed and whether a respin is
 * pending. The begin and step hooks open the wild and defer start until the opening animation
 * ends, and onStepEnd keeps the loop running. closeWildThen drops the controller after its close
 * animation finishes.
 */
package app.hulk.game;

import app.game.gamble.FreeSpinFeature;
import app.game.gamble.SlotMachine;
import app.game.wheel.Callback;
import app.screen2.SlotGameScreen;
import app.slot.state.GameState;

public class WildRespinGame extends FreeSpinFeature
{
   private WildRespinController wildRespin;
   private boolean respinPending;

   public WildRespinGame(SlotGameScreen slotGame)
   {
      super(slotGame);
   }

   @Override
   protected void initKeys()
   {
      super.initKeys();
      freespinIntro = "hulk_fg_pending_loop";
      freespinMore = "hulk_fg_added";
      freespinEnd = "hulk_fg_outro";
      // Replaces the inherited sound keys and line range with this game's values after the base
      // defaults are set.
      minLines = 11;
      maxLines = 15;
   }

   @Override
   public void onEnter(GameState prevState)
   {
      int wildTotal = getScreen().getResultCell(10);
      int respinStep = getScreen().getResultCell(9);
      int score = getScreen().getTotalScore() + getScreen().getPendingScore();
      boolean hasWild = wildTotal > 0;
      // A respin is needed when cell 10 is positive and either cell 9 is positive or the turn
      // state is nonzero.
      boolean mustRespin = hasWild && (respinStep > 0 || getScreen().getTurnState() != 0);
      // Example: a combined score of 500 against a wildTotal of 3 gives true; a score of 0 gives
      // false.
      respinPending = score > wildTotal;
      if (mustRespin)
      {
         int respinIndex = getScreen().getResultCell(10);
         wildRespin = new WildRespinController(getScreen(), this, respinIndex);
      }
      // The controller is set before super.onEnter runs, so it is in place for the hooks that
      // follow.
      super.onEnter(prevState);
   }

   @Override
   public void onLanmeNoBegin()
   {
      if (wildRespin != null)
      {
         // The sequencer and all sounds stop before the wild opens; start waits for the opening
         // animation to finish.
         Sequencer.stop();
         getScreen().stopAllSounds();
         wildRespin.openWild(new Callback()
         {
            public void run()
            {
               start();
            }
         });
      }
      else
         super.onLanmeNoBegin();
   }

   @Override
   protected void onStepEnd()
   {
      if (wildRespin != null)
         wildRespin.playLoop();
      // The base step end runs only while a respin is pending; otherwise only the loop is
      // refreshed.
      if (respinPending)
         super.onStepEnd();
   }

   @Override
   public void onLanmeNoStep()
   {
      // A fresh controller replaces any earlier one whenever cell 10 is positive at this step.
      if (getScreen().getResultCell(10) > 0)
      {
         wildRespin = new WildRespinController(getScreen(), this, getScreen().getResultCell(10));
         wildRespin.openWild(new Callback()
         {
            public void run()
            {
               start();
            }
         });
      }
      else
         super.onLanmeNoStep();
   }

   public void closeWildThen(final Callback onClosed)
   {
      // With no controller or a nonzero cell 9, closing is skipped and the callback runs at once.
      if (wildRespin == null || getScreen().getResultCell(9) != 0)
         onClosed.run();
      else
      {
         Sequencer.stop();
         wildRespin.closeWild(new Callback()
         {
            public void run()
            {
               // Cleared before the caller continues, so later hooks take the non-wild paths.
               wildRespin = null;
               onClosed.run();
            }
         });
      }
   }

   @Override
   public void start()
   {
      if (wildRespin != null)
         wildRespin.hideRespinText();
      // The ambient key is set before super.start; with no respin pending it is the empty string.
      SlotMachine.freespinAmbient = respinPending ? "hulk_fg_ambient" : "";
      super.start();
   }

   public boolean isRespinPending()
   {
      return respinPending;
   }
}
