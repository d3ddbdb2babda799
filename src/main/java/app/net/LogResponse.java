package app.net;

import java.util.List;

/** Reply to {@code log}: one page of the play history. */
public class LogResponse extends Response {
    public List<LogEntry> logData;
    public int pageCount;
}
