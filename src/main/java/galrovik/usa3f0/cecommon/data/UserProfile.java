/*
 * Holds a user's full profile as read from JSON, adding contact fields, photos, labels and
 * question data to the shared fields of ProfileBase. PurchaseResult extends it with one notice
 * text, so a purchase reply parses into the same shape.
 */
package galrovik.usa3f0.cecommon.data;

import java.util.Date;
import java.util.List;

public class UserProfile extends ProfileBase {

    public long Id;

    public String BigIconUrl;

    public String Recording;

    public String Description;

    public String Constellation;

    public String Work;

    public String Education;

    public String Income;

    public Date Birthday;

    public String[] Labels;

    public String ContactA;

    public String ContactB;

    public String ContactC;

    public String ContactOther;

    public List<BodyPhoto> BodyShowSummary;

    /** JSON text of the user's question answers, or empty. */
    public String Questions;

    /**
     * Name of the question set whose answers are in Questions; QuestionListActivity writes both
     * fields together.
     */
    public String QuestionContent;

    public boolean ShowBatchHiAlert;

    /**
     * Purchase verification reply: the updated profile, its reply alert and a notice for the user.
     */
    public static class PurchaseResult extends UserProfile {

        public String Notice;
    }
}
