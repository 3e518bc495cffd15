/*
 * Chat message record with sender, recipient, content, time and read state; new instances start
 * NotRead with isSayHiChatMessage false.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Date;

import galrovik.cecommon.utils.UserRoleUtils;

public class ChatMessage {

   
    public boolean isSayHiChatMessage;
    
    public boolean HasBlurred;

    public int ContentType;


    public int BehaviorType;
    

    
    public long ToUserId;

    
    public CoreEnums.DBReaded Readed;

    public long MessageId;

    public long UserId;

    public String Content;

    public Date Time;

   
    public ChatMessage() {
        isSayHiChatMessage = false;
        Readed = CoreEnums.DBReaded.NotRead;
    }

    /**
     * Returns the peer's id: ToUserId when the current user sent the message, otherwise UserId;
     * e.g. current user 5, UserId 5, ToUserId 9 gives 9.
     */
    public long getOtherSideUserId() {
        return UserId == UserRoleUtils.getUserId() ? ToUserId : UserId;
    }
}
