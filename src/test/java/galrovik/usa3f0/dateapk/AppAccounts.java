/*
 * Creates and switches accounts by calling the app's own ServerApi methods and blocking until each
 * reply arrives. await turns a callback call into a return value or an AssertionError. register,
 * logIn and profile are built on await, and signUp also stores the new account in UserDataStore as
 * the app's user. Any call that registers or logs in moves the server's single session to that
 * account, so callers must log back in after registering others. registerOnScreen takes the UI
 * path and drains the screens it starts, so later assertions see only their own intents.
 */
package galrovik.usa3f0.dateapk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.dateapk.activity.RegisterActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.LoginResult;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.usa3f0.cecommon.data.UserProfile;

/**
 * Accounts on the server stand-in, made through the app's own calls. The server keeps one
 * session, the last account registered or logged in.
 */
public final class AppAccounts {
    /**
     * Static helpers only; never instantiated.
     */
    private AppAccounts() {
    }

    /**
     * Starts the app at its launcher, which records the app version, and waits for the screen it
     * asks for next (not started: with an account kept from an earlier test that is the blocked
     * MainTabActivity).
     */
    public static Intent startApp() {
        // The launcher screen is started, but whatever it starts next is only read, not started;
        // the value returned is that intent.
        AppHost.start(AppHost.launcherIntent());
        return AppHost.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** One server call of the app, waited for; its result, or an AssertionError on failure. */
    public interface Call<T> {
        /**
         * Makes exactly one ServerApi call and passes it the given callback; await counts on one
         * of the two callback methods being invoked.
         */
        void send(ResultCallback<T> callback);
    }

    /**
     * The slot at index 0 holds a success and the slot at index 1 a failure; the first callback to
     * fire releases the latch. This blocks the calling thread for up to 15 seconds and never turns
     * the main looper, so it works only when the reply is delivered without that looper.
     */
    public static <T> T await(Call<T> call) {
        final Object[] out = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        call.send(new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                out[0] = result;
                done.countDown();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // A refusal can come with no exception; one is made from the response so the
                // failure below always has a cause.
                out[1] = e != null ? e : new IllegalStateException("refused: " + response);
                done.countDown();
            }
        });
        try {
            // A timeout or an interrupt becomes an AssertionError, so a silent server fails the
            // test instead of returning null.
            if (!done.await(15, TimeUnit.SECONDS)) {
                throw new AssertionError("no reply from the server");
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (out[1] != null) {
            throw new AssertionError("server call failed", (Throwable) out[1]);
        }
        @SuppressWarnings("unchecked")
        T result = (T) out[0];
        return result;
    }

    /** Another user, registered as RegisterActivity registers (its session becomes the current one). */
    public static RegisterResult register(final CoreEnums.Gender gender, final int age) {
        return await(new Call<RegisterResult>() {
            @Override
            public void send(ResultCallback<RegisterResult> callback) {
                // The two zero floats and the trailing null are passed as they stand.
                ServerApi.register(gender, age, 0f, 0f, callback, null);
            }
        });
    }

    /**
     * The user of the app: registered and stored as RegisterBaseActivity stores a new account, up
     * to the line where its success handler stops (MessageSessionManager's SQLite).
     */
    public static RegisterResult signUp(CoreEnums.Gender gender, int age) {
        RegisterResult me = register(gender, age);
        // Reset comes first so no field of a previously stored account survives next to the new
        // one.
        UserDataStore.getInstance().reset();
        UserDataStore.getInstance().setUserId(me.id);
        UserDataStore.getInstance().setPassword(me.password);
        UserDataStore.getInstance().setProfile(me.Member);
        UserDataStore.getInstance().setAreaList(me.Area);
        return me;
    }

    /** Makes the user the caller of the calls that follow, through the app's login call. */
    public static void logIn(final RegisterResult user) {
        // The login result is thrown away; only the switch of the server session matters.
        await(new Call<LoginResult>() {
            @Override
            public void send(ResultCallback<LoginResult> callback) {
                ServerApi.login(user.id, user.password, callback, null);
            }
        });
    }

    /** The caller's profile as the server holds it. */
    public static UserProfile profile() {
        return await(new Call<UserProfile>() {
            @Override
            public void send(ResultCallback<UserProfile> callback) {
                ServerApi.getProfile(callback, null);
            }
        });
    }

    /**
     * A new man registered through RegisterActivity, which stores the account as it does; the
     * screens it asks for next are not started.
     */
    public static void registerOnScreen() {
        // The id stored before the tap; the wait below ends when the stored id changes, and
        // Objects.equals also covers a null id before registration.
        final Long before = UserDataStore.getInstance().getUserId();
        Activity register = AppHost.start(RegisterActivity.class);
        ((CheckBox) register.findViewById(R.id.e_cb_register_activity_accept_protocol)).setChecked(true);
        register.findViewById(R.id.activity_register_male).performClick();
        AppHost.settleUntil(() -> !Objects.equals(before, UserDataStore.getInstance().getUserId()));
        // A final settle lets the success handler finish after the id is stored.
        AppHost.settle();
        // Each call pops one recorded start; the empty loop runs until none are left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the register screen's next screens are not part of these jobs
        }
    }
}
