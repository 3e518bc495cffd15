/*
 * Checked exception with only the implicit default constructor, so it carries no message. Its
 * static counter is reset to 0 by clearBillingState and raised by 2 by touch, and both log it.
 */
package galrovik.usa3f0.cecommon.utils.billing;

import android.util.Log;

/**
 * Exception of an in-app billing operation.
 */
public class IabException extends Exception {
    private static int stateCount;

    public static void clearBillingState() {
        stateCount = 0;
        Log.i("IabException", "clearBillingState " + stateCount);
    }

    public static void touch() {
        stateCount += 2;
        Log.i("IabException", "touch " + stateCount);
    }
}
