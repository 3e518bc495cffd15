/*
 * Customizes an inherited profile-content screen by overriding three hooks: the adapter to use,
 * the title bar's colours and icons, and what the right title-bar area does.
 */
package galrovik.dateapk.activity;

import android.content.Context;
import android.content.Intent;

import galrovik.dateapk.adapter.MyBodyShowAdapter;
import galrovik.usa3f0.cecommon.adapter.BodyShowAdapter;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.ui.activity.profile.MyBodyShowActivity;
import galrovik.usa3f0.dateapk.R;

public class ProfileSettingsActivity extends MyBodyShowActivity {
    @Override
    protected BodyShowAdapter createAdapter(Context context) {
        return new MyBodyShowAdapter(context);
    }
    @Override
    protected void setupTitleBar(TitleBarView titleBar) {
        titleBar.setBarBackgroundColorRes(R.color.rdviutactuxd);
        titleBar.setLeftIcon(R.drawable.kswylculuzpp);
        titleBar.setRightIcon(R.drawable.yjzbhctdwbwv);
    }
    @Override
    protected void onRightAreaClick() {
        // Request code 1 tags the result, so onActivityResult can tell this launch apart from
        // others.
        startActivityForResult(new Intent(this, ProfileStyleActivity.class), 1);
    }
}
