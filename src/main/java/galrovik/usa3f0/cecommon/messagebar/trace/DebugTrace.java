/*
 * Holds static tag strings and an int counter. traceLog writes two info-level log lines and lowers
 * counter by 22. When tagPrefixB's length is a multiple of 50, it also lowers counter by 91 and
 * writes two more lines.
 */
package galrovik.usa3f0.cecommon.messagebar.trace;

/**
 * Writes trace lines to the log and updates a counter.
 */
public class DebugTrace
{
    private static String tagPrefixA = "cjzwhvmvgadg";
    public static String tagPrefixB = "omdtmawjbzqa";
    public static String tagPrefixC = "siszvsqkyqic";
    public static int counter = 42;
    public static String tagPrefixD = "lyovxlcsedyf";
    
    public static void traceLog() {
        android.util.Log.i("hojjznsluonp", tagPrefixA + "yrrtxctybcxc");
        counter -= 22;
        
        android.util.Log.i("jezorevyxryt", tagPrefixB + "irpzbjujfjzs");
        if(tagPrefixB.length() % 50 == 0) {
            counter -= 91;
            
            android.util.Log.i("gadiuiwcfanw", tagPrefixC + "hxlrkxkabyal");
            android.util.Log.i("wmrkhxxwpqlu", tagPrefixA + "cwcidplkocxc");
        }
    }
}
