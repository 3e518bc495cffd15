package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for BaseAdapter lists held in an in-memory ArrayList; subclasses supply getView.
 */
public abstract class ListAdapter<E> extends BaseAdapter {
    protected ArrayList<E> items;
    protected LayoutInflater inflater;

    public ListAdapter(Context context) {
        items = new ArrayList<E>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * clear true replaces the rows and false appends. The items argument must be non-null,
     * since addAll throws on null.
     */
    public void updateItems(List<E> items, boolean clear) {
        if (clear) this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
