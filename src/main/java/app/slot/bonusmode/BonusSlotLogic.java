package app.slot.bonusmode;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

import java.util.List;
import java.util.Map;

/**
 * Bonus mode slot logic with its own pay line evaluation that counts wilds.
 */

public class BonusSlotLogic extends SlotGame {

	@Override
	public boolean isBonusMode()                     {return true;}
	@Override
	public String getSymbolSet()                     {return config.getSymbolSetName();}
	@Override
	public int getWildSymbol()                       {return config.getWild2Id();}
	@Override
	public int getWildMultiplier()                       {return config.wildMultiplier;}
	@Override
	public int getWildSymbol2()                      {return config.getWild1Id();}
	@Override
	public int getReelCount()                        {return config.reelCount;}
	@Override
	public int getRowCount()                         {return config.rowCount;}
	@Override
	public int getPayLineCount()                     {return config.payLineCount;}
	@Override
	public boolean usesPaylines()                    {return true;}

	@Override
	public Pair<String, Integer> resolveSymbol(int reel_id, int sym_id, int row_id) {
		if(sym_id == SymbolIds.SYMBOL_P) return new Pair("win02", 0);
		else return new Pair("win01", 0);
	}

	@Override
	public String getSymbolName(int symbol_id) {
		switch(symbol_id) {
			case 1:  return "sym7_";
			case 2:  return "sym8_";
			case 3:  return "sym9_";
			default: return super.getSymbolName(symbol_id);
		}
	}
	@Override
	public boolean hasBonus(int symbol_id) {
		// Symbols 2 and 3 both count as bonus symbols.
		return symbol_id == 2 ||
				symbol_id == 3;
	}

	@Override
	public MainScreen createMainScreen() {
		return new LbwinBoardLayer(this);
	}


	//==================================================
  // OVERRIDE THE DEFAULT LINE EVALUATION WHEN A LINE MODE IS SET
  //==================================================
  @Override
  public int computeLineWin(int bet_mul, int payLine, String log_msg) {
    // Line mode 0 keeps the default evaluation. Any other value uses the wild-aware evaluation
    // below.
    if(getLineMode() == 0)
      return super.computeLineWin(bet_mul, payLine, log_msg);

		int reel_id = 0;
		int num_oak = 0;
		int sym_id = 0;
		boolean look_around = false;

		// skip the leading wilds
		while(symbolAt(log_msg, payLine, reel_id) == getWildSymbol() ||
				symbolAt(log_msg, payLine, reel_id) == getWildSymbol2())       // IF POSITION IS A WILD
    {
			reel_id++;
			if(reel_id >= getNumberOfReels())
				break;
		}

		if(reel_id < getNumberOfReels())
		{
			sym_id = symbolAt(log_msg, payLine, reel_id);           // GET SYMBOL_ID
			// The run counts the leading wilds plus the first real symbol. For example, W W A
			// gives reel_id 2 and num_oak 3.
			num_oak = reel_id + 1;
			if(reel_id > 0) look_around = true; // WE START WITH A WILD

			// The run grows over the same symbol or either wild and stops at the first other
			// symbol.
			for(int i = num_oak; i < getNumberOfReels(); ++i)
			{
				int next_sym = symbolAt(log_msg, payLine, i);
				if(sym_id == next_sym ||
						getWildSymbol() == next_sym ||
						getWildSymbol2() == next_sym)
				{
					if(getWildSymbol() == next_sym ||
							getWildSymbol2() == next_sym)
						look_around = true;
					++num_oak;
				}
				else		// symbols changing
					break;
			}
		}
    //-------------------------
		// BUILD PRIME PAYOUT VALUE
		//-------------------------
		int sym_payout = 0;
		if(!excludedSymbols.contains(sym_id))                              // IF SYMBOL IS NOT EXCLUDED
		{
			// look up the symbol's pay table, indexed by the number of matching symbols
			int[] payTable = payTables.get(sym_id);
			if(payTable != null)
				sym_payout = payTable[num_oak];

			// A wild anywhere in the run, leading or later, applies the wild multiplier once.
			if(look_around)
				sym_payout *= getWildMultiplier();
		}

		//-------------------------
    // EVALUATE WILD SYMBOLS
    //-------------------------
		int all_sym_payout = getLineWin(log_msg, payLine, reel_id);
		if(all_sym_payout > sym_payout)
		{
			// PAYOUT WILD SYMBOL INSTEAD OF PRIME
			sym_payout = all_sym_payout;
			recordWin(payLine, reel_id, getWildSymbol(), getWildSymbol(), sym_payout * getBetAmount() * bet_mul);
		}
		else if(sym_payout > 0)                                                // OTHERWISE PAY FOR THE PRIME WIN
		{
			// -1 marks a prime win with no wild in it.
			int win_sym_id = look_around ? getWildSymbol() : -1;
			recordWin(payLine, num_oak, sym_id, win_sym_id, sym_payout * getBetAmount() * bet_mul);
		}

		// Returns 0 when neither pay applies. For example, pay 20, bet amount 2 and bet_mul 1 give
		// 40.
		return (sym_payout * getBetAmount() * bet_mul);
  }

	// The line evaluation's names for the members of AbstractGameScreen it uses.

	/** Symbols that pay nothing on a line. */
	protected final List<Integer> excludedSymbols = valueList;
	/** Pay rows by symbol id, indexed by the count of the symbol on a line. */
	protected final Map<Integer, int[]> payTables = symbolMap;

	/** Free games are under way: the line evaluation above applies. */
	public int getLineMode() {
		// The total score doubles as the line mode, so any nonzero score turns on the custom
		// evaluation.
		return getTotalScore();
	}

	public int getLineWin(String code, int line, int wildCount) {
		return wildPay(code, line, wildCount);
	}

	public void recordWin(int line, int count, int symbol, int wildId, int prize) {
		addWinPositions(line, count, symbol, wildId, prize);
	}
}
