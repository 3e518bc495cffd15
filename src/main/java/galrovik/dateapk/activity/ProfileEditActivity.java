/*
 * Inflates its layout and stores four views in fields: a title bar, a button, and left and right
 * panels. No other code in the class uses them.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class ProfileEditActivity extends BaseActivity {

    private LinearLayout titleLayout;
    private Button actionButton;
    private RelativeLayout leftPanel;
    private RelativeLayout rightPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mrdgpgelfesk);

        // 绑定视图
        titleLayout = (LinearLayout) findViewById(R.id.wcqzfgfjmcgd);
        // Each cast must match the widget type declared in the layout, or onCreate throws
        // ClassCastException.
        actionButton = (Button) findViewById(R.id.fubqrsntzspd);
        leftPanel = (RelativeLayout) findViewById(R.id.hrjmbfywforn);
        rightPanel = (RelativeLayout) findViewById(R.id.qrpwmtrenixs);
    }
}
