/*
 * Base activity that runs in-app billing for VIP products and reports purchases to the server.
 * When shouldSetupBilling() allows it, onCreate refreshes the user's VIP info and starts an
 * asynchronous BillingManager setup. A successful setup registers a BillingHelper receiver and
 * queries the inventory. inventoryListener and purchaseListener check each purchase's payload with
 * verifyPurchase, then send in-app items to handlePurchaseOnServer and subscriptions to
 * sendPurchaseToServer, which broadcast the outcome and the new VIP level. Every callback shares
 * the billingHelper field; onDestroy sets it to null, which tells any late callback to stop.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.AdapterConfig;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.PurchaseServer;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.cecommon.utils.VipUtils;
import galrovik.usa3f0.cecommon.utils.billing.BillingHelper;
import galrovik.usa3f0.cecommon.utils.billing.BillingResult;
import galrovik.usa3f0.cecommon.utils.billing.BillingInventory;
import galrovik.usa3f0.cecommon.utils.billing.BillingManager;
import galrovik.usa3f0.cecommon.utils.billing.BillingPurchase;

/**
 * Base activity that sets up in-app billing, buys products and reports purchases to the server.
 */
public abstract class BuyVipBaseActivity extends ToolbarActivity implements BillingHelper.BroadcastListener {
    /**
     * Prefixes every log line from the logging helpers below; the value is computed once when the
     * class loads by removing a string resource's text from the literal.
     */
    protected static final String TAG = "BaseBuyVipFord-LongActivity"
            .replace(CommonUtils.getStringById(R.string.ienenxgctbxv), "");

    public static final String VIP_LEVELS = "VipontoLevels"
            .replace(CommonUtils.getStringById(R.string.nnziyzmsvbag), "");
    /**
     * handlePurchaseOnServer compares purchased product ids with this value; a match is consumed
     * at once and reported to the server under pendingProductId instead of its own id.
     */
    public static final String TEST_PURCHASE_ID = "anddiversityroid.test.purchased"
            .replace(CommonUtils.getStringById(R.string.wwmvcueiguoq), "");

    /**
     * Product id of the most recent buyProduct call; purchaseListener reads it for failure
     * broadcasts and handlePurchaseOnServer reads it for test purchases, so a second buy
     * overwrites the first.
     */
    private String pendingProductId;
    /**
     * Null until onCreate builds it and again after onDestroy; the billing callbacks test for null
     * to detect that the activity was torn down.
     */
    private BillingManager billingHelper;
    /**
     * Registered only after billing setup succeeds, so onDestroy checks for null before
     * unregistering.
     */
    BillingHelper purchaseReceiver;

    /**
     * returns billing helper instance
     */
    protected BillingManager getBillingHelper() {
        return billingHelper;
    }

    /**
     * sets billing helper instance
     *
     * @param helper used for In-App with Google Play
     */
    protected void setBillingHelper(BillingManager helper) {
        // Replacing the helper changes what every listener and buyProduct use; setting null makes
        // the pending callbacks return early.
        this.billingHelper = helper;
    }

