/*
 * A plain holder. BehaviorType and Readed are enums, while SessionStatus and ExtendStatus stay raw
 * ints; heart-move sessions carry HeartMoveStatus bits in SessionStatus.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Date;

/**
 * One session row: the latest state of a behaviour (chat, visit, heart move...) with one other user.
 */
public class BehaviorMessage {

    public long Id;

    public CoreEnums.MessageBehaviorType BehaviorType;

    public long OtherSideUserId;

    public int SessionStatus;

    public int ExtendStatus;

    public CoreEnums.DBReaded Readed;

    public Date Time;

    public String Message;
}
