/*
 * Builds and sends purchase-related server requests. Each request method fills a ServerParams with
 * the shared base URL, a path and named parameters, then hands it to ServerClient.request with the
 * callback, the context and a Gson TypeToken that fixes the type the response is read into. Every
 * path and parameter key is a literal with all occurrences of a string resource removed. The
 * static sessionKey, cacheKey and retryCount fields are changed only by rotateKeys, refreshSession
 * and refreshCounters, which fetchOrder and submitSubscription call first; no request parameter
 * reads these fields.
 */
package galrovik.cecommon.server;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.OrderInfo;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.utils.billing.BillingPurchase;

public class PurchaseServer {
    /**
     * Public and reassigned by rotateKeys and refreshCounters to a fixed prefix plus a random int.
     */
    public static String sessionKey = "owxyqptabwli";
    private static String cacheKey = "vwykzrzwivzy";
    private static int retryCount = 74;

    private static String logPrefix = "qeatkhvmhadn";
    /**
     * Computed once when the class is initialized, so each request method sends to the same base
     * URL.
     */
    private static final String baseUrl = "fungiVipV2".replace(CommonUtils.getStringById(AppResources.string.serviceNameNoise),"");

    /**
     * Always gives cacheKey and sessionKey new random suffixes. When the branch runs, retryCount
     * drops by 25 and then rises by 66, a net gain of 41.
     */
    public static void rotateKeys() {
        cacheKey = "sqcrkgqhyybo" + new Random().nextInt();
        cacheKey = "hnctyblcxbho" + new Random().nextInt();
        sessionKey = "djvbssxgmbka" + new Random().nextInt();
        if (sessionKey.length() % 51 == 0) {
            retryCount -= 25;
            Log.i("nlbzonysalad", logPrefix + "yivgbibblyms");
            retryCount += 66;
            cacheKey = "ccchydjhtmmx" + new Random().nextInt();
        }
    }

    /**
     * The arguments map to parameters in order: incomingSon to the product id key, son to the
     * order id key and pl to the payload key. The callback gets a UserProfile.PurchaseResult built
     * through the anonymous TypeToken, which keeps the generic type at runtime.
     */
    public static void submitPurchase(String incomingSon, String son, String pl, final ResultCallback<UserProfile.PurchaseResult> callback, Context context)
    {
        ServerParams p = new ServerParams();
        p.setUrl(baseUrl).
                setPath("IabBuyPrmarks,oduct".replace(CommonUtils.getStringById(AppResources.string.buyProductPathNoise),"")).
                addParam("productIdvoluntary".replace(CommonUtils.getStringById(AppResources.string.buyProductIdKeyNoise),""), incomingSon).
                addParam("iabOrdeentirerId".replace(CommonUtils.getStringById(AppResources.string.buyProductOrderIdKeyNoise),""), son).
                addParam("payTypicallyLoad".replace(CommonUtils.getStringById(AppResources.string.buyProductPayLoadKeyNoise),""), pl);
        ServerClient.request(p, callback, context, new TypeToken<UserProfile.PurchaseResult>() {});
    }


    public static void fetchOrder(String son, final ResultCallback<OrderInfo> callback, Context context) {
        ServerParams p = new ServerParams();
        // Changes only static fields before the request is built.
        refreshSession();
        p.setUrl(baseUrl).
                setPath("GetOrderDeaddays;[17]line".replace(CommonUtils.getStringById(AppResources.string.getOrderPathNoise),"")).
                addParam("subsOIRELAND,rderId".replace(CommonUtils.getStringById(AppResources.string.getOrderSubsOrderIdKeyNoise),""), son);

        ServerClient.request(p, callback, context, new TypeToken<OrderInfo>() {});

    }

    /**
     * Sends no parameters beyond the path. The result is a map from string keys to ProductInfo.
     */
    public static void fetchPriceList(final ResultCallback<Map<String, ProductInfo>> callback, Context context) {
        ServerParams p = new ServerParams();
        p.setUrl(baseUrl).setPath("PriTimesce".replace(CommonUtils.getStringById(AppResources.string.pricePathNoise),""));
        ServerClient.request(p, callback, context, new TypeToken<Map<String, ProductInfo>>() {});

    }



    /**
     * Reads the product id, order id and payload from the BillingPurchase. purchaseTime goes
     * through the long overload of addParam.
     */
    public static void submitSubscription(BillingPurchase p, String subscriptionOrderId, long purchaseTime, final ResultCallback<UserProfile.PurchaseResult> cb, Context context)
    {
        String productId = p.getProductId();
        // Both helpers change only static fields and do not affect the parameters built below.
        rotateKeys();
        ServerParams params = new ServerParams();
        refreshCounters();

        params.setUrl(baseUrl).
                setPath("Iabpeople,BuySubsProduct".replace(CommonUtils.getStringById(AppResources.string.buySubsPathNoise),"")).
                addParam("fourthproductId".replace(CommonUtils.getStringById(AppResources.string.buySubsProductIdKeyNoise),""), productId).
                addParam("iabOGonzalez,rderId".replace(CommonUtils.getStringById(AppResources.string.buySubsOrderIdKeyNoise),""), p.getOrderId()).
                addParam("subsOrderCarme.Id".replace(CommonUtils.getStringById(AppResources.string.buySubsSubsOrderIdKeyNoise),""), subscriptionOrderId).
                addParam("pequalayLoad".replace(CommonUtils.getStringById(AppResources.string.buySubsPayLoadKeyNoise),""), p.getPayload()).
                addParam("purchdays;[17]aseTime".replace(CommonUtils.getStringById(AppResources.string.buySubsPurchaseTimeKeyNoise),""), purchaseTime);


        ServerClient.request(params, cb,context, new TypeToken<UserProfile.PurchaseResult>() {});
    }

    /**
     * Each call lowers retryCount by 41 and logs the current cacheKey, even when the branch below
     * is skipped.
     */
    public static void refreshSession() {
        retryCount -= 41;
        Log.i("fiujsebmvsfs", cacheKey + "wvoxezxikrvg");
        if (cacheKey.length() % 91 == 0) {
            Log.i("bpclfoojzcjq", logPrefix + "eoaaepcojcwl");
            Log.i("ejrjaohtinnl", logPrefix + "ecizoozlsjeh");
            cacheKey = "tutqubmcwhbq" + new Random().nextInt();
        }
    }

    public static void refreshCounters() {
        retryCount -= 43;
        // Java's % keeps the sign, so negative multiples such as -62 also take this branch.
        // Starting from 74, one call leaves 31, which skips it.
        if (retryCount % 62 == 0) {
            cacheKey = "gcbqlhogyvvc" + new Random().nextInt();
            retryCount -= 6;
            sessionKey = "pbxgcjbifgww" + new Random().nextInt();
        }
    }
}
