/*
 * Holds one bet amount and steps it up or down along the fixed BET_VALUES ladder, with a static
 * helper that formats an amount through SymbolIds.
 */
package app.client;

import app.core.util.SymbolIds;

public class BetSelector {
    public static int[] BET_VALUES = new int[]{1, 2, 5, 10, 20, 30, 50, 100, 200, 300, 500, 1000, 5000, 10000, 50000, 100000};
    private int value;

    public BetSelector(int initialValue) {
        this.value = initialValue;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Takes the smallest ladder entry above the current value, so 7 becomes 10; a value above
     * 100000 becomes 100, while exactly 100000 stays.
     */
    public void increase() {
        for(int i = 0; i < BET_VALUES.length; ++i) {
            if(BET_VALUES[i] > this.value) {
                this.value = BET_VALUES[i];
                return;
            }
        }

        if(this.value != BET_VALUES[BET_VALUES.length - 1]) {
            this.value = 100;
        }

    }

    public void decrease() {
        for(int i = BET_VALUES.length - 1; i >= 0; --i) {
            if(BET_VALUES[i] < this.value) {
                this.value = BET_VALUES[i];
                return;
            }
        }

        if(this.value != BET_VALUES[0]) {
            this.value = 100;
        }

    }

    public static String formatValue(int value) {
        return SymbolIds.formatNumber(value, ".");
    }
}
