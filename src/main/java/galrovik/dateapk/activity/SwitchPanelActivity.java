/*
 * Binds a two-panel layout and, on creation, runs a fixed sequence of view calls: two empty setup
 * steps, hover and activated state changes on the panels and header, a left shift of the first
 * panel, and a long click on the second. The views are bound first because every later step
 * dereferences them.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class SwitchPanelActivity extends BaseActivity {

    private RelativeLayout firstPanel;

    private LinearLayout headerLayout;
    private Button actionButton;
    private RelativeLayout secondPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdgpgelfesk);
        this.headerLayout = (LinearLayout) findViewById(R.id.wcqzfgfjmcgd);
        this.actionButton = (Button) findViewById(R.id.fubqrsntzspd);
        this.firstPanel = (RelativeLayout) findViewById(R.id.hrjmbfywforn);
        this.secondPanel = (RelativeLayout) findViewById(R.id.qrpwmtrenixs);
        setupStepOne();
        setupStepTwo();
        showFirstPanel();
        shiftFirstPanel();
        longClickSecondPanel();
    }

    public void setupStepOne() {
    }

    public void setupStepTwo() {
    }

    public void showFirstPanel() {
        this.firstPanel.onHoverChanged(true);
        this.secondPanel.onHoverChanged(false);
        this.secondPanel.setActivated(true);
        this.headerLayout.setActivated(false);
    }

    public void shiftFirstPanel() {
        // setLeft moves the panel's left edge to 68 pixels within its parent, and the next layout
        // pass can reset it.
        this.firstPanel.setLeft(68);
    }

    public void longClickSecondPanel() {
        this.secondPanel.performLongClick();
    }

}
