/*
 * Builds one row per question of a question message. The asker's answers come from the question
 * message JSON and the answerer's from the answer JSON. The stored profile decides which side is
 * this user, and the list then shows both choice texts and both avatars. Questions missing from
 * QuestionStore's map are skipped, and a null parse result counts as no answers.
 */
package galrovik.usa3f0.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.adapter.ListAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.data.AnswerSubmission;
import galrovik.usa3f0.cecommon.data.Choice;
import galrovik.usa3f0.cecommon.data.MatchData;
import galrovik.usa3f0.cecommon.data.Question;
import galrovik.usa3f0.cecommon.data.QuestionAnswer;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.UserRoleUtils;

/**
 * Lists the questions of a finished multi-question exchange with both users' choices. The question
 * message holds the asker's choices and the answer JSON (MatchData) the answerer's.
 */
public class ViewAnswerActivity extends BaseActivity {
    /**
     * The same keys as MatchRateActivity, so an intent filled for that screen carries the same
     * extras here.
     */
    public static final String EXTRA_CHAT_USER_HEAD = MatchRateActivity.EXTRA_CHAT_USER_HEAD;
    public static final String EXTRA_QUESTION_MESSAGE = MatchRateActivity.EXTRA_QUESTION_MESSAGE;
    public static final String EXTRA_ANSWER_JSON = MatchRateActivity.EXTRA_ANSWER_JSON;

    private String otherHeadUrl;
    private String myHeadUrl;

    /**
     * One list row: the question title and each side's choice text, which is null for a side with
     * no answer.
     */
    private static class AnswerRow {
        String title;
        String otherAnswer;
        String myAnswer;
    }

    /**
     * Uses the first answer for this question. Returns null when there is no such answer or its
     * choice id is not among the question's choices.
     */
    private static String choiceText(Question question, List<QuestionAnswer> answers) {
        for (QuestionAnswer answer : answers) {
            if (answer.QuestionId == question.QuestionId) {
                Choice choice = question.getQuestionChoice(answer.AnswerChoiceId);
                return choice == null ? null : choice.FullChoiceContent;
            }
        }
        return null;
    }

    /**
     * Lets the row loop run over a missing list as if it were empty.
     */
    private static List<QuestionAnswer> orEmpty(List<QuestionAnswer> answers) {
        return answers == null ? new ArrayList<QuestionAnswer>() : answers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_answer);

        Intent intent = getIntent();
        otherHeadUrl = intent.getStringExtra(EXTRA_CHAT_USER_HEAD);
        // This user's avatar comes from the current profile and the other user's from the intent.
        myHeadUrl = UserRoleUtils.getCurrentUser().IconUrl;
        AnswerSubmission asked = JsonUtils.fromJson(intent.getStringExtra(EXTRA_QUESTION_MESSAGE), new TypeToken<AnswerSubmission>() {
        });
        MatchData answered = JsonUtils.fromJson(intent.getStringExtra(EXTRA_ANSWER_JSON), new TypeToken<MatchData>() {
        });
        List<QuestionAnswer> askerAnswers = orEmpty(asked == null ? null : asked.Questions);
        List<QuestionAnswer> answererAnswers = orEmpty(answered == null ? null : answered.Answers);

        // The asker sends the answers stored in their profile, so when those match the question
        // message this user asked and the other user answered.
        List<QuestionAnswer> stored = JsonUtils.fromJson(UserRoleUtils.getCurrentUser().Questions, new TypeToken<List<QuestionAnswer>>() {
        });
        // Both lists are compared as re-serialized JSON, so order and every field must match; the
        // same answers in another order count as not asked by this user.
        boolean askedByMe = stored != null && JsonUtils.toJson(stored).equals(JsonUtils.toJson(askerAnswers));

        HashMap<Long, Question> questions = QuestionStore.getQuestionMap();
        List<AnswerRow> rows = new ArrayList<AnswerRow>();
        // Rows follow the asker's order, because those answers define which questions were asked.
        for (QuestionAnswer answer : askerAnswers) {
            Question question = questions.get(answer.QuestionId);
            if (question == null) {
                continue;
            }
            AnswerRow row = new AnswerRow();
            row.title = question.QuestionTitle;
            // The sides swap on askedByMe: the asker's choices show as this user's only when this
            // user asked.
            row.otherAnswer = choiceText(question, askedByMe ? answererAnswers : askerAnswers);
            row.myAnswer = choiceText(question, askedByMe ? askerAnswers : answererAnswers);
            rows.add(row);
        }

        AnswerAdapter adapter = new AnswerAdapter();
        adapter.updateItems(rows, true);
        ((ListView) findView(R.id.view_answer_list)).setAdapter(adapter);
    }

    private class AnswerAdapter extends ListAdapter<AnswerRow> {
        AnswerAdapter() {
            super(ViewAnswerActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Row views are recycled. A new one is inflated only when convertView is null, and
            // every field is set again so old text does not linger.
            if (view == null) {
                view = inflater.inflate(R.layout.item_view_answer, parent, false);
            }
            AnswerRow row = getItem(position);
            ((TextView) view.findViewById(R.id.view_answer_item_title)).setText(row.title);
            ((TextView) view.findViewById(R.id.view_answer_item_other_answer)).setText(row.otherAnswer);
            ((TextView) view.findViewById(R.id.view_answer_item_my_answer)).setText(row.myAnswer);
            // Both avatars are the same on every row; ImageLoader loads them asynchronously into
            // the row's image views.
            ImageLoader.getInstance().displayImage(otherHeadUrl, (ImageView) view.findViewById(R.id.view_answer_item_other_head), ImageOptions.avatarOptions);
            ImageLoader.getInstance().displayImage(myHeadUrl, (ImageView) view.findViewById(R.id.view_answer_item_my_head), ImageOptions.avatarOptions);
            return view;
        }
    }
}
