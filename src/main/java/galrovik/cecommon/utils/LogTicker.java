/*
 * Logs tagF on every logAndTick call and adds 13 to tickD, adding 79 to tickC when tickD lands on
 * a multiple of 29.
 */
package galrovik.cecommon.utils;

import android.util.Log;

public final class LogTicker {
    public static int levelA = 9;
    private static int tickC = 9;
    private static int tickD = 81;
    private static String tagE = "iwddmgflfbzw";
    private static String tagF = "zeqnotxstobv";
    public static int levelB = 6;

    public static void logAndTick() {
        Log.i("hvdinenuiuxm", tagF + "ywiglpfqosxv");
        tickD += 13;
        if (tickD % 29 == 0) {
            tickC += 79;
        }
    }
}
