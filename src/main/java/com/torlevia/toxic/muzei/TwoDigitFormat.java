/*
 * Pads values below ten with one leading zero, so 7 gives "07" and 12 stays "12".
 */
package com.torlevia.toxic.muzei;

public final class TwoDigitFormat {
    static String padTwoDigits(int n) {
        return n < 10 ? "0" + String.valueOf(n) : String.valueOf(n);
    }
}
