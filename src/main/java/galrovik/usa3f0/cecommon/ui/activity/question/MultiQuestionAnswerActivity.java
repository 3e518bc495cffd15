/*
 * Walks the user through a questionnaire that another user has already answered, then reports how
 * closely the two sets of answers match. loadQuestions reads the other user's submission and looks
 * up each answered question in the locally stored question set. This gives questionList, in the
 * other user's order, and answeredChoices, which maps each question to the other user's pick. The
 * next button alternates two phases per question: pick a choice in the list, then compare both
 * answers in the answer area. After the last comparison, computeMatchRate and submitAnswers send
 * the result to the server. On success, a local chat message is recorded and the screen is
 * replaced by MatchRateActivity.
 */
package galrovik.usa3f0.cecommon.ui.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.customview.ExpandableListView;
import galrovik.usa3f0.cecommon.data.AnswerSubmission;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.Choice;
import galrovik.usa3f0.cecommon.data.ContentResult;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.MatchData;
import galrovik.usa3f0.cecommon.data.Question;
import galrovik.usa3f0.cecommon.data.QuestionAnswer;
import galrovik.usa3f0.cecommon.data.Questionnaire;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.thirdparty.common.StaticHook;
import galrovik.usa3f0.cecommon.thirdparty.swipestack.animation.LogHelper;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.UserRoleUtils;

public class MultiQuestionAnswerActivity extends BaseActivity {
    /**
     * Key constants are computed at class load by removing a resource string from a literal;
     * callers must use these constants when filling the intent.
     */
    public static final String  EXTRA_QUESTION_JSON = "QicyuestionMessage".replace(CommonUtils.getStringById(AppResources.StringRes.fedqjzebibfa), "");;
    public static final String  EXTRA_QUESTION_ID   = "MessageIdManager".replace(CommonUtils.getStringById(AppResources.StringRes.iimtogcgpiov), "");;
    public static final String  EXTRA_USER_ID       = "Umuzzle,serId".replace(CommonUtils.getStringById(AppResources.StringRes.tweiywikbddv), "");;
    public static final String  EXTRA_CHAT_USER_HEAD = "myAnsdraftedwerView".replace(CommonUtils.getStringById(AppResources.StringRes.wromgkliwrzl), "");;

    private TextView            questionCountView;
    private TextView            questionTitleView;
    private TextView            nextButton;// Next or Submit according to whether the last question
    private ExpandableListView choiceListView;
    private View                answerArea;
    private ImageView           otherAnswerHead;
    private TextView            otherAnswerContent;
    private ImageView           myAnswerHead;
    private TextView            myAnswerContent;
    /**
     * Parsed from the question JSON extra. If parsing yields null, loadQuestions adds no questions
     * and shows no title.
     */
    private AnswerSubmission       answerData;// can be null
    private ChoiceAdapter choiceAdapter;

    public EditText messageEditText;
    private ImageButton             backButton;
    private Button                  submitButton;
    private StackView answerStack;

    /**
     * Stays 0 when the launching intent has no question id; it is copied into
     * MatchData.QuestionMessageId on submit.
     */
    private long questionMessageId = 0;

    /**
     * Every question from the stored set, indexed by QuestionId; it is filled before any
     * findQuestion or findChoice call in loadQuestions.
     */
    private HashMap<Long, Question>           questionsById       = new HashMap<>();
    /**
     * The questions to answer, in the order the other user answered them; currentIndex points into
     * this list.
     */
    private List<Question>                    questionList        = new ArrayList<Question>();
    /**
     * Keyed by the Question instances taken from questionsById, so computeMatchRate and the
     * next-button listener look up the same instances that loadQuestions stored.
     */
    private HashMap<Question, Choice>         answeredChoices     = new HashMap<Question, Choice>();

    /**
     * One entry is appended each time the user confirms a choice, so its order matches
     * questionList.
     */
    private List<QuestionAnswer>              answers             = new ArrayList<QuestionAnswer>();
    private String otherUserUrl;
    private long                            toUserId;
    private String questionJson;

    /**
     * Zero-based; the number shown to the user is currentIndex + 1.
     */
    private int currentIndex;// Current question index

    //region M: Internal methods

    private String formatProgress(int currentNumber, int totalNumber) {
        // Callers pass a one-based question number and the total count of questions in answerData.
        return String.format("(%s/%one-points)".replace(CommonUtils.getStringById(AppResources.StringRes.itvgoqbhpbku), ""), currentNumber, totalNumber);
    }

    private Question findQuestion(long questionId) {
        // Returns null when the id is not in the stored question set.
        return questionsById.get(questionId);
    }

