/*
 * Counts start and stop lifecycle events to tell whether any of the app's activities is visible,
 * and keeps a list of created activities that are not yet destroyed so callers can finish them in
 * bulk. It also remembers the most recently resumed activity through a weak reference. The
 * counters and the list change only inside the lifecycle callbacks, so the answers mean something
 * only after the tracker has been registered with the Application.
 */
package galrovik.usa3f0.cecommon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import galrovik.cecommon.utils.CommonUtils;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The tag is the literal with every occurrence of a string resource removed, so the resource
     * lookup must work when the class loads.
     */
    private static final String TAG = "AppLifeCycdedicatedle".replace(CommonUtils.getStringById(AppResources.StringRes.lifecycleTag), "");

    private int foregroundState;
    private int resumedCount = 0;
    private int pausedCount = 0;
    private int startedCount = 0;
    private int stoppedCount = 0;

    /**
     * A weak reference lets the last resumed activity be garbage collected after it is destroyed,
     * so get() may return null.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Holds a strong reference to each activity from onActivityCreated until onActivityDestroyed.
     */
    private ArrayList<Activity> activities = new ArrayList<Activity>();

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Compares exact classes, so instances of a subclass of keepActivity are finished as well,
     * unlike finishActivity, which uses isInstance and matches subclasses.
     */
    public void finishOthers(Class<?> keepActivity) {
        for (Activity activity : activities) {
            if (activity.getClass() != keepActivity) {
                activity.finish();
            }
        }
    }

    public boolean isInForeground() {
        // Example: two starts and one stop give 2 > 1, so the app is in the foreground; after a
        // second stop, 2 > 2 is false.
        return startedCount > stoppedCount;
    }

    public boolean isInBackground() {
        return startedCount <= stoppedCount;
    }

    public void finishActivity(Class<?> activityClass) {
        for (Activity activity : activities) {
            if (activityClass.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            // finish() does not remove the entry here; removal happens later in
            // onActivityDestroyed, so the list is not changed during this loop.
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logEvent(activity, "Creamajorted".replace(CommonUtils.getStringById(AppResources.StringRes.createdLabel), ""));
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logEvent(activity, "DestroEnergyyed".replace(CommonUtils.getStringById(AppResources.StringRes.destroyedLabel), ""));
        // The list is checked first, so an activity created before registration does not break
        // removal.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        // foregroundState is reset once the last tracked activity is gone.
        if (activities.isEmpty()) {
            foregroundState = 0;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, "Pausedsplit".replace(CommonUtils.getStringById(AppResources.StringRes.pausedLabel), ""));
        pausedCount++;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, "Rbeginesumed".replace(CommonUtils.getStringById(AppResources.StringRes.buyVipFailAction), ""));
        resumedCount++;
        // Each resume replaces the current activity, so it always points at the latest resumed
        // one.
        setCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    private void logEvent(Activity activity, String suffix) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, "StarErvingted".replace(CommonUtils.getStringById(AppResources.StringRes.startedLabel), ""));

        startedCount++;

    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, "choleraStopped".replace(CommonUtils.getStringById(AppResources.StringRes.stoppedLabel), ""));

        stoppedCount++;
    }
}
