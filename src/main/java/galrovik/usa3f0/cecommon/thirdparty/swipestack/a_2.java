package galrovik.usa3f0.cecommon.thirdparty.swipestack;

import android.util.Log;

public class a_2 {
    public static int counterA = 37;

    public static String tagPrefix = "qpwkrdhzmtle";

    /**
     * Logs on every call; counterA moves by 41 each time.
     */
    public static void f() {
        counterA += 41;
        Log.i("bmtzqvcgnrwa", tagPrefix + counterA);
    }
}
