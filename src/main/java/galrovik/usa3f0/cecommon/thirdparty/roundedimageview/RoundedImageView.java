/*
 * Adds nothing to the library view. Each of the three constructors passes its arguments straight
 * to the matching library constructor, so corner drawing and XML attributes behave as in the
 * library.
 */
package galrovik.usa3f0.cecommon.thirdparty.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view with rounded corners; the drawing comes from the roundedimageview library.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
