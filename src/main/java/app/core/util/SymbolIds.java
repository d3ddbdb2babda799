/*
 * Gathers static helpers for strings, numbers, money, colours and streams, along with a large
 * table of int constants used as symbol ids and game settings. Board strings hold one base-36
 * character per cell, and idOf and toChar convert between a character and its id. The alias
 * methods forward to idOf, toChar, isEmpty, parseIntArray or formatAmount, so a change there
 * reaches every alias. No helper keeps state between calls, and none needs another to be called
 * first.
 */
package app.core.util;

import com.badlogic.cgdx.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.zip.CRC32;

/**
 * The project's static helpers (strings, numbers, colours, streams) and its symbol ids.
 * On a board string every cell is one character, the symbol id as a base-36 digit:
 * '1'..'9' are 1..9, 'A' (or 'a') is 10, 'B' 11, and so on.
 */
public class SymbolIds {
    // the id of the first symbol: pay tables and symbol arrays are indexed from it
    public static final int FIRST = 1;
    /**
     * Every name from here down to SYMBOL_A holds the same value as FIRST, which is 1. Changing
     * FIRST alone would leave these names at 1.
     */
    public static final int FIRST_ID = 1;
    public static final int FIRST_SYMBOL = 1;
    public static final int FIRST_SYMBOL_ID = 1;
    public static final int BASE_INDEX = 1;
    public static final int BASE_SYMBOL_ID = 1;
    public static final int SYMBOL_BASE = 1;
    public static final int WIN_TABLE_OFFSET = 1;
    public static final int SPEC_B = 1;
    public static final int firstIndex = 1;
    public static final int firstSymbolId = 1;
    public static final int B = 1;
    public static final int SYMBOL_A = 1;

