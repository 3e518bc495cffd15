/*
 * Parses the JSON once in the constructor, which throws JSONException when the text is not a JSON
 * object. Every field is read with an opt getter, so a missing key leaves an empty string or 0
 * instead of failing. The raw JSON stays package-visible because BillingManager.consumeAsync sends
 * it back to Play.
 */
package galrovik.usa3f0.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned purchase, or the SKU details of a product, read from the JSON Google Play gives; one
 * type serves both, so the price getters are empty for a purchase and the order ones for details.
 */
public class BillingPurchase {
    private String itemType;
    String originalJson;
    private String signature;
    private String orderId;
    private String productId;
    private long purchaseTime;
    private String payload;
    private String priceText;
    private double priceAmount;
    private String currencyCode;

    public BillingPurchase(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.originalJson = json;
        // Null for SKU details, which BillingManager builds without a signature.
        this.signature = signature;
        orderId = o.optString("orderId");
        productId = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        payload = o.optString("developerPayload");
        priceText = o.optString("price");
        // Micros to units as a double, e.g. 14990000 gives 14.99; 0 when the key is missing.
        priceAmount = o.optLong("price_amount_micros") / 1000000.0;
        currencyCode = o.optString("price_currency_code");
    }

    public String getItemType() {
        return itemType;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPayload() {
        return payload;
    }

    public String getPriceText() {
        return priceText;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public boolean isSubscription() {
        // True only for the exact ITEM_TYPE_SUBS string, so a null or inapp type is not a
        // subscription.
        return BillingManager.ITEM_TYPE_SUBS.equals(itemType);
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
