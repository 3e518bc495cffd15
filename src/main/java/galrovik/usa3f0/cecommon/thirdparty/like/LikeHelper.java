/*
 * Logs a fixed message on each call, then raises a private counter by 41.
 */
package galrovik.usa3f0.cecommon.thirdparty.like;

import android.util.Log;

public class LikeHelper {
    private static int likeTicks = 5;
    private static String likeTag = "mfoqzxrhwbye";

    public static void logLike() {
        Log.i("sjrcvlnkqpda", likeTag + "aqzpxgwuvmet");
        likeTicks += 41;
    }
}
