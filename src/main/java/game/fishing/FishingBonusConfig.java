/*
 * Sets up a three-row slot game whose scene is FishingBonus and whose bonus start opens the
 * BearFishingGame screen on this game. Feature payout is withheld while hasFirstLineWin holds,
 * that is, while there is no last win and result 0 is positive. The shown multiplier comes from
 * result cell 0 once the risk level is above zero.
 */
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
	public int getNumberOfRows() {
		return 3;
	}
	
	@Override
	public int frameHeightOf(AnimWidget button) {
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
	public int computeFeaturePayout(String sym)
	{
		return !hasFirstLineWin() ? super.computeFeaturePayout(sym) : 0;
	}
	
	@Override
	public int getMultiplier()
	{
		// Display substitute wins in the UI.
		return (getRiskLevel() > 0 && getResultCell(0) > 0) ? getResultCell(0) : super.getMultiplier();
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
