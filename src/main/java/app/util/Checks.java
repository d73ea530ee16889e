/*
 * Static helpers for three-way comparison, null-tolerant equality and argument checks that return
 * their input, plus one shared IdentityFunction instance.
 */
package app.util;

import functional.TypeBinding;

public final class Checks {

    public static int compareInts(int a, int b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compareLongs(long a, long b) {
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls are equal through ==; a null first argument with a non-null second gives
        // false.
        return a == b || a != null && a.equals(b);
    }

    public static <T> T requireNonNull(T reference, String message) {
        if (null == reference) {
            throw new NullPointerException(message);
        } else {
            return reference;
        }
    }

    public static int requirePositive(int value, String message) {
        if (value <= 0) {
            // requirePositive(0, "n") throws with the message "n > 0 required but it was 0".
            throw new IllegalArgumentException(message + " > 0 required but it was " + value);
        } else {
            return value;
        }
    }

    static final TypeBinding<Object, Object> IDENTITY = new IdentityFunction();

    static final class IdentityFunction implements TypeBinding<Object, Object> {}

}
