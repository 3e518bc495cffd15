/*
 * Pairs a question id with the id of the chosen choice, serialized by Gson under keys 1 and 2.
 */
package galrovik.usa3f0.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswer  {

   
    public QuestionAnswer() {
    }

    
    public QuestionAnswer(long questionId, long answerChoiceId) {
        this.QuestionId = questionId;
        this.AnswerChoiceId = answerChoiceId;
    }

    @SerializedName("1")
public long QuestionId;

    
    @SerializedName("2")
public long AnswerChoiceId;
}
