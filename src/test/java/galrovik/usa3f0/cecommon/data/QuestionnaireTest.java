/*
 * Checks Questionnaire.getQuestionsByCategoryId on a questionnaire parsed by Gson from numbered
 * JSON keys. Filtering must keep the questions' list order.
 */
package galrovik.usa3f0.cecommon.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;

public class QuestionnaireTest {
    @Test
    public void questionsOfOneCategoryKeepTheirOrder() {
        // Key "3" holds two categories whose "1" fields are 1 and 2. Key "4" holds three questions
        // whose "1" fields are 2, 1 and 2. The second category should therefore select questions 0
        // and 2, in that order.
        String json = "{\"1\":3,\"3\":[{\"1\":1},{\"1\":2}],"
                + "\"4\":[{\"1\":2,\"2\":10},{\"1\":1,\"2\":11},{\"1\":2,\"2\":12}]}";
        Questionnaire library = new Gson().fromJson(json, Questionnaire.class);
        List<Question> questions = library.getQuestionsByCategoryId(library.Categories.get(1));
        assertEquals(2, questions.size());
        assertEquals(library.Questions.get(0), questions.get(0));
        assertEquals(library.Questions.get(2), questions.get(1));
    }
}
