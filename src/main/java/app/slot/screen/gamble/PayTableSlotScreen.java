/*
 * Pay rules for this slot. Line wins count the leading wilds, then a run of one symbol.
 * Wild-assisted wins are multiplied by a drawn value, compared with a wild-run pay and recorded
 * with their positions. multipliers holds one value per line, reset to 1 by computeSymbolWin
 * before lines are scored, and read back by BonusSlotScreen's sequencer; multiplierIndex walks the
 * drawn values in order. Feature and scatter pays need the scatter symbol on reels 2, 3 and 4. The
 * class also sets the gamble screen's keys and sounds and the colour table.
 */
package app.slot.screen.gamble;

import app.core.util.Pair;
import app.core.util.SymbolIds;
import app.game.wheel.ComponentBase;
import app.net.SlotConfig;
import app.screen2.IdleState;
import app.screen2.SlotGameScreen;
import app.slot.screen.GambleScreen;
import app.slot.screen.SlotScreen;

public class PayTableSlotScreen extends SlotScreen {
  /**
   * Sized to lineCount in applyConfig, so config must be applied before computeSymbolWin or
   * getMultiplier.
   */
  protected int[] multipliers;
  
  /**
   * Advances once per paying wild win within one evaluation.
   */
  protected int multiplierIndex;
  
  @Override
  public SlotGameScreen createSpinPanel() {
    return new BonusSlotScreen(this);
  }
  
  @Override
  public IdleState createInfoPanel() {
    return new GambleScreen(this) {
        @Override
        protected void initKeys() {
          super.initKeys();
          this.btnCards3Key = "btn_cards_2";
          this.btnCards2Key = "btn_cards_1";
          this.btnCards1Key = "btn_cards_3";
          this.sndGambleWinKey = "snd_gamblewin";
          this.sndGambleLoseKey = "snd_gamblelose";
          this.sndButtonPressKey = "snd_gamblebuttonclick";
          this.sndButtonPressAltKey = "snd_gamblebuttonclick";
          this.emptyKey = "snd_gamblecardflip";
        }
        
        @Override
        public void attachChild(ComponentBase p) {
          super.attachChild(p);
          // Hides the message label each time a child is attached, after the parent attaches it.
          getActiveScreen().setWidgetVisible("lbl_msg", false);
        }
      };
  }
  
  @Override
  protected void applyConfig(SlotConfig cfg) {
    super.applyConfig(cfg);
    this.multipliers = new int[this.lineCount];
  }
  
  @Override
  public int computeSymbolWin(int riskLevel, String symbols) {
    // Reset per evaluation, so a line without a paying wild win keeps multiplier 1.
    this.multiplierIndex = 0;
    for (int i = 0; i < this.multipliers.length; i++)
      this.multipliers[i] = 1; 
    return super.computeSymbolWin(riskLevel, symbols);
  }
  
  @Override
  public int computeLineWin(int reelPosition, int slotId, String symbols) {
    boolean wilds = false;
    int s = 0;
    // skip the leading wild symbols of the line
    while (symbolAt(symbols, slotId, s) == getScatterId()) {
      s++;
      if (s >= getNumberOfReels())
        break; 
    } 
    int f = 0;
    int winSymbol = 0;
    // An all-wild line leaves winSymbol and f at 0.
    if (s < getNumberOfReels()) {
      winSymbol = symbolAt(symbols, slotId, s);
      // A run starting with the scatter symbol pays nothing on the line, and f stays 0.
      if (winSymbol != getScatterSymbol()) {
        f = s + 1;
        if (s > 0)
          wilds = true; 
        // f ends at the first non-matching reel, i.e. the run length: on five reels W W A A B
        // gives s=2, winSymbol A, f=4 with wilds set. A later wild extends the run only if
        // canSubstitute(winSymbol) holds.
        for (; f < getNumberOfReels(); f++) {
          int symId = symbolAt(symbols, slotId, f);
          if (symId != winSymbol && (symId != getScatterId() || !canSubstitute(winSymbol)))
            break; 
          if (symId == getScatterId())
            wilds = true; 
        } 
      } 
    } 
    int baseAmount = 0;
    // Symbols in valueList skip the pay table entirely.
    if (!valueList.contains(winSymbol)) {
      int[] payTable = getSymbolPays(winSymbol);
      // The pay table is indexed by run length f.
      if (payTable != null)
        baseAmount = payTable[f]; 
      if (wilds) {
        int m = 1;
        if (baseAmount > 0) {
          // wins with a wild get a drawn multiplier, limited to 2, 3, 5, 8 or 10
          m = drawMultiplier(this.multiplierIndex++);
          // Any drawn value outside 2, 3, 5, 8 and 10 becomes 2; a zero base pay draws nothing and
          // keeps m at 1.
          m = (m != 2 && m != 3 && m != 5 && m != 8 && m != 10) ? 2 : m;
          this.multipliers[slotId] = m;
        } 
        baseAmount *= m;
      } 
    } 
    int runBonus = getRunPay(symbols, slotId, s);
    // The wild-run pay replaces the symbol pay only when strictly larger, and is then marked as s
    // wild positions; a tie keeps the symbol win. Example: base 5 times m 3 gives 15, and with bet
    // 2 and reelPosition 1 the line returns 30.
    if (runBonus > baseAmount) {
      baseAmount = runBonus;
      markWin(slotId, s, getScatterId(), getScatterId(), baseAmount * getBetAmount() * reelPosition);
    } else if (baseAmount > 0) {
      markWin(slotId, f, winSymbol, wilds ? getScatterId() : -1, baseAmount * getBetAmount() * reelPosition);
    } 
    return baseAmount * getBetAmount() * reelPosition;
  }
  
