/*
 * Customizes EditBodyShowActivity through two hooks. Once the views are ready, it gives both the
 * photo and the recording delete buttons the same drawable, and it sets the title bar's right text
 * colour from a color resource.
 */
package galrovik.dateapk.activity;

import android.widget.ImageView;

import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.ui.activity.profile.EditBodyShowActivity;
import galrovik.usa3f0.dateapk.R;

public class ProfileStyleActivity extends EditBodyShowActivity {


    @Override
    protected void onPhotoViewsReady(ImageView photoDeleteButton, ImageView recordingDeleteButton) {
        // Both delete buttons get the same drawable.
        photoDeleteButton.setImageResource(R.drawable.gkovhuyifiph);
        recordingDeleteButton.setImageResource(R.drawable.gkovhuyifiph);
    }

    @Override
    protected void setupTitleBar(TitleBarView titleBar) {

        titleBar.setRightTextColorRes(R.color.hxdvfrgeafte);
    }


}
