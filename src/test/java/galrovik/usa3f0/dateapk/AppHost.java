/*
 * Points the app at the StandinServer on this machine and plays Android's part in starting
 * activities under Robolectric. start resolves an explicit intent's class and runs it through
 * setup. settle turns the main looper until it stays quiet. settleUntil repeats settle until a
 * condition holds, for replies that come from other threads. follow chains these together,
 * starting every activity the app asked for in turn. useStandInServer must run before any server
 * call, since it rewrites ServerConfig's static fields.
 */
package galrovik.usa3f0.dateapk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import galrovik.standin.server.StandinServer;
import galrovik.usa3f0.cecommon.ServerConfig;

/**
 * The host's part under Robolectric: points the app at the server stand-in on this machine and
 * starts each activity the app asks for, as Android would.
 */
public final class AppHost {
    private AppHost() {
    }

    /** A setting of the start: the app's calls go to the stand-in, never to the host the code names. */
    public static void useStandInServer() {
        // These are static fields read when requests are made, so they must be set before the
        // first call; startIfAbsent lets every setUp call this repeatedly.
        ServerConfig.SERVER_SCHEME = "http";
        ServerConfig.SERVER_HOST = StandinServer.HOST;
        StandinServer.startIfAbsent();
    }

    /** The manifest's launcher activity, resolved as the launcher resolves it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        // The intent becomes explicit, which start needs, because start reads the component's
        // class name.
        return main.setClassName(app, info.activityInfo.name);
    }

    /** An explicit intent for one of the app's screens, as Android can start any of them. */
    public static Intent intentFor(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    public static Activity start(Class<? extends Activity> screen) {
        return start(intentFor(screen));
    }

    /**
     * The intent must name a component; an implicit one has none, and getComponent returns null.
     */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, letting the server's replies come back, until nothing happens for a while. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            boolean busy = !main.isIdle();
            main.idle();
            SystemClock.sleep(50);
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L); // SystemClock.sleep only moves Robolectric's clock
            // Any pass that found work resets the count, so the ten quiet passes must come in a
            // row.
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * Settles until the value is there (not null, not false): a server reply comes on OkHttp's thread,
     * which settle() does not watch. Returns the last value read.
     */
    public static <T> T settleUntil(Supplier<T> value) {
        // The deadline is checked only between settles, and each settle can take up to 15 seconds
        // itself, so the total wait can pass 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        // Read once before settling, so a value that is already there returns at once.
        T got = value.get();
        while ((got == null || Boolean.FALSE.equals(got)) && System.currentTimeMillis() < end) {
            settle();
            got = value.get();
        }
        return got;
    }

    /** Starts each activity the app asked for, in turn, and returns the one in front. */
    public static Activity follow(Activity front) {
        // Each start can queue further starts; the loop runs until a settle leaves none.
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            front = start(next);
            settle();
        }
        return front;
    }
}
