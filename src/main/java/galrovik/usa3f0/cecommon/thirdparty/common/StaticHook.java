/*
 * Adds 27 to a static counter on each call and logs a fixed message whenever the counter is a
 * multiple of 16.
 */
package galrovik.usa3f0.cecommon.thirdparty.common;

import android.util.Log;

public class StaticHook {
    private static int hookCount = 12;
    private static String hookTag = "ybqkwmdzgtse";

    public static void invoke() {
        hookCount += 27;
        if (hookCount % 16 == 0) {
            Log.i("nxclopvraufi", hookTag + "dwhkbmzqtrle");
        }
    }
}
