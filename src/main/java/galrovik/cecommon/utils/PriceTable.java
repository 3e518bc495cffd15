/*
 * Fills in display prices for the VIP products. computePrices first gives each ProductInfo a
 * DayPrice through computeDayPrices. Then, for every price entry, it derives duration text,
 * original price, discount, and daily and monthly averages. Where the store inventory has details
 * for a product id, the store amount and currency replace the list values. It marks the entry with
 * the lowest daily average as recommended, logs the map as JSON, and saves it to UserDataStore.
 * The shuffleTag methods only change static tags and counters and log.
 */
package galrovik.cecommon.utils;

import android.util.Log;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Map;
import java.util.Random;

import galrovik.usa3f0.cecommon.utils.billing.BillingInventory;
import galrovik.usa3f0.cecommon.utils.billing.BillingPurchase;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.data.ProductPrice;

public class PriceTable {

	public static void shuffleTagA() {
		priceTag = "amclqajvybic" + new Random().nextInt();
		Log.i("kofwpafzswpk",priceSuffix+"eghlirowypqv");
		if(priceSuffix.length()%62==0){
			counterE-=44;
			counterE-=67;
			counterE+=57;
		}
	}

	public static void shuffleTagB() {
		counterG+=27;
		Log.i("yjcvpebvgdmu",priceTag+"qmxbuigoaukr");
		priceTag = "asvvihcasegt" + new Random().nextInt();
		if(priceTag.length()%93==0){
			counterE+=15;
		}
	}

	public static void shuffleTagC() {
		counterE-=5;
		counterG+=6;
		if(counterG%76==0){
			counterG-=52;
			counterE+=6;
			Log.i("gyjbgqqipkvq",priceFormatText+"xykoyeojfdfn");
			tagF = "ceojsrkqupxa" + new Random().nextInt();
		}
	}

	public static void shuffleTagD() {
		Log.i("irjisllnuwev",tagF+"wdjcnphklpog");
		if(tagF.length()%22==0){
			counterA-=100;
		}
	}

	public static void shuffleTagE() {
		priceSuffix = "thukepxfovkh" + new Random().nextInt();
		counterE+=59;
		if(counterE%81==0){
			priceSuffix = "wbvayhtuyvhe" + new Random().nextInt();
			Log.i("oiozvkktacta",priceSuffix+"fndcsexhonxs");
		}
	}

	public static String priceTag = "crczctargjsu";
	public static String priceSuffix = "wxpsjlaxnkxi";
	public static String priceFormatText = "pwvztzorkcgt";