  public int getMultiplier(int slotId) {
    // Holds the value from the latest computeSymbolWin: 1 unless that line had a paying wild win.
    return this.multipliers[slotId];
  }
  
  @Override
  public int computeFeaturePayout(String symbols) {
    // Scatter present on reels 2, 3 and 4, counted with countSymbolInRow, returns 15; otherwise 0.
    if (getSymbolPay(2, getScatterSymbol()) > 0 && getSymbolPay(3, getScatterSymbol()) > 0 && getSymbolPay(4, getScatterSymbol()) > 0)
      return 15; 
    return 0;
  }
  
  @Override
  public boolean isFeatureBlocked() {
    return true;
  }
  
  @Override
  public int computeScatterWin(int count, String symbols) {
    if (getSymbolPay(2, getScatterSymbol()) > 0 && getSymbolPay(3, getScatterSymbol()) > 0 && getSymbolPay(4, getScatterSymbol()) > 0)
      return getTotalBet() * count * 10; 
    return 0;
  }
  
  @Override
  public Pair<String, Integer> resolveSymbol(int reel, int symbol, int coins) {
    // With a total score, no symbol sound is resolved; otherwise each of the ten symbol ids maps
    // to its own sound with 0, and others get null.
    if (getTotalScore() > 0)
      return null; 
    if (symbol == SymbolIds.SYMBOL_1)
      return new Pair<>("snd_symbol1", 0); 
    if (symbol == SymbolIds.SYMBOL_2)
      return new Pair<>("snd_symbol2", 0); 
    if (symbol == SymbolIds.SYMBOL_3)
      return new Pair<>("snd_symbol3", 0); 
    if (symbol == SymbolIds.SYMBOL_4)
      return new Pair<>("snd_symbol4", 0); 
    if (symbol == SymbolIds.SYMBOL_5)
      return new Pair<>("snd_symbol5", 0); 
    if (symbol == SymbolIds.SYMBOL_6)
      return new Pair<>("snd_symbol6", 0); 
    if (symbol == SymbolIds.SYMBOL_7)
      return new Pair<>("snd_symbol7", 0); 
    if (symbol == SymbolIds.SYMBOL_8)
      return new Pair<>("snd_symbol8", 0); 
    if (symbol == SymbolIds.SYMBOL_9)
      return new Pair<>("snd_symbol9", 0); 
    if (symbol == SymbolIds.SYMBOL_10)
      return new Pair<>("snd_symbol10", 0); 
    return null;
  }
  
  @Override
  public void initColors() {
    // Keys 0 to 24 are filled; higher symbol ids get no colour.
    this.symbolColors.put(0, SymbolIds.parseColor("#f2df12"));
    this.symbolColors.put(1, SymbolIds.parseColor("#11813d"));
    this.symbolColors.put(2, SymbolIds.parseColor("#4daf4a"));
    this.symbolColors.put(3, SymbolIds.parseColor("#1aa9cb"));
    this.symbolColors.put(4, SymbolIds.parseColor("#804a99"));
    this.symbolColors.put(5, SymbolIds.parseColor("#3a51a3"));
    this.symbolColors.put(6, SymbolIds.parseColor("#bb4899"));
    this.symbolColors.put(7, SymbolIds.parseColor("#f19620"));
    this.symbolColors.put(8, SymbolIds.parseColor("#b3141a"));
    this.symbolColors.put(9, SymbolIds.parseColor("#e9a72a"));
    this.symbolColors.put(10, SymbolIds.parseColor("#7553a5"));
    this.symbolColors.put(11, SymbolIds.parseColor("#e2b9da"));
    this.symbolColors.put(12, SymbolIds.parseColor("#99d6a9"));
    this.symbolColors.put(13, SymbolIds.parseColor("#fdb362"));
    this.symbolColors.put(14, SymbolIds.parseColor("#951d1f"));
    this.symbolColors.put(15, SymbolIds.parseColor("#e5c21a"));
    this.symbolColors.put(16, SymbolIds.parseColor("#bd2426"));
    this.symbolColors.put(17, SymbolIds.parseColor("#896949"));
    this.symbolColors.put(18, SymbolIds.parseColor("#5a873c"));
    this.symbolColors.put(19, SymbolIds.parseColor("#bc184c"));
    this.symbolColors.put(20, SymbolIds.parseColor("#b2d251"));
    this.symbolColors.put(21, SymbolIds.parseColor("#8dd4e5"));
    this.symbolColors.put(22, SymbolIds.parseColor("#7fc643"));
    this.symbolColors.put(23, SymbolIds.parseColor("#67a05a"));
    this.symbolColors.put(24, SymbolIds.parseColor("#d46eab"));
  }

  protected boolean canSubstitute(int symbol) {
    return canSubstituteWild(symbol);
  }

  protected int[] getSymbolPays(int symbol) {
    return getPayouts(symbol);
  }

  /** The multiplier the server drew for the next wild win. */
  protected int drawMultiplier(int index) {
    return getResultCell(index);
  }

  protected int getRunPay(String code, int line, int wildCount) {
    // Forwards the line code, line and leading-wild count to wildPay.
    return wildPay(code, line, wildCount);
  }

  protected void markWin(int line, int fieldSame, int symbol, int wildId, int prize) {
    // Records the line, run length, symbol, wild id (or -1) and prize through addWinPositions.
    addWinPositions(line, fieldSame, symbol, wildId, prize);
  }

  /** The count of the symbol on a reel (1-based). */
  protected int getSymbolPay(int reel, int symbol) {
    return countSymbolInRow(reel, symbol);
  }
}
