/*
 * Exercises the buy-VIP screen through Robolectric. openFromGatedFeature starts it with the intent
 * the app config builds for the diamond and top levels. lastBroadcast reads the broadcasts the
 * application sent to see how a purchase ended. setUp clears the stored price map and Play
 * inventory before registering, so each test starts from an empty store unless it fills one
 * itself. The tests cover a purchase that billing refuses, a user already at top VIP who gets a
 * fixed dialog, and the server's answer to purchases passed to the private handlePurchaseOnServer
 * by reflection.
 */
package galrovik.dateapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import galrovik.cecommon.server.PurchaseServer;
import galrovik.cecommon.utils.VipUtils;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums.VipLevel;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.data.ProductPrice;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.ui.base.BuyVipBaseActivity;
import galrovik.usa3f0.cecommon.utils.billing.BillingInventory;
import galrovik.usa3f0.cecommon.utils.billing.BillingManager;
import galrovik.usa3f0.cecommon.utils.billing.BillingPurchase;
import galrovik.usa3f0.cecommon.utils.billing.BillingResult;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/**
 * Buy VIP. The price lists never show: PriceTable.computePrices stops at its daily-average format literal,
 * so no price map is stored, and with one BuyVipActivity.bindDiscountLists gets a null list (the by-name id
 * lookup of ToolbarActivity.getIdByName). These tests open the screen with no map and buy the way a list row
 * would (buyProduct), with the price map and Play inventory stored the way the main screen stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipJobTest {
    /**
     * The Robolectric application, whose shadow records the broadcasts and started activities the
     * assertions read.
     */
    private Application app;

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        app = RuntimeEnvironment.getApplication();
        // Both stores are cleared before registering, so a map or inventory left by an earlier
        // test cannot reach the screen.
        UserDataStore.getInstance().setVipMap(null);
        UserDataStore.getInstance().setInventory(null);
        AppAccounts.registerOnScreen();
    }

    private Activity openFromGatedFeature() {
        Activity buy = AppHost.start(CeApplication.getInstance().getAppConfig()
                .createIntentForIds(app, VipUtils.getDiamondAndTopLevels()));
        // Runs pending work so the screen has finished starting before the caller acts on it.
        AppHost.settle();
        return buy;
    }

    /**
     * Walks every broadcast and keeps the last one with the given action, or null if none matched;
     * if a fail broadcast went out twice, the second is returned.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            found = action.equals(intent.getAction()) ? intent : found;
        }
        return found;
    }

    @Test
    public void unpaidPurchaseEndsInThePayFailBroadcast() {
        Activity buy = openFromGatedFeature();
        // Fetches the price list from the server and stores it where the screen reads it, as the
        // main screen does.
        Map<String, ProductInfo> map = AppAccounts.await(prices -> PurchaseServer.fetchPriceList(prices, null));
        UserDataStore.getInstance().setVipMap(map);
        // Every product id across all price entries of all products becomes a SKU for the
        // inventory query.
        List<String> skus = new ArrayList<>();
        for (ProductInfo info : map.values()) {
            for (ProductPrice price : info.PriceList) {
                skus.add(price.ProductId);
            }
        }
        // The listener stores the inventory whatever the result says, and settleUntil below waits
        // for it to be set before buying.
        new BillingManager(app, ServerConfig.PUBLIC_KEY).queryInventoryAsync(true, skus,
                new BillingManager.QueryInventoryListener() {
                    public void onQueryFinished(BillingResult result, BillingInventory inventory) {
                        UserDataStore.getInstance().setInventory(inventory);
                    }
                });
        AppHost.settleUntil(() -> UserDataStore.getInstance().getInventory() != null);

        ((BuyVipBaseActivity) buy).buyProduct("vip.top.30");
        // Waits for ACTION_BUY_VIP_FAIL; its product id extra, the toast containing "(response:
        // 1)" and the unchanged VIP level together show that billing refused the purchase.
        AppHost.settleUntil(() -> lastBroadcast(ImageOptions.ACTION_BUY_VIP_FAIL) != null);
        assertEquals("vip.top.30", lastBroadcast(ImageOptions.ACTION_BUY_VIP_FAIL)
                .getStringExtra(ImageOptions.EXTRA_VIP_PRODUCT_ID));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(response: 1)"));
        assertEquals(VipLevel.None.val(), UserDataStore.getInstance().getProfile().VipLevel);
    }

    @Test
    public void topLevelUserGetsAFixedDialogWhoseButtonClosesTheScreen() {
        // The top purchase goes to the server before the screen opens, so the user is already top
        // VIP when it starts.
        assertNotNull(AppAccounts.<UserProfile.PurchaseResult>await(
                reply -> PurchaseServer.submitPurchase("vip.top.30", "order-top", "", reply, null)));
        Activity buy = openFromGatedFeature();
        // Waits for both the dialog and the profile's level, because the two can arrive in either
        // order.
        AppHost.settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && UserDataStore.getInstance().getProfile().VipLevel == VipLevel.TopVip.val());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled, so its positive button is the way out, and clicking it
        // must finish the screen.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(VipLevel.TopVip.val(), UserDataStore.getInstance().getProfile().VipLevel);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(buy.isFinishing());
    }

    /** The step after Play's check (reached here without it): the server's answer to a reported purchase. */
    @Test
    public void serverAnswerToAReportedPurchase() throws Exception {
        Activity buy = openFromGatedFeature();
        // handlePurchaseOnServer is private, so the test calls it through reflection with
        // setAccessible.
        Method report = BuyVipBaseActivity.class.getDeclaredMethod("handlePurchaseOnServer", BillingPurchase.class);
        report.setAccessible(true);

        // Clearing the log means reportSent can only match a request made by the call that
        // follows.
        ShadowLog.clear();
        // The first purchase names vip.unsold; the test expects it to produce the request that
        // reportSent looks for.
        report.invoke(buy, new BillingPurchase(BillingManager.ITEM_TYPE_INAPP,
                "{\"productId\":\"vip.unsold\",\"orderId\":\"order-1\"}", null));
        AppHost.settleUntil(() -> reportSent());
        assertTrue(reportSent());

        // A diamond purchase should instead broadcast ACTION_BUY_PRODUCT with the diamond level,
        // set RESULT_OK on the screen and show a dialog.
        report.invoke(buy, new BillingPurchase(BillingManager.ITEM_TYPE_INAPP,
                "{\"productId\":\"vip.diamond.30\",\"orderId\":\"order-2\"}", null));
        AppHost.settleUntil(() -> lastBroadcast(ImageOptions.ACTION_BUY_PRODUCT) != null);
        assertEquals(VipLevel.DiamondVip.val(), lastBroadcast(ImageOptions.ACTION_BUY_PRODUCT)
                .getIntExtra(ImageOptions.EXTRA_VIP_LEVEL, -1));
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** ServerApi.reportMessage's call as the request log shows it (its path literal as written). */
    private static boolean reportSent() {
        // Any logged message containing the path counts, so any matching request logged since the
        // last clear satisfies it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("/Repcareer,ortBuyFail")) {
                return true;
            }
        }
        return false;
    }
}
