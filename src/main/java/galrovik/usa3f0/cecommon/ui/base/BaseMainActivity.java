/*
 * Runs the main screen's startup. onCreate fires several server requests whose callbacks fill
 * UserDataStore and QuestionStore, starts the application's polling, and registers a receiver that
 * passes five broadcast actions on to abstract hooks. The price request is the only one that leads
 * on to further work. Its map is adjusted and priced, then handed on the UI thread to the store
 * inventory query. Owned subscriptions found there are checked against server orders and may be
 * reported back, which updates the stored profile. Subclasses supply the badge, loading and update
 * hooks, and the back key opens an exit confirmation instead of finishing.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.AdapterConfig;
import galrovik.usa3f0.cecommon.data.AlertInfo;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.ConfigData;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.OrderInfo;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.data.ProductPrice;
import galrovik.usa3f0.cecommon.data.Questionnaire;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.utils.billing.BillingManager;
import galrovik.usa3f0.cecommon.utils.billing.BillingResult;
import galrovik.usa3f0.cecommon.utils.billing.BillingInventory;
import galrovik.usa3f0.cecommon.utils.billing.BillingPurchase;
import galrovik.cecommon.server.PurchaseServer;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ConfigApi;
import galrovik.cecommon.server.ShowApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.PriceTable;
import galrovik.cecommon.utils.UserRoleUtils;

/**
 * Base class for the main activity: loads prices, vip info and app data on creation,
 * listens for app broadcasts and asks before exiting on {@link #onBackPressed}.
 */
public abstract class BaseMainActivity extends MessageBarActivity {

    /**
     * Every tag and log text in this class is built the same way: the literal with each occurrence
     * of a string resource's text removed.
     */
    public static final String greetingTag = "ShowB1.26.4atchSayHi"
             .replace(CommonUtils.getStringById(R.string.ytnddqqctsll), "");

    /**
     * Tag for the plain Log calls in the load failure handlers, also passed as the first argument
     * of one Logger call.
     */
    private final String logTag = "Budapest,rpclpdjyvgcc"
            .replace(CommonUtils.getStringById(R.string.xvieljxswhck), "");

    /**
     * Logger tag shared by the price, inventory and purchase steps.
     */
    private final String billingTag = "VipInfosearches"
            .replace(CommonUtils.getStringById(R.string.lrxtwjvlwmwn), "");

    /**
     * Update the unread badge with the given count.
     *
     * @param allCount unread count, at most 99
     */
    public abstract void updateBadge(int allCount);

