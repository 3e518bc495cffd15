/*
 * Extends PhotoView with an enter and exit transition run by the view's property animator.
 * setStartRect records a screen rectangle. transform works out the scale and translation that make
 * the view, pivoted at its top-left, cover that rectangle. It then animates toward no transform on
 * enter, or toward the rectangle on exit, and reports STATUS_ENTER or STATUS_EXIT when the 300 ms
 * animation ends. Without setStartRect the rectangle is all zeros and the view grows from a point.
 */
package galrovik.usa3f0.cecommon.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable image (pinch and double tap come from PhotoView) that grows out of a start rectangle
 * on enter and shrinks back into it on exit. The start rectangle is in screen coordinates.
 */
public class TransformImageView extends PhotoView {

    public static final int STATUS_ENTER = 1;
    public static final int STATUS_EXIT = 2;

    public interface OnTransformListener {
        /** status is STATUS_ENTER or STATUS_EXIT. */
        void onTransformFinished(int status);
    }

    private int startWidth;
    private int startHeight;
    private int startX;
    private int startY;
    private OnTransformListener transformListener;

    public TransformImageView(Context context) {
        super(context);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStartRect(int width, int height, int x, int y) {
        startWidth = width;
        startHeight = height;
        startX = x;
        startY = y;
    }

    public void setOnTransformListener(OnTransformListener listener) {
        this.transformListener = listener;
    }

    /**
     * Waits for the first layout when the view has no size yet.
     */
    public void startEnterAnimation() {
        // The view already has a size, so the scale can be computed now.
        if (getWidth() > 0) {
            transform(true);
            return;
        }
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it fires only once. Returning true lets this
                // frame draw, already at the start rectangle that transform just set.
                getViewTreeObserver().removeOnPreDrawListener(this);
                transform(true);
                return true;
            }
        });
    }

    public void startExitAnimation() {
        // Pinch zoom is reset to PhotoView's minimum scale first, so the whole image is shrunk
        // rather than a zoomed part of it.
        setScale(getMinimumScale());
        transform(false);
    }

    // Scales the whole view between its own bounds and the start rectangle.
    private void transform(final boolean enter) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // For example, a view 1080 wide with a start width of 270 gives 0.25. A view with no size
        // gives 0.
        float scaleX = getWidth() > 0 ? startWidth / (float) getWidth() : 0f;
        float scaleY = getHeight() > 0 ? startHeight / (float) getHeight() : 0f;
        // getLocationOnScreen includes the current translation, so adding it back gives the offset
        // from the untranslated position. For example, start 100 with the view at 40 and no
        // translation gives 60.
        float translationX = startX - location[0] + getTranslationX();
        float translationY = startY - location[1] + getTranslationY();
        // With the pivot at the top-left, a scaled view keeps its top-left corner on the
        // translated point, which is the rectangle's corner.
        setPivotX(0);
        setPivotY(0);
        if (enter) {
            // On enter the view jumps to the start rectangle before animating, so the first frame
            // shows it small.
            setScaleX(scaleX);
            setScaleY(scaleY);
            setTranslationX(translationX);
            setTranslationY(translationY);
        }
        animate().scaleX(enter ? 1f : scaleX).scaleY(enter ? 1f : scaleY)
                .translationX(enter ? 0f : translationX).translationY(enter ? 0f : translationY)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's animator is reused by every animate() call, so the listener
                        // is cleared to keep later animations from reporting again.
                        animate().setListener(null);
                        if (transformListener != null) {
                            transformListener.onTransformFinished(enter ? STATUS_ENTER : STATUS_EXIT);
                        }
                    }
                });
    }
}
