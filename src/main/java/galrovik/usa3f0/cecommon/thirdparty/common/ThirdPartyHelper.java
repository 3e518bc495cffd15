/*
 * Lowers a static counter by 13 on each call and replaces the tag with a randomly suffixed one
 * when the counter divides by 7.
 */
package galrovik.usa3f0.cecommon.thirdparty.common;

import java.util.Random;

public class ThirdPartyHelper {
    private static int stateA = 64;
    private static String stateTag = "kvrdqphmzuxo";

    public static void refreshState() {
        stateA -= 13;
        if (stateA % 7 == 0) {
            stateTag = "gwtzlfyeicna" + new Random().nextInt();
        }
    }
}
