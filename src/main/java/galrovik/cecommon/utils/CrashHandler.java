/*
 * Installs one process-wide handler for uncaught exceptions. getInstance returns the single
 * instance created at class load. init must run before any crash, so the handler has a Context to
 * report with. On a crash, uncaughtException reports the throwable through MobclickAgent, logs its
 * stack trace, and kills the process. The shuffle methods only change static counters and crashTag
 * and sometimes log.
 */
package galrovik.cecommon.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private String logTag = CrashHandler.class.getSimpleName();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	/**
	 * Built eagerly when the class loads, so every getInstance call returns this same object; the
	 * private constructor prevents other instances.
	 */
	private static CrashHandler instance = new CrashHandler();
	private static String crashTag = "vpmwszqwcytt";

    public static void shuffleA() {
        counterA-=31;
        counterD+=13;
        if(counterD%7==0){
            counterE-=8;
            counterB+=62;
            counterD-=43;
        }
    }

    public static void shuffleB() {
        counterA-=17;
        counterB-=78;
        counterD-=37;
        if(counterD%30==0){
			crashTag = "etvxgocmzdzw" + new Random().nextInt();
            counterB-=48;
        }
    }

    public static void shuffleC() {
		crashTag = "vyoapoyxijpy" + new Random().nextInt();
        counterE-=92;
        counterE-=17;
        if(counterE%8==0){
            counterB-=27;
            counterB-=16;
        }
    }

    public static void shuffleD() {
        counterA-=25;
        if(counterA%33==0){
            counterE-=63;
			Log.i("ylxymfwzoyge",crashTag+"vkywxbqdhyod");
            counterE+=95;
            counterB-=70;
        }
    }

    public static void shuffleE() {
        counterB-=89;
        if(counterB%33==0){
            counterD+=74;
            Log.i("nabgvapaspux",crashTag+"xgvhiyihiuvy");
        }
    }

    private static int counterD = 49;
	private static int counterE = 25;
	public static int counterA = 52;
	public static int counterB = 20;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Calling init a second time replaces the stored context. It also captures the current default
     * handler, which by then is this instance.
     */
    public void init(Context ctx) {
        context = ctx;
        shuffleC();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的异常处理器
        shuffleB();
        // From here on, any thread's uncaught exception reaches uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(this);
        shuffleC();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is sent before the process is killed, so it goes out while the app is still
        // alive. The catch covers only the IOException that stackTraceToString declares.
        try {
			com.umeng.analytics.MobclickAgent.reportError(context, ex);
			String stackTrace = stackTraceToString(ex);
            Log.e(logTag, "异常dealings退出：".replace(CommonUtils.getStringById(AppResources.StringRes.aunmcqdvhkkm),"") + stackTrace + "crash;".replace(CommonUtils.getStringById(AppResources.StringRes.remkxlslvejd),""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Ends this process by its own pid, so the app does not carry on after the uncaught
        // exception.
        android.os.Process.killProcess(android.os.Process.myPid());
        shuffleC();
    }

    /**
     * 返回该throwable所包含的stack traces.
     */
    public static String stackTraceToString(Throwable throwable) throws IOException {
        // A null throwable gives null, not an empty string.
        if (throwable == null) {
            return null;
        }
        // The trace is printed into an in-memory buffer, and toString decodes it with the platform
        // default charset. Closing a ByteArrayOutputStream has no effect, so the buffer can still
        // be read after the finally block.
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        shuffleE();
        try {
			throwable.printStackTrace(new PrintStream(buf));
        } finally {
            buf.close();
        }
        return buf.toString();
    }

}
