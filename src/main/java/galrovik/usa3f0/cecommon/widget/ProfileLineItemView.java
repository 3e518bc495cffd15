/*
 * A row with two texts, a title and a value; ProfileLine treats the value text as the row's
 * current answer. Both text views are looked up once after inflation, so the setters and getValue
 * work right after construction.
 */
package galrovik.usa3f0.cecommon.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.AppResources;

public class ProfileLineItemView extends LinearLayout {

    private Context context;
    private TextView titleView;
    private TextView valueView;

    public ProfileLineItemView(Context context) {
        super(context);

        setupViews(context);
    }

    // inflate the sub views
    private void setupViews(Context context) {
        this.context = context;

        // Inflating with this as the root puts the layout's views under this row, which the
        // lookups below need.
        this.inflate(context, AppResources.LayoutRes.profile_line_item, this);

        this.titleView = (TextView) findViewById(AppResources.IdRes.profile_line_item_title);
        this.valueView = (TextView) findViewById(AppResources.IdRes.profile_line_item_value);
    }

    /**
     * Reads the live text, so a value set through setValue is seen at once.
     */
    public String getValue() {
        return this.valueView.getText().toString();
    }

    public void setTextMaxLine(int n) {
        this.valueView.setMaxLines(n);
    }

    public void setTitle(String text) {
        this.titleView.setText(text);
    }

    public void setValue(String value) {
        this.valueView.setText(value);
    }
}
