/*
 * Feeds a list widget with plain strings and draws each row's label with a selected or unselected
 * background. At construction the caller's selection is copied into the adapter's own list.
 * getView checks each row's string against that copy by equality. When highlightAll is set, the
 * check is skipped and every row gets the selected background. Items are appended with addItems or
 * replaced with setItems, and neither calls notifyDataSetChanged, so the owner must do that to
 * redraw.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.cecommon.utils.Pair;

public class MediaListAdapter extends BaseAdapter {
    public ListView listView;
    private GridView gridView;
    private Button button;
    private VideoView videoView;

    private List<String> items = new ArrayList<>();
    /**
     * Strings drawn as selected. contains matches them with String.equals, so matching is exact
     * and case-sensitive, and duplicate entries are harmless.
     */
    ArrayList<String> selected = new ArrayList<>();

    private Context context;
    private boolean highlightAll;

    public MediaListAdapter(Context context, boolean highlightAll, ArrayList<String> selected) {
        this.context = context;
        this.highlightAll = highlightAll;
        // A null selection leaves this list empty, so no row is marked unless highlightAll is set.
        if (selected != null) {
            this.selected.addAll(selected);
        }
    }

    public String itemAt(int pos) {
        return items.get(pos);
    }

    public void updateButton() {
        if (videoView!=null) {
            button.showContextMenu();
            button.setActivated(false);
        }
    }

    /**
     * Appends after the existing rows, so earlier positions keep their strings.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
        updateButton();
        Pair.refreshSeedE();
    }

    /**
     * With clear false this only appends: [a, b] plus [c] gives [a, b, c]. With clear true the
     * same call gives [c].
     */
    public void setItems(List<String> items, boolean clear) {
        if (clear) {
            this.items.clear();
        }

        addItems(items);
        updateButton();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, AppResources.LayoutRes.ce_inflater_label_item, null);
            listView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("zfwgokgccowe", null, convertView.getContext().getPackageName()));
            gridView = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("oohflxzlsrjg", null, convertView.getContext().getPackageName()));
            button = (Button) convertView.findViewById(convertView.getResources().getIdentifier("iktynmbnmyfl", null, convertView.getContext().getPackageName()));
            videoView = (VideoView) convertView.findViewById(convertView.getResources().getIdentifier("bddkxmyyarzi", null, convertView.getContext().getPackageName()));

        }

        // The position must be below getCount, since itemAt reads the list directly.
        String item = itemAt(position);
        // The label is looked up on every bind rather than cached, so fresh and recycled rows both
        // resolve it from their own view.
        TextView label = (TextView) convertView.findViewById(AppResources.IdRes
                .ce_inflater_label_item_view);

        if (highlightAll) {
            label.setBackgroundResource(AppResources.ColorIds.label_selected_background);
            label.setText(item);
        } else {
            // The tag records which background resource the label now has. The highlightAll branch
            // above sets no tag.
            if (selected.contains(item)) {
                label.setBackgroundResource(AppResources.ColorIds.label_selected_background);
                label.setTag(AppResources.ColorIds.label_selected_background);
            } else {
                label.setBackgroundResource(AppResources.ColorIds.label_unselected_background);
                label.setTag(AppResources.ColorIds.label_unselected_background);
            }

            label.setText(item);
        }
        return convertView;
    }
}
