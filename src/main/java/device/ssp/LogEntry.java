/*
 * One driver log line, stamped with the current millisecond time at creation and serialized by
 * Gson under the keys t and s.
 */
package device.ssp;

import app.core.util.SymbolIds;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LogEntry {
    @SerializedName("t")
    public long timestamp;
    @SerializedName("s")
    public String text;

    public LogEntry(String text) {
        this.text = text;
        timestamp = SymbolIds.toMillis(new Date());
    }
}
