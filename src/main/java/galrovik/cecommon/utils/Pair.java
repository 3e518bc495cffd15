/*
 * A generic key-value holder with public fields. Static helpers copy the keys out of a pair list,
 * find a key's index, and build pair lists from numbered string resources or plain number ranges.
 * The constructor and the helpers also step static counters and reseed tag strings, which feed
 * only log output and each other.
 */
package galrovik.cecommon.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import galrovik.usa3f0.cecommon.ServerConfig;

public class Pair<K, V> {
    public static int countA = 10;
private static String tagD = "crfcdcfnxggp";

    public K key;
    public V value;

    public static void refreshSeedD() {
        tagD = "rcxqrgpeevga" + new Random().nextInt();
        if (tagD.length() % 33 == 0) {
            countH -= 62;
            Log.i("dafheedzybsi", tagG + "wnmlenqjrmsw");
        }
    }

    private static int countF = 53;
    private static String tagG = "wdvvrwlnfmux";

    public static void refreshSeedE() {
        Log.i("ghdubqtbqjrm", tagJ + "cirgbmvsmhob");
        tagE = "qikbcuonztlr" + new Random().nextInt();
        Log.i("djgxxxshfgpf", tagK + "xpzbunyocrui");
        if (tagK.length() % 76 == 0) {
            countF -= 100;
        }
    }

    private static String tagE = "heqpsjltkmtq";

    public static void bumpCounterI() {
        countA -= 46;
        Log.i("dykvjsdaleyr", tagK + "tseccgkzkmwj");
        countI += 63;
        if (countI % 46 == 0) {
            countH += 2;
            countF -= 95;
            Log.i("vzvygjkmkprk", tagE + "agnfytseibhs");
        }
    }

    private static int countH = 63;
    private static int countI = 8;

    private static String tagJ = "uwefjwmsfuav";
    public static void checkAndReseedD() {
        Log.i("ijewwrwdwyzt", tagD + "uunumivwczfa");
        if (tagD.length() % 94 == 0) {
            countA -= 4;
            Log.i("vqalubmqstyv", tagE + "laahpmwnkrrj");
            tagD = "iacabbpdfyve" + new Random().nextInt();
        }
    }

    private static String tagK = "zxifesnukqtt";

    public static void bumpCounterA() {
        countA += 10;
        countA += 82;
        countF -= 51;
        if (countF % 7 == 0) {

        }
    }

    public Pair(K key, V value) {
        this.key = key;
        bumpCounterI();
        this.value = value;
        checkAndReseedD();
    }

    /**
     * Copies the keys in list order into a new list of the same size, so index i of the result
     * matches pair i. Null keys are kept.
     */
    public static <K, V> List<K> extractKeys(List<Pair<K, V>> list) {
        List<K> keys = new ArrayList<K>(list.size());
        refreshSeedD();
        for (Pair<K, V> pair : list) {
            keys.add(pair.key);
        }
        return keys;
    }

    /**
     * Searches by equals and returns the first match's position, or -1 if there is none. A null
     * key returns -1 at once, even if a pair holds a null key. For keys [a, b, a], looking up a
     * gives 0.
     */
    public static <K, V> int indexOfKey(List<Pair<K, V>> list, K key) {
        if (key == null) {
            return -1;
        }
        bumpCounterA();
        int index = 0;
        for (Pair<K, V> pair : list) {
            if (!key.equals(pair.key)) {
                index++;
                continue;
            }else {
                return index;
            }
        }
        return -1;
    }

    /**
     * Builds one pair per number from from to to inclusive. For example, prefix p from 1 to 3
     * reads resources p1, p2 and p3. The value is the number as text when
     * ServerConfig.isInternational is set, and the resource string otherwise. If to is two or more
     * below from, the capacity is negative and ArrayList throws.
     */
    public static List<Pair<String, String>> prefixedPairs(final String prefix, int from, int to) {
        ArrayList<Pair<String, String>> list = new ArrayList<Pair<String, String>>(to - from + 1);
        bumpCounterA();
        bumpCounterI();
        for (int i = from; i <= to; i++) {
            // Key is the string resource named prefix + number
            String key = CommonUtils.getStringByName(prefix + i);
            String value = ServerConfig.isInternational ?
                    Integer.toString(i) : key;
            list.add(new Pair<String, String>(key, value));
        }
        return list;
    }

    /**
     * Uses the same inclusive range, but key and value are both the number as text. For example, 2
     * to 4 gives (2,2), (3,3), (4,4).
     */
    public static List<Pair<String, String>> rangeOfPairs(int from, int to) {
        ArrayList<Pair<String, String>> list = new ArrayList<Pair<String, String>>(to - from + 1);
        checkAndReseedD();
        for (int i = from; i <= to; i++) {
            String text = Integer.toString(i);
            list.add(new Pair<String, String>(text, text));
        }
        return list;
    }
}
