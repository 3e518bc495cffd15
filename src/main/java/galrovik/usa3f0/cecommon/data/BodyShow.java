/*
 * Adds the poster's id, name, head icon, text, publish time and love count to the BodyPhoto
 * fields.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Date;

public class BodyShow extends BodyPhoto {

    public long UserId;

    public String UserName;

    public String HeadIcon;

    public String Content;

    public Date PublishTime;

    public int LoveCount;
}
