/*
 * Holds static configuration values, assigned in textual order by initializers and static blocks
 * when the class loads. The final tag field is set exactly once, in the third block. decayCounters
 * lowers sessionStep by 43 and phaseA by 17, so one call takes sessionStep from 1 to -42.
 */
package galrovik.usa3f0.cecommon.thirdparty.counters;

public class ThirdPartyConfig {
    public static String sdkName = "rpumegssnkzx";
    public static int sessionStep = 1;

    static {
        retryLimit = 21;
    }

    public static int retryLimit;
    private static int phaseA = 75;

    private static int phaseB = 40;

    static {
        phaseC = 41;
        configName = "evkxlcvyqxmz";
    }

    private static int phaseC;
    private static String configName;
    private static int phaseD = 29;

    static {
        bufferSize = 57;
        tag = ThirdPartyConfig.class.getSimpleName();
    }

    public static int bufferSize;
    public static final String tag;

    public static void decayCounters() {
        sessionStep -= 43;
        phaseA -= 17;
        if (phaseA % 68 == 0) {
        }
    }
}
