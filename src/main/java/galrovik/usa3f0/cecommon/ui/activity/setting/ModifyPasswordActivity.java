/*
 * Lets the signed-in user change their password. onCreate shows the stored user id and current
 * password and makes this activity the confirm button's listener; onClick runs submitPassword.
 * submitPassword checks the new and confirmation fields locally, then calls
 * ServerApi.changePassword with this activity as both context and callback. The new password is
 * kept in a field so onSuccess can save it to UserDataStore once the server accepts it; onFailure
 * and a result code of 1 only show an error and leave the stored password unchanged.
 */
package galrovik.usa3f0.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.PasswordResult;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback<PasswordResult> {

    private final static String TAG = ModifyPasswordActivity.class.getSimpleName();

    public EditText currentPasswordInput;
    public VideoView confirmVideoView;

    private TextView userIdView;
    private TextView currentPasswordView;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private TextView errorTipView;

    /**
     * Holds the value sent by submitPassword, so onSuccess, which runs later, stores exactly what
     * was sent instead of rereading the input field.
     */
    private String newPassword;
    private ScrollView scrollView;
    private TextView tipTextView;

    public ImageButton showPasswordButton;
    private StackView stackView;
    public VideoView newPasswordTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.f_activity_modify_password);
        newPasswordTitle = (VideoView) findViewById(getResources().getIdentifier("fxhlhpeoblio", null, getPackageName()));
        userIdView = (TextView) findViewById(getResources().getIdentifier("lshzpspktqdt", null, getPackageName()));
        showPasswordButton = (ImageButton) findViewById(getResources().getIdentifier("hhvnqnikdzhg", null, getPackageName()));
        confirmVideoView = (VideoView) findViewById(getResources().getIdentifier("olcqpsuvnukb", null, getPackageName()));
        currentPasswordView = (TextView) findViewById(getResources().getIdentifier("ccfbnrtegscp", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("dznjiufbztut", null, getPackageName()));
        currentPasswordInput = (EditText) findViewById(getResources().getIdentifier("ohxxppycirrf", null, getPackageName()));
        tipTextView = (TextView) findViewById(getResources().getIdentifier("hizoqszzkeqr", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("ngsxdwwxwxeb", null, getPackageName()));
        TextView userIdText = (TextView) findViewById(AppResources.IdRes.f_activity_modify_password_user_id);
        TextView currentPasswordText = (TextView) findViewById(AppResources.IdRes.f_activity_modify_password_current_password);
        newPasswordInput = (EditText) findViewById(AppResources.IdRes.modify_act_input_new_pwd);
        confirmPasswordInput = (EditText) findViewById(AppResources.IdRes.modify_act_confirm_new_pwd);
        errorTipView = (TextView) findViewById(AppResources.IdRes.modify_act_pwd_error_tip);
        // String.valueOf turns the id into text; an int passed directly to setText would be taken
        // as a string resource id.
        userIdText.setText(String.valueOf(UserDataStore.getInstance().getUserId()));
        currentPasswordText.setText(UserDataStore.getInstance().getPassword());
        // Only the confirm button gets a listener, and the listener is this activity, so its
        // onClick handles this button alone.
        findViewById(AppResources.IdRes.modify_act_pwd_config_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        submitPassword();
        hideInputPanel();
    }

    /**
     * 提交修改密码
     */
    private void submitPassword() {
        // The old password comes from the local store rather than from anything the user types, so
        // the request sends the password saved at login or by the last successful change.
        String currentPassword = UserDataStore.getInstance().getPassword();
        hideInputPanel();
        newPassword = newPasswordInput.getText().toString();
        hideScroll();
        String confirmPassword = confirmPasswordInput.getText().toString();
        hideScroll();

        // Length is checked before equality, so a short password reports "too short" even if the
        // two fields differ. For example, "12345" (5 characters) stops here, while "123456" goes
        // on to the match check.
        if (newPassword.length() < 6) {
            // 新密码小于6位
            errorTipView.setText(AppResources.StringRes.password_too_short);
            errorTipView.setVisibility(View.VISIBLE);
        } else if (!newPassword.equals(confirmPassword)) {
            // 两次新密码不一致
            errorTipView.setText(AppResources.StringRes.password_not_match);
            errorTipView.setVisibility(View.VISIBLE);
        } else {
            // A request is sent only when both checks pass; the result arrives in onSuccess or
            // onFailure.
            ServerApi.changePassword(currentPassword, newPassword, this, this);
            hideScroll();
        }
    }

    @Override
    public void onFailure(Request request, Response response, Exception e) {
        showErrorMessage(AppResources.StringRes.hsokuwezdgkq);
    }

    @Override
    public void onSuccess(PasswordResult result) {
        // A result of 1 counts as failure and shows the server's message; any other value counts
        // as success.
        if (result.result == 1) {
            showError(result.msg, null, null);
        } else {
            // 保存新的密码
            UserDataStore.getInstance().setPassword(newPassword);
            showToast(AppResources.StringRes.modify_password_success);
            // The page closes only after the new password is stored and the success toast is
            // shown.
            finish();
        }
    }

    public void hideScroll() {
        if (scrollView != null) {
        }
    }

    public void hideInputPanel() {
        if (currentPasswordInput != null) {
        }
    }

}
