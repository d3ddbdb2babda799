/*
 * Configures this slot game: SlotMainGame runs the reels, a DoubleOrHalfGamble with its own label
 * and button ids is the secondary flow, and ZenviTra opens when the bonus starts. The first-line
 * win, getLanmeNo and getWinAmount each need a bonus symbol on both reel 1 and reel 5, and they
 * differ by whether a free spin is running and whether the total score is still zero.
 */
package game.slot.bonus3;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.gamble.DoubleOrHalfGamble;
import app.game.gamble.SlotGame;
import app.screen2.IdleState;
import app.ui.AnimWidget;

public class SlotMachine extends SlotGame {

  /**
   * Indexed by figure - 1 in getSymbolInfo, so figure must be 1 to 5; any other value throws
   * ArrayIndexOutOfBoundsException.
   */
  private static final String[] symbolCodes = { "d", "a", "b", "c", "jackpot" };

  @Override
  public app.game.gamble.SlotMachine createPrimaryFlow() {
    return new SlotMainGame(this);
  }

  @Override
  public IdleState createSecondaryFlow() {
    return new DoubleOrHalfGamble(this) {

      @Override
      protected void initLabelIds() {
        super.initLabelIds();
        labelMessageName = "lb_msg";
        playerPrefix = "player_";
      }

      @Override
      protected void initWinIds() {
        super.initWinIds();
        buttonId = "add_other_button_click_common";
      }
    };
  }

  @Override
  public String getObjectPattern() {
    return "obj_{bar}_{sym}";
  }

  @Override
  public int getReelX(int iReel) {
    // Reels are 1-based and 128 pixels apart: reel 1 is at x 85, and reel 3 is at 85 + 2 * 128 =
    // 341.
    return 85 + (iReel - 1) * 128;
  }

  @Override
  public int getReelY(int iReel) {
    return 83;
  }
  
  @Override
  public int getSymbolWidth(AnimWidget obj) {
    return 120;
  }

  @Override
  public int getSymbolHeight(AnimWidget obj) {
    return 120;
  }
  
  @Override
  public int getBonusSymbolId() {
    return SymbolIds.BONUS;
  }

  @Override
  public boolean hasBonus() {
    return true;
  }

  @Override
  public boolean isAutoplay() {
    return true;
  }
  
  // bonus symbols on the first and the last reel while nothing has been scored yet
  @Override
  public boolean hasFirstLineWin() {
    return getTotalScore() == 0 && countSymbols(1, getBonusSymbolId()) > 0 && countSymbols(5,
        getBonusSymbolId()) > 0;
  }
  
  @Override
  public void onBonusStart() {
    setScreen(new ZenviTra(this));
  }

  @Override
  public int getSpinCount() {
    // A positive getInt(1) sets the count; zero or a negative value falls back to a single spin.
    int countBySelection = getInt(1);
    if (countBySelection > 0)
      return countBySelection;
    return 1;
  }

  @Override
  public int getLanmeNo(String figure) {
    // Unlike hasFirstLineWin, this needs a running free spin or a score above zero; with neither,
    // even a bonus on reels 1 and 5 yields 0.
    if (countSymbols(1, getBonusSymbolId()) > 0 && countSymbols(5, getBonusSymbolId()) > 0
        && (isFreeSpinActive() || getTotalScore() > 0))
      return getInt(0);
    return 0;
  }
  
  @Override
  public int getWinAmount(int nLine, String figure) {
    // Pays only outside free spins: a total bet of 10 and nLine 2 give 4 * 10 * 2 = 80.
    if (countSymbols(1, getBonusSymbolId()) > 0 && countSymbols(5, getBonusSymbolId()) > 0 && !isFreeSpinActive()) {
      return 4 * getTotalBet() * nLine;
    }
    return 0;
  }
  
  @Override
  protected boolean canAutoAdvance() {
    // Auto-advance holds while a first-line win is pending.
    return !hasFirstLineWin();
  }

  @Override
  public Pair<String, Integer> getSymbolInfo(int figure, int iReel, int motion) {
    // The first matching id wins; the bonus id ignores figure, and an unmatched id gets the common
    // minor-symbol name.
    if (iReel == SymbolIds.HIGH_THIRD)
      return new Pair<String, Integer>("add_high_3rd_" + symbolCodes[figure - 1], 0);
    if (iReel == SymbolIds.HIGH_SECOND)
      return new Pair<String, Integer>("add_high_2nd_" + symbolCodes[figure - 1], 0);
    if (iReel == SymbolIds.HIGH_FIRST)
      return new Pair<String, Integer>("add_high_1st_" + symbolCodes[figure - 1], 0);
    if (iReel == getWildSymbolId())
      return new Pair<String, Integer>("add_wild_" + symbolCodes[figure - 1], 0);
    if (iReel == getScatterSymbolId())
      return new Pair<String, Integer>("add_scatter_" + symbolCodes[figure - 1], 0);
    if (iReel == getBonusSymbolId())
      return new Pair<String, Integer>("add_roll_up_end", 0);
    return new Pair<String, Integer>("add_minor_symbol_common", 0);
  }
  
}