    // Symbol ids and game constants. Numbered names carry their number, wild is 10, scatter 11,
    // bonus 12; the others are numbered so that the names any one game compares differ. The sea game (sea.boats)
    // shows its shark, ship and island as its help items 1..3 (sym7_..sym9_); SHIP..COMPASS is a range.
    public static final int A = 13;
    /**
     * Many names share a value (BONUS, BONUS_SYMBOL and BONUS_SYMBOL_ID are all 12), so two names
     * comparing equal does not mean they stand for the same thing. Every value in this list lies
     * from 1 to 13, so each fits in one base-36 board character, '1' to '9' or 'A' to 'D'.
     */
    public static final int ACE = 6;
    public static final int ALMAZ_BONUS_SYMBOL = 3;
    public static final int A_3 = 2;
    public static final int BASE_SYMBOL = 1;
    public static final int BONUS = 12;
    public static final int BONUS_ALT = 1;
    public static final int BONUS_GAME_TYPE = 1;
    public static final int BONUS_HIGH = 1;
    public static final int BONUS_LOW = 3;
    public static final int BONUS_MID = 2;
    public static final int BONUS_SYMBOL = 12;
    public static final int BONUS_SYMBOL_ID = 12;
    public static final int BONUS_TURNS = 1;
    public static final int BOX = 2;
    public static final int CANNON = 1;
    public static final int CAPTAIN = 4;
    public static final int CARPET = 9;
    public static final int CASH_WIN_PARTNER = 6;
    public static final int CASH_WIN_SYMBOL = 7;
    public static final int CHEST = 1;
    public static final int COIN = 1;
    public static final int COMPASS = 9;
    public static final int CONVERT_BONUS_ID = 1;
    public static final int COWBOY = 2;
    public static final int CYCLOP = 6;
    public static final int DISC = 2;
    public static final int DRAGON = 3;
    public static final int EXTRA = 13;
    public static final int EXTRA_SPECIAL_SYMBOL = 2;
    public static final int F = 2;
    public static final int FINAL_SYMBOL = 9;
    public static final int FLOWER = 3;
    public static final int FREE_GAMES_ID = 1;
    public static final int FREE_SPINS_PARTNER = 2;
    public static final int FREE_SPINS_SYMBOL = 8;
    public static final int FREE_SPIN_PICK_SYMBOL = 10;
    public static final int G = 12;
    public static final int GAME_TYPE_FREE = 1;
    public static final int GEISHA = 4;
    public static final int GIRL = 3;
    public static final int GRAND = 11;
    public static final int H = 11;
    public static final int HIGH = 11;
    public static final int HIGH_1 = 8;
    public static final int HIGH_1ST = 8;
    public static final int HIGH_2 = 9;
    public static final int HIGH_2ND = 7;
    public static final int HIGH_3 = 12;
    public static final int HIGH_3RD = 6;
    public static final int HIGH_4 = 13;
    public static final int HIGH_4TH = 2;
    public static final int HIGH_5TH = 3;
    public static final int HIGH_FIRST = 3;
    public static final int HIGH_LAST = 5;
    public static final int HIGH_PAY_MAJOR = 12;
    public static final int HIGH_PAY_MINOR = 9;
    public static final int HIGH_SECOND = 2;
    public static final int HIGH_SYMBOL_1 = 11;
    public static final int HIGH_SYMBOL_2 = 12;
    public static final int HIGH_SYMBOL_3 = 2;
    public static final int HIGH_SYMBOL_4 = 1;
    public static final int HIGH_SYMBOL_5 = 3;
    public static final int HIGH_THIRD = 1;
    public static final int HUMAN_TORCH = 3;
    public static final int I = 10;
    public static final int INDIAN = 1;
    public static final int INVISIBLE_WOMAN = 1;
    public static final int ISLAND = 9;
    public static final int I_3 = 10;
    public static final int J = 9;
    public static final int JACK = 1;
    public static final int JACKPOT = 12;
    public static final int JUGGERNAUT = 5;
    public static final int K = 8;
    public static final int KEY = 1;
    public static final int KING = 5;
    public static final int L = 7;
    public static final int LADY_DEATHSTRIKE = 1;
    public static final int LAMP = 10;
    public static final int LARGE_SYMBOL = 4;
    public static final int LAST_REEL = 2;
    public static final int LINE = 2;
    public static final int LINES_BONUS_ID = 1;
    public static final int LION = 2;
    public static final int LOWEST_PAY = 1;
    public static final int LOWEST_SYMBOL = 1;
    public static final int LOW_1 = 1;
    public static final int LOW_2 = 2;
    public static final int LOW_3 = 3;
    public static final int LOW_4 = 4;
    public static final int LOW_5 = 5;
    public static final int LOW_A = 1;
    public static final int LOW_B = 2;
    public static final int LOW_C = 3;
    public static final int LOW_D = 4;
    public static final int LOW_E = 5;
    public static final int LOW_F = 6;
    public static final int LOW_LAST = 4;
    public static final int LOW_PAY_BASE = 2;
    public static final int LOW_PAY_HIGH = 5;
    public static final int LOW_PAY_LOW = 3;
    public static final int LOW_PAY_MID = 4;
    public static final int LOW_PAY_TOP = 6;
    public static final int LOW_SYMBOL = 7;
    public static final int LOW_SYMBOL_1 = 1;
    public static final int LOW_SYMBOL_2 = 2;
    public static final int LOW_SYMBOL_3 = 3;
    public static final int LOW_SYMBOL_4 = 4;
    public static final int LOW_SYMBOL_5 = 5;
    public static final int LOW_SYMBOL_6 = 6;
    public static final int M = 6;
    public static final int MAGNETO = 3;
    public static final int MAJOR = 9;
    public static final int MATCH = 1;
    public static final int MEDIUM_SYMBOL_1 = 8;
    public static final int MEDIUM_SYMBOL_2 = 9;
    public static final int MEDIUM_SYMBOL_3 = 7;
    public static final int MIDDLE = 8;
    public static final int MIDDLE_SYMBOL_1 = 8;
    public static final int MIDDLE_SYMBOL_2 = 9;
    public static final int MID_1 = 6;
    public static final int MID_2 = 7;
    public static final int MID_A = 7;
    public static final int MID_B = 8;
    public static final int MID_C = 9;
    public static final int MID_PAY_MAJOR = 8;
    public static final int MID_PAY_MINOR = 7;
    public static final int MINOR = 7;
    public static final int MINOR_1ST = 4;
    public static final int MINOR_2ND = 1;
    public static final int MINOR_3RD = 2;
    public static final int MINOR_4TH = 5;
    public static final int MINOR_5TH = 3;
    public static final int MINOR_SYMBOL = 3;
    public static final int MINOR_SYMBOL_1 = 2;
    public static final int MINOR_SYMBOL_2 = 3;
    public static final int MINOR_SYMBOL_3 = 4;
    public static final int MR_FANTASTIC = 4;
    public static final int MYSTIQUE = 9;
    public static final int N = 5;
    public static final int NIGHTCRAWLER = 11;
    public static final int NINE = 2;
    public static final int O = 4;
    public static final int ONE_M = 6;
    public static final int P = 3;
    public static final int PAIR_BONUS_FIRST = 5;
    public static final int PHOENIX = 8;
    public static final int PICK_BONUS_SYMBOL = 1;
    public static final int PICK_SYMBOL = 1;
    public static final int PREMIUM_1 = 1;
    public static final int PREMIUM_2 = 2;
    public static final int PREMIUM_3 = 4;
    public static final int PREMIUM_4 = 3;
    public static final int PROFESSOR = 4;
    public static final int QUEEN = 4;
    public static final int RAISED_SYMBOL = 4;
    public static final int SABERTOOTH = 7;
    public static final int SALUTE = 5;
    public static final int SAMURAI = 5;
    public static final int SCATTER = 11;
    public static final int SCATTER_SYMBOL = 11;
    public static final int SCATTER_WIN = 5;
    public static final int SHARK = 7;
    public static final int SHIP = 8;
    public static final int SLOW_WIN_SYMBOL = 8;
    public static final int SMALL_SYMBOL_1 = 5;
    public static final int SMALL_SYMBOL_2 = 6;
    public static final int SPECIAL = 1;
    public static final int SPECIAL_SYMBOL = 1;
    public static final int SPIN_BUTTON = 3;
    public static final int SUB_SYMBOL = 2;
    public static final int SUPER_BONUS_ID = 2;
    public static final int SUPER_TURNS = 1;
    public static final int SURFER = 5;
    public static final int SYM1 = 1;
    public static final int SYM2 = 2;
    public static final int SYM3 = 3;
    public static final int SYM4 = 4;
    public static final int SYM4_SYMBOL = 4;
    public static final int SYM5 = 5;
    public static final int SYM6 = 6;
    public static final int SYM6_SYMBOL = 6;
    public static final int SYM7 = 7;
    public static final int SYM8 = 8;
    public static final int SYMBOL_1 = 1;
    public static final int SYMBOL_10 = 10;
    public static final int SYMBOL_100_A = 2;
    public static final int SYMBOL_100_B = 3;
    public static final int SYMBOL_100_C = 4;
    public static final int SYMBOL_11 = 11;
    public static final int SYMBOL_12 = 12;
    public static final int SYMBOL_125_A = 5;
    public static final int SYMBOL_125_B = 6;
    public static final int SYMBOL_13 = 13;
    public static final int SYMBOL_2 = 2;
    public static final int SYMBOL_250 = 7;
    public static final int SYMBOL_3 = 3;
    public static final int SYMBOL_4 = 4;
    public static final int SYMBOL_400_A = 9;
    public static final int SYMBOL_400_B = 8;
    public static final int SYMBOL_5 = 5;
    public static final int SYMBOL_6 = 6;
    public static final int SYMBOL_7 = 7;
    public static final int SYMBOL_750_A = 11;
    public static final int SYMBOL_750_B = 12;
    public static final int SYMBOL_8 = 8;
    public static final int SYMBOL_9 = 9;
    public static final int SYMBOL_90 = 1;
    public static final int SYMBOL_A3 = 1;
    public static final int SYMBOL_B = 7;
    public static final int SYMBOL_EIGHT = 8;
    public static final int SYMBOL_ELEVEN = 11;
    public static final int SYMBOL_F = 1;
    public static final int SYMBOL_G = 10;
    public static final int SYMBOL_H = 13;
    public static final int SYMBOL_I = 6;
    public static final int SYMBOL_I3 = 6;
    public static final int SYMBOL_J = 3;
    public static final int SYMBOL_K = 12;
    public static final int SYMBOL_L = 5;
    public static final int SYMBOL_M = 4;
    public static final int SYMBOL_N = 9;
    public static final int SYMBOL_NINE = 9;
    public static final int SYMBOL_O = 8;
    public static final int SYMBOL_P = 2;
    public static final int SYMBOL_SEVEN = 7;
    public static final int SYMBOL_SIX = 6;
    public static final int SYMBOL_TEN = 10;
    public static final int SYMBOL_THIRTEEN = 13;
    public static final int SYMBOL_TWELVE = 12;
    public static final int SYM_A = 2;
    public static final int SYM_A3 = 2;
    public static final int SYM_B = 1;
    public static final int SYM_F = 2;
    public static final int SYM_G = 12;
    public static final int SYM_H = 11;
    public static final int SYM_I = 10;
    public static final int SYM_I3 = 10;
    public static final int SYM_J = 9;
    public static final int SYM_K = 8;
    public static final int SYM_L = 7;
    public static final int SYM_M = 6;
    public static final int SYM_N = 5;
    public static final int SYM_O = 4;
    public static final int SYM_P = 3;
    public static final int TEN = 3;
    public static final int THEMED_FIRST = 1;
    public static final int THEMED_LAST = 2;
    public static final int THING = 2;
    public static final int TOP_PAY = 13;
    public static final int TOP_SYMBOL = 10;
    public static final int TORCH = 1;
    public static final int TWO_M = 7;
    public static final int WILD = 10;
    public static final int WILD_WIN = 10;
    public static final int WIN_1000_SYMBOL = 9;
    public static final int WIN_100_SYMBOL_A = 3;
    public static final int WIN_100_SYMBOL_B = 4;
    public static final int WIN_100_SYMBOL_C = 5;
    public static final int WIN_100_SYMBOL_D = 6;
    public static final int WIN_250_SYMBOL = 7;
    public static final int WIN_400_SYMBOL = 8;
    public static final int WIN_5000_SYMBOL = 10;
    public static final int WOLVERINE = 2;
    public static final int WOMAN = 3;

