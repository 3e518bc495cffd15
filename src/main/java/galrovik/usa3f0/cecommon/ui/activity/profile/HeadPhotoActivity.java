/*
 * Shows the user's head photo and replaces it with a newly picked and uploaded one. onCreate binds
 * the views and calls loadHeadIcon. That method shows the big image named in the intent extras, or
 * opens the photo picker at once (request 1) when no icon URL is given. onActivityResult previews
 * the picked file and uploads it through CdnUploader as a HeadPhoto object. On success the
 * returned profile is stored in UserDataStore and the activity finishes with RESULT_OK; a picker
 * result without data simply finishes it. The title bar's right area reopens the picker.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageCache;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.utils.billing.BillingResult;

public class HeadPhotoActivity extends BaseActivity {
    /**
     * Extra keys callers must use when starting this activity. Each one is built once at class
     * load by removing a string resource from a literal.
     */
    public static final String EXTRA_ICON_URL = "HeadIconUBNEPrl".replace(CommonUtils.getStringById(R.string.ce_head_icon_url_key_filler), "");
    public static final String EXTRA_BIG_ICON_URL = "HeadBigIconUrBlueZl".replace(CommonUtils.getStringById(R.string.ce_big_icon_url_key_filler), "");
    public static final String EXTRA_ICON_RES = "HeLaw,adBigIconUrl".replace(CommonUtils.getStringById(R.string.ce_icon_res_key_filler), "");
    private TitleBarView titleBar;
    private ImageView headIcon;
    public Button saveButton;
    public TextView statusText;
    public ScrollView bodyScroll;
    public ScrollView footerScroll;
    private ListView listView;
    public CalendarView calendarView;

    /**
     * Shows a blocking progress dialog, uploads the file at photoPath as the head photo and closes
     * on success. On failure it only dismisses the dialog and shows a message, so the local
     * preview stays on screen.
     */
    private void uploadHeadPhoto(String photoPath) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        refreshStatus();
        // Fill the placeholders of the progress message
        progressDialog.setMessage(getString(R.string.ce_alert_uploading)
                .replace("ijxauehkuqn(WMO),j".replace(CommonUtils.getStringById(R.string.ce_head_upload_first_key_filler), ""),
                        "days;[17]".replace(CommonUtils.getStringById(R.string.ce_head_upload_first_value_filler), ""))
                .replace("yarlyjwklegs.pjhs".replace(CommonUtils.getStringById(R.string.ce_head_upload_second_key_filler), ""),
                        "dollars".replace(CommonUtils.getStringById(R.string.ce_head_upload_second_value_filler), ""))
                .replace("edhoold,xhpvpcfp".replace(CommonUtils.getStringById(R.string.ce_head_upload_third_key_filler), ""),
                        "change".replace(CommonUtils.getStringById(R.string.ce_head_upload_third_value_filler), "")));
        // Non-cancelable, so the dialog stays until one of the callbacks dismisses it on the main
        // thread.
        progressDialog.setCancelable(false);
        refreshStatus();
        progressDialog.show();

        refreshStatus();

        // Runs before the upload starts on every call.
        BillingResult.prepare();
        CdnUploader.uploadObject(photoPath, CoreEnums.CloudObjectType.HeadPhoto, new ResultCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showMessage(R.string.ce_alert_fail_upload);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(UserProfile profile) {
                UserDataStore.getInstance().setProfile(profile);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                // RESULT_OK is set before finish, so the caller sees the change after the profile
                // is already stored.
                setResult(RESULT_OK);
                finish();
            }
        }, null);
    }

    private void loadHeadIcon() {
        Intent intent = getIntent();
        refreshStatus();
        String iconUrl = intent.getStringExtra(EXTRA_ICON_URL);
        String bigIconUrl = intent.getStringExtra(EXTRA_BIG_ICON_URL);
        // 0 means no icon resource was passed, and the title bar keeps its right icon.
        int rightIcon = intent.getIntExtra(EXTRA_ICON_RES, 0);

        refreshCalendar();

        if (rightIcon != 0) {
            titleBar.setRightIcon(rightIcon);
        }

        // With no current icon URL, the screen goes straight to the picker. Otherwise it displays
        // bigIconUrl with options built from the small iconUrl.
        if (CommonUtils.isBlank(iconUrl)) {
            pickPhoto();
        } else {
            ImageLoader.getInstance().displayImage(bigIconUrl, headIcon, ImageOptions.loadCachedOptions(iconUrl));
        }
    }

    private void pickPhoto() {
        Intent photoIntent = new Intent(this, PhotoPathResultActivity.class);
        // Request code 1 is the only one onActivityResult uploads for.
        startActivityForResult(photoIntent, 1);
    }

    /**
     * Has no effect in either branch.
     */
    public void refreshCalendar() {
        if (calendarView != null) {

        }
    }

    /**
     * Has no effect in either branch.
     */
    public void refreshStatus() {
        if (statusText != null) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every result, before the request code is checked.
        MessageCache.rotateNoiseToken();
        // Only a non-null data intent is required; resultCode is not checked. Anything else,
        // including cancelling the picker that opened at start, closes this screen.
        if (requestCode == 1 && data != null) {
            String photoPath = data.getStringExtra(PhotoPathResultActivity.EXTRA_PHOTO_PATH);
            // createFromPath returns null for a file it cannot decode, which leaves the icon empty
            // while the upload still goes ahead.
            headIcon.setImageDrawable(Drawable.createFromPath(photoPath));
            uploadHeadPhoto(photoPath);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_photo);

        calendarView = (CalendarView) findViewById(getResources()
                .getIdentifier("tqzldfkluhzb", null, getPackageName()));
        statusText = (TextView) findViewById(getResources()
                .getIdentifier("lsiroxalesgc", null, getPackageName()));
        listView = (ListView) findViewById(getResources()
                .getIdentifier("aqlpplyfzvmt", null, getPackageName()));
        bodyScroll = (ScrollView) findViewById(getResources().getIdentifier("yntjbgagtxxp", null, getPackageName()));
        footerScroll = (ScrollView) findViewById(getResources().getIdentifier("simdigkuoygc", null, getPackageName()));
        saveButton = (Button) findViewById(getResources().getIdentifier("hmuvilacjqnd", null, getPackageName()));


        headIcon = (ImageView) findCustomView(R.id.ce_view_big_head_view);
        titleBar = (TitleBarView) findCustomView(R.id.ce_view_big_head_title_bar);
        // Both clear calls run before loadHeadIcon, so the right icon set there is applied to the
        // cleared bar.
        titleBar.clearTitleBarLegacy();
        titleBar.clearTitleBar();

        loadHeadIcon();
        // Set after loadHeadIcon, so the picker may already be open when the click handler is
        // attached.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
    }
}
