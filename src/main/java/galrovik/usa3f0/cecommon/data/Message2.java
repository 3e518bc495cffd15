package galrovik.usa3f0.cecommon.data;

import java.util.Date;

public class Message2 {

    public long MessageId;

    public long UserId;

    public String Content;

    public Date Time;
}
