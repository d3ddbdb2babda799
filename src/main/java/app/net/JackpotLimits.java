package app.net;

/** One jackpot level as the server reports it (cents). */
public class JackpotLimits {
    public int amount;
    public int minAmount;
}
