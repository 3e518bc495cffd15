/*
 * Runs each Google Play billing step through InAppBillingService on the calling thread, then hands
 * the result to its listener through post, which queues it on the main looper so listeners run
 * after the starting call returns. A purchase is kept only when verifySignature accepts its JSON
 * and signature against the Base64 public key given to the constructor. asyncInProgress is set
 * when a step starts and cleared when its answer runs. dispose stops pending and later answers. A
 * purchase flow stores its request code, listener and item type for handleActivityResult to match
 * and clear.
 */
package galrovik.usa3f0.cecommon.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing helper: talks to Google Play billing, checks each purchase's signature with the
 * app's public key and answers its listeners later on the main thread.
 */
public class BillingManager {
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    /**
     * Negative codes used where Play's answer was unusable; like every code other than RESULT_OK,
     * BillingResult counts them as failure.
     */
    static final int RESULT_BAD_RESPONSE = -1002;
    static final int RESULT_VERIFICATION_FAILED = -1003;
    private static final String TAG = "BillingManager";

    private final Handler handler;
    private final String publicKey;
    private boolean debugLogging;
    private boolean asyncInProgress;
    private boolean disposed;
    /**
     * requestCode, purchaseItemType and purchaseListener describe the one pending purchase flow,
     * and a new launch overwrites them, so only the latest flow is answered.
     */
    private int requestCode;
    private String purchaseItemType;
    private PurchaseListener purchaseListener;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryFinished(BillingResult result, BillingInventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseResult(BillingResult result, BillingPurchase purchase);
    }

    public interface ConsumeListener {
        void onConsumeResult(BillingPurchase purchase, BillingResult result);
    }

