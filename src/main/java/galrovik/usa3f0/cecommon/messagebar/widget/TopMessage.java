/*
 * Shows a dismissable message bar over an activity's window. showMessage inflates a MessageLayout
 * into the decor view, replacing one left there earlier, fills in the text and color, and wires
 * the close, action and swipe handlers. display then posts SHOW, and for durations other than NONE
 * a delayed DISMISS, to a static main-looper handler. That handler is shared by every instance,
 * and cancelScheduled and the click handlers clear all pending messages on it. visible makes show
 * and hide animate only on a change, and dismissing stops setVisible from reopening a message
 * after its DISMISS has been handled.
 */
package galrovik.usa3f0.cecommon.messagebar.widget;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.AppResources.IdRes;
import galrovik.usa3f0.cecommon.AppResources.LayoutRes;

/** A message bar that shows the message on top of current view.
 * 
 */
public class TopMessage
{
    /**
     * display maps LONG, MEDIUM and SHORT to 5000, 2000 and 1000 ms. NONE and null give 0, which
     * scheduleDismiss treats as no auto-dismiss.
     */
    public enum DURATION {
        SHORT,
        MEDIUM,
        LONG,
        NONE
    }

    public TopMessage() {
    }

    public interface StyleOptions
    {
        
    }

    public interface ActionOptions
    {
        
    }

    public interface CallbackOptions
    {
        
    }
    
    public interface ActionListener
    {
        void onAction(View view);
    }
    
    public interface DismissListener
    {
        void onDismiss();
    }


    /**
     * Runs on the main looper, so show, hide and the dismiss listener run on the UI thread
     * whichever thread posted the message. message.obj carries the target TopMessage. For DISMISS,
     * dismissing is set before hide, and the listener is read when the message is handled.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
            case SHOW: {
                ((TopMessage)message.obj).show();
                return true;
            }
            case DISMISS: {
                ((TopMessage)message.obj).dismissing = true;
                ((TopMessage)message.obj).hide();
                DismissListener dismissListener  = ((TopMessage)message.obj).dismissListener;
                if (null != dismissListener ) {
                    dismissListener.onDismiss();
                }
                return true;
            }
            }
            return false;
        }
    });
    private static final int SHOW = 0;
    private static final int DISMISS = 1;

    private ViewGroup container;
    private MessageLayout messageLayout;
    
    private ActionListener actionListener;
    private DismissListener dismissListener;
    
    private boolean visible = false;
    /**
     * Set only by DISMISS handling and never cleared, so setVisible(true) afterwards goes to hide.
     * display can still show the message, because show does not check this flag.
     */
    private boolean dismissing = false;
    
    /**
     * Returns the index of the first MessageLayout child, or -2 as the not-found marker that
     * showMessage compares against.
     */
    private int findMessageLayoutIndex(ViewGroup container) {
        for (int i = 0, len = container.getChildCount(); i < len; i ++) {
            if (container.getChildAt(i) instanceof MessageLayout) {
                return i;
            }
        }
        return -2;
    }
    
    /**
     * A zero duration schedules nothing, so the message stays until it is closed, tapped or
     * swiped. Otherwise a DISMISS for this instance is posted after duration milliseconds.
     */
    private void scheduleDismiss(int duration) {
        if (0 != duration) {
            handler.sendMessageDelayed(handler.obtainMessage(DISMISS, this), duration);
        }
    }
    
    private void show() {
        if (false == visible) {
            visible = true;
            animateIn();
        }
    }
    
    private void hide() {
        if (true == visible) {
            visible = false;
            animateOut();
        }
    }
    
    /**
     * Passing null removes every pending callback and message on the shared handler, including
     * SHOW or DISMISS messages posted for other TopMessage instances.
     */
    private void cancelScheduled() {
        handler.removeCallbacksAndMessages(null);
    }
    
