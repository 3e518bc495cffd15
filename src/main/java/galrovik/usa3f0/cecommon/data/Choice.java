/*
 * One answer option of a question, with short and full text, read by Gson under numeric keys.
 */
package galrovik.usa3f0.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class Choice {

    @SerializedName("1")
public long QuestionId;

    @SerializedName("2")
public long ChoiceId;

    @SerializedName("3")
public String ShortChoiceContent;

    @SerializedName("4")
    public String FullChoiceContent;

}
