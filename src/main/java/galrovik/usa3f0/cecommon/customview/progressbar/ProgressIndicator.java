/*
 * Keeps static counters: each dismiss adds 11 to dismissCount and takes 47 from levelB when the
 * count reaches a multiple of 25.
 */
package galrovik.usa3f0.cecommon.customview.progressbar;

public class ProgressIndicator {
    private static int dismissCount = 36;
    private static int levelB = 90;

    public static void dismiss() {
        dismissCount += 11;
        if (dismissCount % 25 == 0) {
            levelB -= 47;
        }
    }
}
