/*
 * Reserves and paints a fixed gap after every item of a RecyclerView laid out by a
 * LinearLayoutManager. The constructor fixes the orientation and converts the size from dp to
 * pixels. getItemOffsets then moves each item's neighbour away by that many pixels: below the item
 * in a vertical list, or to its right in a horizontal one. onDraw fills that same band with
 * dividerPaint. The two methods must agree on side and size, or the painted band would overlap
 * item content.
 */
package galrovik.usa3f0.cecommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.cecommon.utils.CommonUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int dividerSize;
    private Paint dividerPaint;

    /**
     *
     * @param context
     * @param size 分割线大小，这里会转换成dip
     * @param orientation 上下布局或者左右布局
     */
    public DividerItemDecoration(Context context, int size, int orientation) {
        this.orientation = LinearLayoutManager.VERTICAL;
        this.dividerSize = 2;
        this.orientation = orientation;
        // Only LinearLayoutManager.VERTICAL or HORIZONTAL is accepted; any other value fails here,
        // before the size or paint is set up.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("\u8bf7\u4f20\u5165\u6b63\u786e\u7684\u53c2\u6570legs,".replace(CommonUtils.getStringById(AppResources.StringRes.divider_argument_error_mask), ""));
        }

        // The size is taken as dp and converted on the next step; the float result is truncated,
        // so 3 dp at density 1.5 gives 4.5 and becomes 4 pixels.
        this.dividerSize = size;

        //将dip与pix转换。
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize, context.getResources().getDisplayMetrics());

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The paint uses the platform's transparent colour, so the reserved gap shows whatever
        // lies behind the list.
        dividerPaint.setColor(context.getResources().getColor(android.R.color.transparent));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws one band per attached child. Each band starts at the child's bottom edge plus its
     * bottom margin, is dividerSize pixels tall, and spans the list's width inside its left and
     * right padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * Mirror of drawVertical: each band starts right of the child plus its right margin, is
     * dividerSize pixels wide, and spans the list's height inside its top and bottom padding.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Anything that is not VERTICAL is drawn as horizontal; the constructor's check makes that
        // the same as HORIZONTAL.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included; for example, 4 pixels of empty space
            // under each item in a vertical list.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

}
