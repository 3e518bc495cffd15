/*
 * Holds a versioned, culture-tagged set of categories and questions read by Gson under numeric
 * keys; questions link to categories through CategoryId.
 */
package galrovik.usa3f0.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Questionnaire {

    @SerializedName("1")
    public int Version;

    @SerializedName("2")
    public String Culture;

    @SerializedName("3")
    public List<Category> Categories;

    @SerializedName("4")
    public List<Question> Questions;

    /**
     * Returns a new list of the questions whose CategoryId equals the category's, in stored order,
     * or an empty list when none match.
     */
    public List<Question> getQuestionsByCategoryId(Category category) {

        List<Question> questionsInCurrentCategory = new ArrayList<>();

        for (Question item : Questions) {
            if (category.CategoryId == item.CategoryId) {
                questionsInCurrentCategory.add(item);
            }
        }

        return questionsInCurrentCategory;
    }
}
