/*
 * Keeps loaded property bundles in a static set and looks keys up across them, falling back to the
 * key itself when no bundle has a non-empty value.
 */
package app.client;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class Translations {
    private static Set<Properties> translations = new HashSet<>();

    public static String translate(String key) {
        String result = "";

        // The set is a HashSet, so when several bundles define a key, which one wins does not
        // follow load order.
        for (Properties translation : translations) {
            result = translation.getProperty(key);
            if (result != null && !result.isEmpty()) {
                try {
                    // Properties are read as ISO-8859-1; re-decode the raw bytes as UTF-8
                    return new String(result.getBytes("ISO-8859-1"), "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                }
            }
        }

        if (result == null || result.isEmpty()) {
            result = key;
        }

        return result;
    }

    /**
     * Loads the login and game bundles for a language from the classpath; on an IOException the
     * trace is printed and any bundle already added stays loaded.
     */
    public static void loadTranslations(String language) {
        try {
            Properties props = new Properties();
            props.load(MainGame.class.getResourceAsStream("/translate/" + "login" + "." + language + ".properties"));
            translations.add(props);

            props = new Properties();
            props.load(MainGame.class.getResourceAsStream("/translate/" + "game" + "." + language + ".properties"));
            translations.add(props);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
