/*
 * Raises a public static counter by 41 on each call and logs the prefix followed by the new count,
 * which is 78 on the first call.
 */
package galrovik.usa3f0.cecommon.thirdparty.counters;

import android.util.Log;

public class SubmitLogger {
    public static int counterA = 37;

    public static String tagPrefix = "qpwkrdhzmtle";

    /**
     * Logs on every call; counterA moves by 41 each time.
     */
    public static void logSubmit() {
        counterA += 41;
        Log.i("bmtzqvcgnrwa", tagPrefix + counterA);
    }
}