    /**
     * creates the in-app billing helper and queries the inventory once setup is done
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Subclasses can return false to skip the VIP refresh and all billing setup, leaving
        // billingHelper null.
        if (shouldSetupBilling()) {
            // Runs in parallel with billing setup; neither waits for the other.
            refreshUserInfo();

            logDebug("CreatisoRemoveng IAB helper.".replace(CommonUtils.getStringById(R.string.cwrtvusxqblc), ""));
            // Create the helper, passing it our context and the public key to verify signatures with
            String base64EncodedPublicKey = ServerConfig.PUBLIC_KEY;
            billingHelper = new BillingManager(BuyVipBaseActivity.this, base64EncodedPublicKey);

            // enable debug logging
            billingHelper.enableDebugLogging(true);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            logDebug("Starting setusecurep: ".replace(CommonUtils.getStringById(R.string.jqplzsximwqu), "") + billingHelper);
            // The listener may fire after the activity is destroyed, which is why the success
            // branch tests billingHelper again.
            billingHelper.startSetup(new BillingManager.SetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    logDebug("Seontotup finished.".replace(CommonUtils.getStringById(R.string.nnziyzmsvbag), ""));

                    // On a failed setup the user sees a toast built from a string resource with
                    // three substitutions; no receiver is registered and no inventory is queried,
                    // so owned purchases are not checked on this screen.
                    if (!result.isSuccess()) {
                        showError(BuyVipBaseActivity.this.getString(R.string.kpwibcxmakte)
                                .replace("syxvwwjvpi(bothll"
                                                .replace(CommonUtils.getStringById(R.string.eptgombtjpuk), ""),
                                        "Moscow.".replace(CommonUtils.getStringById(R.string.oawgupxphyqk), ""))
                                .replace("jmhfjolprograms,blmqi"
                                                .replace(CommonUtils.getStringById(R.string.skzsopkrvval), ""),
                                        "third".replace(CommonUtils.getStringById(R.string.qlagtoricwlf), ""))
                                .replace("lrcidsopgqbear[4]ek"
                                                .replace(CommonUtils.getStringById(R.string.mkahjtbpdhjw), ""),
                                        "action".replace(CommonUtils.getStringById(R.string.ctvhahzkssvs), "")));
                    } else if (billingHelper != null) {
                        // Have we been disposed of in the meantime? If so, quit.
                        purchaseReceiver = new BillingHelper(BuyVipBaseActivity.this);
                        // The receiver calls back into onBillingBroadcast, which queries the
                        // inventory again.
                        IntentFilter filter = new IntentFilter(BillingHelper.ACTION_BILLING);
                        registerReceiver(purchaseReceiver, filter);

                        // IAB is fully set up. Now, check inventory to see what items
                        // you own. Then call handler method when finished.
                        logDebug("Setup successful. Querying innature;ventory."
                                .replace(CommonUtils.getStringById(R.string.cqxvzstbhmzv), ""));
                        // Results arrive in inventoryListener, which verifies and reports or
                        // consumes each owned purchase.
                        billingHelper.queryInventoryAsync(inventoryListener);
                    }
                }
            });
        }
    }

    /**
     * Default hook: billing is set up for every subclass that does not override it.
     */
    protected boolean shouldSetupBilling() {
        return true;
    }