    /**
     * Does nothing. Calling it at any time, or not at all, changes no value, since every constant
     * is fixed when the class loads.
     */
    public static void init() {
        // the symbol id mapping and the constants need no set-up
    }

    // ---- symbols and board strings ----

    /** The symbol id of a board character. */
    public static int idOf(char c) {
        // Character.digit with radix 36 reads '0' to '9' as 0 to 9 and letters of either case from
        // 10 up. So 'a' and 'A' both give 10, and 'D' gives 13. Any other character, such as '-'
        // or a space, gives -1.
        return Character.digit(c, 36);
    }

    /**
     * This method and the next four forward unchanged to idOf, so they give -1 for the same
     * characters.
     */
    public static int toIndex(char c) { return idOf(c); }

    public static int toColumn(char c) { return idOf(c); }

    public static int symbolIndex(char c) { return idOf(c); }

    public static int fromChar(char c) { return idOf(c); }

    public static int indexOf(char c) { return idOf(c); }

    /** The board character of a symbol id. */
    public static char toChar(int id) {
        // forDigit yields lower-case letters, so the result is raised to upper case: 10 gives 'A'
        // and 13 gives 'D'. An id below 0 or above 35 has no digit and comes back as the char 0.
        return Character.toUpperCase(Character.forDigit(id, 36));
    }

