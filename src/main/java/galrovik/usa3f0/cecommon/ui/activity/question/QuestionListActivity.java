/*
 * Runs one list in two stages: the same ListView and adapter first show the question sets, then
 * the choices of one question at a time. A null category marks the first stage. answers grows by
 * one per click and also indexes the current question. After the last answer the profile is saved
 * and the activity returns RESULT_OK; leaving earlier keeps the default canceled result and an
 * unchanged profile.
 */
package galrovik.usa3f0.cecommon.ui.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.Category;
import galrovik.usa3f0.cecommon.data.Choice;
import galrovik.usa3f0.cecommon.data.Question;
import galrovik.usa3f0.cecommon.data.QuestionAnswer;
import galrovik.usa3f0.cecommon.data.Questionnaire;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.UserRoleUtils;

/**
 * Lets the user pick a question set (a category of the stored questionnaire) and answer each of
 * its questions. The answers go into the profile's Questions and the set's name into
 * QuestionContent, which ChatActivity then sends as the multi-question message; RESULT_OK tells
 * it to do so.
 */
public class QuestionListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView titleView;
    private ArrayAdapter<String> adapter;
    private Questionnaire questionnaire;
    /**
     * Only sets that have questions, in the same order as the adapter rows, so a row position
     * indexes this list.
     */
    private List<Category> categories = new ArrayList<Category>();
    /**
     * Null while the user is still picking the set.
     */
    private Category category;
    private List<Question> questions;
    /**
     * Its size is the index of the question on screen; with two answers, questions.get(2) is
     * showing.
     */
    private List<QuestionAnswer> answers = new ArrayList<QuestionAnswer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        titleView = (TextView) findView(R.id.question_list_title);
        ListView listView = (ListView) findView(R.id.question_list_view);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // No questionnaire has been downloaded yet: nothing to pick from.
        questionnaire = QuestionStore.loadQuestionSet();
        if (questionnaire == null) {
            finish();
            return;
        }
        for (Category item : questionnaire.Categories) {
            // Empty sets are left out, since picking one would call get(0) on an empty question
            // list.
            if (!questionnaire.getQuestionsByCategoryId(item).isEmpty()) {
                categories.add(item);
                adapter.add(item.CategoryName);
            }
        }
    }

    private void showQuestion() {
        // Only called while answers is shorter than questions; otherwise get would throw.
        Question question = questions.get(answers.size());
        titleView.setText(question.QuestionTitle);
        // The adapter is reused, so old rows are cleared and choices are added in list order; row
        // position then equals choice index.
        adapter.clear();
        for (Choice choice : question.Choices) {
            adapter.add(choice.FullChoiceContent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first click only picks the set; no answer is recorded for it.
        if (category == null) {
            category = categories.get(position);
            questions = questionnaire.getQuestionsByCategoryId(category);
            showQuestion();
            return;
        }
        Question question = questions.get(answers.size());
        // The row position maps straight to the choice list because showQuestion added the choices
        // in that order.
        answers.add(new QuestionAnswer(question.QuestionId, question.Choices.get(position).ChoiceId));
        if (answers.size() < questions.size()) {
            showQuestion();
            return;
        }
        // The new answers replace any earlier ones in the current user's profile, which is saved
        // through UserDataStore before RESULT_OK is set.
        UserProfile profile = UserRoleUtils.getCurrentUser();
        profile.Questions = JsonUtils.toJson(answers);
        profile.QuestionContent = category.CategoryName;
        UserDataStore.getInstance().setProfile(profile);
        setResult(RESULT_OK);
        finish();
    }
}