    /**
     * Fades messageLayout to full opacity over 600 ms and sets it VISIBLE when the fade starts.
     * Below API 14 nothing runs, so the layout stays INVISIBLE as showMessage left it.
     */
    void animateIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(messageLayout).alpha(1.0f)
                .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                .setDuration(600L)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                })
                .start();
        }
    }

    /**
     * Fades to alpha 0 over 600 ms and sets INVISIBLE only when the fade ends. The view stays in
     * the decor view until a later showMessage on a new instance removes it.
     */
    void animateOut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(messageLayout).alpha(0.0f)
                .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
                .setDuration(600L)
                .setListener(new ViewPropertyAnimatorListener()
                {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                })
                .start();
        }
    }

    /**
     * Must run before display, because show and hide animate the messageLayout created here.
     * container and messageLayout are created once per instance. On the first call, the first
     * MessageLayout already among the decor view's children is removed before a fresh one is
     * inflated. The action listener is replaced on every call.
     */
    protected void showMessage(Activity activity, String message, int colorResource, final ActionListener action) {
        actionListener = action;
        if (null == container) {
            container = (ViewGroup)activity.getWindow().getDecorView();
        }
        if (null == messageLayout) {
            int index = findMessageLayoutIndex(container);
            if (-2 != index) {
                container.removeViewAt(index);
            }
            messageLayout = (MessageLayout)LayoutInflater.from(activity).inflate(LayoutRes.mohyokslogfr, container, false);
            // Adding at getChildCount puts the layout last, so it draws over the activity's
            // content.
            container.addView(messageLayout, container.getChildCount());
        }
        // Starts out INVISIBLE. The fade-in started by the SHOW path makes it visible.
        messageLayout.setVisibility(View.INVISIBLE);
        LinearLayout root = (LinearLayout)messageLayout.findViewById(IdRes.root);
        TextView messageView = (TextView)messageLayout.findViewById(IdRes.message);
        ImageView close = (ImageView)messageLayout.findViewById(IdRes.close);

        // colorResource is used as a background resource id, so it must name a drawable or color
        // resource.
        root.setBackgroundResource(colorResource);
        messageView.setText(message);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            messageLayout.setElevation(5.0f);
        }

        // swipe behaviour on the message
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Swiping is set up only when root's params are CoordinatorLayout.LayoutParams; otherwise touch never
        // pauses the timeout.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            // Fading starts once 10% of the view's width has been swiped and ends at 70%. Only
            // start-to-end swipes can dismiss.
            SwipeBehavior behavior = new SwipeBehavior();
            behavior.setStartAlphaSwipeDistance(0.1f);
            behavior.setEndAlphaSwipeDistance(0.7f);
            behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
            behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
                @Override
                public void onDragStateChanged(int state) {
                    switch (state) {
                    case SwipeDismissBehavior.STATE_DRAGGING:
                    case SwipeDismissBehavior.STATE_SETTLING:
                        // the message is being swiped. Pause the timeout.
                        cancelScheduled();
                        break;
                    // After any swipe ends, a 1000 ms DISMISS is scheduled whatever duration
                    // display was given, even NONE.
                    case SwipeDismissBehavior.STATE_IDLE:
                        // user is done with swiping. Start the timeout.
                        scheduleDismiss(1000);
                        break;
                    }
                }

                @Override
                public void onDismiss(View view) {
                    // Only the elevation is reset here. The hide and the DismissListener call come
                    // from the DISMISS that the idle state scheduled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        messageLayout.setElevation(0.0f);
                    }
                }
            });
            ((CoordinatorLayout.LayoutParams)layoutParams).setBehavior(behavior);
        }

        // The tap handler is set only when an action is given. Tapping clears all pending handler
        // messages, posts an immediate DISMISS and then calls the action, so the action runs
        // before the queued DISMISS is handled.
        if (null != action) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendMessage(handler.obtainMessage(DISMISS, TopMessage.this));
                    action.onAction(view);
                }
            });
        }
        
        // The close icon always gets a handler. It dismisses at once through the same DISMISS
        // path, without calling any action.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                handler.sendMessage(handler.obtainMessage(DISMISS, TopMessage.this));
            }
        });
    }

    /**
     * Pending messages are cleared first, so a timer left from an earlier display can't dismiss
     * the message early. SHOW is posted rather than called so that it runs on the main looper. For
     * example, MEDIUM posts SHOW now and DISMISS after 2000 ms.
     */
    protected void display(DURATION duration) {
        int timeout = 0;
        if(duration != null) {
            switch (duration) {
            case LONG:
                timeout = 5000;
                break;
            case MEDIUM:
                timeout = 2000;
                break;
            case SHORT:
                timeout = 1000;
                break;
            }
        }
        cancelScheduled();
        handler.sendMessage(handler.obtainMessage(SHOW, this));
        scheduleDismiss(timeout);
    }
    
    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * true shows the message only if no DISMISS has been handled. false, or true after dismissal,
     * calls hide, which does nothing when the message is already hidden.
     */
    public void setVisible(boolean visible) {
        if (visible && !dismissing) {
            show();
        }
        else {
            hide();
        }
    }

    /**
     * While a finger is down inside the message, this pauses auto-dismiss; on release or cancel it
     * restarts a 1000 ms timer, then leaves the swipe itself to SwipeDismissBehavior. Touches
     * outside the child's bounds leave the timer alone.
     */
    private final class SwipeBehavior extends SwipeDismissBehavior<View> {
        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
            if (parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    cancelScheduled();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scheduleDismiss(1000);
                    break;
                }
            }
            return super.onInterceptTouchEvent(parent, child, event);
        }

        @Override
        public boolean canSwipeDismissView(View child) {
            // Only LinearLayout children can be swiped away, which matches the root view that
            // showMessage attaches this behavior to.
            return child instanceof LinearLayout;
        }
    }

}
