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
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import galrovik.cecommon.server.PurchaseServer;
import galrovik.cecommon.server.ResultCallback;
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
import galrovik.usa3f0.dateapk.AppHost;
import galrovik.usa3f0.dateapk.R;

/**
 * Buy VIP. The price lists never show: PriceTable.computePrices stops at its daily-average format literal,
 * so no price map is stored, and with one BuyVipActivity.bindDiscountLists gets a null list (the by-name id
 * lookup of ToolbarActivity.getIdByName). These tests open the screen with no map and buy the way a list row
 * would (buyProduct), with the price map and Play inventory stored the way the main screen stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipJobTest {
    private Application app;

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        app = RuntimeEnvironment.getApplication();
        UserDataStore.getInstance().setVipMap(null);
        UserDataStore.getInstance().setInventory(null);
        final Long before = UserDataStore.getInstance().getUserId();
        Activity register = AppHost.start(new Intent(app, RegisterActivity.class));
        register.findViewById(R.id.e_cb_register_activity_accept_protocol).performClick();
        register.findViewById(R.id.activity_register_male).performClick();
        settleUntil(() -> !Objects.equals(before, UserDataStore.getInstance().getUserId()));
    }

    /** The replies come on OkHttp's threads; settle until they are in. */
    private static void settleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        do {
            AppHost.settle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private Activity openFromGatedFeature() {
        Activity buy = AppHost.start(CeApplication.getInstance().getAppConfig()
                .createIntentForIds(app, VipUtils.getDiamondAndTopLevels()));
        AppHost.settle();
        return buy;
    }

    private static Object purchaseOnServer(String productId, String orderId) {
        final Object[] reply = new Object[1];
        PurchaseServer.submitPurchase(productId, orderId, "", new ResultCallback<UserProfile.PurchaseResult>() {
            public void onSuccess(UserProfile.PurchaseResult result) {
                reply[0] = result;
            }

            public void onFailure(Request request, Response response, Exception e) {
                reply[0] = e;
            }
        }, null);
        settleUntil(() -> reply[0] != null);
        return reply[0];
    }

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
        final Object[] prices = new Object[1];
        PurchaseServer.fetchPriceList(new ResultCallback<Map<String, ProductInfo>>() {
            public void onSuccess(Map<String, ProductInfo> map) {
                prices[0] = map;
            }

            public void onFailure(Request request, Response response, Exception e) {
                prices[0] = e;
            }
        }, null);
        settleUntil(() -> prices[0] != null);
        @SuppressWarnings("unchecked")
        Map<String, ProductInfo> map = (Map<String, ProductInfo>) prices[0];
        UserDataStore.getInstance().setVipMap(map);
        List<String> skus = new ArrayList<>();
        for (ProductInfo info : map.values()) {
            for (ProductPrice price : info.PriceList) {
                skus.add(price.ProductId);
            }
        }
        new BillingManager(app, ServerConfig.PUBLIC_KEY).queryInventoryAsync(true, skus,
                new BillingManager.QueryInventoryListener() {
                    public void onQueryFinished(BillingResult result, BillingInventory inventory) {
                        UserDataStore.getInstance().setInventory(inventory);
                    }
                });
        settleUntil(() -> UserDataStore.getInstance().getInventory() != null);

        ((BuyVipBaseActivity) buy).buyProduct("vip.top.30");
        settleUntil(() -> lastBroadcast(ImageOptions.ACTION_BUY_VIP_FAIL) != null);
        assertEquals("vip.top.30", lastBroadcast(ImageOptions.ACTION_BUY_VIP_FAIL)
                .getStringExtra(ImageOptions.EXTRA_VIP_PRODUCT_ID));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(response: 1)"));
        assertEquals(VipLevel.None.val(), UserDataStore.getInstance().getProfile().VipLevel);
    }

    @Test
    public void topLevelUserGetsAFixedDialogWhoseButtonClosesTheScreen() {
        assertTrue(purchaseOnServer("vip.top.30", "order-top") instanceof UserProfile.PurchaseResult);
        Activity buy = openFromGatedFeature();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null
                && UserDataStore.getInstance().getProfile().VipLevel == VipLevel.TopVip.val());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(VipLevel.TopVip.val(), UserDataStore.getInstance().getProfile().VipLevel);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(buy.isFinishing());
    }

    /** The step after Play's check (reached here without it): the server's answer to a reported purchase. */
    @Test
    public void serverAnswerToAReportedPurchase() throws Exception {
        Activity buy = openFromGatedFeature();
        Method report = BuyVipBaseActivity.class.getDeclaredMethod("handlePurchaseOnServer", BillingPurchase.class);
        report.setAccessible(true);

        ShadowLog.clear();
        report.invoke(buy, new BillingPurchase(BillingManager.ITEM_TYPE_INAPP,
                "{\"productId\":\"vip.unsold\",\"orderId\":\"order-1\"}", null));
        settleUntil(() -> reportSent());
        assertTrue(reportSent());

        report.invoke(buy, new BillingPurchase(BillingManager.ITEM_TYPE_INAPP,
                "{\"productId\":\"vip.diamond.30\",\"orderId\":\"order-2\"}", null));
        settleUntil(() -> lastBroadcast(ImageOptions.ACTION_BUY_PRODUCT) != null);
        assertEquals(VipLevel.DiamondVip.val(), lastBroadcast(ImageOptions.ACTION_BUY_PRODUCT)
                .getIntExtra(ImageOptions.EXTRA_VIP_LEVEL, -1));
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** ServerApi2.reportMessage's call as the request log shows it (its path literal as written). */
    private static boolean reportSent() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("/Repcareer,ortBuyFail")) {
                return true;
            }
        }
        return false;
    }
}
