/*
 * Subclass that only passes the three standard view constructors on to the library class, so
 * layouts can name this package's type.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view; the drawing comes from the circleimageview library.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
