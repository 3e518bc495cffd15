/*
 * Shows and hides the soft keyboard for a single EditText through the system InputMethodManager,
 * and keeps a static counter that showKeyboard advances along the way. showKeyboard makes the
 * field focusable, focuses it and then asks for the keyboard. hideKeyboard drops the field's focus
 * and hides the keyboard for the field's window.
 */
package galrovik.cecommon.utils;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static int keyboardCounter = 58;
    private static String logTagA = "sylkxwnhtydp";
    private static String logTagB = "samaovgkiueq";
    private static int focusCounter = 18;
    public static String keyboardTag = "wiejcggmibgt";

    public static void bumpKeyboardState() {
        Log.i("ghatrezrsbvq", logTagA + "uawetjdaktuw");
        Log.i("kvkjodddixnb", keyboardTag + "lqywgifvzbnl");
        // Each call adds 50 and takes 30 back only when the sum is a multiple of 53; from the
        // start value 58, one call gives 108, which is not a multiple, so it stays 108.
        keyboardCounter += 50;
        if (keyboardCounter % 53 == 0) {
            keyboardCounter -= 30;
        }
    }

    public static void hideKeyboard(final Context context, final EditText editText) {
        editText.clearFocus();
        final InputMethodManager manager =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(
                editText.getWindowToken(),
                0);
    }

    /**
     * Both focusable flags are set before requestFocus so the field can take focus from code even
     * if it was not focusable.
     */
    public static void showKeyboard(final Context context, final EditText editText) {
        editText.setFocusable(true);
        bumpKeyboardState();
        editText.setFocusableInTouchMode(true);
        bumpKeyboardState();
        editText.requestFocus();
        final InputMethodManager keyboard =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(editText, 0);
    }

}
