/*
 * Gson target for an order: server order id, deadline and owning user id.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Date;

public class OrderInfo {

    public String ServerOrderId;

    public Date Deadline;

    public long UserId;
}
