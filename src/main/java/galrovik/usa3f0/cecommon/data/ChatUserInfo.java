/*
 * Extends ProfileBase with a user id, the last active time and three readed ints that have no
 * logic.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Date;

public class ChatUserInfo extends ProfileBase {

    public long UserId;

    public Date LastActiveTime;

    public int VisitorReaded;

    public int GiftReaded;

    public int MessageReaded;
}
