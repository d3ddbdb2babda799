/*
 * Supplies the game rules to the slot engine: creates HulkMainGame as the primary flow, reads
 * bonus readiness and payout from the result cells, and adjusts symbol strings, line wins,
 * multipliers and sprite names. Result cells 9 and 10 jointly drive the wild feature: when cell 9
 * is below cell 10, replaceSymbols overwrites reel strings with wilds, and LinewinRenderer tests
 * the same condition to choose its frames. getSymbolSprite maps symbols to sprite keys, with a
 * nonzero total score overriding them all.
 */
package app.hulk.game;

import app.client.MainGame;
import app.game.gamble.SlotGame;
import app.game.gamble.SlotMachine;
import app.core.util.Pair;
import app.core.util.SymbolIds;

public class HulkSlotMachine extends SlotGame
{
   @Override
   public SlotMachine createPrimaryFlow()
   {
      return new HulkMainGame(this);
   }

   @Override
   public String getObjectPattern()
   {
      return "obj_{bar}_{sym}";
   }

   @Override
   public boolean isLineWinEnabled()
   {
      return true;
   }

   @Override
   public boolean isAutoplay()
   {
      return true;
   }

   @Override
   public boolean isBonusReady()
   {
      // The bonus counts as ready only when result cell 0 equals 1.
      return getResultCell(0) == 1;
   }

   @Override
   public void onBonusStart()
   {
      setState(new ZenviTra(this));
   }

   @Override
   public int getBonusPayout()
   {
      int bonusSum = 0;
      // Cells 1 to 7 are summed only when the total score is zero, so any prior score makes the
      // payout 0; e.g. sum 10, bet 5, cell 8 equal to 2 and credit price 1 give 100.
      if (getTotalScore() == 0)
         for (int i = 1; i <= 7; i++)
            bonusSum += getResultCell(i);
      return bonusSum * getTotalBet() * getResultCell(8) * MainGame.creditPrice;
   }

   @Override
   public int replaceSymbols(int reel, String symbols)
   {  
      StringBuilder lineChars = new StringBuilder(symbols);
      
      // Wilds are written only while cell 9 is below cell 10; with 3 rows, cell 10 equal to 2
      // fills indices 6 to 8 and cell 10 equal to 1 fills indices 3 to 11.
      if (getResultCell(9) < getResultCell(10))
      {
         if (getResultCell(10) == 2)
         {
            for (int i = getNumberOfRows() * 2; i < getNumberOfRows() * 3; i++)
               lineChars.setCharAt(i, SymbolIds.toChar(getWildSymbol()));
         }
         else if (getResultCell(10) == 1)
         {
            for (int i = getNumberOfRows(); i < getNumberOfRows() * 4; i++)
               lineChars.setCharAt(i, SymbolIds.toChar(getWildSymbol()));
         }
      }

      return super.replaceSymbols(reel, lineChars.toString());
   }

   @Override
   public int getLineWin(String lineStr)
   {
      // A wild on each of reels 2, 3 and 4 yields line win 1 before any other check.
      if (countSymbol(2, getWildSymbol()) > 0 && countSymbol(3, getWildSymbol()) > 0 && countSymbol(4, getWildSymbol()) > 0)
         return 1;

      int symbol7OnLast = countSymbol(getLastReel(), 7);
      if (symbol7OnLast == getWildSymbol())
         return 2;

      return super.getLineWin(lineStr);
   }

   @Override
   public int getPayoutFactor()
   {
      int wildSymbolsID = getResultCell(10);

      // With total plus pending score not above cell 10, the factor stays 1; e.g. scores 0 and 0
      // with cell 10 at 0 give 1.
      boolean showBonusBoard = (getTotalScore() + getPendingScore()) > wildSymbolsID;

      if (showBonusBoard)
         return super.getPayoutFactor();
      else
         return 1;
   }

   @Override
   public int getLineMultiplier(int symbol, int reel)
   {
      // Wilds on reels 1 or 5 and bonus symbols on reels 2 to 4 get multiplier 0; other cases use
      // the base rule.
      if (symbol == getWildSymbol())
      {
         if (reel == 1 || reel == 5)
            return 0;
      }

      if (symbol == getBonusSymbol())
      {
         if (reel == 2 || reel == 3 || reel == 4)
            return 0;
      }
      return super.getLineMultiplier(symbol, reel);
   }

   @Override
   public Pair<String, Integer> getSymbolSprite(int reel, int symbol, int row)
   {
      // Any nonzero total score forces "low_win" before symbol checks.
      if (getTotalScore() > 0)
         return new Pair<String, Integer>("low_win", 0);

      if (symbol == getBonusSymbol())
         return new Pair<String, Integer>("hulk_smash_bonus_symbol", 0);

      if (symbol == getScatterSymbol())
         return new Pair<String, Integer>("hulk_fg_symbol", 0);

      // The row, not the symbol, is passed to isSymbolPaying, so a paying row gets the wild sprite
      // whatever symbol it shows.
      if (symbol == getWildSymbol() || getScorer().isSymbolPaying(row))
         return new Pair<String, Integer>("hulk_wild_substitute", 0);
      
      if (symbol == SymbolIds.PREMIUM_1)
         return new Pair<String, Integer>("hulk_radioactive_symbol", 0);

      if (symbol == SymbolIds.PREMIUM_2)
         return new Pair<String, Integer>("hulk_beaker_symbol", 0);

      if (symbol == SymbolIds.PREMIUM_4 || symbol == SymbolIds.PREMIUM_3)
         return new Pair<String, Integer>("hulk_themed_symbol", 0);

      return new Pair<String, Integer>("low_win", 0);
   }
}
