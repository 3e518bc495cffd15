/*
 * Customises the shared login screen with this app's title-bar icon and background colour, and
 * maps the destination codes it receives to this app's activities.
 */
package galrovik.dateapk.activity;

import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.dateapk.R;

public class LoginActivity extends galrovik.usa3f0.cecommon.activity.LoginActivity {
    @Override
    protected void setupTitleBar(TitleBarView titleBarView) {
        titleBarView.setLeftIcon(R.drawable.kswylculuzpp);
        titleBarView.setBarBackgroundColorRes(R.color.rdviutactuxd);
    }

    @Override
    protected void navigateTo(int destination) {
        // Code 2 opens registration and code 3 the main tabs. Any other value does nothing.
        switch (destination) {
            case 2:
                navigateTo(RegisterActivity.class);
                break;
            case 3:
                navigateTo(MainTabActivity.class);
        }
    }
}
