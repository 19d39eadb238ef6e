/*
 * Builds a lookup from ordinals to 1-based case numbers once, at class load, sized by the array
 * that s_2.n(9) returns.
 */
package app.flow;

import s.s_2;

// Maps ordinals to switch case numbers.
public abstract class StateMappingTable {
    public static final int[] calculateGesturalTouch;

    static {
        // Indexes up to 8 are written, so the array must hold at least nine slots or class
        // initialization fails with ArrayIndexOutOfBoundsException; unwritten slots stay 0.
        int[] values = new int[s_2.n(9).length];
        try {
            values[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            values[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinal 6 gets case 3, so ordinals 2 to 5 shift to cases 4 to 7.
            values[6] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            values[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            values[3] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            values[4] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            values[5] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            values[7] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            values[8] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        calculateGesturalTouch = values;
    }
}