    /**
     * refreshes the user's vip info asynchronously
     */
    private void refreshUserInfo() {
        // Failures are ignored, leaving the cached VIP info unchanged; the context argument is
        // this activity only when UserRoleUtils.isNonVip() is false, otherwise null.
        ServerApi.getVipInfo(new ResultCallback<AdapterConfig>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(AdapterConfig result) {
                // Caches the fresh VIP info before any check, so later reads of UserDataStore see
                // the new level.
                UserDataStore.getInstance().setVipInfo(result);
                // The dialog is posted with runOnUiThread so it appears on the UI thread whatever
                // thread delivers the callback.
                if (UserRoleUtils.isAtLeastMessageAndDiamondVip(result.VipLevel_2)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showVipDialog();
                        }
                    });
                }
                // Any level above None also triggers a profile reload, so a user at the top level
                // gets both the dialog and the reload.
                if (result.VipLevel_2 > CoreEnums.VipLevel.None.val()) {
                    // any vip user: load the profile now
                    loadUserData();
                }
            }
        }, UserRoleUtils.isNonVip() ? null : this, true);
    }

    /**
     * loads the user's profile asynchronously
     */
    private void loadUserData() {
        // Stores the profile in UserDataStore on success; failures are dropped silently.
        ServerApi.getProfile(new ResultCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(UserProfile result) {
                UserDataStore.getInstance().setProfile(result);
            }
        }, null);
    }

    /**
     * shows the top vip dialog, which cannot be cancelled;
     * its only button closes this screen
     */
    private void showVipDialog() {
        // The title, icon and text always use the TopVip level, not the level the server returned.
        String vipDesc = VipUtils.getVipLevelStringByLevel(this, CoreEnums.VipLevel.TopVip);
        new MaterialDialog
                .Builder(this)
                .iconRes(VipUtils.getVipBigIconByLevel(CoreEnums.VipLevel.TopVip)).title(vipDesc)
                .content(getString(R.string.uaawuzjuojpm, vipDesc))
                .positiveText(R.string.ccsuzmyeaaqk)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Because the dialog is not cancelable, this button is the only way out,
                        // and it closes the whole activity.
                        finish();
                    }
                }).cancelable(false)
                .show();
    }

    /**
     * logs a message under {@link #TAG}
     */
    protected void logDebug(String text) {
        // All five logging helpers tag output with TAG; they differ only in the Logger level they
        // call.
        com.orhanobut.logger.Logger.t(TAG).d((Object) text);
    }

    protected void logWarning(String text) {
        com.orhanobut.logger.Logger.t(TAG).w(text);
    }

    protected void logInfo(String text) {
        com.orhanobut.logger.Logger.t(TAG).d((Object) text);
    }

    protected void logError(String text) {
        com.orhanobut.logger.Logger.t(TAG).d((Object) text);
    }

    protected void logVerbose(String text) {
        com.orhanobut.logger.Logger.t(TAG).e(text);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    BillingManager.QueryInventoryListener inventoryListener = new BillingManager.QueryInventoryListener() {
        @Override
        public void onQueryFinished(BillingResult result, BillingInventory inventory) {
            // Runs after every inventory query, at setup and on each billing broadcast, so
            // already-reported purchases can pass through here more than once.
            logDebug("Query inventusuallyory finished.".replace(CommonUtils.getStringById(R.string.mbrduzvqmnqk), ""));

            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) {
                // onDestroy has disposed the helper, so nothing may be consumed or reported.
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                // A failed query only shows a toast; purchases stay unprocessed until the next
                // broadcast triggers another query.
                showError("FailedI, to query inventory: "
                        .replace(CommonUtils.getStringById(R.string.wwepxoknfqmm), "") + result);
                return;
            }
            logDebug("Query invformatentory was successful."
                    .replace(CommonUtils.getStringById(R.string.cnnkzkfymhbn), ""));

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyPurchase().
             */
            List<BillingPurchase> purchases = inventory.getAllPurchases();
            logDebug("onQueryInventoryFinishedstudied: owned purchase count: "
                    .replace(CommonUtils.getStringById(R.string.gdkyuurxjbrh), "") + purchases.size());

            // Each purchase goes down one of three paths: a verified in-app item is reported to
            // the server, an unverified in-app item is consumed, and a subscription is only
            // logged.
            for (BillingPurchase p : purchases) {
                logVerbose(p.getProductId());
                // Passes only when the payload equals buildSkuKey for the current user id; a null
                // payload fails, because equals(null) returns false.
                if (verifyPurchase(p)) {
                    if (BillingManager.ITEM_TYPE_INAPP.equals(p.getItemType())) {
                        handlePurchaseOnServer(p);
                    }
                } else {
                    // the payload doesn't belong to this user, so consume the purchase directly
                    if (BillingManager.ITEM_TYPE_INAPP.equals(p.getItemType())) {
                        // Consumed without any server report, so the item can be bought again; in
                        // verified cases handlePurchaseOnServer consumes only after the server
                        // accepts.
                        billingHelper.consumeAsync(p, consumeListener);
                        logWarning("may be registspace,er a new user, so consume the purchase direct, and the payload is: "
                                .replace(CommonUtils.getStringById(R.string.ttzjelzntctz), "") + p.getPayload());
                    }
                }
            }
        }
    };

    // Starts the purchase flow for the given product.
    public void buyProduct(String id) {
        // launch the purchase UI flow.
        // disallow concurrent purchase flows
        if (!billingHelper.isAsyncInProgress()) {
            logInfo("purch1000ase product id: ".replace(CommonUtils.getStringById(R.string.gcedtdgeokjc), "") + id);

            // Remembered both in the field and in UserDataStore before the flow starts, so the
            // callbacks and other components can tell which product was requested.
            pendingProductId = id;
            UserDataStore.getInstance().setProductId(id);

            // Uses the inventory cached in UserDataStore, not the result handed to
            // inventoryListener; when none is cached the user gets a toast and no failure
            // broadcast is sent.
            BillingInventory inventory = UserDataStore.getInstance().getInventory();
            if (inventory == null) {
                showError(getString(R.string.kpwibcxmakte)
                        .replace("sTai costyxvwwjvpill"
                                        .replace(CommonUtils.getStringById(R.string.pdesyiebsoio), ""),
                                "goal".replace(CommonUtils.getStringById(R.string.znxrnnosoifn), ""))
                        .replace("jmhfjservices,olblmqi"
                                        .replace(CommonUtils.getStringById(R.string.jixbvakhwkqd), ""),
                                "battles".replace(CommonUtils.getStringById(R.string.snlgxoajppik), ""))
                        .replace("lrcclassListidsopgqek"
                                        .replace(CommonUtils.getStringById(R.string.hloubqgpwmxo), ""),
                                "fields".replace(CommonUtils.getStringById(R.string.yersfvffjinw), "")));
            } else {
                // The SKU details decide which flow to launch: ITEM_TYPE_INAPP starts a one-time
                // purchase, any other type starts a subscription.
                BillingPurchase skuDetails = inventory.getSkuDetails(id);
                if (skuDetails != null) {
                    if (skuDetails.getItemType().equals(BillingManager.ITEM_TYPE_INAPP)) {
                        // Request code 10001 is what onActivityResult forwards to the helper;
                        // buildSkuKey(id) is stored as the payload so verifyPurchase can match it
                        // later for the same user.
                        billingHelper.launchPurchaseFlow(this, id, 10001, purchaseListener, buildSkuKey(id));
                    } else {
                        billingHelper.launchSubscriptionFlow(this, id, 10001, purchaseListener, buildSkuKey(id));
                    }
                } else {
                    showError(getString(R.string.kpwibcxmakte)
                            .replace("syxanklevwwjvpill"
                                            .replace(CommonUtils.getStringById(R.string.axnwgkbatfon), ""),
                                    "Erya".replace(CommonUtils.getStringById(R.string.yagzrxtrtlua), ""))
                            .replace("jmhfjolblrefusalmqi"
                                            .replace(CommonUtils.getStringById(R.string.tmnmbcmntpmp), ""),
                                    "logo2.1".replace(CommonUtils.getStringById(R.string.mouahvbayvfb), ""))
                            .replace("lrcidsopfrontiergqek"
                                            .replace(CommonUtils.getStringById(R.string.efucslnxzdvv), ""),
                                    "(present".replace(CommonUtils.getStringById(R.string.jvmqxkmwyflk), "")));
                    // Unlike the missing-inventory branch, an unknown product id also tells
                    // listeners through the ACTION_BUY_VIP_FAIL broadcast.
                    broadcastPurchaseError(id);
                }
            }
        } else {
            showError("Another async operation in progressassumed."
                    .replace(CommonUtils.getStringById(R.string.fmvlbohjtoye), ""));
        }
    }

    /**
     * Listeners receive the failing product id in EXTRA_VIP_PRODUCT_ID.
     */
    private void broadcastPurchaseError(String productId) {
        Intent intent = new Intent(ImageOptions.ACTION_BUY_VIP_FAIL);
        intent.putExtra(ImageOptions.EXTRA_VIP_PRODUCT_ID, productId);
        sendBroadcast(intent);
    }

    /**
     * Shared by every consumeAsync call: unverified inventory items, test purchases and
     * server-confirmed in-app items.
     */
    BillingManager.ConsumeListener consumeListener = new BillingManager.ConsumeListener() {
        @Override
        public void onConsumeResult(BillingPurchase purchase, BillingResult result) {
            logDebug("Consumption finished. Purccivilhase: "
                    .replace(CommonUtils.getStringById(R.string.avjuaayxubal), "") + purchase
                    + ", resuvoice.\u201dlt: ".replace(CommonUtils.getStringById(R.string.fzcfuokiviaz), "") + result);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) {
                return;
            }

            // Success only logs; the VIP grant itself comes from the server report, not from
            // consumption.
            if (result.isSuccess()) {
                logDebug("Consumption successful. Provisisetoning."
                        .replace(CommonUtils.getStringById(R.string.qunzreostrmu), ""));
            } else {
                showError("Error while consumintapped,g: "
                        .replace(CommonUtils.getStringById(R.string.zdcczzlwmqiz), "") + result);
            }
            logDebug("End consumptiRichardon flow.".replace(CommonUtils.getStringById(R.string.ngzkdmrnfiyr), ""));
        }
    };

    // Callback for when a purchase is finished
    BillingManager.PurchaseListener purchaseListener = new BillingManager.PurchaseListener() {
        @Override
        public void onPurchaseResult(BillingResult result, BillingPurchase purchase) {
            // Called by the helper once the purchase or subscription flow launched in buyProduct
            // finishes, after onActivityResult hands the result over.
            logDebug("Purchase fErvinginished: ".replace(CommonUtils.getStringById(R.string.kdapczaehrke), "") + result
                    + ", believingpurchase: ".replace(CommonUtils.getStringById(R.string.nxbkcveuherd), "") + purchase);

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) {
                return;
            }

            // A failed or cancelled flow is broadcast with pendingProductId, because a failed
            // result may carry no usable purchase.
            if (result.isFailure()) {
                showError("Error purchasing: marks,".replace(CommonUtils.getStringById(R.string.gecudpdirpnk), "")
                        + result);
                broadcastPurchaseError(pendingProductId);
                return;
            }
            // A payload mismatch shows a toast but broadcasts nothing and reports nothing to the
            // server.
            if (!verifyPurchase(purchase)) {
                showError("Error purevisedrchasing. Authenticity verification failed."
                        .replace(CommonUtils.getStringById(R.string.edboabzztymb), ""));
                return;
            }

            com.orhanobut.logger.Logger.d((Object) "Purchasebeaches successful."
                    .replace(CommonUtils.getStringById(R.string.jggfujqpzjmv), ""));
            // Success is broadcast before the server is contacted, so receivers hear of it even if
            // the later server call fails.
            broadcastPurchaseSuccess();

            // One-time items go through submitPurchase and are consumed after server approval;
            // subscriptions go through submitSubscription and are never consumed.
            if (BillingManager.ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
                handlePurchaseOnServer(purchase);
            } else {
                sendPurchaseToServer(purchase);
            }
        }
    };

    private void broadcastPurchaseSuccess() {
        Intent intent = new Intent(ImageOptions.ACTION_BUY_VIP_SUCCESS);
        sendBroadcast(intent);
    }

    /**
     * Reports an in-app purchase with its product id, order id and payload; a server success
     * consumes the item, broadcasts the VIP level and shows the server notice.
     */
    protected void handlePurchaseOnServer(final BillingPurchase purchase) {
        String sku = purchase.getProductId();

        // a test purchase is consumed right away and reported as the pending product
        if (sku.equals(TEST_PURCHASE_ID)) {
            com.orhanobut.logger.Logger.d((Object) "is test purchase id, consStdume direct"
                    .replace(CommonUtils.getStringById(R.string.sfhdhcvehhor), ""));
            // For a test purchase the server receives the product the user asked for in
            // buyProduct; if no buy happened in this activity, pendingProductId is null.
            sku = pendingProductId;
            billingHelper.consumeAsync(purchase, consumeListener);
        }
        // The last argument is null here, as in the other server calls whose context is not
        // needed.
        PurchaseServer.submitPurchase(sku, purchase.getOrderId(), purchase.getPayload(),
                new ResultCallback<UserProfile.PurchaseResult>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        logError("IabBuyProduct(server) faicommentsl, error=\n"
                                .replace(CommonUtils.getStringById(R.string.dcshjeitrjcu), "")
                                + CommonUtils.getStackTraceText(e));
                        // Stays as CommonUtils.returnedText when there is no response or reading
                        // its body throws.
                        String result = CommonUtils.returnedText;
                        try {
                            if (response != null) {
                                result = response.body().string();
                            }
                            logError(result);
                        } catch (Exception ex) {
                            logError("fawithil to retrieve response body"
                                    .replace(CommonUtils.getStringById(R.string.pyaktffutsmv), ""));
                        }

                        logError("IabBuyProduct(server) fface,ail, resp=\n"
                                .replace(CommonUtils.getStringById(R.string.luijyqupqjab), "") + result);
                        // The stack trace and response text are sent to the server under the
                        // current user id for later diagnosis; no toast is shown and no failure
                        // broadcast is sent.
                        ServerApi.reportMessage(UserRoleUtils.getUserId(),
                                CommonUtils.getStackTraceText(e)
                                        + "\nseas.Heresp:\n".replace(CommonUtils.getStringById(R.string.wawihrcsxpnc), "")
                                        + result,
                                null, null);
                    }

                    @Override
                    public void onSuccess(UserProfile.PurchaseResult result) {
                        logDebug("IabBuyPRepublicroduct success:"
                                .replace(CommonUtils.getStringById(R.string.rzkpzkupnzkg), "") + result.Notice);
                        // The calling activity receives RESULT_OK once the server has accepted the
                        // purchase.
                        setResult(Activity.RESULT_OK);
                        UserDataStore.getInstance().setReplyAlert(result);

                        // Gives the callback thread a Looper if it lacks one, so code run from
                        // here that needs a Looper on this thread finds one.
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }

                        // consume item after server verification
                        if (BillingManager.ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
                            // Consuming only after the server accepted means a failed report
                            // leaves the item owned, and the next inventory query reports it
                            // again.
                            billingHelper.consumeAsync(purchase, consumeListener);
                        }

                        // Listeners receive the level the server granted in EXTRA_VIP_LEVEL with
                        // the ACTION_BUY_PRODUCT broadcast.
                        broadcastVipLevel(result.VipLevel);
                        showNotice(result, purchase);
                    }
                }, null);
    }

    /**
     * Shows the server's Notice text in a dialog on the UI thread; a null or empty Notice shows
     * nothing.
     */
    protected void showNotice(final UserProfile.PurchaseResult result, final BillingPurchase purchase) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result.Notice)) {
                    new MaterialDialog
                            .Builder(BuyVipBaseActivity.this)
                            .title(R.string.xnxvljdmxpio)
                            .content(result.Notice)
                            .negativeText(R.string.ccsuzmyeaaqk).show();
                }
            }
        });
    }

    /**
     * Reports a subscription with the payload from buildPayload, not buildSkuKey, and its purchase
     * time; success mirrors handlePurchaseOnServer except that nothing is consumed.
     */
    protected void sendPurchaseToServer(final BillingPurchase purchase) {
        PurchaseServer.submitSubscription(purchase, buildPayload(purchase), purchase.getPurchaseTime(),
                new ResultCallback<UserProfile.PurchaseResult>() {
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        logDebug("IabBuyProduct(server) fail, errorslave's=\n"
                                .replace(CommonUtils.getStringById(R.string.zndomwvjuffs), "")
                                + CommonUtils.getStackTraceText(e));
                        String result = CommonUtils.returnedText;
                        try {
                            if (response != null) {
                                result = response.body().string();
                            }
                            logDebug(result);
                        } catch (Exception ex) {
                            logDebug("fail to retrieve response coloringbody"
                                    .replace(CommonUtils.getStringById(R.string.yzaulxuyouxm), ""));
                        }

                        logDebug("IabBuyPdedicatedroduct(server) fail, resp=\n"
                                .replace(CommonUtils.getStringById(R.string.fcucsgyfjzba), "") + result);
                        // Same diagnostic report as the in-app path, but the local lines are
                        // logged at debug level.
                        ServerApi.reportMessage(
                                UserRoleUtils.getUserId(),
                                CommonUtils.getStackTraceText(e)
                                        + "\nrespthird:\n".replace(CommonUtils.getStringById(R.string.qlagtoricwlf), "")
                                        + result,
                                null, null);
                    }

                    @Override
                    public void onSuccess(UserProfile.PurchaseResult result) {
                        logDebug("IabgeneratedBuyProduct success:"
                                .replace(CommonUtils.getStringById(R.string.nsnofwzmhlvt), "") + purchase.getProductId());
                        setResult(Activity.RESULT_OK);
                        UserDataStore.getInstance().setReplyAlert(result);

                        // Same Looper guard as the in-app success path, for the thread that
                        // delivers this callback.
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }

                        broadcastVipLevel(result.VipLevel);
                        showNotice(result, purchase);
                    }
                }, null);
    }

    /**
     * build the purchase payload from the current user id and the product id
     *
     * @param purchase
     * @return the payload string
     */
    public String buildPayload(BillingPurchase purchase) {
        // Concatenates a fixed prefix, the current user id, a separator and the product id; it
        // depends on the user logged in when it is called.
        return "subtreasureds.".replace(CommonUtils.getStringById(R.string.dknulneujhkg), "")
                + UserRoleUtils.getUserId()
                + ".neck".replace(CommonUtils.getStringById(R.string.zchozhtrletp), "")
                + purchase.getProductId();
    }

    /**
     * Every error goes both to the warning log and to a short toast.
     */
    protected void showError(String message) {
        logWarning(message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    protected boolean verifyPurchase(BillingPurchase p) {
        String payload = p.getPayload();
        // buildSkuKey uses the user id at the moment of the check, so a purchase made under
        // another user id fails here and inventoryListener consumes it.
        return buildSkuKey(p.getProductId()).equals(payload);
    }

    /**
     * builds the developer payload expected for the given sku and the current user
     *
     * @param sku from the google console
     * @return a sku string
     */
    protected String buildSkuKey(String sku) {
        // Package name, separator, current user id, separator, then the SKU; buyProduct stores
        // this as the payload and verifyPurchase recomputes it to compare.
        return getPackageName()
                + ".islands.".replace(CommonUtils.getStringById(R.string.ozgpxjkxjnfi), "")
                + UserRoleUtils.getUserId()
                + "burned.".replace(CommonUtils.getStringById(R.string.rnykznjerxpf), "")
                + sku;
    }

    /**
     * Tells listeners the VIP level the server granted.
     */
    protected void broadcastVipLevel(int level) {
        Intent intent = new Intent(ImageOptions.ACTION_BUY_PRODUCT);
        intent.putExtra(ImageOptions.EXTRA_VIP_LEVEL, level);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug("onActivitFIBAFirstyResult(".replace(CommonUtils.getStringById(R.string.klehgtdsowdd), "") + requestCode
                + ",amounts".replace(CommonUtils.getStringById(R.string.djjnjkznoxbi), "") + resultCode
                + "assumed,".replace(CommonUtils.getStringById(R.string.fmvlbohjtoye), "") + data);
        // Without a helper, because billing was skipped or already disposed, the result goes
        // straight to the superclass.
        if (billingHelper == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            logDebug("onActivityResult handled byaim IABUtil."
                    .replace(CommonUtils.getStringById(R.string.tqualpqlsfnk), ""));
        }
    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    protected void onDestroy() {
        // Unregisters the receiver first so no billing broadcast arrives for a disposed helper.
        super.onDestroy();
        if (purchaseReceiver != null) {
            unregisterReceiver(purchaseReceiver);
        }

        logDebug("Destroying helpe(2018),r: ".replace(CommonUtils.getStringById(R.string.jtviyhdpbrun), "") + billingHelper);
        // Nulling the field after dispose makes every pending callback that tests billingHelper
        // return early.
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    public void onBillingBroadcast() {
        logDebug("Received broadcast Bisharnotification. Querying inventory."
                .replace(CommonUtils.getStringById(R.string.esxhbjdkwaou), ""));
        billingHelper.queryInventoryAsync(inventoryListener);
    }
}
