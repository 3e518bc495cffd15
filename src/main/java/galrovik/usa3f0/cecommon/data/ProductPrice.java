/*
 * Holds one purchasable price option: server-supplied amounts, durations and averages, plus local
 * display strings that start at CommonUtils.returnedText, and an integer discount that decides
 * whether a discount is shown.
 */
package galrovik.usa3f0.cecommon.data;

import android.text.TextUtils;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.AppResources;

public class ProductPrice {
   
    public int Days;

    
    public String Discount;
    
    public String DailyAverage;
    
    public double DailyAveragePrice;
    
    public double Price;
    
    public double OldPrice;
    
    public String Month;
    
    public String IabItemType;
    
    public String ProductId;
    
    public String MonthlyAveragePrice;
    
    public boolean IsRecommend;

    public int LocalMonth = 0;
    public String OriginalPrice = CommonUtils.returnedText;
    public String LocalPrice = CommonUtils.returnedText;
    public String LocalDailyAverage = CommonUtils.returnedText;
    public int DiscountValue = 0;

    public String DurationText = CommonUtils.returnedText;
    public boolean DisplayDays = false;


    /**
     * Falls back to the resource format string filled with DailyAverage when LocalDailyAverage is
     * null or empty, because TextUtils.isEmpty treats both alike.
     */
    public String getLocalDailyAverage() {
        return TextUtils.isEmpty(LocalDailyAverage) ? String.format(CommonUtils.getStringById(AppResources.StringRes.bppeyegiccth), DailyAverage) : LocalDailyAverage;
    }

    public int getLocalMonth() {
        return LocalMonth;
    }

    public String getLocalPrice() {
        return LocalPrice;
    }

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    /**
     * The discount is shown only for values 1 to 99: 30 shows, while 0, any negative value or 100
     * hides.
     */
    public boolean hideDiscountValue() {
        return DiscountValue >= 100 || DiscountValue <= 0;
    }

    public boolean showDiscountValue() {
        return !hideDiscountValue();
    }
}