    /**
     * These three methods forward to toChar and share its upper-case output.
     */
    public static char toSymbolChar(int id) { return toChar(id); }

    public static char symbolChar(int id) { return toChar(id); }

    public static char encode(int id) { return toChar(id); }

    /** A board of count cells filled from the symbol strip, repeated as often as needed. */
    public static String padReelSymbols(String strip, int count) {
        // Cell i is taken from position i mod the strip length, so strip "123" with count 5 gives
        // "12312". An empty strip ends the loop at once and gives "", as does a count of 0. A
        // strip longer than count is cut short.
        StringBuilder board = new StringBuilder(count);
        for (int i = 0; i < count && !strip.isEmpty(); i++) {
            board.append(strip.charAt(i % strip.length()));
        }
        return board.toString();
    }

    // ---- strings ----

    public static boolean isEmpty(String s) {
        // Null counts as empty here, so callers need no separate null test. A string of spaces is
        // not empty; isBlank covers that case.
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(String s) { return isEmpty(s); }

    /** True for a missing sound name. */
    public static boolean isNoSound(String name) { return isEmpty(name); }

    /** True for null, empty or white space only. */
    public static boolean isBlank(String s) {
        // The null test runs first, so trim is never called on null. trim drops every character up
        // to the space character, so "  \t" is blank even though it is not empty.
        return s == null || s.trim().isEmpty();
    }

    /** The atlas region name of a texture file: the file name without folders and extension. */
    public static String toRegionName(String file) {
        // Taking the later of the last '/' and the last '\' handles both separators, so
        // "ui/btn\spin.png" gives "spin.png". With neither separator, both searches give -1 and
        // the name starts at index 0.
        String name = file.substring(Math.max(file.lastIndexOf('/'), file.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        // Only the last dot is cut, and only when it is not the first character. So "a.b.png"
        // gives "a.b", while ".png" stays ".png".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** A pack name as written in files.lst, where it is URL-encoded (%XX, '+' for a space). */
    public static String decodeName(String encoded) {
        // URLDecoder turns '+' into a space and each %XX into the UTF-8 byte it spells, so
        // "My+Pack" gives "My Pack". A malformed % escape throws IllegalArgumentException.
        return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
    }

    // ---- numbers ----

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    /** A random number from 1 to sides. */
    public static int roll(Random rng, int sides) {
        // nextInt(sides) gives 0 to sides-1, and the +1 shifts that to 1 to sides, so sides 6
        // gives 1 to 6. A sides of 0 or less makes nextInt throw IllegalArgumentException.
        return rng.nextInt(sides) + 1;
    }

    public static long toMillis(Date date) {
        // Returns milliseconds since the Unix epoch, as Date stores them.
        return date.getTime();
    }

    /** Integers separated by commas (spaces around them allowed); null gives null, an empty text none. */
    public static int[] parseIntArray(String text) {
        // Null passes through as null, while an empty or blank text gives a zero-length array.
        // This lets callers tell a missing value apart from an empty list.
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            return new int[0];
        }
        // The pattern swallows the spaces beside each comma, so " 3, 4 ,5 " gives 3, 4, 5. split
        // drops trailing empty parts, so "1,2," gives 1, 2. An empty middle part, as in "1,,2",
        // reaches parseInt and throws NumberFormatException.
        String[] parts = trimmed.split("\\s*,\\s*");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    public static int[] toIntArray(String text) { return parseIntArray(text); }

    /** The values written one after the other with the separator between them. */
    public static String joinInts(int[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // The separator goes before every value except the first. So {1, 2, 3} with ", " gives
            // "1, 2, 3", and an empty array gives "".
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Byte values separated by dots, e.g. "12.0.255.3", each 0..255 (a signed byte -128..-1 is taken
     * as its unsigned value). Throws NumberFormatException on anything else.
     */
    public static int[] parseBytes(String text) {
        // The dot is escaped because split takes a regular expression, and a bare "." would match
        // every character. Trailing empty parts are dropped, while an empty text or an empty
        // middle part throws from parseInt.
        String[] parts = text.trim().split("\\.");
        int[] bytes = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            int v = Integer.parseInt(parts[i].trim());
            // The range is checked before masking, so -1 becomes 255 and 255 stays 255. A value
            // such as 256 or -129 is refused rather than wrapped.
            if (v < -128 || v > 255) {
                throw new NumberFormatException("not a byte: " + parts[i]);
            }
            bytes[i] = v & 0xff;
        }
        return bytes;
    }

    // ---- money ----

    /** An amount in cents as units and two decimals, e.g. 12345 and "." give "123.45". */
    public static String formatAmount(int cents, String separator) {
        // Widening to long before Math.abs keeps Integer.MIN_VALUE from staying negative. The sign
        // is written separately so that amounts under one unit keep it. For example, -7 gives abs
        // 7, units 0 and cents "7" padded to "07", so the result is "-0.07"; 12345 gives "123.45".
        long abs = Math.abs((long) cents);
        String frac = String.valueOf(abs % 100);
        return (cents < 0 ? "-" : "") + abs / 100 + separator + (frac.length() < 2 ? "0" + frac : frac);
    }

    public static String formatNumber(int cents, String separator) { return formatAmount(cents, separator); }

    /** A credit price in cents, e.g. 5 gives "0.05". */
    public static String formatCredit(int cents) { return formatAmount(cents, "."); }

    /** The digits with the separator put between groups of the given size, counted from the right. */
    public static String groupDigits(String digits, int group, String separator) {
        StringBuilder sb = new StringBuilder();
        int n = digits.length();
        for (int i = 0; i < n; i++) {
            // A separator goes before position i when the characters left from i fill whole
            // groups, so "1234567" with group 3 and "," gives "1,234,567". The check on the
            // previous character keeps a separator from following a sign: "-123456" gives
            // "-123,456". group must be above 0, because a remainder by 0 throws
            // ArithmeticException once i passes 0.
            if (i > 0 && (n - i) % group == 0 && Character.isDigit(digits.charAt(i - 1))) {
                sb.append(separator);
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    // ---- colours ----

    /** "#RRGGBB" or "#RRGGBBAA" (the '#' may be left out); a colour without alpha is opaque. */
    public static Color parseColor(String text) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        // Only the length is checked here. A wrong length throws IllegalArgumentException naming
        // the text as given.
        if (hex.length() != 6 && hex.length() != 8) {
            throw new IllegalArgumentException("not a colour: " + text);
        }
        // The value is parsed as a long because eight hex digits can exceed the positive range of
        // int. A six-digit colour is shifted up a byte and given alpha ff, so "#fea4a4" becomes
        // 0xfea4a4ff before red, green, blue and alpha are split out from the top byte down. A
        // non-hex character makes parseLong throw NumberFormatException.
        long v = Long.parseLong(hex, 16);
        if (hex.length() == 6) {
            v = (v << 8) | 0xff;
        }
        return new Color(((v >> 24) & 0xff) / 255f, ((v >> 16) & 0xff) / 255f, ((v >> 8) & 0xff) / 255f, (v & 0xff) / 255f);
    }

    // ---- files and streams ----

    /** The whole stream as UTF-8 text, at most limit bytes (0 = no limit); the stream is closed. */
    public static String readStream(InputStream in, int limit) throws IOException {
        // The try-with-resources closes the caller's stream on every path, including when a read
        // throws.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Each read asks for no more than the bytes still allowed, so the text never passes
            // limit. With limit 10, one read of up to 10 bytes is made and the loop stops once 10
            // have arrived. With a limit of 0 or less, the loop runs until read returns -1. A
            // multi-byte character cut by the limit decodes as the replacement character.
            while ((limit <= 0 || out.size() < limit)
                    && (n = is.read(buffer, 0, limit <= 0 ? buffer.length : Math.min(buffer.length, limit - out.size()))) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The CRC-32 of a file's contents. */
    public static long checksum(File file) throws IOException {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            int n;
            // Reading in 64 KiB blocks keeps memory use fixed for a file of any size. The loop
            // ends when read returns -1 at end of file.
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
        }
        // getValue gives the 32-bit CRC as an unsigned value in a long, from 0 to 4294967295, so
        // it is never negative.
        return crc.getValue();
    }

    // ---- diagnostics ----

    /** Reports a request made in a state that does not allow it, with the caller's stack. */
    public static void logUnexpectedState() {
        // The exception is only printed to the error stream, not thrown, so the caller carries on
        // after the report.
        new IllegalStateException("unexpected state").printStackTrace();
    }

    /** A place to stop in a debugger; reports where it was reached. */
    public static void debugBreak() {
        // Like logUnexpectedState, this prints and returns, and the printed stack shows which
        // caller reached it.
        new Throwable("debug break").printStackTrace();
    }
}
