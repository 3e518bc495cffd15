/*
 * Inflates a screen with a header, a spacer and a body layout and stores the three views in
 * fields; nothing else in the class reads them.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class GalleryActivity extends BaseActivity {

    private LinearLayout headerLayout;
    private View spacerView;
    private RelativeLayout bodyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urcpfwowgezg);

        // Each cast must match the widget type in the layout file, or the assignment throws
        // ClassCastException during onCreate.
        headerLayout = (LinearLayout) findViewById(R.id.fcnpprtdxikk);
        spacerView = findViewById(R.id.gyzacbjzrswq);
        bodyLayout = (RelativeLayout) findViewById(R.id.nmozgkckerlb);
    }
}
