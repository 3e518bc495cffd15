/*
 * Abstract source of intents for the app's activities. Subclasses must build intents from a user
 * profile or from an array of ids. The default and home intents are null unless overridden, so
 * callers must handle null.
 */
package galrovik.usa3f0.cecommon;

import android.content.Context;
import android.content.Intent;

import galrovik.usa3f0.cecommon.data.UserProfile;

/**
 * Creates intents for app-specific activities.
 */
public abstract class IntentFactory {
    public Intent getDefaultIntent(Context context) {
        return null;
    }

    public Intent getHomeIntent(Context c) {
        return null;
    }

    public abstract Intent createIntent(Context context, UserProfile user);

    public abstract Intent createIntentForIds(Context context, int[] ids);
}
