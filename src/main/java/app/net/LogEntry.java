package app.net;

/** One record of the play history (reply to {@code log}). */
public class LogEntry {
    public String date;
    /** 0 = lobby. */
    public int gameId;
    public String gameState;
    public double result;
    public double amount;
}
