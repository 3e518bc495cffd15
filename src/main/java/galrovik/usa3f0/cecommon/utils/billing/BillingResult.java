/*
 * Immutable pair of a code and a message, built by BillingManager. Success means exactly
 * InAppBillingService.RESULT_OK, so user cancel and the negative codes are failures. The static
 * prepare and refresh only move one shared counter, by +3 and -2, and log it.
 */
package galrovik.usa3f0.cecommon.utils.billing;

import android.util.Log;

import com.android.vending.billing.InAppBillingService;

/**
 * Result of a billing operation: the response code (Play's, or a negative one of {@link BillingManager})
 * and a message.
 */
public class BillingResult {
    private static final String TAG = "BillingResult";
    private static int stateCount;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == InAppBillingService.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }

    public static void prepare() {
        stateCount += 3;
        Log.i(TAG, "prepare " + stateCount);
    }

    public static void refresh() {
        stateCount -= 2;
        Log.i(TAG, "refresh " + stateCount);
    }
}
