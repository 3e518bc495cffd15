/*
 * Holds one VIP level's price list as read from JSON, plus a day price filled in locally.
 * getMinDayProduct scans the list for the plan with the fewest days.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.List;

public class ProductInfo {

    public int VipLevel;

    public List<ProductPrice> PriceList;

    public String DiscountDesc;

    /** Computed locally by PriceTable. */
    public double DayPrice;

    /**
     * The price with the fewest days; the first one on a tie.
     */
    public ProductPrice getMinDayProduct() {
        ProductPrice min = null;
        // PriceList must not be null, and an empty list returns null. The strict < keeps the first
        // of equal Days, so 30, 7, 7 gives the first 7.
        for (ProductPrice price : PriceList) {
            if (min == null || price.Days < min.Days) {
                min = price;
            }
        }
        return min;
    }
}