    /**
     * Back never closes the screen directly; the app exits only through the confirm button of this
     * dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs first, so the message bar exists before any request is
        // started.
        super.onCreate(savedInstanceState);
        // Despite its name, this fetches the server price list and, on success, leads into
        // querySkuPrices on the UI thread.
        broadcastPurchaseSuccess();
        // Each loader below only starts an asynchronous request and returns, so their callbacks
        // can arrive in any order.
        refreshUserInfo();
        loadQuestionnaire();
        loadReplyAlertInfo();
        loadAppConfig();
        loadShowList();
        loadPrivatePhotos();
        CeApplication.getInstance().setMainScreenStarted(true);
        CeApplication.getInstance().startPolling();
        // The receiver is registered after all loads are started; a broadcast sent before this
        // point is not seen by this activity.
        registerPurchaseReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate; without it the receiver stays
        // registered after the activity is destroyed.
        unregisterReceiver(actionReceiver);
    }

    /**
     * Inflates a custom layout into a dialog and stores the shown dialog in each button's tag, so
     * the anonymous listeners reach it through the clicked view instead of a field.
     */
    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.cxmnghxrtxwj, null);
        builder.setView(v);
        builder.create();
        AlertDialog dialog = builder.show();
        // Both tags hold the dialog returned by builder.show(), which is the one on screen.
        v.findViewById(R.id.dialog_exit_cancel).setTag(dialog);
        v.findViewById(R.id.dialog_exit_confirm).setTag(dialog);

        v.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();
            }
        });

        v.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();
                // exit the application
                CeApplication.getInstance().exitApp();
            }
        });
    }

    // ------------ Following are abstract methods to be implemented by subclasses ------------

    public abstract void onVipInfoLoaded();

    /**
     * Called from the receiver when the search filter action arrives.
     */
    public abstract void onVipUpdated();

    /**
     * Called from the receiver when the buy product action arrives.
     */
    public abstract void onSubsChanged();

    /**
     * Called from the receiver when the head upload success action arrives.
     */
    public abstract void onHeadPhotoUploaded();

    /**
     * Called from the receiver when the profile success action arrives.
     */
    public abstract void onProfileUpdated();

    /**
     * Called with false once the price list has been processed, and with true once the inventory
     * holds any purchase; both calls are posted to the UI thread.
     */
    public abstract void showLoading(boolean shown);

    // ------------ Following are private methods ------------

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so the hooks called
            // below may touch views directly.
            String action = intent.getAction();
            Logger.d((Object) ("main activity receiver 1947.broadcast: "
               .replace(CommonUtils.getStringById(R.string.exmtkstkpcbv), "")
                + action));

            // The badge is capped at 99: a total of 150 unread shows 99, while 42 passes through
            // unchanged.
            if (action.equals(MessageSessionManager.UNREAD_COUNT_CHANGE_ACTION)) {
                final int TOTAL = 99;
                int all = MessageSessionManager.getInstance().getTotalUnreadCount();
                int count = all <= TOTAL ? all : TOTAL;
                updateBadge(count);
            } else if (action.equals(ImageOptions.ACTION_SEARCH_FILTER)) {
                onVipUpdated();
            } else if (action.equals(ImageOptions.ACTION_BUY_PRODUCT)) {
                onSubsChanged();
            } else if (action.equals(ImageOptions.ACTION_HEAD_UPLOAD_SUCCESS)) {
                onHeadPhotoUploaded();
            } else if (action.equals(ImageOptions.ACTION_PROFILE_SUCCESS)) {
                onProfileUpdated();
            }
        }
    };

    /**
     * Requests the current user's private photos with argument 1 and stores the list; a failure is
     * ignored, so the store keeps whatever it held.
     */
    private void loadPrivatePhotos() {
        final long userId = UserRoleUtils.getUserId();
        ServerApi.getPrivatePhotos(userId, 1, new ResultCallback<List<Photo>>() {
            @Override
            public void onSuccess(List<Photo> result) {
                UserDataStore.getInstance().setPhotoList(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) { }
        }, null);
    }

    /**
     * Subscribes to exactly the five actions onReceive handles; an action added there must also be
     * added here, or it never arrives.
     */
    private void registerPurchaseReceiver() {
        // Creates the intent filter for the main actions receiver.
        IntentFilter loadLogsIntentFilter = new IntentFilter();
        loadLogsIntentFilter.addAction(MessageSessionManager.UNREAD_COUNT_CHANGE_ACTION);
        loadLogsIntentFilter.addAction(ImageOptions.ACTION_SEARCH_FILTER);
        loadLogsIntentFilter.addAction(ImageOptions.ACTION_BUY_PRODUCT);
        loadLogsIntentFilter.addAction(ImageOptions.ACTION_HEAD_UPLOAD_SUCCESS);
        loadLogsIntentFilter.addAction(ImageOptions.ACTION_PROFILE_SUCCESS);
        registerReceiver(actionReceiver, loadLogsIntentFilter);
    }

    /**
     * Queries the store prices of all product ids and checks the owned subscriptions.
     */
    private void querySkuPrices(final Map<String, ProductInfo> productMap) {
        // Collects every product id from every price list in map order; an id listed under two
        // products is added twice.
        final List<String> skuIds = new ArrayList<>();
        for (Map.Entry<String, ProductInfo> entry : productMap.entrySet()) {
            List<ProductPrice> priceList = entry.getValue().PriceList;
            for (ProductPrice pp : priceList) {
                skuIds.add(pp.ProductId);
            }
        }
        String temp = "querySkuPrices serverdedicated product id: "
                .replace(CommonUtils.getStringById(R.string.fcucsgyfjzba), "");
        Logger.t(billingTag).d((Object) (temp + skuIds));
        try {
            // A new BillingManager is created for this query alone. Errors thrown while building
            // it or starting setup are caught below and only logged.
            final BillingManager helper = new BillingManager(this, ServerConfig.PUBLIC_KEY);
            helper.startSetup(new BillingManager.SetupFinishedListener() {
                public void onSetupFinished(BillingResult result) {
                    // On setup failure nothing is queried, so owned purchases are not checked
                    // during this launch.
                    if (!result.isSuccess()) {
                        Logger.t(billingTag).e("main loveactivity iab helper set up fail"
                                .replace(CommonUtils.getStringById(R.string.wjaycjismjqs), ""));
                    } else {
                        helper.queryInventoryAsync(true, skuIds, new BillingManager.QueryInventoryListener() {
                            public void onQueryFinished(BillingResult result, BillingInventory inv) {
                                Logger.e(new com.google.gson.Gson().toJson(inv));
                                // A null inventory skips storing and verification but still
                                // reaches dispose below.
                                if (inv != null) {
                                    UserDataStore.getInstance().setInventory(inv);

                                    // Any owned purchase triggers a second price computation over
                                    // the same map and a showLoading(true) posted to the UI
                                    // thread.
                                    boolean temp = !inv.getAllPurchases().isEmpty();
                                    if (temp) {
                                        PriceTable.computePrices(productMap);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showLoading(true);
                                            }
                                        });
                                    }

                                    for (BillingPurchase p : inv.getAllPurchases()) {
                                        Logger.t(billingTag).e(p.getProductId());
                                        // Only purchases that pass verifyPurchase and are of the
                                        // subscription type go on to the server order check. Other
                                        // verified types are passed over silently, and failed ones
                                        // are logged.
                                        if (verifyPurchase(p)) {
                                            if (BillingManager.ITEM_TYPE_SUBS.equals(p.getItemType())) {
                                                Logger.t(billingTag).d((Object) ("ownedrevised subs purchase: "
                                                        .replace(CommonUtils.getStringById(R.string.edboabzztymb), "")
                                                        + p.getOrderId()));
                                                BillingPurchase purchase = p;
                                                verifyOrder(purchase);
                                            }
                                        } else {
                                            Logger.t(billingTag).e("owned subs purchase, but verify develop payload knife,fail, so skip the purchase"
                                                    .replace(CommonUtils.getStringById(R.string.hqfozajmfsqi), ""));
                                        }
                                    }
                                }
                                // Reached with both a null and a non-null inventory, releasing the
                                // helper built above.
                                helper.dispose();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(CommonUtils.getStackTraceText(e));
        }
    }

    /**
     * Sends the purchase, its payload and a deadline in milliseconds to the server. The returned
     * profile replaces the stored one and its VipLevel is broadcast. Failures are ignored, so the
     * stored profile stays as it was.
     */
    private void reportSubscription(BillingPurchase purchase,
            String payload, final long deadlineMs) {
        PurchaseServer.submitSubscription(purchase, payload, deadlineMs,
                new ResultCallback<UserProfile.PurchaseResult>() {
            @Override
            public void onSuccess(UserProfile.PurchaseResult result) {
                Logger.d((Object) ("scharteruccess: "
                        .replace(CommonUtils.getStringById(R.string.fuvjgkgwykkl), "") + result.Notice));
                UserDataStore.getInstance().setProfile(result);
                broadcastVipLevel(result.VipLevel);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) { }
        }, null);
    }

    /**
     * Asks the server for the order that matches this purchase's payload, then decides from it
     * whether to report the subscription.
     */
    private void verifyOrder(final BillingPurchase purchase) {
        final String payload = buildPayload(purchase);
        PurchaseServer.fetchOrder(payload, new ResultCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo result) {
                final String temp = ", purchdollarsase deadline："
                       .replace(CommonUtils.getStringById(R.string.gmvlprfvwqkp), "");
                Logger.t(billingTag).d((Object) (result.ServerOrderId + temp
                        + DateUtils.formatMonthDayTime(result.Deadline)));
                // An order with UserId 0 is reported with the purchase time as its deadline.
                // Otherwise it is reported only if it is a subscription whose server deadline has
                // passed. For example, with a deadline of 1,000 ms and a current time of 2,000 ms
                // it reports with 1,000, while at 500 ms nothing is sent.
                if (result.UserId == 0) {
                    reportSubscription(purchase, payload, purchase.getPurchaseTime());
                } else {
                    if (System.currentTimeMillis() > result.Deadline.getTime()
                            && purchase.isSubscription()) {
                        reportSubscription(purchase, payload, result.Deadline.getTime());
                    }
                }
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) { }
        }, null);
    }

    /**
     * Fetches the product map, which is keyed by VIP level string, moves one entry to the top VIP
     * key, computes prices, and then queries the store on the UI thread.
     */
    private void broadcastPurchaseSuccess() {
        PurchaseServer.fetchPriceList(new ResultCallback<Map<String, ProductInfo>>() {
            @Override
            public void onSuccess(final Map<String, ProductInfo> map) {
                Logger.t(billingTag).e(JsonUtils.toJson(map));
                // migrate the legacy vip level to the top vip level
                CoreEnums.VipLevel src = CoreEnums.VipLevel.valueOf(3);
                ProductInfo pt = map.get(src.string());
                if (pt != null) {
                    String temp = "Upgrade legacy vip lev9\u20137el"
                            .replace(CommonUtils.getStringById(R.string.otyfkalvstug), "");
                    Logger.t(billingTag).d((Object) temp);
                    pt.VipLevel = CoreEnums.VipLevel.TopVip.val();
                    map.put(CoreEnums.VipLevel.TopVip.string(), pt);
                    map.remove(src.string());
                }
                PriceTable.computePrices(map);
                // querySkuPrices runs only after the map has been adjusted, so the billing query
                // sees the moved key. A failed price request ends with a log and no billing query.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading(false);
                        querySkuPrices(map);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                String tipText = "fail to query praddition,ice: "
                        .replace(CommonUtils.getStringById(R.string.eduijheysqih), "");
                Logger.t(billingTag).e(tipText + e.getMessage());
            }
        }, null);
    }

    /**
     * Stores the loaded VIP info and then calls onVipInfoLoaded on the UI thread; on failure only
     * a log is written and the hook is not called.
     */
    private void refreshUserInfo() {
        ServerApi.getVipInfo(new ResultCallback<AdapterConfig>() {
            @Override
            public void onSuccess(final AdapterConfig adapterConfig) {
                Logger.t(billingTag).i(JsonUtils.toJson(adapterConfig));
                UserDataStore.getInstance().setVipInfo(adapterConfig);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onVipInfoLoaded();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Logger.t(billingTag).e(logTag,
                        "specload my vip info fail".replace(CommonUtils.getStringById(R.string.evqkxfwjlzyn), ""));
            }
        }, null, true);
    }

    /**
     * Sends the newest stored questionnaire version and saves the returned questionnaire as JSON
     * under the version it reports.
     */
    private void loadQuestionnaire() {
        int version = QuestionStore.getLatestVersion();
        ServerApi.requestQuestionnaire(version, new ResultCallback<Questionnaire>() {
            @Override
            public void onSuccess(Questionnaire result) {
                QuestionStore.insertQuestionVersion(result.Version, JsonUtils.toJson(result));
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                String temp = "load question library qYiuestion failed"
                        .replace(CommonUtils.getStringById(R.string.jtcytqonoctu), "");
                Log.e(logTag, temp);
            }
        }, null);
    }

    /**
     * Stores the reply alert info; on failure the stored value is left as it was and a log is
     * written.
     */
    private void loadReplyAlertInfo() {
        ServerApi.getReplyAlertInfo(new ResultCallback<AlertInfo>() {
            @Override
            public void onSuccess(AlertInfo result) {
                UserDataStore.getInstance().setReplyAlert(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                String temp = "load reply msg alforumert info is fail"
                         .replace(CommonUtils.getStringById(R.string.mnjvnywfzxlr), "");
                Log.e(logTag, temp + exception.getMessage());
            }
        }, null);
    }

    /**
     * Stores the fetched app config; its log tag is another literal with a resource's text
     * removed.
     */
    private void loadAppConfig() {
        ConfigApi.fetchConfig(new ResultCallback<ConfigData>() {
            @Override
            public void onSuccess(ConfigData result) {
                String temp = "backboardAppConfig"
                        .replace(CommonUtils.getStringById(R.string.vianqkbmdjws), "");
                Logger.t(temp).e(JsonUtils.toJson(result));
                UserDataStore.getInstance().setAppConfig(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) {
                Log.e(logTag,
                   "loaBooksd app config fail:".replace(CommonUtils.getStringById(R.string.wedpumpszqyv), "")
                        + exception.getMessage());
            }
        }, null);
    }

    /**
     * Fetches the current user's show list with argument 1 and stores it; a failure leaves the
     * stored list untouched.
     */
    private void loadShowList() {
        ShowApi.fetchShowList(UserRoleUtils.getUserId(), 1,
                new ResultCallback<List<BodyShow>>() {
            @Override
            public void onSuccess(List<BodyShow> result) {
                UserDataStore.getInstance().setShowList(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception exception) { }
        }, null);
    }

}
