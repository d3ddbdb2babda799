package app.core.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An INI file: [section] headers and key=value lines; ';' and '#' start comment lines.
 * Section and key names are matched without regard to case. A missing or unreadable file
 * reads as empty.
 */
public class IniConfig {
    // lower-case section -> lower-case key -> {key as written, value}
    private final Map<String, Map<String, String[]>> sections = new LinkedHashMap<>();

    public IniConfig(String path) {
        // A missing file throws FileNotFoundException, an IOException, so it reads as empty like
        // any other read error.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            // Keys before the first header go to the section named "".
            Map<String, String[]> section = section("");
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // A UTF-8 byte order mark decodes to U+FEFF at the start of the first line and
                // would otherwise stick to the first header or key.
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1).trim();
                }
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                // A header "[]" or "[ ]" names section "", merging with keys above the first
                // header; a repeated header reopens its section.
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = section(line.substring(1, line.length() - 1).trim());
                    continue;
                }
                int eq = line.indexOf('=');
                // Skips lines with no '=' or with an empty key; the value may itself contain '=',
                // since only the first one splits.
                if (eq <= 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                // A repeated key (in any case) keeps its first position in key order but takes the
                // later spelling and value.
                section.put(key.toLowerCase(Locale.ROOT), new String[] {key, value});
            }
        } catch (IOException e) {
            // A read error part way through drops everything already read, so the result is all of
            // the file or none.
            sections.clear();
        }
    }

    private Map<String, String[]> section(String name) {
        return sections.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new LinkedHashMap<>());
    }

    private String find(String section, String key) {
        Map<String, String[]> s = sections.get(section.toLowerCase(Locale.ROOT));
        if (s == null) {
            return null;
        }
        String[] entry = s.get(key.toLowerCase(Locale.ROOT));
        return entry == null ? null : entry[1];
    }

    /** True when the file was missing or held no key. */
    public boolean isEmpty() {
        for (Map<String, String[]> s : sections.values()) {
            if (!s.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The value, or "" when the key is missing. */
    public String getString(String section, String key) {
        return getStringOrDefault(section, key, "");
    }

    public String getStringOrDefault(String section, String key, String defaultValue) {
        String value = find(section, key);
        return value == null ? defaultValue : value;
    }

    /** 1/true/yes/on and 0/false/no/off; anything else, or a missing key, gives the default. */
    public boolean getBoolean(String section, String key, boolean defaultValue) {
        String value = find(section, key);
        if (value == null) {
            return defaultValue;
        }
        // Values are matched without regard to case, so "YES" and "Off" count.
        switch (value.toLowerCase(Locale.ROOT)) {
            case "1": case "true": case "yes": case "on":
                return true;
            case "0": case "false": case "no": case "off":
                return false;
            default:
                return defaultValue;
        }
    }

    /** The key names of a section as written in the file, in file order (none for a missing section). */
    public List<String> getKeys(String section) {
        List<String> keys = new ArrayList<>();
        Map<String, String[]> s = sections.get(section.toLowerCase(Locale.ROOT));
        if (s != null) {
            for (String[] entry : s.values()) {
                keys.add(entry[0]);
            }
        }
        return keys;
    }

    /**
     * A key code: a number (the engine's key code), or a key name: a letter, a digit, F1..F12, or
     * SPACE, ENTER, ESCAPE (ESC), BACKSPACE, TAB, LEFT, RIGHT, UP, DOWN, HOME, END, INSERT, DELETE,
     * PLUS, MINUS, NUMPAD0..NUMPAD9. A missing key or an unknown name gives the default.
     */
    public int getKeyCode(String section, String key, int defaultValue) {
        String value = find(section, key);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        // A single digit is a key name, not a code: "5" gives the code of digit key 5 (7 + 5 =
        // 12), not 5.
        if (value.length() == 1 && value.charAt(0) >= '0' && value.charAt(0) <= '9') {
            return keyCodeOf(value);
        }
        try {
            // Any other number is taken as a raw code, e.g. "66" is 66; a negative number is taken
            // as it is.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Upper-cased so "esc" and "f5" match the names below.
            int code = keyCodeOf(value.toUpperCase(Locale.ROOT));
            return code < 0 ? defaultValue : code;
        }
    }

    // engine (libGDX Input.Keys) codes of key names
    private static int keyCodeOf(String name) {
        if (name.length() == 1) {
            char c = name.charAt(0);
            // 'A' gives 29, 'Z' 29 + 25 = 54; digits '0'..'9' give 7..16.
            if (c >= 'A' && c <= 'Z') return 29 + (c - 'A');
            if (c >= '0' && c <= '9') return 7 + (c - '0');
        }
        // Only F1..F12 match; F0 and F13 fall through and give -1.
        if (name.matches("F([1-9]|1[0-2])")) {
            // F1 gives 131, F12 131 + 11 = 142.
            return 131 + Integer.parseInt(name.substring(1)) - 1;
        }
        if (name.matches("NUMPAD[0-9]")) {
            // NUMPAD0 gives 144, NUMPAD9 153.
            return 144 + (name.charAt(6) - '0');
        }
        switch (name) {
            case "SPACE": return 62;
            case "ENTER": return 66;
            case "ESC": case "ESCAPE": return 111;
            case "BACKSPACE": return 67;
            case "TAB": return 61;
            case "LEFT": return 21;
            case "RIGHT": return 22;
            case "UP": return 19;
            case "DOWN": return 20;
            case "HOME": return 3;
            case "END": return 123;
            case "INSERT": return 124;
            case "DELETE": return 112;
            case "PLUS": return 81;
            case "MINUS": return 69;
            // -1 marks an unknown name; getKeyCode turns it into the default.
            default: return -1;
        }
    }
}
