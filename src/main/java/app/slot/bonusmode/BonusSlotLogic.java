package app.slot.bonusmode;

import game.features.MainScreen;
import game.features.SlotGame;
import app.core.util.Pair;
import app.core.util.SymbolIds;

/**
 * Bonus mode slot logic with its own pay line evaluation that counts wilds.
 */

public class BonusSlotLogic extends SlotGame {

	@Override
	public boolean needsConfig()                     {return true;}
	@Override
	public String getSymbolStrip()                     {return config.buildSymbols();}
	@Override
	public int getWildId()                       {return config.getWildChar();}
	@Override
	public int getWildMultiplier()                       {return config.wildMultiplier;}
	@Override
	public int getScatterSymbol()                      {return config.getScatterChar();}
	@Override
	public int getFeatureMinCount()                        {return config.featureScatterCount;}
	@Override
	public int getFeaturePay()                         {return config.featureCount;}
	@Override
	public int getMinBet()                     {return config.featureMultiplier;}
	@Override
	public boolean isFeatureBlocked()                    {return true;}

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
    if(getTotalScore() == 0)
      return super.computeLineWin(bet_mul, payLine, log_msg);

		int reel_id = 0;
		int num_oak = 0;
		int sym_id = 0;
		boolean look_around = false;

		// skip the leading wilds
		while(frontSymbolAt(log_msg, payLine, reel_id) == getWildId() ||
				frontSymbolAt(log_msg, payLine, reel_id) == getScatterSymbol())       // IF POSITION IS A WILD
    {
			reel_id++;
			if(reel_id >= getSymbolsPerReel())
				break;
		}

		if(reel_id < getSymbolsPerReel())
		{
			sym_id = frontSymbolAt(log_msg, payLine, reel_id);           // GET SYMBOL_ID
			num_oak = reel_id + 1;
			if(reel_id > 0) look_around = true; // WE START WITH A WILD

			for(int i = num_oak; i < getSymbolsPerReel(); ++i)
			{
				int next_sym = frontSymbolAt(log_msg, payLine, i);
				if(sym_id == next_sym ||
						getWildId() == next_sym ||
						getScatterSymbol() == next_sym)
				{
					if(getWildId() == next_sym ||
							getScatterSymbol() == next_sym)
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
		if(!valueList.contains(sym_id))                              // IF SYMBOL IS NOT EXCLUDED
		{
			// look up the symbol's pay table, indexed by the number of matching symbols
			int[] payTable = symbolMap.get(sym_id);
			if(payTable != null)
				sym_payout = payTable[num_oak];

			if(look_around)
				sym_payout *= getWildMultiplier();
		}

		//-------------------------
    // EVALUATE WILD SYMBOLS
    //-------------------------
		int all_sym_payout = wildPay(log_msg, payLine, reel_id);
		if(all_sym_payout > sym_payout)
		{
			// PAYOUT WILD SYMBOL INSTEAD OF PRIME
			sym_payout = all_sym_payout;
			addWinPositions(payLine, reel_id, getWildId(), getWildId(), sym_payout * getBetAmount() * bet_mul);
		}
		else if(sym_payout > 0)                                                // OTHERWISE PAY FOR THE PRIME WIN
		{
			int win_sym_id = look_around ? getWildId() : -1;
			addWinPositions(payLine, num_oak, sym_id, win_sym_id, sym_payout * getBetAmount() * bet_mul);
		}

		return (sym_payout * getBetAmount() * bet_mul);
  }

}
