/*
 * Builds and shows a TopMessage in one call. Each public method forwards to a private builder,
 * which creates an instance, runs showMessage with a fixed color resource and the caller's
 * listener, then calls display. Both public paths pass DURATION.NONE, so the message gets no
 * auto-dismiss timer. It stays until the close icon is pressed, it is tapped when a listener is
 * given, or a swipe ends and schedules the 1000 ms dismiss.
 */
package galrovik.usa3f0.cecommon.messagebar.widget;

import android.app.Activity;

import galrovik.usa3f0.cecommon.AppResources.ColorIds;

/** 
 * A Top Message factory that create messages based on options.
 * Currently the options are ignored and a basic top message is shown.
 * 
 */
public class TopMessageFactory
{
    /**
     * Returns a message that is already showing, so the caller can still hide it with
     * setVisible(false). A dismiss listener set after return still fires, because DISMISS handling
     * reads the listener when it runs.
     */
    public static TopMessage  create(Activity activity, String message, 
                                               String action, final TopMessage.ActionListener actionListener) {
        return createInternal(activity, message, TopMessage.DURATION.NONE, action, actionListener, null, null, null, null, null, null, null);
    }
    private static TopMessage createInternal(Activity activity, String message, TopMessage.DURATION duration, 
                                               String action, final TopMessage.ActionListener actionListener, TopMessage.ActionOptions actionOptions,
                                               String common, final TopMessage.StyleOptions styleOptions, String styleParameter, 
                                               String callback, final TopMessage.CallbackOptions options, String callbackParameter,
                                               String... callbackParameters) {
            TopMessage topMessage = new TopMessage();
            topMessage.showMessage(activity, message, ColorIds.efcexvcbcinu, actionListener);
            topMessage.display(duration);
            return topMessage;
    }

    /**
     * Goes through the same steps as create: the same color, NONE duration and listener, with
     * defaultMsg as the displayed text.
     */
    public static TopMessage createDefault(Activity activity, String defaultMsg, String action, final TopMessage.ActionListener actionListener) {
        return createDefaultInternal(activity, defaultMsg, TopMessage.DURATION.NONE, action, actionListener, null, null, null, null, null, null, null);
    }
    private static TopMessage createDefaultInternal(Activity activity, String message, TopMessage.DURATION duration,
                                                      String action, final TopMessage.ActionListener actionListener, TopMessage.ActionOptions actionOptions,
                                                      String common, final TopMessage.StyleOptions styleOptions, String styleParameter,
                                                      String callback, final TopMessage.CallbackOptions options, String callbackParameter,
                                                      String... callbackParameters) {
            TopMessage topMessage = new TopMessage();
            topMessage.showMessage(activity, message, ColorIds.efcexvcbcinu, actionListener);
            topMessage.display(duration);
            return topMessage;
    }
}
