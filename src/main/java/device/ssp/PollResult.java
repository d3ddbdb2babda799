/*
 * Parses one get-events reply into flags and the last reported bill channel, counting each event
 * code read.
 */
package device.ssp;

public class PollResult {
    public boolean credit = false;
    public boolean fraud = false;
    public boolean rejected = false;
    public boolean stacked = false;
    public int billChannel = -1;
    public int eventCount = 0;

    /**
     * A null reader leaves every default: no flags, billChannel -1 and eventCount 0. Unlisted
     * codes are only counted, and a later channel event overwrites billChannel.
     */
    public PollResult(PacketReader response) {
        // each byte of the poll response is an event code; 239 is followed by the channel number
        while (response != null && response.hasMore()) {
            int code = response.readByte();
            // The channel byte read in case 239 is consumed inside the switch and not counted.
            eventCount++;
            switch (code) {
                case 204:
                    credit = true;
                    break;
                case 232:
                    rejected = true;
                    break;
                case 235:
                    fraud = true;
                    break;
                case 236:
                    stacked = true;
                    break;
                case 239:
                    billChannel = response.readByte();
                    break;
            }
        }
    }
}
