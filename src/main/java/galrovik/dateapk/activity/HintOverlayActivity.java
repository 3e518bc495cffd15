/*
 * Sets up an overlay screen by inflating its layout, binding eight views and then running three
 * visual steps in a fixed order inside onCreate. The steps clear hover state, raise and dim
 * panels, then reveal panels. The view fields are assigned only in onCreate, so the three public
 * methods depend on it having run first.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class HintOverlayActivity extends BaseActivity {

    public void hideHoverLayout() {
        // Clears the hover state that hoverLayout reports, as if the pointer had left it.
        hoverLayout.onHoverChanged(false);
    }

    /**
     * Moves frontLayout above its siblings and draws dimmedLayout at 45% opacity.
     */
    public void bringDimmedToFront() {
        frontLayout.bringToFront();
        dimmedLayout.setAlpha(0.45f);
    }
    public void showPanels() {
        fadeLayout.setVisibility(View.VISIBLE);
        hoverLayout.setVisibility(View.VISIBLE);

    }
    private LinearLayout headerLayout;
    private RelativeLayout fadeLayout;
    private LinearLayout dimmedLayout;
    private RelativeLayout frontLayout;
    private LinearLayout hoverLayout;
    private View divider;
    private TextView hintText;
    private LinearLayout footerLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cetzzlrurykz);
        headerLayout = (LinearLayout) findViewById(R.id.qoelzsgvntwt);
        fadeLayout = (RelativeLayout) findViewById(R.id.gnplamzkltcr);
        dimmedLayout = (LinearLayout) findViewById(R.id.ouxobirngjan);
        frontLayout = (RelativeLayout) findViewById(R.id.fqggniiewelx);
        hoverLayout = (LinearLayout) findViewById(R.id.coqfatoldaki);
        divider = findViewById(R.id.smffdwkkuqdo);
        hintText = (TextView) findViewById(R.id.suhcjdawlmjh);
        footerLayout = (LinearLayout) findViewById(R.id.tmdurtgwctwo);
        // The three steps run after every view is bound, since each one dereferences the fields
        // set above.
        hideHoverLayout();
        bringDimmedToFront();
        showPanels();
    }
}
