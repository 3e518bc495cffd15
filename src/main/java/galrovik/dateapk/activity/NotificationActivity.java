/*
 * Inflates a notification screen, caches seven views and calls refreshLabel once; only labelText
 * and iconImage are used after lookup.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class NotificationActivity extends BaseActivity {

    private RelativeLayout rootContainer;
    private View dividerView;
    private ImageView iconImage;
    private LinearLayout listPanel;
    private LinearLayout sideBar;
    private ImageView thumbImage;
    private TextView labelText;

    /**
     * Simulates a tap on the label, firing its click listener if one exists, then schedules a
     * redraw of the icon. It must not run before onCreate assigns both fields, or it throws
     * NullPointerException.
     */
    public void refreshLabel() {
        labelText.performClick();
        iconImage.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jnqszrbckswo);

        // Lookups come after setContentView because findViewById searches only the inflated
        // hierarchy and returns null before it exists.
        rootContainer = (RelativeLayout) findViewById(R.id.thajncggfcpd);
        dividerView = findViewById(R.id.crfpxphvndjt);
        iconImage = (ImageView) findViewById(R.id.tlpxaerhztpn);
        listPanel = (LinearLayout) findViewById(R.id.cxxhhtlcuyfm);
        sideBar = (LinearLayout) findViewById(R.id.iannlmfvworg);
        thumbImage = (ImageView) findViewById(R.id.hcfdsotguddm);
        labelText = (TextView) findViewById(R.id.hhgzszycxtus);

        refreshLabel();
    }
}
