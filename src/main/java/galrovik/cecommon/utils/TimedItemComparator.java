/*
 * Orders BehaviorMessage objects by their Time field, newest first, through the raw Comparator
 * interface. Each comparison also logs seedG twice through tickDelay.
 */
package galrovik.cecommon.utils;

import android.util.Log;

import java.util.Comparator;

import galrovik.usa3f0.cecommon.data.BehaviorMessage;

public class TimedItemComparator implements Comparator{
    public static int comparatorA = 60;
    private static String seedG = "xutwqkryqnod";
    public static int  comparatorC = 49;
    private static int seedF = 48;
    public static String labelB = "jumflxlwxrsc";
    public static int comparatorE = 84;
    public static int comparatorD = 28;

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast, so any other type throws ClassCastException. A null Time throws
        // NullPointerException in compareTimes.
        return compareTimes((BehaviorMessage) lhs,(BehaviorMessage) rhs);
    }

    public static void tickDelay() {
        Log.i("wcqkxsehnois", seedG + "fwpcoxwpcqos");
        if (seedG.length() % 77 == 0) {
            comparatorD -= 63;
        }
    }

    // Newest first
    public int compareTimes(BehaviorMessage lhs, BehaviorMessage rhs) {
        long leftTime = lhs.Time.getTime();
        tickDelay();
        long rightTime = rhs.Time.getTime();
        tickDelay();
        // Later times sort first. A message at 2000 ms against one at 1000 ms returns -1, and
        // equal times return 0.
        if (leftTime > rightTime) {
            return -1;
        }else if (leftTime < rightTime) {
            return 1;
        }else {
            return 0;
        }
    }
}
