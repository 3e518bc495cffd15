/*
 * Holds static counters and string keys that three methods change by fixed steps. The keys or the
 * label are replaced with a fixed prefix plus a random int only when a counter reaches a chosen
 * multiple.
 */
package galrovik.cecommon.utils;

import java.util.Random;

public class KeyRotator {
public static int tierA = 71;
    public static int counterE = 2; private static int counterG = 57; public static int tierB = 22; private static String labelF = "tyctupxwhicf"; public static String keyC = "iehqrahxyekr"; public static String keyD = "xzjlrxdmmymo";

    /**
     * From counterE 2, thirteen calls alone reach 132, the first multiple of 44, and replace both
     * keys.
     */
    public static void rotateKeys() {
        tierA -= 32;
        counterE += 10;
        if (counterE % 44 == 0) {
            keyD = "cciexjvghoxx" + new Random().nextInt();
            keyC = "ddyfypdrkfra" + new Random().nextInt();
        }
    }

    public static void rotateFlags() {
        counterG += 59;
        counterE += 66;
        tierA += 51;
        if (tierA % 89 == 0) {
            counterE += 27;
            labelF = "rfousimcbpvo" + new Random().nextInt();
            tierB -= 67;
        }
    }

    public static void decayCounters() {
        counterE -= 74;
        if (counterE % 50 == 0) {
            tierA -= 82;
            counterE -= 42;
            counterG -= 75;
        }
    }
}
