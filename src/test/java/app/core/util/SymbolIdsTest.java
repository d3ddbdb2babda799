/*
 * Checks the SymbolIds helpers. They parse comma lists of ints and join them back, read dotted
 * byte lists, and decode URL-style names. They also read a stream up to a byte limit, test for
 * empty and blank text, map base-36 symbol characters, and format amounts held in cents.
 */
package app.core.util;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.cgdx.graphics.Color;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class SymbolIdsTest {

    @Test
    void serverNumberListsParseAndJoin() {
        assertArrayEquals(new int[] {3, 0, -12}, SymbolIds.parseIntArray("3, 0,-12"));
        // Empty text gives an empty array, while null gives null.
        assertArrayEquals(new int[0], SymbolIds.parseIntArray(""));
        assertNull(SymbolIds.parseIntArray(null));
        assertThrows(NumberFormatException.class, () -> SymbolIds.parseIntArray("1,x"));
        assertEquals(17, SymbolIds.toIntArray("17,5,32")[0]);
        // the turn request's adc parameter: selected cells as concatenated digits
        assertEquals("102", SymbolIds.joinInts(new int[] {1, 0, 2}, ""));
        assertEquals("1,0,2", SymbolIds.joinInts(new int[] {1, 0, 2}, ","));
    }

    @Test
    void filesListFieldsDecode() {
        assertEquals("book of gold", SymbolIds.decodeName("book%20of+gold"));
        int[] b = SymbolIds.parseBytes("120.86.52.18");
        // GameRegistry reads the four bytes as a little-endian checksum
        assertEquals(0x12345678L, b[0] + b[1] * 256L + b[2] * 65536L + b[3] * 16777216L);
        // -1 wraps to 255, while 256 is rejected outright.
        assertArrayEquals(new int[] {255, 0}, SymbolIds.parseBytes("-1.0"));
        assertThrows(NumberFormatException.class, () -> SymbolIds.parseBytes("256.0.0.0"));
    }

    @Test
    void readStreamReadsWholeUtf8TextOrUpToLimit() throws IOException {
        // Each Cyrillic letter is two bytes in UTF-8, so the text is 27000 bytes; a limit of 0
        // reads it all, and a limit of 6 cuts after exactly three letters.
        String text = "игра ".repeat(3000);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        assertEquals(text, SymbolIds.readStream(new ByteArrayInputStream(bytes), 0));
        assertEquals("игр", SymbolIds.readStream(new ByteArrayInputStream(bytes), 6));
    }

    @Test
    void emptyAndBlankStrings() {
        assertTrue(SymbolIds.isEmpty(null));
        assertTrue(SymbolIds.isEmpty(""));
        // A space is not empty, but it is blank.
        assertFalse(SymbolIds.isEmpty(" "));
        assertTrue(SymbolIds.isBlank(" \t"));
        assertFalse(SymbolIds.isBlank("login"));
    }

    @Test
    void boardCharactersAreBase36SymbolIds() {
        // Digits map to themselves and letters from 10 in either case, as in base 36.
        assertEquals(8, SymbolIds.idOf('8'));
        assertEquals(10, SymbolIds.idOf('A'));
        assertEquals(10, SymbolIds.idOf('a'));
        assertEquals('C', SymbolIds.toChar(12));
        for (int id = SymbolIds.FIRST_ID; id <= 13; id++) {
            assertEquals(id, SymbolIds.toIndex(SymbolIds.toSymbolChar(id)));
        }
        // Pads by repeating the symbols from the start: 123 padded to 5 gives 12312.
        assertEquals("12312", SymbolIds.padReelSymbols("123", 5));
    }

    @Test
    void moneyIsFormattedFromCents() {
        // 12345 cents with a . separator gives 123.45.
        assertEquals("123.45", SymbolIds.formatAmount(12345, "."));
        assertEquals("0.05", SymbolIds.formatCredit(5));
        // The sign stays in front: -105 cents gives -1 whole and 05 cents.
        assertEquals("-1,05", SymbolIds.formatNumber(-105, ","));
        assertEquals("1,234,567", SymbolIds.groupDigits("1234567", 3, ","));
        // The sign is not counted in the groups, so -123 gets no separator.
        assertEquals("-123", SymbolIds.groupDigits("-123", 3, ","));
    }

    @Test
    void coloursParseWithOptionalAlpha() {
        assertEquals(new Color(0xfe / 255f, 0xa4 / 255f, 0x04 / 255f, 1f), SymbolIds.parseColor("#fea404"));
        // The last two hex digits are an optional alpha, and a leading # is accepted.
        assertEquals(new Color(0, 0, 1f, 0x80 / 255f), SymbolIds.parseColor("0000FF80"));
    }
}
