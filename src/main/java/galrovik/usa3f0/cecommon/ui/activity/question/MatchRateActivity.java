/*
 * Shows the match-rate screen after a multi-question exchange. onCreate reads the chat user's
 * avatar URL, the question message and the answer JSON from the launching intent, parses the
 * answer JSON into MatchData, then calls loadMatchRate. loadMatchRate shows both avatars and the
 * rate. It then either hides the bottom layout or makes the write-message button close the screen,
 * depending on whether the rate reaches 60. A view-answer button passes the same three strings on,
 * unchanged, to ViewAnswerActivity.
 */
package galrovik.usa3f0.cecommon.ui.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.MatchData;
import galrovik.usa3f0.cecommon.thirdparty.common.StaticHook;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.UserRoleUtils;

public class MatchRateActivity extends BaseActivity {
    /**
     * Each extra key is built once, at class load, by removing a resource string from a literal.
     * Senders such as createIntent and MultiQuestionAnswerActivity.openMatchRate use these
     * constants, so both sides agree on the key.
     */
    public static final String  EXTRA_CHAT_USER_HEAD    = "ChatUserdenseHead".replace(CommonUtils.getStringById(AppResources.StringRes.rmmklipjrgkm), "");;
    public static final String  EXTRA_QUESTION_MESSAGE      = "QueemissionsstionMessage".replace(CommonUtils.getStringById(AppResources.StringRes.updgqhwmduxl), "");;
    public static final String  EXTRA_ANSWER_JSON           = "AnswerFindingMessageJson".replace(CommonUtils.getStringById(AppResources.StringRes.llszztctsveo), "");

    private RoundedImageView        chatUserHeadView;
    private RoundedImageView        myHeadView;
    private TextView                matchRateView;
    private TextView                writeMessageButton;
    private ImageButton             backButton;
    private CalendarView            calendarView;
    public GridView gridView;
    private ImageButton             refreshButton;
    private View                    bottomLayout;
    /**
     * The three raw extras are kept as received so the view-answer button can pass them on without
     * rebuilding them from matchData.
     */
    private String                  chatUserHeadUrl;
    private String                  questionMessage;
    private String                  answerJson;

    /**
     * Parsed from answerJson in onCreate. MatchRate drives both the displayed text and the
     * show-or-hide choice in loadMatchRate.
     */
    private MatchData               matchData;

    public ListView listView;



    /**
     * The head URL goes under EXTRA_CHAT_USER_HEAD. onCreate reads it into chatUserHeadUrl and loads it
     * as an image, so it must be a URL and not an id.
     */
    public static Intent createIntent(Context context, String chatUserHeadUrl, String questionMessageJson, String answerJson) {
        Intent intent = new Intent(context, MatchRateActivity.class);
        intent.putExtra(EXTRA_CHAT_USER_HEAD, chatUserHeadUrl);
        intent.putExtra(EXTRA_QUESTION_MESSAGE, questionMessageJson);
        intent.putExtra(EXTRA_ANSWER_JSON, answerJson);
        return intent;
    }

    /**
     * Uses matchRateView, bottomLayout, writeMessageButton and matchData, so it must run only
     * after onCreate has bound those views and parsed the answer.
     */
    private void loadMatchRate() {
        //Loading avatar
        ImageLoader.getInstance().displayImage(chatUserHeadUrl, chatUserHeadView, ImageOptions.defaultOptions);
        clickListItem();
        ImageLoader.getInstance().displayImage(UserRoleUtils.getCurrentUser().IconUrl, myHeadView, ImageOptions.pictureOptions);
        animateGrid();

        //Showing rate with listener
        matchRateView.setText(String.valueOf(" vision".replace(CommonUtils.getStringById(AppResources.StringRes.dwssipjligyi), "") + matchData.MatchRate
                + "%France,".replace(CommonUtils.getStringById(AppResources.StringRes.znpponimifjl), "")));
        StaticHook.invoke();

        // The threshold is strict: a MatchRate of 59 hides the bottom layout, while 60 keeps it
        // and wires the write-message button.
        if (matchData.MatchRate < 60) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            writeMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() only closes this screen; control returns to the activity below it
                    // in the back stack.
                    finish();
                }
            });
        }
    }

    public void clickListItem() {
        if (listView != null) {
            this.listView.performClick();
            this.backButton.onHoverChanged(true);
        }
    }

    public void animateGrid() {
        if (gridView != null) {
            this.calendarView.setAlpha((float)0.97);
            this.backButton.setVisibility(View.VISIBLE);
            this.gridView.animate();
            this.backButton.setBackgroundColor(0x62);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.mgtlcbvxgkiq);


        backButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("khwqomgvzicn", null, getPackageName()));
        calendarView = (CalendarView) this.findViewById(this.getResources().getIdentifier("buvmreeoetku", null, getPackageName()));
        refreshButton = (ImageButton) this.findViewById(this.getResources().getIdentifier("ilxjfcazacad", null, getPackageName()));
        this.gridView = (GridView) this.findViewById(this.getResources().getIdentifier("jazuzsxkjbcv", null, getPackageName()));
        this.listView = (ListView) this.findViewById(this.getResources().getIdentifier("nptwucfhaddp", null, getPackageName()));

        Intent intent = getIntent();
        // getStringExtra returns null for any key the sender did not set.
        chatUserHeadUrl = intent.getStringExtra(EXTRA_CHAT_USER_HEAD);
        questionMessage = intent.getStringExtra(EXTRA_QUESTION_MESSAGE);
        answerJson = intent.getStringExtra(EXTRA_ANSWER_JSON);
        // The anonymous TypeToken subclass supplies MatchData as the target type for the JSON
        // conversion.
        matchData = JsonUtils.fromJson(answerJson, new TypeToken<MatchData>() {
        });

        // These lookups come after setContentView, because findView searches the layout inflated
        // there.
        chatUserHeadView = (RoundedImageView) findView(AppResources.IdRes.ce_activity_match_rate_chat_user_head);
        myHeadView = (RoundedImageView) findView(AppResources.IdRes.ce_activity_match_rate_my_head);
        matchRateView = (TextView) findView(AppResources.IdRes.ce_activity_match_rate_view);
        writeMessageButton = (TextView) findView(AppResources.IdRes.ce_activity_match_rate_to_write_message_button);
        bottomLayout = findView(AppResources.IdRes.ce_activity_match_rate_bottom_layout);

        // Opens the answer view
        findView(AppResources.IdRes.ce_activity_match_rate_view_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchRateActivity.this, ViewAnswerActivity.class);
                // Uses ViewAnswerActivity's own key constants, not this class's, so the receiver
                // finds the values under the keys it reads.
                intent.putExtra(ViewAnswerActivity.EXTRA_CHAT_USER_HEAD, chatUserHeadUrl);
                intent.putExtra(ViewAnswerActivity.EXTRA_QUESTION_MESSAGE, questionMessage);
                intent.putExtra(ViewAnswerActivity.EXTRA_ANSWER_JSON, answerJson);
                startActivity(intent);
            }
        });

        // Called last, so every view and matchData used by loadMatchRate are already set.
        loadMatchRate();
    }

}
