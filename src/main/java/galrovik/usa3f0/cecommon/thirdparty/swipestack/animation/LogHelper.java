/*
 * Keeps static counters and string prefixes that four static methods shift by fixed steps. Each
 * method logs an extra info line or swaps prefixes for new random-suffixed strings only when a
 * counter reaches a set remainder. It also provides an abstract animator listener whose start,
 * repeat and cancel callbacks do nothing.
 */
package galrovik.usa3f0.cecommon.thirdparty.swipestack.animation;

import android.animation.Animator;
import android.util.Log;

import java.util.Random;

public class LogHelper {
    public static String logPrefixUnused = "cuvyvgcqcisg";

    public static String logPrefix = "zuzwghmwfpld";

    public static int counterA = 52;
    public static int counterB = 28;

    public static int counterC = 70;

    public static int counterD = 61;

    public static String tagPrefix = "gnyuafvrfnip";

    public static void logOnce() {
        Log.i("slbziinwcmzl", tagPrefix + "svpebzycgqpg");
        counterA -= 78;
        counterC -= 25;
        // From the start value 70, with no earlier calls, one call leaves 45; 45 % 92 is not 0, so
        // this second log is skipped.
        if (counterC % 92 == 0) {
            Log.i("sxwfaunyksfi", tagPrefix + "hnnivmbypgta");
        }
    }

    public static void updateCounters() {
        counterC += 63;
        counterB += 73;
        counterA += 9;
        if (counterA % 87 == 0) {
            counterB += 94;
            counterC += 71;
        }
    }

    private static String keyPrefix = "alpadkozozmu";

    public static void rotatePrefixes() {
        counterC -= 8;
        // On a first call counterC drops from 70 to 62; 62 % 8 is 6, so the prefixes stay
        // unchanged.
        if (counterC % 8 == 0) {
            keyPrefix = "zvvgbrfpamhc" + new Random().nextInt();
            counterA += 67;
            keyPrefix = "kgvnwbzkqyxa" + new Random().nextInt();
            tagPrefix = "lajarjlmirze" + new Random().nextInt();
        }
    }

    public static void refreshTagPrefix() {
        tagPrefix = "lkijlklmaudo" + new Random().nextInt();
        counterA += 98;
        counterA += 50;
        // The two additions add 148 per call; from 52 the first call gives 200, and 200 % 55 is
        // 35, so nothing is logged.
        if (counterA % 55 == 0) {
            Log.i("ltabytuugzpv", logPrefix + "tsadkwmqqeox");
        }
    }

    // Animator listener with no-op callbacks; subclasses implement onAnimationEnd.
    public abstract static class AnimatorAdapter implements Animator.AnimatorListener {

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    }
}
