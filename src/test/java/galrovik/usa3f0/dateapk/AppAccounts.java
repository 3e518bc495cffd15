package galrovik.usa3f0.dateapk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi2;
import galrovik.usa3f0.cecommon.cache.CacheFiles;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.RegisterResult;

/**
 * Accounts on the server stand-in, made through the app's own calls. The server keeps one
 * session, the last account registered or logged in.
 */
public final class AppAccounts {
    private AppAccounts() {
    }

    /**
     * Starts the app at its launcher, which records the app version, and waits for the screen it
     * asks for next (not started: with an account kept from an earlier test that is the blocked
     * MainTabActivity).
     */
    public static Intent startApp() {
        AppHost.start(AppHost.launcherIntent());
        long end = System.currentTimeMillis() + 15000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            AppHost.settle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** One server call of the app, waited for; its result, or an AssertionError on failure. */
    public interface Call<T> {
        void send(ResultCallback<T> callback);
    }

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
                out[1] = e != null ? e : new IllegalStateException("refused: " + response);
                done.countDown();
            }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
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
                ServerApi2.register(gender, age, 0f, 0f, callback, null);
            }
        });
    }

    /**
     * The user of the app: registered and stored as RegisterBaseActivity stores a new account, up
     * to the line where its success handler stops (MessageSessionManager's SQLite).
     */
    public static RegisterResult signUp(CoreEnums.Gender gender, int age) {
        RegisterResult me = register(gender, age);
        UserDataStore.getInstance().reset();
        UserDataStore.getInstance().setUserId(me.id);
        UserDataStore.getInstance().setPassword(me.password);
        UserDataStore.getInstance().setProfile(me.Member);
        UserDataStore.getInstance().setAreaList(me.Area);
        return me;
    }

    /** A small file in the app's cache, as the photo picker leaves one. */
    public static String picture(String name) {
        File file = new File(CacheFiles.ensureCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9, (byte) name.length()});
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }
}
