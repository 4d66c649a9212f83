/*
 * Formats the alpha part of a colour as hex text.
 */
package com.example.swipe.utils;

public class ColorUtil {

    /**
     * The alpha channel of color set to alpha (0..255), as exactly two hex digits, e.g. 5 gives
     * "05", so "#" + result + "RRGGBB" is a valid #AARRGGBB colour.
     */
    public static String colorHexAlpha(int color, int alpha) {
        // Masking keeps the low 8 bits, so out-of-range input wraps, e.g. 300 gives "2C".
        return String.format("%02X", alpha & 0xFF);
    }
}
