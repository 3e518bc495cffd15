/*
 * Checks that JsonUtils reads an epoch-millisecond number into AdapterConfig.TopVipTime as a date
 * and writes the same number back out.
 */
package galrovik.cecommon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import galrovik.usa3f0.cecommon.data.AdapterConfig;

public class DateRoundTripTest {
    /** Dates as the server sends them (epoch ms) read back to the millisecond and go out in the same form. */
    @Test
    public void vipExpiryRoundTripsThroughTheRegisteredDateAdapters() {
        // TopVipTime must survive both directions exactly, to the millisecond; the VipLevel_2
        // field is not asserted.
        String wire = "{\"VipLevel_2\":4,\"TopVipTime\":1166219103250}";
        AdapterConfig config = JsonUtils.fromJson(wire, new TypeToken<AdapterConfig>() {
        });
        assertEquals(1166219103250L, config.TopVipTime.getTime());
        assertTrue(JsonUtils.toJson(config).contains("\"TopVipTime\":1166219103250"));
    }
}
