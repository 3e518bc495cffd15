package galrovik.dateapk.activity;

import android.widget.ImageView;

import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.ui.activity.profile.EditBodyShowActivity;
import galrovik.usa3f0.dateapk.R;

/**
 * Body-show editor that sets its own placeholder image and title colour.
 */
public class ProfileStyleActivity extends EditBodyShowActivity {


    @Override
    protected void onPhotoViewsReady(ImageView imageView1, ImageView imageView2) {
        // Both photo slots get the same drawable.
        imageView1.setImageResource(R.drawable.gkovhuyifiph);
        imageView2.setImageResource(R.drawable.gkovhuyifiph);
    }

    @Override
    protected void setupTitleBar(TitleBarView titleBar) {

        // Only the right-hand title text colour is changed; everything else comes from the base
        // title bar.
        titleBar.setRightTextColorRes(R.color.hxdvfrgeafte);
    }


}
