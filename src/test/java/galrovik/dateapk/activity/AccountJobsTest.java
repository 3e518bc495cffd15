/*
 * Drives the account screens under Robolectric against the server AppHost sets up, checking which
 * activity each step starts, what UserDataStore holds afterwards and which messages appear. The
 * helpers pass AppHost.settleUntil suppliers that return null until the expected state arrives.
 * nextStarted takes the next started intent off the application's queue, so consecutive calls see
 * consecutive launches. storedUser gives a signed-up account that the store already holds, and
 * launch runs the router that chooses register, login or the main tabs.
 */
package galrovik.dateapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import galrovik.usa3f0.cecommon.activity.BlacklistActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.usa3f0.cecommon.ui.activity.setting.TermActivity;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;
import galrovik.usa3f0.dateapk.R;

/** The account jobs: launch routing, register, log in, account settings (password, terms, blacklist, log out). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final UserDataStore store = UserDataStore.getInstance();

    @Before
    public void setUp() {
        // Set up first in each test, before any screen sends a request.
        AppHost.useStandInServer();
        // The store is a process singleton that caches across tests: start each test with no stored user.
        store.setUserId(null);
        store.setPassword(null);
        store.setProfile(null);
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // launch in order.
        return AppHost.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A new account, stored as the app stores it. */
    private static RegisterResult storedUser() {
        return AppAccounts.signUp(CoreEnums.Gender.Female, 25);
    }

    private static View byText(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        // Matches the displayed text of the resource, so a view is found only once its text is
        // set; null lets settleUntil keep waiting.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The message of the dialog in front, once it has one (the request's progress dialog has none). */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence message = dialog == null ? null : shadowOf(dialog).getMessage();
        // An empty message counts as none, so settleUntil waits past the progress dialog until the
        // answer's dialog shows.
        return message == null || message.length() == 0 ? null : message.toString();
    }

    private static Activity launch() {
        return AppHost.start(AppHost.launcherIntent());
    }

    // ---- launch routing

    @Test
    public void launchWithAStoredUserLogsInAndOpensTheMainTabs() {
        // Stored user with a correct password: the router logs in and opens the main tabs with the
        // batch-hi extra.
        storedUser();
        launch();
        Intent next = nextStarted();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra(MainTabActivity.BATCH_HI_ALERT_EXTRA));
    }

    @Test
    public void launchRoutesNoUserToRegisterAndAFailedLoginToLogin() {
        assertEquals(RegisterActivity.class.getName(), nextStartedAfter(launch()));
        // The second launch has a stored user whose password the server rejects.
        storedUser();
        store.setPassword("wrong-password");
        assertEquals(LoginActivity.class.getName(), nextStartedAfter(launch()));
    }

    private static String nextStartedAfter(Activity router) {
        String name = nextStarted().getComponent().getClassName();
        // The router must close itself after routing, in both cases.
        assertTrue(router.isFinishing());
        return name;
    }

    // ---- register

    @Test
    public void registerMakesAnAccountOnTheServerAndStoresIt() {
        // follow gives the activity that launch just started, here the register screen since setUp
        // left no user.
        Activity register = AppHost.follow(launch());
        ((CheckBox) register.findViewById(R.id.e_cb_register_activity_accept_protocol)).setChecked(true);
        register.findViewById(R.id.activity_register_male).performClick();
        // The success handler then stops at MessageSessionManager (the SQLite blocker), before the main tabs open.
        Long id = AppHost.settleUntil(store::getUserId);
        // Id and password are each awaited separately, since they may be stored at different
        // moments.
        assertNotNull(id);
        assertNotNull(AppHost.settleUntil(store::getPassword));
    }

    @Test
    public void registerWithTheTermsUntickedShowsTheErrorAndRegistersNothing() {
        Activity register = AppHost.follow(launch());
        register.findViewById(R.id.activity_register_male).performClick();
        AppHost.settle();
        // The terms error appears as the dialog message, and no account id is stored.
        assertEquals(register.getString(R.string.wpadxvncrzls), dialogMessage());
        assertNull(store.getUserId());
    }

    @Test
    public void registerEmptiesTheImageCacheOfAnEarlierAccount() throws Exception {
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "uil-images");
        images.mkdirs();
        new File(images, "1").createNewFile();
        // The whole directory must be gone, not only the file in it.
        AppAccounts.registerOnScreen();
        assertFalse(images.exists());
    }

    // ---- log in

    @Test
    public void loginFromTheRegisterLinkOpensTheMainTabsAndStoresTheAccount() {
        // The account comes from AppAccounts.register rather than storedUser; the checks at the
        // end expect the store to hold exactly its id and password after logging in.
        RegisterResult user = AppAccounts.register(CoreEnums.Gender.Female, 25);
        Activity register = AppHost.follow(launch());
        // The register screen's login link leads to the login screen.
        byText(register, R.string.register_login).performClick();
        Activity login = AppHost.follow(register);
        ((EditText) login.findViewById(R.id.f_activity_login_id)).setText(String.valueOf(user.id));
        ((EditText) login.findViewById(R.id.f_activity_login_password)).setText(user.password);
        byText(login, R.string.login_button).performClick();
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(Long.valueOf(user.id), store.getUserId());
        assertEquals(user.password, store.getPassword());
        // The login screen closes itself after opening the main tabs.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheFailureAndStays() {
        RegisterResult user = storedUser();
        store.setPassword("wrong-password");
        launch();
        // With a wrong stored password the router opens login, whose id field shows the stored
        // user's id.
        Activity login = AppHost.start(nextStarted());
        assertEquals(String.valueOf(user.id), ((EditText) login.findViewById(R.id.f_activity_login_id)).getText().toString());
        byText(login, R.string.login_button).performClick();
        // The failure text appears on screen, no activity starts and the wrong stored password
        // stays as it was.
        assertNotNull(AppHost.settleUntil(() -> byText(login, R.string.cfqiteajjhsr)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("wrong-password", store.getPassword());
    }

    @Test
    public void loginWithAnEmptyIdShowsAMessageAndSendsNothing() {
        Activity login = AppHost.start(LoginActivity.class);
        // The field is prefilled from a stored profile (the store keeps one cached across tests): empty it.
        ((EditText) login.findViewById(R.id.f_activity_login_id)).setText("");
        byText(login, R.string.login_button).performClick();
        // Exactly one toast, shown at once before any settling; afterwards nothing has started and
        // no id is stored.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        AppHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(store.getUserId());
    }

    // ---- account settings

    private static Activity accountSettings() {
        // As MyProfileFragment's settings line opens it.
        return AppHost.start(AccountSettingsActivity.class);
    }

    private static Activity passwordScreen() {
        Activity settings = accountSettings();
        // The modify-password line opens SettingsActivity, as the next test asserts.
        settings.findViewById(R.id.f_activity_setting_modify_password).performClick();
        return AppHost.follow(settings);
    }

    private static void typeNewPassword(Activity screen, String password, String again) {
        ((EditText) screen.findViewById(R.id.modify_act_input_new_pwd)).setText(password);
        ((EditText) screen.findViewById(R.id.modify_act_confirm_new_pwd)).setText(again);
        screen.findViewById(R.id.modify_act_pwd_config_btn).performClick();
    }

    @Test
    public void changePasswordStoresTheNewOneAndTheNextLoginUsesIt() {
        storedUser();
        Activity screen = passwordScreen();
        assertTrue(screen instanceof SettingsActivity);
        typeNewPassword(screen, "secret77", "secret77");
        // Polls until the screen finishes and only then reads the stored password, so the value is
        // the one stored by the time it closes.
        assertEquals("secret77", AppHost.settleUntil(() -> screen.isFinishing() ? store.getPassword() : null));
        // A fresh launch logs in with the new password and reaches the main tabs.
        launch();
        assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordRulesTooShortAndMismatchShowTheirErrorsAndSendNothing() {
        RegisterResult user = storedUser();
        Activity screen = passwordScreen();
        TextView tip = (TextView) screen.findViewById(R.id.modify_act_pwd_error_tip);
        // Five characters trip the length rule.
        typeNewPassword(screen, "abc12", "abc12");
        assertEquals(screen.getString(R.string.password_too_short), tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Same length, one differing character: the mismatch error replaces the previous text in
        // the same tip view.
        typeNewPassword(screen, "abcdef", "abcdeg");
        assertEquals(screen.getString(R.string.password_not_match), tip.getText().toString());
        AppHost.settle();
        // Neither attempt closes the screen or changes the stored password.
        assertFalse(screen.isFinishing());
        assertEquals(user.password, store.getPassword());
    }

    @Test
    public void changePasswordWithAWrongOldPasswordShowsTheServersAnswer() {
        storedUser();
        store.setPassword("not-the-old-one");
        Activity screen = passwordScreen();
        typeNewPassword(screen, "secret77", "secret77");
        // The dialog shows the server's answer text as it is.
        assertEquals("The old password is wrong.", AppHost.settleUntil(AccountJobsTest::dialogMessage));
        assertFalse(screen.isFinishing());
        // A rejected change leaves the stored password alone.
        assertEquals("not-the-old-one", store.getPassword());
    }

    @Test
    public void settingsOpenTheTermsAndTheBlacklist() {
        storedUser();
        Activity settings = accountSettings();
        settings.findViewById(R.id.f_activity_setting_about).performClick();
        // Each click starts its own screen, and nextStarted takes them in click order.
        assertEquals(TermActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.f_activity_setting_block_line).performClick();
        assertEquals(BlacklistActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutConfirmedOpensTheLoginScreenAndTheNextLaunchRoutesAsLoggedOut() {
        storedUser();
        Activity settings = accountSettings();
        settings.findViewById(R.id.f_activity_setting_exit_login).performClick();
        // The exit line opens a confirmation dialog, and only its confirm button logs out.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_exit_confirm).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(LoginActivity.EXTRA_EXIT, false));
        assertTrue(settings.isFinishing());
        assertTrue(store.isLoggedOut());
        // After logout the router behaves as with no user and opens register.
        assertEquals(RegisterActivity.class.getName(), nextStartedAfter(launch()));
    }
}
