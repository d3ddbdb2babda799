package app.net;

/** Reply to the banknote requests {@code nvscan}, {@code nvstack} and {@code nvlog}. */
public class ResultResponse extends Response {
    /** Id the server gives the scanned note, sent back as {@code did}. */
    public String deviceId;
    /** 1 = stack the note, otherwise reject it. */
    public int stackResult;
}
