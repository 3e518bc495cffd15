/*
 * Activities extend this for view lookup, toasts, error dialogs and navigation. Toasts and dialogs
 * go through runOnUiThread, so they may be requested from any thread. The int overloads resolve
 * the string on the calling thread before passing the text on.
 */
package galrovik.usa3f0.cecommon.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the plain screens: view lookup, short messages and navigation.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * getClass gives the concrete subclass, so each screen logs under its own name, unlike TAG,
     * which is always BaseActivity.
     */
    protected final String logTag = getClass().getSimpleName();

    /**
     * findView, findCustomView and findViewForId all return findViewById, which is null when the
     * id is not in the current content view.
     */
    protected View findView(int id) {
        return findViewById(id);
    }

    protected View findCustomView(int id) {
        return findViewById(id);
    }

    protected View findViewForId(int id) {
        return findViewById(id);
    }

    protected void showToast(int resId) {
        showMessage(getString(resId));
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    /**
     * May be called from a server callback's worker thread; the toast is shown on the UI thread.
     */
    protected void showMessage(final String message) {
        // runOnUiThread runs the toast at once when already on the UI thread, and otherwise posts
        // it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void showError(int resId) {
        showError(getString(resId));
    }

    protected void showError(String message) {
        showError(message, null, null);
    }

    /**
     * Shows the error in a dialog with an OK button, on the UI thread; the title and the button's
     * listener may be null.
     */
    protected void showError(final String message, final String title, final DialogInterface.OnClickListener onOk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null onOk the OK button still closes the dialog without doing anything
                // else.
                new AlertDialog.Builder(BaseActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, onOk)
                        .show();
            }
        });
    }

    protected void showErrorMessage(int resId) {
        showError(resId);
    }

    protected void navigateTo(Class<?> activityClass) {
        // A plain explicit intent with no flags, so the new screen opens on top and this one stays
        // on the back stack.
        startActivity(new Intent(this, activityClass));
    }
}
