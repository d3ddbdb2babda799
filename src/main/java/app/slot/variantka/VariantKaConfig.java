/*
 * Configuration type that inherits every setting from LanmeNoConfig and adds nothing.
 */
package app.slot.variantka;

import lanmeno.LanmeNoConfig;

public class VariantKaConfig extends LanmeNoConfig {

    public VariantKaConfig() {
    }

}
