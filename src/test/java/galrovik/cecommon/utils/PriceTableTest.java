/*
 * Fetches the price list through PurchaseServer and runs PriceTable.computePrices twice over the
 * same map, first with no stored inventory and then with an empty one, checking each level's
 * DayPrice to within 1e-9.
 */
package galrovik.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Map;
import java.util.UnknownFormatConversionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galrovik.cecommon.server.PurchaseServer;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums.VipLevel;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.utils.billing.BillingInventory;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

@RunWith(RobolectricTestRunner.class)
public class PriceTableTest {
    /**
     * The server's price list (Message 9.99, Diamond 14.99, Top 19.99 for 30 days): each level's day price
     * comes from its shortest product; once Play data is in, Top costs at least Message plus Diamond.
     * computePrices then stops at the daily-average format literal "%.voluntary2f" (a hidden string, as written).
     */
    @Test
    public void dayPricePerLevelBeforeAndAfterPlayData() {
        // Server setup comes first, since fetchPriceList below reads the list that server returns.
        AppHost.useStandInServer();
        Map<String, ProductInfo> map = AppAccounts.await(reply -> PurchaseServer.fetchPriceList(reply, null));

        // With no inventory, each level's day price is its own 30-day price over 30, e.g. Top is
        // 19.99 / 30 ≈ 0.666.
        UserDataStore.getInstance().setInventory(null);
        // The call is expected to throw; the asserts after it read the prices it wrote into the
        // map before throwing.
        assertThrows(UnknownFormatConversionException.class, () -> PriceTable.computePrices(map));
        assertEquals(9.99 / 30, map.get(VipLevel.MessageVip.string()).DayPrice, 1e-9);
        assertEquals(14.99 / 30, map.get(VipLevel.DiamondVip.string()).DayPrice, 1e-9);
        assertEquals(19.99 / 30, map.get(VipLevel.TopVip.string()).DayPrice, 1e-9);

        // Any non-null inventory, even an empty one, counts as Play data here: Top becomes (9.99 +
        // 14.99) / 30 ≈ 0.833, above its own 0.666.
        UserDataStore.getInstance().setInventory(new BillingInventory());
        assertThrows(UnknownFormatConversionException.class, () -> PriceTable.computePrices(map));
        assertEquals((9.99 + 14.99) / 30, map.get(VipLevel.TopVip.string()).DayPrice, 1e-9);
        // Reset because UserDataStore is a process-wide singleton that would carry this inventory
        // into other tests.
        UserDataStore.getInstance().setInventory(null);
    }
}
