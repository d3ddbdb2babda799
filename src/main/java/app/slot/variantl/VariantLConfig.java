/*
 * Configuration type that inherits every setting from LanmeNoConfig and adds nothing.
 */
package app.slot.variantl;

import lanmeno.LanmeNoConfig;

public class VariantLConfig extends LanmeNoConfig {

    public VariantLConfig() {
    }

}