    public BillingManager(Context context, String base64PublicKey) {
        handler = new Handler(context.getMainLooper());
        publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    private void logDebug(String msg) {
        if (debugLogging) {
            Log.d(TAG, msg);
        }
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    /** Answers the listener later on the main thread, unless disposed of by then. */
    private void post(final Runnable answer) {
        handler.post(() -> {
            // Cleared before the disposed check, so the flag drops even when the answer is
            // skipped.
            asyncInProgress = false;
            if (!disposed) {
                answer.run();
            }
        });
    }

    public void startSetup(final SetupFinishedListener listener) {
        final int response = InAppBillingService.isBillingSupported(ITEM_TYPE_INAPP);
        logDebug("Billing setup response: " + response);
        post(() -> listener.onSetupFinished(new BillingResult(response, "Setup finished.")));
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        queryInventoryAsync(true, null, listener);
    }

    /** Owned purchases with a valid signature and, if asked, SKU details of those and of moreSkus. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryInventoryListener listener) {
        asyncInProgress = true;
        final BillingInventory inventory = new BillingInventory();
        try {
            for (String type : new String[]{ITEM_TYPE_INAPP, ITEM_TYPE_SUBS}) {
                // A fresh copy per item type, so the caller's moreSkus is never changed and owned
                // ids of one type are not looked up under the other.
                List<String> skus = moreSkus == null ? new ArrayList<String>() : new ArrayList<>(moreSkus);
                for (String[] p : InAppBillingService.getPurchases(type)) {
                    // p[0] is the purchase JSON and p[1] its signature; a purchase failing the
                    // check is logged and left out of both the inventory and the details lookup.
                    if (verifySignature(p[0], p[1])) {
                        BillingPurchase purchase = new BillingPurchase(type, p[0], p[1]);
                        // An id owned as both inapp and subs keeps the subs entry, since that type
                        // runs second.
                        inventory.purchases.put(purchase.getProductId(), purchase);
                        skus.add(purchase.getProductId());
                    } else {
                        Log.w(TAG, "Purchase signature verification FAILED, skipped: " + p[0]);
                    }
                }
                if (querySkuDetails) {
                    // Details carry a null signature; an owned id also named in moreSkus appears
                    // twice in skus, and the map keeps one entry for it.
                    for (String json : InAppBillingService.getSkuDetails(type, skus)) {
                        BillingPurchase details = new BillingPurchase(type, json, null);
                        inventory.skuDetails.put(details.getProductId(), details);
                    }
                }
            }
        } catch (JSONException e) {
            post(() -> listener.onQueryFinished(new BillingResult(RESULT_BAD_RESPONSE,
                    "Error parsing JSON response while refreshing inventory."), null));
            return;
        }
        post(() -> listener.onQueryFinished(new BillingResult(InAppBillingService.RESULT_OK,
                "Inventory refresh successful."), inventory));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener,
            String payload) {
        launchFlow(sku, ITEM_TYPE_INAPP, requestCode, listener, payload);
    }

    public void launchSubscriptionFlow(Activity act, String sku, int requestCode, PurchaseListener listener,
            String payload) {
        launchFlow(sku, ITEM_TYPE_SUBS, requestCode, listener, payload);
    }

    private void launchFlow(String sku, String itemType, int requestCode, PurchaseListener listener,
            String payload) {
        asyncInProgress = true;
        // Stored before the flow answers, because handleActivityResult ignores any request code
        // that does not match this one.
        this.requestCode = requestCode;
        purchaseListener = listener;
        purchaseItemType = itemType;
        logDebug("Launching buy flow for " + sku + ", item type " + itemType + ", payload " + payload);
        // Play's buy screen answers at once here, with the data its activity result carries
        handleActivityResult(requestCode, Activity.RESULT_OK, InAppBillingService.buy(sku, itemType));
    }

    /**
     * Finishes a pending purchase flow with its activity result; false when the result is not for one.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Also false after dispose or once this flow has been answered, since purchaseListener is
        // null then.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        final PurchaseListener listener = purchaseListener;
        // Cleared before answering, so a repeated result with the same code returns false instead
        // of answering twice.
        purchaseListener = null;
        // No data yields RESULT_BAD_RESPONSE, and data without a response code counts as
        // RESULT_OK. An activity result other than RESULT_OK overrides either with
        // RESULT_USER_CANCELED, so RESULT_CANCELED with full data still reports a cancel.
        int response = data == null ? RESULT_BAD_RESPONSE
                : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
        BillingResult result = new BillingResult(resultCode == Activity.RESULT_OK ? response
                : InAppBillingService.RESULT_USER_CANCELED, "Purchase flow finished.");
        BillingPurchase purchase = null;
        if (result.isSuccess()) {
            String json = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
            String signature = data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE);
            try {
                // A verified purchase keeps its signature and the item type stored at launch; a
                // failed check or bad JSON turns the success into a failure code with a null
                // purchase.
                if (verifySignature(json, signature)) {
                    purchase = new BillingPurchase(purchaseItemType, json, signature);
                } else {
                    result = new BillingResult(RESULT_VERIFICATION_FAILED, "Signature verification failed.");
                }
            } catch (JSONException e) {
                result = new BillingResult(RESULT_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        }
        // Final copies, because the lambda below can only capture effectively final locals.
        final BillingResult answer = result;
        final BillingPurchase bought = purchase;
        post(() -> listener.onPurchaseResult(answer, bought));
        return true;
    }

    public void consumeAsync(final BillingPurchase purchase, final ConsumeListener listener) {
        asyncInProgress = true;
        // The consume runs on the calling thread and only the answer is deferred; purchase must be
        // non-null, as its originalJson is read here.
        final int response = InAppBillingService.consumePurchase(purchase.originalJson);
        logDebug("Consuming " + purchase.getProductId() + ", response " + response);
        post(() -> listener.onConsumeResult(purchase, new BillingResult(response, "Consume finished.")));
    }

    public void dispose() {
        // Answers already queued still reset asyncInProgress but no longer reach their listener.
        disposed = true;
        purchaseListener = null;
    }

    /** Checks Play's Base64 SHA1withRSA signature of the signed data with the app's public key. */
    private boolean verifySignature(String signedData, String signature) {
        // The key is decoded and parsed on every call. Any exception, from a malformed key or
        // signature or from null signed data, is logged and returned as false, so callers treat it
        // as a failed check.
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            // The bytes checked are the UTF-8 encoding of the JSON string exactly as received,
            // which is why BillingPurchase keeps the original text.
            sig.update(signedData.getBytes("UTF-8"));
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
