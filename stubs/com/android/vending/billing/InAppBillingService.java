// Stand-in for Google Play in-app billing (the com.android.vending.billing service), which can't be had
// here: a small working replacement written from this app's calls. It answers UNPAID: setup works, SKU
// details carry the prices the app got from its own server, no purchase is owned and a buy flow ends
// cancelled. Only a test's own call to grantPurchase(...) makes a purchase owned.
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.data.ProductPrice;

/**
 * Keeps owned purchases in one static list that every caller shares through static methods. Play's
 * billing interface is instead a bound service whose calls take and return Bundles.
 */
public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** Owned purchases, each {item type, product id, purchase JSON, signature}. */
    private static final List<String[]> owned = new ArrayList<>();

    /**
     * For tests only: the user has paid. purchaseJson is Play's purchase data ("productId", "orderId",
     * "purchaseTime", "developerPayload"), signature its Base64 SHA1withRSA signature, which the app checks.
     */
    public static synchronized void grantPurchase(String itemType, String purchaseJson, String signature)
            throws JSONException {
        owned.add(new String[]{itemType, new JSONObject(purchaseJson).getString("productId"), purchaseJson, signature});
    }

    /**
     * This stub ignores the item type and always answers OK. Play can also answer that billing is
     * unavailable.
     */
    public static int isBillingSupported(String itemType) {
        return RESULT_OK;
    }

    /** The owned purchases of this item type, each {purchase JSON, signature}. */
    public static synchronized List<String[]> getPurchases(String itemType) {
        List<String[]> list = new ArrayList<>();
        for (String[] p : owned) {
            if (p[0].equals(itemType)) {
                list.add(new String[]{p[2], p[3]});
            }
        }
        return list;
    }

    /** SKU details JSON of the asked products of this item type, priced from the app's price list. */
    public static List<String> getSkuDetails(String itemType, List<String> skus) throws JSONException {
        List<String> details = new ArrayList<>();
        Map<String, ProductInfo> catalogue = UserDataStore.getInstance().getVipMap();
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        for (ProductInfo info : catalogue == null ? new ArrayList<ProductInfo>() : catalogue.values()) {
            for (ProductPrice price : info.PriceList) {
                if (skus.contains(price.ProductId) && itemType.equals(price.IabItemType)) {
                    details.add(new JSONObject().put("productId", price.ProductId).put("type", itemType)
                            .put("price", nf.format(price.Price))
                            .put("price_amount_micros", Math.round(price.Price * 1000000))
                            .put("price_currency_code", nf.getCurrency().getCurrencyCode()).toString());
                }
            }
        }
        return details;
    }

    /** The buy screen: only a product a test granted comes back paid; otherwise the user leaves unpaid. */
    public static synchronized Intent buy(String sku, String itemType) {
        for (String[] p : owned) {
            if (p[0].equals(itemType) && p[1].equals(sku)) {
                return new Intent().putExtra(RESPONSE_CODE, RESULT_OK)
                        .putExtra(INAPP_PURCHASE_DATA, p[2]).putExtra(INAPP_DATA_SIGNATURE, p[3]);
            }
        }
        return new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
    }

    /**
     * This stub matches on the whole purchase JSON. Play consumes by the purchase token.
     */
    public static synchronized int consumePurchase(String purchaseJson) {
        for (String[] p : owned) {
            if (p[2].equals(purchaseJson)) {
                owned.remove(p);
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
