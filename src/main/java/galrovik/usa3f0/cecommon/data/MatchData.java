/*
 * Gson target holding the answers to one question message and an int match rate.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.List;

public class MatchData {

    public long QuestionMessageId;

    public List<QuestionAnswer> Answers;

    public int MatchRate;
}
