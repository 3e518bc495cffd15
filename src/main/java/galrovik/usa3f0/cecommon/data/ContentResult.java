/*
 * A plain holder of a single MessageId, with no logic.
 */
package galrovik.usa3f0.cecommon.data;

public class ContentResult {

    public long MessageId;
}
