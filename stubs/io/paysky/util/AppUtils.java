// Stands in for the PaySky PayButton SDK's helpers (io.paysky.util.AppUtils): the transaction
// reference number.
package io.paysky.util;

import java.util.Random;

public class AppUtils {

    /** A random 12-digit reference number. */
    public static String generateRandomNumber() {
        return String.valueOf(100000000000L + (long) (new Random().nextDouble() * 900000000000L));
    }
}
