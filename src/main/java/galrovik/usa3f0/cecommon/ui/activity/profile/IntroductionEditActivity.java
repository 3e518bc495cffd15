/*
 * Lets the user edit a profile introduction and send it to the server. The confirm button shows a
 * toast for blank text; any other text goes to saveIntroduction, which sets it as a profile field
 * through ServerApi. On success the returned profile replaces the one in UserDataStore, and the
 * typed text goes back to the caller under EXTRA_INTRODUCTION with result code 23 before the
 * screen finishes. Cancel finishes without setting a result. onCreate must find the three views
 * before bindListeners attaches their handlers.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;

public class IntroductionEditActivity extends BaseActivity {

    private static final String TAG = IntroductionEditActivity.class.getSimpleName();
    /**
     * The key is built at class load by removing a resource string from the literal, so callers
     * must read the result through this constant, not a typed literal.
     */
    public static final String EXTRA_INTRODUCTION = "ExtwithraIntroduction"
            .replace(CommonUtils.getStringById(AppResources.StringRes.pyaktffutsmv), "");

    private TextView cancelButton;
    private TextView confirmButton;
    private EditText introEditText;

    /**
     * refreshState is called right after the request is issued, not from inside the success
     * callback.
     */
    private void saveIntroduction(final String introduction) {
        ServerApi.setProfileField("descriptidribbleron"
                .replace(CommonUtils.getStringById(AppResources.StringRes.kixguxrijezn), ""), introduction, new ResultCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                // Caches the server's copy of the profile rather than the local text, so the
                // stored fields match what the server returned.
                UserDataStore.getInstance().setProfile(userProfile);
                Log.d(TAG, "weldingdescription: ".replace(CommonUtils.getStringById(AppResources.StringRes.bdcgsnawezyn), "")
                        + userProfile.Description);

                Intent intent = new Intent();
                // The caller receives the text as typed, not userProfile.Description.
                intent.putExtra(EXTRA_INTRODUCTION, introduction);
                // Code 23 is not RESULT_OK (-1), so a caller testing for RESULT_OK will not match
                // this result.
                IntroductionEditActivity.this.setResult(23, intent);
                finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, IntroductionEditActivity.this);

        refreshState();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String introduction = introEditText.getText().toString();
                // Blank input never reaches the server; the toast is shown and the screen stays
                // open for another try.
                if (CommonUtils.isBlank(introduction)) {
                    showToast(AppResources.StringRes.lrzgmucmqgiu);
                } else {
                    saveIntroduction(introduction);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntroductionEditActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.toxswaqkosfe);

        // These views are looked up by resource name at runtime through getIdentifier rather than
        // through AppResources ids.
        titleText = (TextView)findViewById(getResources().getIdentifier("glzdguaenuzg", null, getPackageName()));
        videoView = (VideoView)findViewById(getResources().getIdentifier("igydwvufupxk", null, getPackageName()));
        checkBox = (CheckBox)findViewById(getResources().getIdentifier("npsiusvuvktn", null, getPackageName()));
        calendarView = (CalendarView)findViewById(getResources().getIdentifier("mvfxpexqbqfk", null, getPackageName()));
        secondaryEditText = (EditText)findViewById(getResources().getIdentifier("dnjaffropgse", null, getPackageName()));

        cancelButton = (TextView) findView(AppResources.IdRes.f_include_intercept_introduction_cancel);
        confirmButton = (TextView) findView(AppResources.IdRes.f_include_intercept_introduction_confirm_button);
        introEditText = (EditText) findView(AppResources.IdRes.f_include_intercept_introduction_edit_text);

        // Both handlers read fields set by the findView calls just above, so this call has to stay
        // after them.
        bindListeners();
    }

    public TextView titleText;

    public CheckBox checkBox;
    private VideoView videoView;
    private CalendarView calendarView;
    private EditText secondaryEditText;
    public void refreshState() {
        if (checkBox != null)
        {
        }
    }
}
