package de.galletix.digiverso.ocr.alto.utils;

/**
 * Reading numbers from Strings
 */
public class MathUtils {

    private static final String ROMAN_DIGITS = "ivxlcdm";

    private static final int[] ROMAN_VALUES = {1, 5, 10, 50, 100, 500, 1000};

    /**
     * Does the String consist of digits only?
     * @param s
     * @return
     */
    public static boolean checkArabicNumber(String s) {
        return s.matches("[0-9]+");
    }

    /**
     * Reads a String of digits
     * @param s
     * @return the number
     * @throws NumberFormatException if it is past int
     */
    public static int getArabicNumber(String s) {
        return Integer.parseInt(s);
    }

    /**
     * Is the String a well-formed Roman number (in either case)?
     * @param s
     * @return
     */
    public static boolean checkRomanNumber(String s) {
        return !s.isEmpty() && s.toLowerCase().matches("m*(cm|cd|d?c{0,3})(xc|xl|l?x{0,3})(ix|iv|v?i{0,3})");
    }

    /**
     * Reads a Roman number
     * @param s a String for which checkRomanNumber holds
     * @return the number
     */
    public static int getRomanNumber(String s) {
        int result = 0;
        int next = 0;
        // From the right: a digit smaller than the one after it is subtracted (the i in "xiv").
        for (int i = s.length() - 1; i >= 0; i--) {
            int value = ROMAN_VALUES[ROMAN_DIGITS.indexOf(Character.toLowerCase(s.charAt(i)))];
            result += value < next ? -value : value;
            next = value;
        }
        return result;
    }

    /**
     * Does the String read as an int?
     * @param s
     * @return
     */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}
