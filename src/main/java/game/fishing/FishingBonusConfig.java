package game.fishing;

import app.gamble.cardgame.SlotGame;
import app.screen2.SlotGameScreen;
import app.ui.AnimWidget;

public class FishingBonusConfig extends SlotGame
{
	public FishingBonusConfig()
	{
		
	}
	
	@Override
	public SlotGameScreen createGameScene() 
	{
		return new FishingBonus(this);
	}

	@Override
	public int getReelWidth() {
		return 3;
	}
	
	@Override
	public int getLineCost(AnimWidget button) {
		return 100;
	}
	
	@Override
	public void initTurnIndices()
	{
		validLevels = new int[]{0, 1, 2, 3, 5, 10};
	}
	
	@Override
	public int getMaxBet()
	{
		return 10;
	}
	
	@Override
	public int getLineBet(String sym)
	{
		return isLineBetEnabled() ? super.getLineBet(sym) : 0;
	}
	
	@Override
	public int getPayout()
	{
		// Display substitute wins in the UI.
		return (getLastWin() > 0 && getResult(0) > 0) ? getResult(0) : super.getPayout();
	}
	
	@Override
	public boolean isAutoplay() {
		return true;
	}
	
	@Override
	public void onBonusStart() {
		showBonus(new BearFishingGame(this));
	}
	
	@Override
	public boolean hasFirstLineWin()
	{
		return getLastWin() <= 0 && getResult(0) > 0;
	}
}
