/*
 * Deserializes one question with its category id, title and choices under numeric Gson keys.
 */
package galrovik.usa3f0.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question  {

    @SerializedName("1")
public long CategoryId;

    @SerializedName("2")
public long QuestionId;

    @SerializedName("3")
    public String QuestionTitle;

    @SerializedName("4")
    public List<Choice> Choices;

    /**
     * Linear scan returning the first choice with the given id, or null when none matches; Choices
     * must not be null, or the loop throws.
     */
    public Choice getQuestionChoice(long choiceId) {

        Choice result = null;

        for (Choice item : Choices) {
            if (item.ChoiceId == choiceId) {
                result = item;
                break;
            }
        }

        return result;
    }
}
