/*
 * Starts a banknote validator on a fixed serial device path. start returns while its threads keep
 * running.
 */
package device.ssp;

public class ValidatorDemo {

    public static void main(String[] args) throws InterruptedException {
        new BanknoteValidator("/dev/tty.usbserial-A900I93R").start();
    }
}
