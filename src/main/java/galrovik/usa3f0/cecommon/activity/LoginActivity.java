/*
 * Abstract login screen; subclasses set the title bar's look and decide, through navigateTo, where
 * each numbered destination leads. onCreate binds views and pre-fills the id and password from
 * UserDataStore. When the launching intent sets EXTRA_EXIT, the title bar's left area closes this
 * screen and goes to destination 2. onLoginButtonClick parses the id and calls ServerApi.login; on
 * success a change of account wipes local data first. The new id, profile, password and area list
 * are then stored, login screens are closed and the user is sent to destination 3.
 */
package galrovik.usa3f0.cecommon.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.StackView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageCache;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.LoginResult;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CacheCleaner;
import galrovik.cecommon.utils.CommonUtils;

public abstract class LoginActivity extends BaseActivity {
    private static final String LOG_TAG = LoginActivity.class.getSimpleName();
    public StackView profileStack;
    public StackView photoStack;
    public EditText nameField;
    /**
     * Computed once at class initialisation by removing a resource string from the literal, so the
     * resource lookup runs when the class is first loaded.
     */
    public static final String EXTRA_EXIT = "FdamageromExit".replace(CommonUtils.getStringById(AppResources.StringRes.nuddsmafrmsl), "");

    private GridView gridView;
    private CheckBox rememberCheckBox;
    private EditText passwordField;
    private EditText loginIdField;
    /**
     * Starts at 0. Written by onLoginButtonClick and read by its success callback, so the callback
     * sees whatever id the most recent click parsed.
     */
    private long userId = 0L;

    protected abstract void setupTitleBar(TitleBarView titleBarView);

    protected abstract void navigateTo(int destination);

    public void refreshStacks() {
        if (profileStack != null) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.kpnjnwiuaonn);
        nameField = (EditText) findViewById(
                getResources().getIdentifier("wjvbnguptbjz", null, getPackageName()));
        rememberCheckBox = (CheckBox) findViewById(
                getResources().getIdentifier("oadidjyfdxzu", null, getPackageName()));
        gridView = (GridView) findViewById(
                getResources().getIdentifier("tncfekbfmscd", null, getPackageName()));
        photoStack = (StackView) findViewById(
                getResources().getIdentifier("ujgmbjtkpogt", null, getPackageName()));
        profileStack = (StackView) findViewById(
                getResources().getIdentifier("ornurocikrub", null, getPackageName()));
        TitleBarView titleBar = (TitleBarView) findView(AppResources.IdRes.f_login_activity_title_bar_view);
        passwordField = (EditText) findViewById(AppResources.IdRes.f_activity_login_password);
        loginIdField = (EditText) findViewById(AppResources.IdRes.f_activity_login_id);
        // A missing extra reads as false, so the exit handler below is installed only when a
        // caller asks for it.
        final boolean exitFlag = getIntent().getBooleanExtra(EXTRA_EXIT, false);

        // The password is pre-filled only when a non-blank one is stored.
        if (!CommonUtils.isBlank(UserDataStore.getInstance().getPassword())) {
            passwordField.setText(UserDataStore.getInstance().getPassword());
        }
        // A stored profile with Id 0 counts as no saved login, so the id field stays empty.
        if (UserDataStore.getInstance().getProfile() != null
                && UserDataStore.getInstance().getProfile().Id != 0) {
            loginIdField.setText(String.valueOf(UserDataStore.getInstance().getProfile().Id));
        }

        if (exitFlag) {
            ((TitleBarView) findView(AppResources.IdRes.f_login_activity_title_bar_view)).getLeftAreaView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // finish is called first, then navigateTo(2) picks the next screen.
                            finish();
                            navigateTo(2);
                        }
                    }
            );
        }
        // Called after the exit listener is set, so a subclass can still replace the left area's
        // click handler.
        setupTitleBar(titleBar);
    }


    /**
     * The public one-View signature suits use as a layout onClick handler.
     */
    public void onLoginButtonClick(View view) {
        try {
            // Blank, non-numeric or out-of-range text throws NumberFormatException. For example,
            // "" or "12a" shows the error message and returns before any config change or request.
            userId = Long.parseLong(loginIdField.getText().toString());
        } catch (NumberFormatException nfe) {
            showMessage("Id erroaffixedr".replace(CommonUtils.getStringById(AppResources.StringRes.xoqxozsquinq), "")

            );
            return;
        }
        // Applied with the parsed id before the login request, so it takes effect even if login
        // then fails.
        ServerConfig.setDelay(userId);

        refreshStacks();
        ServerApi.login(userId, passwordField.getText().toString(),
                new ResultCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // True only when a user id was stored earlier and it differs from the
                        // returned member id. A first login, with no stored id, skips the wipe.
                        boolean needSwitch = UserDataStore.getInstance().getUserId() != null
                                && UserDataStore.getInstance().getUserId() != loginResult.Member.Id;
                        // The account id changed, need clear previous data
                        if (needSwitch) {
                            Log.d(LOG_TAG, "login no new usfifteener, need clear data ".replace(CommonUtils.getStringById(AppResources.StringRes.juagrjbcigou), "")

                            );
                            // Clears the in-memory stores, then shared preferences and databases,
                            // and resets UserDataStore last. All of this happens before the new
                            // account's values are written below.
                            UserDataStore.getInstance().clearLoved();
                            MessageCache.getInstance().reset();
                            CacheCleaner.clearSharedPrefs(LoginActivity.this);
                            CacheCleaner.clearDatabases(LoginActivity.this);
                            UserDataStore.getInstance().reset();
                        }

                        // log in success
                        UserDataStore.getInstance().setUserId(userId);

                        // The id saved above is the one the user typed, while the profile comes
                        // from the server reply.
                        UserDataStore.getInstance().setProfile(loginResult.Member);
                        // The password is read from the field when the reply arrives, not when the
                        // button was pressed.
                        UserDataStore.getInstance().setPassword(passwordField.getText().toString());
                        UserDataStore.getInstance().setAreaList(loginResult.Area);
                        UserDataStore.getInstance().setLogoSigned(false);

                        // Closes the tracked LoginActivity instances, then navigates to
                        // destination 3 and finishes this one.
                        CeApplication.getInstance().getActivityTracker().finishActivity(LoginActivity.class);
                        navigateTo(3);
                        finish();
                    }

                    // On failure no stored data changes; the Snackbar is anchored to the id field.
                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                        // show login fail alert
                        Snackbar.make(loginIdField,
                                AppResources.StringRes.cfqiteajjhsr,
                                Snackbar.LENGTH_SHORT).show();
                    }
                },
                this
        );
    }
}
