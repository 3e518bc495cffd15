package galrovik.usa3f0.cecommon;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi2;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.LoginResult;
import galrovik.usa3f0.cecommon.data.RegisterResult;

/**
 * The test's side of the app's server calls, which answer on OkHttp's thread: waits for the reply.
 */
public final class ServerCalls {
    private ServerCalls() {
    }

    public interface Call<T> {
        void send(ResultCallback<T> callback);
    }

    /** The reply of one call; a failure fails the test. */
    public static <T> T reply(Call<T> call) {
        final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        call.send(new ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                replies.add(new Object[]{t});
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                replies.add(new Object[]{null, new AssertionError("server call failed: " + request, e)});
            }
        });
        Object[] got;
        try {
            got = replies.poll(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (got == null) {
            throw new AssertionError("no reply from the server");
        }
        if (got.length > 1) {
            throw (AssertionError) got[1];
        }
        @SuppressWarnings("unchecked")
        T t = (T) got[0];
        return t;
    }

    /** A new user through the app's register call, kept on this device as RegisterBaseActivity keeps it. */
    public static RegisterResult signUp(final CoreEnums.Gender gender, final int age) {
        RegisterResult user = reply(new Call<RegisterResult>() {
            @Override
            public void send(ResultCallback<RegisterResult> callback) {
                ServerApi2.register(gender, age, 0f, 0f, callback, null);
            }
        });
        UserDataStore.getInstance().setUserId(user.id);
        UserDataStore.getInstance().setPassword(user.password);
        UserDataStore.getInstance().setProfile(user.Member);
        UserDataStore.getInstance().setAreaList(user.Area);
        return user;
    }

    /** Makes the user the caller of the calls that follow, through the app's login call. */
    public static void logIn(final RegisterResult user) {
        reply(new Call<LoginResult>() {
            @Override
            public void send(ResultCallback<LoginResult> callback) {
                ServerApi2.login(user.id, user.password, callback, null);
            }
        });
    }
}