    private Choice findChoice(long questionId, long choiceId) {
        // questionId must be in questionsById; otherwise get returns null and reading Choices
        // fails.
        List<Choice> choices = questionsById.get(questionId).Choices;
        // The lookup map is rebuilt on every call. If two choices share a ChoiceId the later one
        // wins, and an unknown choiceId gives null.
        HashMap<Long, Choice> choiceById = new HashMap<>();
        for (Choice choice: choices) {
            choiceById.put(choice.ChoiceId, choice);
        }
        return choiceById.get(choiceId);
    }

    // Builds the local chat message for the submitted answers
    private ChatMessage createAnswerMessage(final long messageId, final String answerJson, CoreEnums.MessageContentType matchRateType) {
        // The message is marked as already read and addressed from the current user to toUserId,
        // with the answer JSON as content and the current time.
        ChatMessage messageToAdd = new ChatMessage();
        messageToAdd.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        messageToAdd.UserId = UserRoleUtils.getUserId();
        StaticHook.invoke();
        // The id comes from the server's reply, so the local copy carries the same id as the sent
        // message.
        messageToAdd.MessageId = messageId;
        messageToAdd.ContentType = matchRateType.val();
        messageToAdd.Readed = CoreEnums.DBReaded.Readed;
        refreshInput();

        LogHelper.logOnce();
        messageToAdd.ToUserId = toUserId;
        messageToAdd.Time = new Date();
        messageToAdd.Content = answerJson;
        refreshView();
        return messageToAdd;
    }

    private void openMatchRate(String answerJson) {
        // Passes on the other user's avatar URL, the original question JSON and the new answer
        // JSON, using MatchRateActivity's keys.
        Intent intent = new Intent(this, MatchRateActivity.class);
        intent.putExtra(MatchRateActivity.EXTRA_CHAT_USER_HEAD, otherUserUrl);
        intent.putExtra(MatchRateActivity.EXTRA_QUESTION_MESSAGE, questionJson);
        intent.putExtra(MatchRateActivity.EXTRA_ANSWER_JSON, answerJson);
        startActivity(intent);
        // Finishing here removes the questionnaire from the back stack, so going back from the
        // match-rate screen skips it.
        finish();
    }

    private void showQuestion(String questionTitle, int currentIndex) {
        // The total comes from answerData.Questions, which has one entry per item in questionList.
        questionCountView.setText(formatProgress(currentIndex, answerData.Questions.size()));
        questionTitleView.setText(questionTitle);
        refreshView();
    }

    private void showOtherAndMyAnswer(String otherAnswer, String myAnswer) {
        this.otherAnswerContent.setText(otherAnswer);
        refreshInput();

        this.myAnswerContent.setText(myAnswer);
        OptionLists.rotateKeys();
    }