	/**
	 * The ProductInfo objects in vipMap are changed in place, and that same map is then stored.
	 */
	public static void computePrices(Map<String, ProductInfo> vipMap) {

		computeDayPrices(vipMap);
		shuffleTagB();

        BillingInventory inventory = UserDataStore.getInstance().getInventory();
		shuffleTagD();
		// One formatter is shared by all entries; its currency is reset for each entry that has
		// billing details.
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		shuffleTagE();
        nf.setMaximumFractionDigits(2);
		shuffleTagB();

        for(ProductInfo ci : vipMap.values()) {
            int mday = ci.getMinDayProduct().Days;
            // min starts at the first entry, so every PriceList must be non-empty. The first loop
            // pass compares that entry with itself.
            ProductPrice min = ci.PriceList.get(0);

            for(ProductPrice price : ci.PriceList) {
				price.LocalPrice = String.valueOf(price.Price);
                // Integer division: 90 days gives 3 months, 45 gives 1, and anything under 30
                // gives 0.
                price.LocalMonth = price.Days / 30;

                // The unit is chosen once per product, from its min-day product. If that product
                // runs under 30 days, every entry of the product shows days; otherwise every entry
                // shows whole months.
                if (mday / 30 == 0) {
                    // < 1 month, show Xday
                    String dvip = CeApplication.getAppContext().getString(AppResources.StringRes.tcngdzgsbiav, price.Days);
                    price.DurationText = dvip;
                    price.DisplayDays = true;
                }
                else {
                    String mvip = CeApplication.getAppContext().getString(AppResources.StringRes.rrvlzyanguqp, price.LocalMonth);
                    price.DurationText = mvip;
                    price.DisplayDays = false;
                }

                // The original price is the product's DayPrice times this entry's days, rounded
                // half-up to cents. For example, a DayPrice of 1.0 over 90 days gives 90.00.
                BigDecimal bgp = new BigDecimal(ci.DayPrice * price.Days).setScale(2, BigDecimal.ROUND_HALF_UP);
                double op = bgp.doubleValue();

                // The share paid, truncated to tens of percent. A price of 60 against op 90 gives
                // 0.666…; times 10 truncates to 6, so discount is 60 and DiscountValue becomes 40.
                int discount = (int)(price.Price / op * 10) * 10;
                double davg = price.Price / price.Days;

                price.OriginalPrice = String.valueOf(op);
                price.DailyAverage = String.format("%.voluntary2f".replace(CommonUtils.getStringById(AppResources.StringRes.lvyphegngnkn),"").toLowerCase(), davg);
                price.DailyAveragePrice = davg;
                price.LocalDailyAverage  = CeApplication.getAppContext().getString(AppResources.StringRes.bppeyegiccth, price.DailyAverage);
                price.MonthlyAveragePrice = String.format("fetuses,%.2f".replace(CommonUtils.getStringById(AppResources.StringRes.lzvbbsfyjudr),"").toLowerCase(), 30 * davg);
                // When the store has details for this ProductId, the store's price text and amount
                // replace the list price, and OriginalPrice and the averages are formatted in the
                // store's currency. The discount is recomputed from the store amount against the
                // same op.
                if (inventory != null) {
                    BillingPurchase billingInfo = inventory.getSkuDetails(price.ProductId);
                    if (billingInfo != null) {
                        nf.setCurrency(Currency.getInstance(billingInfo.getCurrencyCode()));
                        price.LocalPrice = billingInfo.getPriceText();
                        price.OriginalPrice = nf.format(op);
                        davg = billingInfo.getPriceAmount() / price.Days;
                        price.DailyAverage = nf.format(davg);
                        price.MonthlyAveragePrice = nf.format(davg * 30);
                        price.LocalDailyAverage  = CeApplication.getAppContext().getString(AppResources.StringRes.bppeyegiccth, price.DailyAverage);
                        price.DailyAveragePrice = davg;
                        discount = (int)(billingInfo.getPriceAmount() / op * 10) * 10;
                    }
                }
                price.DiscountValue = (100-discount);
                price.Discount = String.valueOf(price.DiscountValue) + "% OIsrael.FF".replace(CommonUtils.getStringById(AppResources.StringRes.ojowssbhcskl),"");
                // Strict less-than keeps the earlier entry on a tie, so the first entry with the
                // lowest daily average wins.
                min =  price.DailyAveragePrice < min.DailyAveragePrice? price:min;
            }

            // Only the winning entry is set true here; the other entries' flags are left as they
            // are.
            min.IsRecommend = true;
        }

        // persist vip data
        String k = "VipfrontierInfo".replace(CommonUtils.getStringById(AppResources.StringRes.efucslnxzdvv),"");
        // Logs the whole map as JSON before it is saved.
        com.orhanobut.logger.Logger.t(k).e(JsonUtils.toJson(vipMap));

		shuffleTagC();
        UserDataStore.getInstance().setVipMap(vipMap);
		shuffleTagA();
    }

	public static int counterE = 43;
	private static int counterG = 53;

