/*
 * Inflates a section layout, binds three views, then runs five helpers in a set order from
 * onCreate. They hide the divider, call KeyRotator.rotateFlags, click the title and set the
 * divider's minimum height, run an empty initEmptyState, and finally make hover, context-menu,
 * activation and left-edge calls on the menu layout.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.cecommon.utils.KeyRotator;
import galrovik.usa3f0.dateapk.R;

public class SectionActivity extends BaseActivity {
    private RelativeLayout menuLayout;
    private View dividerView;
    private LinearLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urcpfwowgezg);
        this.titleLayout = (LinearLayout)this.findViewById(R.id.fcnpprtdxikk);
        this.dividerView = this.findViewById(R.id.gyzacbjzrswq);
        this.menuLayout = (RelativeLayout)this.findViewById(R.id.nmozgkckerlb);
        hideDivider();
        setupStatistics();
        prepareLayout();
        initEmptyState();
        configureMenu();
    }

    public void initEmptyState() {

    }

    public void configureMenu() {
        menuLayout.onHoverChanged(false);
        // showContextMenu asks the view to show its context menu and returns false when none is
        // shown. The result is not used here.
        menuLayout.showContextMenu();
        menuLayout.setActivated(false);
        menuLayout.setLeft(64);
    }

    public void prepareLayout() {
        this.titleLayout.performClick();
        this.dividerView.setMinimumHeight(39);
    }

    public void setupStatistics() {
        KeyRotator.rotateFlags();
    }

    public void hideDivider() {
        this.dividerView.setVisibility(View.INVISIBLE);
    }


}