    private void submitAnswers(final MatchData matchData) {
        // Serialised once, so the same JSON is sent to the server, stored in the local message and
        // handed to MatchRateActivity.
        final String answerJson = JsonUtils.toJson(matchData);
        ServerApi.sendMessageForced(toUserId, answerJson, CoreEnums.MessageContentType.MultiQuestionAnswerJson, new ResultCallback<ContentResult>() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, com.squareup.okhttp.Response response, Exception exception) {
                // On failure the screen stays in the last review phase, so pressing the button
                // again rebuilds MatchData from the same answers and retries.
                MultiQuestionAnswerActivity.this.showToast(AppResources.StringRes.hsokuwezdgkq);
            }

            @Override
            public void onSuccess(ContentResult data) {
                Log.d(BaseActivity.TAG, "data.MessdefenseageId:".replace(CommonUtils.getStringById(AppResources.StringRes.lkpsrdlogatd), "") + data.MessageId);
                ChatMessage chatMessage = createAnswerMessage(data.MessageId, answerJson, CoreEnums.MessageContentType.MultiQuestionAnswerJson);
                // The sent answer is added to the local session first; then the original question
                // message from toUserId is marked read.
                MessageSessionManager.getInstance().addMessages(Collections.singletonList(chatMessage));
                MessageSessionManager.getInstance().markMessageRead(toUserId, matchData.QuestionMessageId);
                openMatchRate(answerJson);
            }
        }, this);

        refreshView();
    }

    private void showChoices(Question question) {
        // The adapter is created and attached only once; later calls just swap the question it
        // shows.
        if (choiceAdapter == null) {
            choiceAdapter = new ChoiceAdapter();
            choiceListView.setAdapter(choiceAdapter);
        }
        // setQuestion calls notifyDataSetChanged, so the list redraws with the new choices.
        choiceAdapter.setQuestion(question);
    }

    private void setListeners() {
        // Responding to click events in selecting select items
        choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the ChoiceId rather than the row position, because the submitted answer
                // and the check icon both compare ChoiceIds.
                choiceAdapter.setSelectedChoiceId(choiceAdapter.getChoice(position).ChoiceId);
            }
        });
        // Next or submit button handling click events
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answer area visible means the review phase of the current question; hidden means
                // the choice list is showing and a pick is awaited.
                if (answerArea.getVisibility() == View.VISIBLE) {
                    // Pressing after reviewing the last question submits; earlier questions move
                    // on to the next one.
                    if (currentIndex == questionList.size()-1) {
                        MatchData matchData = new MatchData();
                        matchData.QuestionMessageId = questionMessageId;
                        matchData.Answers = answers;
                        // For example, 2 matching answers out of 3 questions gives 200 / 3 = 66.
                        matchData.MatchRate = computeMatchRate();
                        //最后一题的下一步，显示匹配率，并提供跳转到聊天界面的按钮
                        submitAnswers(matchData);

                    } else {
                        //切换到下一题选择界面
                        choiceListView.setVisibility(View.VISIBLE);
                        answerArea.setVisibility(View.GONE);
                        // Clearing the selection to -1 stops the previous question's ChoiceId from
                        // pre-checking a row or being accepted for the new question.
                        choiceAdapter.setSelectedChoiceId(-1);
                        currentIndex++;
                        nextButton.setText(AppResources.StringRes.ccsuzmyeaaqk);
                        Question question = findQuestion(questionList.get(currentIndex).QuestionId);
                        // currentIndex has just been incremented, so adding 1 gives the one-based
                        // number shown in the progress text.
                        showQuestion(question.QuestionTitle, currentIndex+1);
                        showChoices(question);
                    }
                } else {
                    // Does not choose options and does not allow switching options
                    if (choiceAdapter.getSelectedChoiceId() != -1) {
                        choiceListView.setVisibility(View.GONE);
                        answerArea.setVisibility(View.VISIBLE);

                        QuestionAnswer answer = new QuestionAnswer();
                        Question question = questionList.get(currentIndex);
                        answer.QuestionId = question.QuestionId;
                        answer.AnswerChoiceId = choiceAdapter.getSelectedChoiceId();
                        // One answer is recorded per question, because the phase switches to
                        // review and the list cannot be shown again for this index.
                        answers.add(answer);
                        // Shows the other user's full choice text next to the current user's, both
                        // resolved from ChoiceIds.
                        showOtherAndMyAnswer(answeredChoices.get(question).FullChoiceContent, findChoice(question.QuestionId, choiceAdapter.getSelectedChoiceId()).FullChoiceContent);
                        // The button label now depends on whether the next press will submit or
                        // advance.
                        if (currentIndex == questionList.size()-1) {
                            nextButton.setText(AppResources.StringRes.ttfkyjsgxark);
                        } else {
                            nextButton.setText(AppResources.StringRes.nthblxgedttb);
                        }
                    }
                }
            }
        });
    }

    private void loadQuestions() {
        // Parsing questions from intent and handling them
        Intent intent = getIntent();
        questionJson = intent.getStringExtra(EXTRA_QUESTION_JSON);
        otherUserUrl = intent.getStringExtra(EXTRA_CHAT_USER_HEAD);

        // getLongExtra falls back to 0 when either id is missing.
        questionMessageId = intent.getLongExtra(EXTRA_QUESTION_ID, 0);
        toUserId = intent.getLongExtra(EXTRA_USER_ID, 0);


        //sets the receiver's photo icon
        ImageLoader.getInstance().displayImage(otherUserUrl, otherAnswerHead, ImageOptions.avatarOptions);

        //Sets my Photo Icon
        ImageLoader.getInstance().displayImage(UserRoleUtils.getCurrentUser().IconUrl, myAnswerHead, ImageOptions.avatarOptions);

        answerData = JsonUtils.fromJson(questionJson, new TypeToken<AnswerSubmission>() {
        });

        // The full question set comes from local storage; the intent carries only question and
        // choice ids, resolved below.
        Questionnaire questionsSet = QuestionStore.loadQuestionSet();

        List<Question> questions = questionsSet.Questions;
        refreshView();
        MessageSessionManager.tickCounters();
        // Every question is indexed before the answers are resolved, because findQuestion and
        // findChoice read only this map.
        for (Question q: questions) {
            questionsById.put(q.QuestionId, q);
        }

        if (answerData != null) {
            // Each answered QuestionId must exist in the stored set; the matching Question is
            // queued and paired with the other user's chosen Choice.
            for (QuestionAnswer answerModel: answerData.Questions) {
                Question question = findQuestion(answerModel.QuestionId);
                questionList.add(question);
                answeredChoices.put(question, findChoice(question.QuestionId, answerModel.AnswerChoiceId));
            }
            Question question = findQuestion(questionList.get(0).QuestionId);
            // The first question is shown as number 1 of the total.
            showQuestion(question.QuestionTitle, 1);
        }
    }

    private int computeMatchRate() {
        int count = 0;
        // For example, with answers picking choices 4, 7 and 9 against the other user's 4, 8 and
        // 9, count ends at 2.
        for (QuestionAnswer answer: answers) {
            Question question = findQuestion(answer.QuestionId);
            Choice answeredChoice = answeredChoices.get(question);
            // Compares ChoiceIds, so a match needs the same choice, not just the same text.
            if (answeredChoice.ChoiceId == answer.AnswerChoiceId) {
                ++count;
            }
        }
        // Integer percentage, rounded down
        return count*100 / questionList.size();
    }

    private class ChoiceAdapter extends BaseAdapter {

        private Question question;
        /**
         * -1 means no choice is selected; getView checks no row while it holds.
         */
        private long   selectedChoiceId = -1;//Options currently selected by the user

        public long getSelectedChoiceId() {
            return selectedChoiceId;
        }

        public Choice getChoice(int position) {
            // position indexes the current question's Choices list directly.
            return question.Choices.get(position);
        }

        public void setSelectedChoiceId(long selectedChoiceId) {
            this.selectedChoiceId = selectedChoiceId;
            notifyDataSetChanged();
        }

        //region M: BaseAdapter Methods
        public void setQuestion(Question question) {
            this.question = question;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports no rows until setQuestion has been called.
            return question == null ? 0 : question.Choices.size();
        }

        @Override
        public Object getItem(int position) {
            return getChoice(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; the real ChoiceId is read through getChoice.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Recycled rows are reused, so every field below is reset on each call.
            if (view == null) {
                view = View.inflate(MultiQuestionAnswerActivity.this, AppResources.LayoutRes.iwzxfdravkza, null);
            }
            TextView titleView = (TextView) view.findViewById(AppResources.IdRes.ce_inflater_question_choice_item_title);
            ImageView iconView = (ImageView) view.findViewById(AppResources.IdRes.ce_inflater_question_choice_item_icon);
            Choice choice = getChoice(position);
            titleView.setText(choice.FullChoiceContent);
            if (choice.ChoiceId == this.selectedChoiceId) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so selected and unselected
                // rows line up.
                iconView.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        //endregion
    }

    /**
     * Refresh View
      */

    public void refreshInput() {
        if (submitButton != null) {
            this.messageEditText.showContextMenu();
            this.answerStack.invalidate();
            this.messageEditText.setActivated(true);
            this.submitButton.setActivated(false);
        }
    }

    public void refreshView() {
        if (messageEditText != null) {
            this.answerStack.setActivated(true);
        }
    }

    //endregion




    /**
     * Override methods
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.hhfcfvywsayc);

        // These four views are looked up by resource name; getIdentifier returns 0 for an unknown
        // name, which makes findViewById return null.
        messageEditText = (EditText) this.findViewById(this.getResources().getIdentifier("vuiqwqcihemo", null, getPackageName()));
        backButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("kzlytnkuisgh", null, getPackageName()));
        submitButton = (Button) this.findViewById(this.getResources().getIdentifier("brclejtpefni", null, getPackageName()));
        answerStack = (StackView) this.findViewById(this.getResources().getIdentifier("iojnzlvgqlmz", null, getPackageName()));

        questionCountView = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_count);
        questionTitleView = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_title);
        nextButton = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_button);
        choiceListView = (ExpandableListView) findView(AppResources.IdRes.ce_activity_answer_multi_question_choice);
        answerArea = findView(AppResources.IdRes.ce_activity_answer_multi_question_answer_area);
        otherAnswerHead = (ImageView) findView(AppResources.IdRes.ce_activity_answer_multi_question_other_answer_head);
        otherAnswerContent = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_other_answer_content);
        myAnswerHead = (ImageView) findView(AppResources.IdRes.ce_activity_answer_multi_question_my_answer_head);
        myAnswerContent = (TextView) findView(AppResources.IdRes.ce_activity_answer_multi_question_my_answer_content);

        // loadQuestions must run before showChoices, because it fills questionList and shows the
        // first title. showChoices then reads questionList.get(0), so at least one answered
        // question is needed.
        loadQuestions();
        showChoices(questionList.get(0));
        // Listeners are attached last, after the adapter they use has been created by showChoices.
        setListeners();
    }

    //endregion
}
