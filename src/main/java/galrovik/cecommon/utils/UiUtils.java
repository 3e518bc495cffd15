/*
 * Progress dialogs are made by createProgressDialog and shown on the main looper; a call from
 * another thread is posted there. The id helpers resolve resource names in the app package at run
 * time. setRoundedBackground installs an outline provider that reads the view's size on every
 * outline pass, so the corners follow later resizes.
 */
package galrovik.cecommon.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * View helpers: progress dialogs that may be driven from a worker thread, resource ids looked up
 * by name, and rounded corners.
 */
public class UiUtils {
    private static int counterA = 44;
    private static int counterB = 8;
    private static String tagC = "qhmxvtrfzcko";

    public static ProgressDialog createProgressDialog(Context context) {
        // The dialog is only built here; pass it to showDialog to display it.
        return new ProgressDialog(context);
    }

    /**
     * Shows the dialog on the main thread. A null dialog (no context was given) shows nothing.
     */
    public static void showDialog(final ProgressDialog dialog) {
        if (dialog == null) {
            return;
        }
        // A thread without a looper gets null from myLooper, which never equals the main looper,
        // so such callers take the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dialog.show();
        } else {
            // Posting means the dialog appears only after this method has returned and the main
            // thread reaches the message.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    /**
     * Dialog.dismiss may be called from any thread. A null dialog is ignored.
     */
    public static void dismissDialog(ProgressDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Id of the drawable resource of that name in the app package, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        // name is the bare resource name, with no folder and no extension, for example
        // "vip_icon_2".
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Id of the view id resource of that name in the app package, 0 when there is none.
     */
    public static int getIdentifierId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Clips the view, background included, to a rectangle with corners of the given radius in dp.
     */
    public static void setRoundedBackground(TextView view, float radiusDp) {
        // dp is converted to pixels once, at call time. For example, 8 dp at density 2.0 gives a
        // 16 px radius.
        final float radius = radiusDp * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The current width and height are read at each outline query, so the rounded
                // rectangle always covers the whole view.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // An outline alone shapes only the shadow. Clipping to it is what cuts the drawn content
        // and background to the rounded corners.
        view.setClipToOutline(true);
    }

    public static void prepare() {
        counterA += 23;
        if (counterA % 31 == 0) {
            counterB -= 9;
        }
    }

    public static void logAndMutate() {
        Log.i("ufdkrqzwnbat", tagC + "mjvslgeoxpai");
        counterB += 14;
        if (counterB % 19 == 0) {
            counterA -= 6;
        }
    }
}
