/*
 * Wraps a list of items for TagFlowLayout, which registers as the single OnDataChangedListener and
 * rebuilds every tag view on notifyDataChanged. The preset selection is a set of positions that
 * the layout reads while rebuilding.
 */
package galrovik.usa3f0.cecommon.customview.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and the positions selected before the user picks.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> data;
    /**
     * Positions past getCount match no tag, and duplicate positions collapse in the set.
     */
    private final Set<Integer> selected = new HashSet<Integer>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // null data gives no tags, so getItem is never called for it during a rebuild.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Replaces the selection; the layout shows it and reports it from getSelectedList at once.
     */
    public void setSelected(Set<Integer> positions) {
        selected.clear();
        // The set is replaced as a whole before the layout is told, so the rebuild reads only the
        // new positions.
        selected.addAll(positions);
        notifyDataChanged();
    }

    Set<Integer> getSelected() {
        return selected;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Only one listener is kept, so a second layout given this adapter replaces the first.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }
}
