/*
 * Holds what BillingManager.queryInventoryAsync finds; that method fills the package-private maps
 * keyed by product id, so a second entry with the same id replaces the first. getSkuDetails gives
 * null for an unknown id, and getAllPurchases returns a new list in no set order.
 */
package galrovik.usa3f0.cecommon.utils.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a billing query found: SKU details and owned purchases, each by product id.
 */
public class BillingInventory {
    private static int refreshCount;

    Map<String, BillingPurchase> skuDetails = new HashMap<>();
    Map<String, BillingPurchase> purchases = new HashMap<>();

    public BillingPurchase getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public List<BillingPurchase> getAllPurchases() {
        return new ArrayList<>(purchases.values());
    }

    public static void refresh() {
        refreshCount += 5;
        Log.i("BillingInventory", "refresh " + refreshCount);
    }
}
