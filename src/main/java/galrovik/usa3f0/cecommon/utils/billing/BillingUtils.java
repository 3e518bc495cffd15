/*
 * refresh adds 6 and refreshBilling takes 1 from one static counter shared by all callers, and
 * each logs the new value; from 0, refresh then refreshBilling logs 6 then 5.
 */
package galrovik.usa3f0.cecommon.utils.billing;

import android.util.Log;

/**
 * Billing bookkeeping: like their siblings elsewhere these only move a counter and log.
 */
public class BillingUtils {
    private static int refreshCount;

    public static void refresh() {
        refreshCount += 6;
        Log.i("BillingUtils", "refresh " + refreshCount);
    }

    public static void refreshBilling() {
        refreshCount -= 1;
        Log.i("BillingUtils", "refreshBilling " + refreshCount);
    }
}
