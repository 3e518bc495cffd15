/*
 * Static text helpers with no state of their own. Resource lookups go through the application
 * context that CeApplication holds, so they need no Activity but work only once that context is
 * set. The other helpers test text for null, blank or the server's unset value, and turn
 * exceptions into text.
 */
package galrovik.cecommon.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import galrovik.usa3f0.cecommon.CeApplication;

/**
 * String helpers: resource strings read through the application context, blank tests and
 * exception texts.
 */
public class CommonUtils {

    public static final String EMPTY = "";

    /**
     * Fallback text for fields and previews that have nothing to show.
     */
    public static final String returnedText = EMPTY;

    /**
     * Content of a single-question message; the question itself travels in the answer list.
     */
    public static final String QUESTION_CONTENT = EMPTY;

    /**
     * Context.getString throws Resources.NotFoundException when resId is not a string resource, so
     * a bad id fails here instead of giving null.
     */
    public static String getStringById(int resId) {
        return CeApplication.getAppContext().getString(resId);
    }

    /**
     * Reads the string resource of the given name from the app package.
     */
    public static String getStringByName(String name) {
        Context context = CeApplication.getAppContext();
        // getIdentifier gives 0 for an unknown name, and getString(0) then throws, so a missing
        // resource fails loudly instead of returning null.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static String getReturnedText() {
        return returnedText;
    }

    public static String getStackTraceText(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // The trace, including any causes, is printed into an in-memory writer and returned as one
        // string, line breaks included.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String getErrorMessage(Exception e) {
        // String.valueOf turns a null e into "null" instead of throwing. Otherwise it gives
        // e.toString(): the class name plus the message, if there is one.
        return String.valueOf(e);
    }

    public static boolean isEmpty(String text) {
        // Whitespace counts as content here, so "  " is not empty. Use isBlank to treat it as
        // nothing.
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        // trim drops leading and trailing characters up to and including space, so " \t\n" is
        // blank.
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * A value the server sends for a field that was never set: null or the text "null".
     */
    public static boolean isIgnoredValue(String value) {
        // The comparison ignores case, so "NULL" also counts. An empty string is not ignored.
        return value == null || value.equalsIgnoreCase("null");
    }
}
