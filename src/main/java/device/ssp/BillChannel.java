/*
 * Holds one note channel's number, denomination, country code and issue code.
 */
package device.ssp;

public class BillChannel {
    public int channel;
    public int denomination;
    public String countryCode;
    public String issueCode;
}
