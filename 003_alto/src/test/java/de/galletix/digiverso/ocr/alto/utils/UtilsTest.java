/*
 * Checks, through assertions, how MathUtils validates and parses Arabic numerals, Roman numerals
 * and integers, and how IDManager hands out identifiers.
 */
package de.galletix.digiverso.ocr.alto.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class UtilsTest {

    @Test
    void readsNumbers() {
        assertTrue(MathUtils.checkArabicNumber("0815"));
        assertFalse(MathUtils.checkArabicNumber("12a"));
        assertFalse(MathUtils.checkArabicNumber(""));
        assertEquals(815, MathUtils.getArabicNumber("0815"));
        // 3000000000 exceeds int's maximum of 2147483647, so parsing is expected to throw rather
        // than wrap.
        assertThrows(NumberFormatException.class, () -> MathUtils.getArabicNumber("3000000000"));
        assertTrue(MathUtils.checkRomanNumber("MCMXC"));
        // Lowercase numerals are accepted: xliv is XL (40) plus IV (4), giving 44 below.
        assertTrue(MathUtils.checkRomanNumber("xliv"));
        assertFalse(MathUtils.checkRomanNumber("iiii"));
        assertFalse(MathUtils.checkRomanNumber("vx"));
        assertFalse(MathUtils.checkRomanNumber(""));
        assertEquals(1990, MathUtils.getRomanNumber("MCMXC"));
        assertEquals(44, MathUtils.getRomanNumber("xliv"));
        assertTrue(MathUtils.isInteger("-12"));
        assertFalse(MathUtils.isInteger("12."));
        assertFalse(MathUtils.isInteger("3000000000"));
    }

    @Test
    void givesNewIdsToElementsWithoutOrWithTakenOnes() {
        IDManager manager = new IDManager();
        assertEquals("b1", manager.getUniqueId("b1"));
        // Once b1 is taken, the manager must return some other id, and a null request must also
        // get a fresh one.
        String second = manager.getUniqueId("b1");
        String third = manager.getUniqueId(null);
        assertNotEquals("b1", second);
        assertTrue(third != null && !third.equals(second) && !third.equals("b1"));
    }
}
