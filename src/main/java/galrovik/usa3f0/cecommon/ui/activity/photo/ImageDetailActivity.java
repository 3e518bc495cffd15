/*
 * Shows one image full screen with a zoom animation that starts from the on-screen rectangle the
 * caller passes in. onCreate reads the URL and the rectangle from intent extras, and
 * setupImageViewer starts the enter animation while the image loads through Universal Image
 * Loader. A tap starts the exit animation, and the activity finishes only when the view reports
 * STATUS_EXIT. The system exit transition is then suppressed in onPause, because the view has
 * already animated.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.TransformImageView;
import galrovik.cecommon.server.ShowApi;
import galrovik.cecommon.utils.CommonUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BaseActivity {

    /**
     * The caller passes the thumbnail's screen position and size under the X, Y, W and H keys, and
     * the enter animation starts from that rectangle.
     */
    public static final String EXTRA_IMAGE_URL = "INTENT_IMAGE_UforumRL_TAG".replace(CommonUtils.getStringById(AppResources.StringRes.mnjvnywfzxlr), "");
    public static final String EXTRA_IMAGE_X = "INTENTeyes,_IMAGE_X_TAG".replace(CommonUtils.getStringById(AppResources.StringRes.edgcstcrddgu), "");
    public static final String EXTRA_IMAGE_Y = "INTbehaviorENT_IMAGE_Y_TAG".replace(CommonUtils.getStringById(AppResources.StringRes.htggpnvxedgm), "");
    public static final String EXTRA_IMAGE_W = "INsearchesTENT_IMAGE_W_TAG".replace(CommonUtils.getStringById(AppResources.StringRes.lrxtwjvlwmwn), "");
    public static final String EXTRA_IMAGE_H = "INTENT_IMAGE_H_TthrowsAG".replace(CommonUtils.getStringById(AppResources.StringRes.kywgvwxokkry), "");

    /**
     * Read from the intent in onCreate; a missing int extra reads as 0.
     */
    private int imageX;

    private int imageY;

    private int imageWidth;

    private int imageHeight;

    private String imageUrl;

    private TransformImageView zoomImageView;
    private ScrollView scrollView;
    public CheckBox checkBoxFirst;
    private TextView hintText;
    public GridView gridView;
    public CheckBox checkBoxSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.mnjowrvesrpf);

        scrollView = (ScrollView) findViewById(getResources().getIdentifier("voayabvennsd", null, getPackageName()));
        checkBoxFirst = (CheckBox) findViewById(getResources().getIdentifier("qvgougqxglkc", null, getPackageName()));
        hintText = (TextView) findViewById(getResources().getIdentifier("awbxuaokwapt", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("mbnosyqrwbeb", null, getPackageName()));
        checkBoxSecond = (CheckBox) findViewById(getResources().getIdentifier("uehbsdpxqhpr", null, getPackageName()));

        zoomImageView = (TransformImageView) findView(AppResources.IdRes.ce_images_detail_smooth_image);
        // The activity expects to be started with these extras present.
        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString(EXTRA_IMAGE_URL);
        imageX = extras.getInt(EXTRA_IMAGE_X);
        imageY = extras.getInt(EXTRA_IMAGE_Y);
        imageWidth = extras.getInt(EXTRA_IMAGE_W);
        imageHeight = extras.getInt(EXTRA_IMAGE_H);
        setupImageViewer();
    }

    private void setupImageViewer() {
        // The argument order is width, height, then x and y.
        zoomImageView.setStartRect(imageWidth, imageHeight, imageX, imageY);
        zoomImageView.startEnterAnimation();
        ShowApi.tickCounters();
        ImageLoader.getInstance()
                .displayImage(imageUrl, zoomImageView, ImageOptions.plainOptions);
        animateHint();
        zoomImageView.setOnTransformListener(new TransformImageView.OnTransformListener() {
            @Override
            public void onTransformFinished(int status) {
                // Only STATUS_EXIT closes the screen. A tap starts the exit animation instead of
                // finishing directly.
                if (status == TransformImageView.STATUS_EXIT) {
                    finish();
                }
            }
        });
        zoomImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                zoomImageView.startExitAnimation();
            }
        });
    }

    public void animateHint() {
        // Acts only when the layout supplied checkBoxSecond.
        if (checkBoxSecond != null) {
            hintText.animate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        animateHint();
        // Only on finishing is the window transition turned off, so that the image's own exit
        // animation is the only one seen.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }
}
