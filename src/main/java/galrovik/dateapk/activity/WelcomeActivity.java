/*
 * Uses the same layout and view id as IntroActivity: it inflates that layout and keeps one
 * RelativeLayout in a field, with no further behavior.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class WelcomeActivity extends BaseActivity {

    private RelativeLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vvgtqbeefzey);

        // 绑定视图
        headerLayout = (RelativeLayout) findViewById(R.id.xpxrqjnyrgwo);
    }
}
