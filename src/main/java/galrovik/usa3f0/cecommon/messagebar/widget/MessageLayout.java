/*
 * A CoordinatorLayout subclass with the three standard view constructors and no added behavior.
 * TopMessage inflates it as the host of the message bar and finds it among the decor view's
 * children by this type.
 */
package galrovik.usa3f0.cecommon.messagebar.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

/** 
 * The layout that hosts a top message.
 * It is a CoordinatorLayout.
 * 
 */
public class MessageLayout extends CoordinatorLayout
{
    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
