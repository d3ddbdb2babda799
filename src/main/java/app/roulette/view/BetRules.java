/*
 * Declares the table's bet rules: payouts per value, bet validity, red numbers and balance-limited
 * maximum bets.
 */
package app.roulette.view;

/**
 * Правила ставок на столе
 */
public interface BetRules
{
	public int[] payoutsFor(int value);

	public boolean isValidBet(int value, int current);
	
	public boolean isRedNumber(int value);

	public int maxBetFor(int value, int balance);

	public int getPayout(int value);
}
