/*
 * Makes a GridView report the full height of all its rows instead of scrolling within a limited
 * height. When expanded, onMeasure asks the grid for its content height and copies the result into
 * the view's layout params. The view therefore needs layout params, which it has once it is inside
 * a parent. setExpanded only flips the flag, so the new mode takes effect on the next measure
 * pass.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 *  显示全部的GridView
 */
public class ExpandableGridView extends GridView{

	public ExpandableGridView(Context context) {
		super(context);
	}
	
	public ExpandableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts true, so a new grid always measures to its full content height until
	 * setExpanded(false) is called.
	 */
	boolean expanded = true;

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isExpanded()) {
			// Calculate entire height by providing a very large height
			// hint.
			int expandSpec = View.MeasureSpec.makeMeasureSpec(
					MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
			// AT_MOST with MEASURED_SIZE_MASK, the largest size a measure spec can carry, lets
			// GridView measure every row rather than fit a parent-given height.
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// Storing the measured height in the layout params keeps the parent's next layout at
			// that full height.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

}
