/*
 * Bundles a content string with a list of question answers, written and read by Gson under the
 * keys 1 and 2.
 */
package galrovik.usa3f0.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerSubmission  {

   
    public AnswerSubmission() {
    }

   
    public AnswerSubmission(String content, List<QuestionAnswer> answers) {
        this.Content = content;
        this.Questions = answers;
    }

    @SerializedName("1")
public String Content;

    @SerializedName("2")
    public List<QuestionAnswer> Questions;
}
