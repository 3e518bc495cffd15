/*
 * Drives MatchRateActivity the way a chat answer row opens it. Each test passes a fixed head, a
 * question JSON and an answer JSON to createIntent. It then checks the rate text, whether the
 * write-message row shows, and which extras the view-answers button hands to ViewAnswerActivity.
 * setUp configures the server before signing up a fresh male account, because signUp makes a
 * server call. Only the rate given to answer() differs between the first two tests, so 60 against
 * 59 is the boundary under test.
 */
package galrovik.usa3f0.cecommon.ui.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galrovik.cecommon.utils.JsonUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.AnswerSubmission;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.MatchData;
import galrovik.usa3f0.cecommon.data.QuestionAnswer;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/**
 * The part that runs: the match-rate screen as the chat's answer row opens it
 * (MatchRateActivity.createIntent with the peer's head, the question message and the answer JSON).
 * Answering the set (MultiQuestionAnswerActivity) and the answer list (ViewAnswerActivity) stop at
 * QuestionStore's database.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRateActivityTest {
    /**
     * Passed as the chat user's head and expected back unchanged in ViewAnswerActivity's
     * EXTRA_CHAT_USER_HEAD.
     */
    private static final String HEAD = "http://127.0.0.1/objects/1";
    /**
     * Serialized once per test instance; the third test compares the forwarded extra to this exact
     * string with equals, so the serialization must not vary.
     */
    private final String question = JsonUtils.toJson(new AnswerSubmission("Dating",
            Arrays.asList(new QuestionAnswer(3, 7), new QuestionAnswer(4, 10))));

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        AppAccounts.signUp(CoreEnums.Gender.Male, 30);
    }

    /**
     * Builds the answer JSON with question message id 5 and two answers; only MatchRate changes
     * from call to call.
     */
    private String answer(int rate) {
        MatchData data = new MatchData();
        data.QuestionMessageId = 5;
        data.Answers = Arrays.asList(new QuestionAnswer(3, 7), new QuestionAnswer(4, 11));
        data.MatchRate = rate;
        return JsonUtils.toJson(data);
    }

    /**
     * Uses the screen's own createIntent, and AppHost.start runs the activity through setup, so
     * creation and resume have finished before any view is read.
     */
    private Activity open(String answerJson) {
        return AppHost.start(MatchRateActivity.createIntent(RuntimeEnvironment.getApplication(), HEAD, question, answerJson));
    }

    @Test
    public void aRateOfSixtyShowsTheRateAndWriteMessageGoesBackToTheChat() {
        Activity screen = open(answer(60));
        CharSequence rate = ((TextView) screen.findViewById(AppResources.IdRes.ce_activity_match_rate_view)).getText();
        // The displayed text doubles as the failure message, so a failed run shows what the view
        // held.
        assertTrue(rate.toString(), rate.toString().contains("60"));
        assertEquals(View.VISIBLE, screen.findViewById(AppResources.IdRes.ce_activity_match_rate_bottom_layout).getVisibility());
        // The test checks only that the screen finishes after the tap, not that it starts another
        // screen.
        screen.findViewById(AppResources.IdRes.ce_activity_match_rate_to_write_message_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRateBelowSixtyHidesWriteMessage() {
        Activity screen = open(answer(59));
        assertEquals(View.GONE, screen.findViewById(AppResources.IdRes.ce_activity_match_rate_bottom_layout).getVisibility());
    }

    @Test
    public void viewAnswersHandsTheSameThreeValuesOn() {
        String answerJson = answer(50);
        Activity screen = open(answerJson);
        screen.findViewById(AppResources.IdRes.ce_activity_match_rate_view_answer).performClick();
        // Pops the last intent Robolectric recorded; without a start this is null and the next
        // line throws.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HEAD, next.getStringExtra(ViewAnswerActivity.EXTRA_CHAT_USER_HEAD));
        assertEquals(question, next.getStringExtra(ViewAnswerActivity.EXTRA_QUESTION_MESSAGE));
        assertEquals(answerJson, next.getStringExtra(ViewAnswerActivity.EXTRA_ANSWER_JSON));
    }
}
