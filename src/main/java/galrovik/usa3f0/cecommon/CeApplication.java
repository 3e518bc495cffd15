/*
 * Application subclass that, on creation, publishes itself and its context through static getters,
 * registers an ActivityTracker, and sets up analytics, crash handling, a persistent cookie store
 * and the image loader. After the first startPolling call, a background thread loops forever. Each
 * pass fetches received messages newer than the highest known id, hands them to
 * MessageSessionManager, then sleeps pollInterval seconds. The tracker decides through
 * hasShortTimeForegroundService whether a pass fetches anything, so onCreate must have run before
 * polling starts. getAppConfig throws unless appConfig has been set, which only a subclass or code
 * in this package can do.
 */
package galrovik.usa3f0.cecommon;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.exception.NotImplementedException;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.thirdparty.cookiepersistence.PersistentCookieStore;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.CrashHandler;

/**
 * The application: holds app-wide state and polls for new messages.
 */
public class CeApplication extends Application {

    static final String TAG = CeApplication.class.getSimpleName();

    /**
     * Both statics stay null until onCreate runs.
     */
    private static CeApplication instance;
    private static Context appContext;

    private ActivityTracker activityTracker;
    private CoreEnums.AppVersion appVersion;

    /**
     * Values are in seconds; they also set how many background passes are allowed before fetching
     * stops.
     */
    static long DEFAULT_POLL_INTERVAL = 25;
    static long FAST_POLL_INTERVAL = 12;

    private long pollInterval = DEFAULT_POLL_INTERVAL; // in seconds

    private Boolean pollingStarted = false;
    /**
     * Counts consecutive passes made while the app is in the background; it is reset to zero
     * whenever a pass finds it in the foreground.
     */
    private int failCount;

    protected IntentFactory appConfig;

    private boolean mainScreenStarted = false;
    private boolean bodyShowsChanged = false;

    public static CeApplication getInstance() {
        return instance;
    }

    /**
     * Configures a 30 MB LRU memory cache and a 50 MB disk cache with MD5-named files, uses five
     * worker threads, and processes tasks LIFO so the newest requests load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.threadPoolSize(5);
        builder.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(30 * 1024 * 1024));
        builder.memoryCacheSize(30 * 1024 * 1024);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(builder.build());
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void pollMessages() {
        try {
            // The first poll waits five seconds after the thread starts.
            Thread.sleep(5000);  // sleep certain miliseconds
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            Log.e(TAG, CommonUtils.getStackTraceText(ex));
        }

        while (true) {
            try {
                // The foreground check comes first and always runs, so failCount advances on every
                // pass even when no user is logged in.
                if (hasShortTimeForegroundService() && isLoggedIn() && UserDataStore.getInstance().getProfile() != null) {
                    // The highest stored message id serves as the cursor, so only newer messages
                    // are requested.
                    ServerApi.getReceivedMessages(
                            MessageSessionManager.getInstance().getMaxMessageId(), new ResultCallback<List<ChatMessage>>() {
                        @Override
                        public void onFailure(Request request, Response response, Exception ex) {
                            Log.e(TAG, CommonUtils.getStackTraceText(ex));
                        }

                        @Override
                        public void onSuccess(List<ChatMessage> messages) {
                            // The log text is the literal with a resource string removed, followed
                            // by the number of messages received.
                            Log.d(TAG, "GoIP EDRt new message: ".replace(CommonUtils.getStringById(AppResources.StringRes.newMessageLogPrefix), "") + messages.size());
                            MessageSessionManager.getInstance().addMessages(messages);
                        }
                    }, null);
                }
                // The interval is read on each pass, so useDefaultPollInterval and
                // useFastPollInterval take effect after the current sleep.
                Thread.sleep(getPollInterval() * 1000);
            } catch (Exception ex) {
                // Any exception is logged and the loop continues, so the thread never ends.
                Log.e(TAG, CommonUtils.getStackTraceText(ex));
            }
        }
    }

    // Keeps polling while in the foreground; in the background only until about 600 seconds have passed.
    private boolean hasShortTimeForegroundService() {
        boolean polling = true;
        if (activityTracker.isInForeground()) {
            failCount = 0;
        } else {
            failCount++;
            // Example: at 25 s, 600 / 25 = 24 background passes (about ten minutes); at 12 s, 600
            // / 12 = 50 passes. Fetching resumes only after a pass finds the app in the
            // foreground.
            int maxFail = (int) (600 / pollInterval);
            if (failCount >= maxFail) {
                polling = false;
            }
        }
        return polling;
    }

    public void setAppVersion(CoreEnums.AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public void setMainScreenStarted(boolean started) {
        this.mainScreenStarted = started;
    }

    public void setBodyShowsChanged(boolean changed) {
        this.bodyShowsChanged = changed;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    public void exitApp() {
        // Finishes every tracked activity before killing the app's own process.
        activityTracker.finishAll();

        android.os.Process.killProcess(android.os.Process.myPid());
        System.gc();
    }

    public long getPollInterval() {
        return pollInterval;
    }

    public void useDefaultPollInterval() {
        pollInterval = DEFAULT_POLL_INTERVAL;
    }

    public void useFastPollInterval() {
        pollInterval = FAST_POLL_INTERVAL;
    }

    public void startPolling() {
        // The flag check keeps repeated calls from starting a second polling thread.
        if (!pollingStarted) {
            synchronized (pollingStarted) {
                if (!pollingStarted) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            pollMessages();
                        }
                    }).start();
                    pollingStarted = true;
                }
            }
        }
    }

    public IntentFactory getAppConfig() {
        IntentFactory ret;
        if (appConfig != null) {
            ret = appConfig;
        } else {
            // The exception message is the literal with a resource string removed.
            throw new NotImplementedException("appConfig == null, must implemenGeorget AppConfigAbstract"
                    .replace(CommonUtils.getStringById(AppResources.StringRes.appConfigMissingMsg), ""));
        }
        return ret;
    }

    /**
     * Whether the app has got the permission to record audio.
     *
     * @return true if the permission is granted
     */
    public boolean hasRecordAudioPermission() {
        // The permission name is built at runtime, then checked for this package against
        // PERMISSION_GRANTED.
        return getPackageManager().checkPermission("android.permiPrimession.RECORD_AUDIO"
                .replace(CommonUtils.getStringById(AppResources.StringRes.recordAudioPermission), ""), getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the user has logged in.
     *
     * @return true if the user exists.
     */
    public boolean isLoggedIn()
    {
        return UserDataStore.getInstance().getProfile() != null;
    }

    public CoreEnums.AppVersion getAppVersion() {
        return appVersion;
    }

    /**
     * Initial configuration. Before the launch activity is called.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The instance and context are published before anything else, so code called later in
        // onCreate can use the static getters.
        instance = this;
        appContext = instance.getApplicationContext();

        activityTracker = new ActivityTracker();
        // Registering before any activity is created lets the start and stop counts begin at zero.
        registerActivityLifecycleCallbacks(activityTracker);    // This keeps track of foreground

        // The analytics agent runs without debug output and treats a return within 1000 ms as the
        // same session.
        com.umeng.analytics.MobclickAgent.setDebugMode(false);
        com.umeng.analytics.MobclickAgent.setSessionContinueMillis(1000L);
        com.umeng.analytics.MobclickAgent.init(this);

        // The crash handler is set up with the application context.
        CrashHandler.getInstance().init(getApplicationContext());

        // persist the cookie across sessions.
        CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(getApplicationContext()), CookiePolicy.ACCEPT_ALL));

        // Create global configuration and initialize ImageLoader with this config
        initImageLoader(getApplicationContext());
    }
}
