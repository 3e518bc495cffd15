/*
 * Shows a single layout and keeps one RelativeLayout from it. WelcomeActivity uses the same layout
 * and view id.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class IntroActivity extends BaseActivity {

    private RelativeLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vvgtqbeefzey);

        // 绑定视图
        headerLayout = (RelativeLayout) findViewById(R.id.xpxrqjnyrgwo);
    }
}
