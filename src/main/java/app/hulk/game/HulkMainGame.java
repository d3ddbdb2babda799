/*
 * Sets up a slot flow by extending SlotMachine: the constructor installs a LinewinRenderer and a
 * sound filter, initSoundNames sets the sound keys, and initStates swaps the free-games state for
 * a WildRespinGame. While that state is current, checkNextAction and hasPendingStops hand control
 * to it, so the base next-action step runs only after its wild has closed. Reel cells are
 * retextured per column, and reel-stop sounds are picked by which special symbol landed on the
 * reel.
 */
package app.hulk.game;

import app.game.gamble.LineScreen;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.game.wheel.Callback;
import app.game.wheel.SymbolMatcher;
import app.game.wheel.WheelActions;
import app.screen2.SlotGameScreen;

public class HulkMainGame extends SlotMachine
{
   /**
    * Static, so it is shared by every instance and stays null until initSoundNames assigns it; the
    * spin filter reads it, so that assignment must happen before the filter's matches runs.
    */
   public static String wildRespinLoop;  
   
   public HulkMainGame(SlotGame slotGame)
   {
      super(slotGame);
      sequencer = new LinewinRenderer(game, presenter);
      // Accepts any sound name except the four ambient or loop keys, compared case-insensitively,
      // so those keys are excluded by this filter.
      spinFilter = new SymbolMatcher() {
         @Override
         public boolean matches(String sound)
         {
            return (!SlotMachine.blankKey.equalsIgnoreCase(sound)) && 
                   (!SlotMachine.freespinAmbient.equalsIgnoreCase(sound)) &&
                   (!HulkMainGame.wildRespinLoop.equalsIgnoreCase(sound)) &&
                   (!SlotGameScreen.autoStartStartName.equalsIgnoreCase(sound));
         }
      };
   }

   @Override
   public void initSoundNames()
   {
      super.initSoundNames();
      
      blankKey = "hulk_game_ambient";
      helpAmbient = "hulk_help_ambient";
      bonusAmbient = "hulk_bonus_ambient";
      freespinAmbient = "hulk_fg_ambient";
      
      wildRespinLoop = "hulk_wild_respin_loop";
      
      // Set after super.initSoundNames(), so any reel spin sounds the base class assigned are
      // dropped.
      reelSpinSounds = null;
   }
   
   @Override
   protected void initStates()
   {
      super.initStates();
      
      // Runs after super.initStates() so it replaces the free-games state the base class built.
      freeGamesState = new WildRespinGame(this);
   }
   
   @Override
   public WheelActions createReelView(final int id)
   {
      return new LineScreen(id, game)
      {
         @Override
         protected void styleSymbol(int row, int col, AnimWidget symbol, Widget cell)
         {
            super.styleSymbol(row, col, symbol, cell);
            
            // Columns 0 to 7 get the texture "sym" + (col + 1) + "_0", e.g. col 2 uses "sym3_0",
            // applied to the passed symbol's frames and to the matching entry in cells.
            if (col <= 7)
            {
               for (AnimWidget.AnimFrame f : symbol.frames)
                  f.setTexture(context.getAssets().getTexture("sym" + (col + 1) + "_0"));

               for (AnimWidget.AnimFrame f : cells[row][col].frames)
                  f.setTexture(context.getAssets().getTexture("sym" + (col + 1) + "_0"));
            }
         }
      };
   }
   
   @Override
   protected void prepareWinDisplay()
   {
      // Winning cells are marked only when autoplay is on, the bonus is ready and the game is not
      // busy; otherwise nothing is shown here.
      if (getGame().isAutoplay() && getGame().isBonusReady() && !getGame().isBusy())
         getGame().markWinningCells();
   }
   
   @Override
   protected void checkNextAction()
   {
      // In the wild respin state the base next-action step is deferred: it runs from the callback
      // only once closeWildThen finishes.
      if (currentState instanceof WildRespinGame)
      {
         ((WildRespinGame)currentState).closeWildThen(new Callback()
            {
               @Override
               public void run()
               {
                  continueAfterWild();
               }
            });
      }
      else
      {
         super.checkNextAction();
      }
   }   
   
   /**
    * Calls the base implementation directly, bypassing this class's override, so the wild-closing
    * branch is not entered again.
    */
   private void continueAfterWild()
   {
      super.checkNextAction();
   }
   
   @Override
   protected boolean hasPendingStops()
   {
      // While respinning, pending stops come from the respin state rather than the base reel
      // logic.
      if (currentState instanceof WildRespinGame)
         return ((WildRespinGame) currentState).isRespinPending();
      
      return super.hasPendingStops();
   }
   
   @Override
   protected String getReelStopSound(int reel)
   {
      // Checked in order bonus, scatter, wild, so a reel holding several of them uses the first
      // match; e.g. reel 3 with a bonus and a wild gives "hulk_bonus_reelstop_3".
      if (getGame().countSymbol(reel, getGame().getBonusSymbol()) > 0)
         return "hulk_bonus_reelstop_" + reel;

      if (getGame().countSymbol(reel, getGame().getScatterSymbol()) > 0)
         return "hulk_scatter_reelstop_" + reel;
      
      if (getGame().countSymbol(reel, getGame().getWildSymbol()) > 0)
         return "hulk_wild_reelstop_" + reel;
      
      return super.getReelStopSound(reel);
   }
   
   @Override
   protected boolean isLogoFrameValid(int frame)
   {
      // Every logo frame except 2 counts as valid.
      return frame != 2;
   }
}
