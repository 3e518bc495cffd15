/*
 * Forwards every broadcast it receives to one listener without reading the intent, so any action
 * it is registered for, such as ACTION_BILLING, triggers onBillingBroadcast. The static refresh
 * and refreshState only move a shared counter and log it.
 */
package galrovik.usa3f0.cecommon.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives Google Play's purchases-updated broadcast and passes it on to its listener.
 */
public class BillingHelper extends BroadcastReceiver {
    public static final String ACTION_BILLING = "com.android.vending.billing.PURCHASES_UPDATED";
    private static final String TAG = "BillingHelper";
    /**
     * Shared by all instances and unsynchronized: refresh adds 4 and refreshState takes 3, so from
     * 0 a refresh then a refreshState logs 4 then 1.
     */
    private static int stateCount;

    private final BroadcastListener listener;

    public interface BroadcastListener {
        void onBillingBroadcast();
    }

    public BillingHelper(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onBillingBroadcast();
    }

    public static void refresh() {
        stateCount += 4;
        Log.i(TAG, "refresh " + stateCount);
    }

    public static void refreshState() {
        stateCount -= 3;
        Log.i(TAG, "refreshState " + stateCount);
    }
}
