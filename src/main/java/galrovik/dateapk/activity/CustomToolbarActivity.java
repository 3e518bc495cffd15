/*
 * Subclasses PrivatePhotoActivity only to restyle its title bar. When the base class reports the
 * bar is created, it sets the bar's background color and left icon from resources.
 */
package galrovik.dateapk.activity;

import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.ui.activity.profile.PrivatePhotoActivity;
import galrovik.usa3f0.dateapk.R;

/**
 * 自定义标题栏的背景色和左侧图标
 * @see galrovik.usa3f0.cecommon.ui.activity.profile.PrivatePhotoActivity
 * @see galrovik.usa3f0.cecommon.customview.TitleBarView
 */
public class CustomToolbarActivity extends PrivatePhotoActivity {

    @Override
    protected void onTitleBarCreated(TitleBarView titleBarView) {
        // getColor(int) resolves the color resource to an ARGB int before the bar receives it.
        titleBarView.setBarBackgroundColor(getResources().getColor(R.color.rdviutactuxd));
        titleBarView.setLeftIcon(R.drawable.kswylculuzpp);
    }
}
