/*
 * Extends FlowLayout to show tags from a TagAdapter. setAdapter registers as the listener and
 * calls onChanged, which rebuilds every tag view and copies the adapter's preset selection into
 * this layout's own set. Taps change only this layout's set, never the adapter's. toggle applies
 * maxSelectCount and reports a copy of the set. The tag click listener hears every tap after
 * toggle, and its return value is ignored.
 */
package galrovik.usa3f0.cecommon.customview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of selectable tags from a TagAdapter. A tap toggles a tag (shown with
 * View.setSelected), up to setMaxSelectCount tags; a negative count means no limit.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    /**
     * The live selection. Only onChanged and toggle change it.
     */
    private final Set<Integer> selected = new HashSet<Integer>();
    /**
     * The default -1 means no limit, and 0 blocks every new pick.
     */
    private int maxSelectCount = -1;
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the live selection.
        return new HashSet<Integer>(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        // A rebuild drops the user's picks and restores the adapter's preset positions.
        removeAllViews();
        selected.clear();
        // The default margin is 5 dp, for example 10 px at density 2.
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            MarginLayoutParams lp;
            if (tagView.getLayoutParams() instanceof MarginLayoutParams) {
                // A view that brings its own margin params keeps them, and only other views get
                // the default margins.
                lp = new MarginLayoutParams((MarginLayoutParams) tagView.getLayoutParams());
            } else {
                lp = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
            }
            boolean isSelected = adapter.getSelected().contains(i);
            if (isSelected) {
                selected.add(i);
            }
            tagView.setSelected(isSelected);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView, lp);
        }
    }

    private void toggle(View tagView, int position) {
        if (selected.contains(position)) {
            selected.remove(position);
            tagView.setSelected(false);
        } else {
            // At the limit a tap is ignored with no callback. For example, with max 2 and two tags
            // chosen, a third tap does nothing, while deselecting still works.
            if (maxSelectCount >= 0 && selected.size() >= maxSelectCount) {
                return;
            }
            selected.add(position);
            tagView.setSelected(true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selected));
        }
    }
}
