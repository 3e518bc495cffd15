// Stand-in for the Umeng analytics facade (com.umeng.analytics.MobclickAgent): a small working
// replacement written from this app's calls. Analytics is a host service, so every call only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void setSessionContinueMillis(long millis) {
        Log.d(TAG, "setSessionContinueMillis " + millis);
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "reportError", error);
    }
}
