/*
 * List adapter that shows one string per row in a single label, relying on ListAdapter for item
 * storage, the inflater and getItem. getView inflates a row only when convertView is null and
 * keeps the label in a ViewHolder stored as the row's tag. When a row is reused, it takes the
 * holder back from the tag and then sets the text.
 */
package galrovik.dateapk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import galrovik.usa3f0.cecommon.adapter.ListAdapter;
import galrovik.usa3f0.dateapk.R;

public class StringItemAdapter extends ListAdapter<String> {

    private ScrollView scrollView;
    public Button actionButton;
    private EditText searchText;
    public CheckBox checkBox;
    private CheckBox favoriteCheckBox;
    public ListView itemList;
    private StackView photoStack;
    public StackView stackView;
    private VideoView videoView;

    public StringItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. Recycled rows carry the
        // ViewHolder tag set in this branch, and the cast in the else branch depends on that.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.vigrvvlhnamh, null);
            // These views are looked up by resource name at runtime
            this.checkBox = (CheckBox)convertView.findViewById(convertView.getResources().getIdentifier("ooskmazdtzfk", null, convertView.getContext().getPackageName()));
            // These fields are assigned only when a row is newly inflated and keep the views of
            // the last such row. Recycled rows leave them untouched.
            this.actionButton = (Button)convertView.findViewById(convertView.getResources().getIdentifier("ngqendwugbuy", null, convertView.getContext().getPackageName()));
            this.favoriteCheckBox = (CheckBox)convertView.findViewById(convertView.getResources().getIdentifier("rplqfsxphkpc", null, convertView.getContext().getPackageName()));
            this.itemList = (ListView)convertView.findViewById(convertView.getResources().getIdentifier("uokywwwqsrku", null, convertView.getContext().getPackageName()));
            this.scrollView = (ScrollView)convertView.findViewById(convertView.getResources().getIdentifier("nwqrepbqenwk", null, convertView.getContext().getPackageName()));
            this.photoStack = (StackView)convertView.findViewById(convertView.getResources().getIdentifier("wifmmuneoebj", null, convertView.getContext().getPackageName()));
            this.searchText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("lcahiwrrqgtc", null, convertView.getContext().getPackageName()));
            this.stackView = (StackView)convertView.findViewById(convertView.getResources().getIdentifier("nnvwdgpwjyiy", null, convertView.getContext().getPackageName()));
            this.videoView = (VideoView)convertView.findViewById(convertView.getResources().getIdentifier("vpjgqqxqkmcf", null, convertView.getContext().getPackageName()));
            // The label is the only view the holder keeps, so binding a recycled row needs no
            // findViewById lookup.
            holder.label = (TextView) convertView.findViewById(R.id.f_inflater_activity_user_detail_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String label = getItem(position);
        // Text is set on every call, new or recycled, so a reused row never keeps its previous
        // label.
        holder.label.setText(label);
        return convertView;
    }

    /**
     * Holder stored with setTag on each inflated row. It lets getView reach the label again from
     * the tag alone.
     */
    private class ViewHolder {
        TextView label;
    }
}
