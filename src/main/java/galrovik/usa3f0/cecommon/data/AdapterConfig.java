/*
 * Holds only public fields with no logic, and each Date is null until it is filled.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Date;

/**
 * The VIP info reply: the current level and the expiry of each VIP tier.
 */
public class AdapterConfig {

    public int VipLevel_2;

    public Date TopVipTime;

    public Date DiamondVipTime;

    public Date MessageVipTime;
}
