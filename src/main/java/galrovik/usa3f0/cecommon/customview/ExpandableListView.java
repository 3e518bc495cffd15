/*
 * ListView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent and show everything without scrolling on its own. It has none of the platform
 * ExpandableListView's groups.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 *  显示全部的ListView
 */
public class ExpandableListView extends ListView {

	public ExpandableListView(Context context) {
		super(context);
	}

	public ExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Calculate entire height by providing a very large height
		// hint.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST);
		// MEASURED_SIZE_MASK is the largest size a measure spec can hold. With AT_MOST, ListView
		// measures every row and takes their total height.
		super.onMeasure(widthMeasureSpec, expandSpec);

		ViewGroup.LayoutParams params = getLayoutParams();
		// Copying the measured height into the layout params fixes the height at the full list.
		// getLayoutParams is only set once the view has been added to a parent.
		params.height = getMeasuredHeight();
	}

}
