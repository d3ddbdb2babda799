/*
 * Drives the wild-respin animations for one wild position, whose index is appended to widget and
 * animation names. openWild plays the opening animation. When it finishes, openWild runs the
 * caller's callback and then playLoop. closeWild stops the loop and plays the closing animation,
 * then hides the boxes and runs its own callback. playLoop asks the owning WildRespinGame whether
 * a respin is pending before it starts the looped sound.
 */
package app.hulk.game;

import app.game.gamble.SlotMachine;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;

public class WildRespinController
{
   private AbstractGameScreen game;
   private WildRespinGame owner;
   /**
    * Name suffix for this wild: for 1 the text widget is respin_text_01 and the animations are
    * wild_open_1, wild_loop_1 and wild_close_1.
    */
   private int index;

   public WildRespinController(AbstractGameScreen slotG, WildRespinGame parent, int wildIndex)
   {
      this.game = slotG;
      this.owner = parent;
      this.index = wildIndex;
   }

   public void openWild(final Callback callback)
   {
      final Widget respinText = game.getWidget("respin_text_0" + index);
      final AnimWidget wildOpen = game.getAnim("wild_open_" + index);
      // The finish callback is set after stop and before play(13), so it is in place when this run
      // ends.
      wildOpen.stop();
      wildOpen.finishCallback = new Callback()
      {
         public void run()
         {
            // Cleared first so a later play of the same widget does not rerun this handler; the
            // caller's callback runs before playLoop starts the loop.
            wildOpen.finishCallback = null;
            wildOpen.visible = false;
            callback.run();
            playLoop();
         }
      };

      // Index 2 selects the one-reel sound, any other index the three-reel sound.
      game.playSound(index == 2 ? "hulk_wild_expanding_1reel" : "hulk_wild_expanding_3reels");
      wildOpen.play(13);
      respinText.visible = true;
      // The respin text hides 1500 ms later, independent of when the animation ends.
      game.addTimer(1500, new Callback()
      {
         @Override
         public void run()
         {
            respinText.visible = false;
         }
      });
   }

   public void playLoop()
   {
      game.stopSound(SlotMachine.blankKey);
      // The loop sound starts only if it is not already playing and the owner has no respin
      // pending, so repeated calls from each step end do not stack it.
      if (!game.isSoundPlaying(HulkMainGame.wildRespinLoop) && !owner.isRespinPending())
      {
         game.playSoundLooped(HulkMainGame.wildRespinLoop, true);
      }

      AnimWidget loop = game.getAnim("wild_loop_" + index);
      loop.visible = true;
      loop.restart();

      game.showWidget("re_box_1");
      game.showWidget("re_box_4");
      // Boxes 1 and 4 show for every index; 2 and 3 are added only for index 2.
      if (index == 2)
      {
         game.showWidget("re_box_2");
         game.showWidget("re_box_3");
      }
   }

   public void hideRespinText()
   {
      // Hides both text widgets whatever this controller's index.
      game.setWidgetVisible("respin_text_01", false);
      game.setWidgetVisible("respin_text_02", false);
   }

   public void closeWild(final Callback onClosed)
   {
      final AnimWidget loop = game.getAnim("wild_loop_" + index);
      final AnimWidget wildClose = game.getAnim("wild_close_" + index);
      loop.stop();
      wildClose.stop();
      wildClose.finishCallback = new Callback()
      {
         public void run()
         {
            wildClose.finishCallback = null;
            wildClose.visible = false;
            // The looped respin sound keeps playing until the close animation finishes.
            game.stopSound(HulkMainGame.wildRespinLoop);
            hideWildBoxes();
            onClosed.run();
         }
      };

      // All four boxes hide at once, including 2 and 3 when playLoop did not show them.
      for (int i = 1; i <= 4; i++)
      {
         game.setWidgetVisible("re_box_" + i, false);
      }
      loop.visible = false;
      wildClose.play(13);
   }

   public void hideWildBoxes()
   {
      // Covers indices 1 and 2, hiding both wild positions regardless of this controller's index.
      for (int i = 1; i <= 2; i++)
      {
         game.setWidgetVisible("wild_open_" + i, false);
         game.setWidgetVisible("wild_loop_" + i, false);
         game.setWidgetVisible("wild_close_" + i, false);
      }
   }

}