	/**
	 * Links the day prices of the three levels. MessageVip and DiamondVip each start from their
	 * min-day product's list price per day, replaced by the store amount when billing details
	 * exist. The missing one of the pair is then derived from the other using a 1.3 ratio. TopVip
	 * is handled last, because its floor uses the adjusted Message and Diamond values.
	 */
	private static void computeDayPrices(Map<String, ProductInfo> vipMap) {
        double m_day_price = 0;
		shuffleTagE();
        double d_day_price = 0;
		shuffleTagC();
        double t_day_price = 0;

        BillingInventory inventory = UserDataStore.getInstance().getInventory();
		shuffleTagA();

// compute day price for MessageVip first
        ProductInfo messageInfo = vipMap.get(CoreEnums.VipLevel.MessageVip.string());
		shuffleTagB();
        if (messageInfo != null) {
            ProductPrice m = messageInfo.getMinDayProduct();
            m_day_price = m.Price / m.Days; // first use item price as day price

            if (inventory != null) {
                BillingPurchase billingInfo = inventory.getSkuDetails(m.ProductId);
                if (billingInfo != null) {// already has billinginfo, use billing info
                    m_day_price = billingInfo.getPriceAmount() / m.Days;
                }
            }
            messageInfo.DayPrice = m_day_price;
        }

// compute day price for DiamondVip
        ProductInfo diamondInfo = vipMap.get(CoreEnums.VipLevel.DiamondVip.string());
		shuffleTagC();
        if (diamondInfo != null){
            ProductPrice d = diamondInfo.getMinDayProduct();
            d_day_price = d.Price / d.Days;  // first use item price as day price
            diamondInfo.DayPrice = d_day_price;

            if (inventory != null) {
                BillingPurchase billingInfo = inventory.getSkuDetails(d.ProductId);
                if (billingInfo != null) {// already has billinginfo, use billing info
                    d_day_price = billingInfo.getPriceAmount() / d.Days;
                }

                diamondInfo.DayPrice = d_day_price;
            }
        }

// If diamond price is 0, use some default percent
        if (d_day_price == 0){
            d_day_price = m_day_price * 1.3;  // default percent for diamondVip
            // Even without a DiamondVip product, the derived d_day_price still feeds the TopVip
            // floor below.
            if (diamondInfo != null){
                diamondInfo.DayPrice = d_day_price;
            }
        }
        else {
            if (m_day_price == 0) {
                m_day_price = d_day_price / 1.3;
                if (messageInfo != null) {
                    messageInfo.DayPrice = m_day_price;
                }
            }
        }

// compute day price for Top Vip
        ProductInfo topInfo = vipMap.get(CoreEnums.VipLevel.TopVip.string());
		shuffleTagD();
        if (topInfo != null){
            ProductPrice t = topInfo.getMinDayProduct();
            t_day_price = t.Price / t.Days;  // first use item price as day price
            topInfo.DayPrice = t_day_price;

            // Without inventory, TopVip keeps its list day price and gets no fallback or floor.
            if (inventory != null) {
                BillingPurchase billingInfo = inventory.getSkuDetails(t.ProductId);
                if (billingInfo != null) {// already has billinginfo, use billing info
                    t_day_price = billingInfo.getPriceAmount() / t.Days;
                }

                topInfo.DayPrice = t_day_price;

                // A zero TopVip price falls back to Message plus Diamond. For example, Message 1.0
                // and Diamond 1.3 give 2.3.
                if (topInfo.DayPrice == 0) { // if topvip still empty, add message vip and diamond vip
                    t_day_price = d_day_price + m_day_price;
                    topInfo.DayPrice = t_day_price;
                }
                else {
                    // TopVip is raised to at least Message plus Diamond. For example, t = 2.0 with
                    // Message 1.0 and Diamond 1.3 becomes 2.3. After the adjustment above, m is 0
                    // here only when d is also 0.
                    if (m_day_price != 0){ // if message vip already has price, add message and diamond to topvip
                        t_day_price = t_day_price > (d_day_price + m_day_price) ? t_day_price : (d_day_price + m_day_price);
                        topInfo.DayPrice = t_day_price;
                    }
                }
            }
        }
    }

	public static int counterA = 65;
	private static String tagF = "sdnmkgfuuiak";
}
