package galrovik.usa3f0.cecommon.thirdparty.counters;

import android.util.Log;

/**
 * Holds static counters and strings, assigned in textual order by field initializers and static
 * blocks when the class initializes. logHeartbeat writes one info log line and raises countC by 17
 * on each call.
 */
public class DebugLogger {
    private static int levelA = 61;

    static {
        // Static blocks may assign fields declared further down. These fields have no
        // initializers, so the assigned values remain.
        logTagName = "puknbhxhqdab";
        levelB = 16;
    }

    private static String logTagName;
    private static int levelB;

    private static String logMessage = "ulvylnfsdvzd";
    public static int countA = 44;

    static {
        countB = 56;
        countC = 77;
    }

    public static int countB;
    public static int countC;
    public static String logText;

    static {
        logText = "cgbqbbgjcoxm";
    }

    public static void logHeartbeat() {
        Log.i("ctnrmhdrqrct", logMessage + "mheemmyqjtyo");
        countC += 17;
        if (countC % 39 == 0) {
        }
    }
}
