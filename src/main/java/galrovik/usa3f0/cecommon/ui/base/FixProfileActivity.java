/*
 * Runs a screen for completing a profile in which a head photo is required. Picking a photo opens
 * PhotoPickActivity in mode 0 with request code 10, and the returned path is kept in headPath and
 * previewed. Save first uploads that photo through CdnUploader with this activity as the callback.
 * Its onSuccess caches the profile, broadcasts the head-upload success and then sends the summary
 * rows through ServerApi.setProfileFields. Every ending goes through dismissAndFinish, which
 * removes the progress dialog and closes the screen on the UI thread.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.widget.ProfileFrameView;
import galrovik.usa3f0.cecommon.widget.ProfileLine;

public class FixProfileActivity extends ToolbarActivity implements View.OnClickListener, ResultCallback<UserProfile> {

    private ImageView avatarView;
    private ProgressDialog progressDialog;
    private List<ProfileLine> profileLines;
    /**
     * Stays null until a photo comes back from the picker. While it is blank, save shows a dialog
     * instead of uploading.
     */
    private String headPath;
    private final int maxCount = 10;

    private void uploadAvatar(){
        // The dialog cannot be cancelled, so it stays up until finishRunnable dismisses it.
        progressDialog.show();
        CdnUploader.uploadObject(headPath, CoreEnums.CloudObjectType.HeadPhoto, this, null);
    }

    /**
     * A single shared Runnable that every completion path uses, so the dialog is always dismissed
     * before the activity finishes.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            progressDialog.dismiss();
            finish();
        }
    };

    private void dismissAndFinish(){
        // runOnUiThread makes the dismiss and the finish happen on the UI thread, whatever thread
        // the callback was delivered on.
        runOnUiThread(finishRunnable);
    }

    @Override
    public void onFailure(Request request, Response response, Exception excp) {
        // If the head upload fails, the screen closes without retrying and without saving the
        // profile fields.
        dismissAndFinish();
    }

    @Override
    public void onSuccess(UserProfile profile) {
        UserDataStore.getInstance().setProfile(profile);
        sendBroadcast(new Intent(ImageOptions.ACTION_HEAD_UPLOAD_SUCCESS));
        // After the head photo, save the profile fields entered on this screen. With no field
        // changed no request is sent and no callback runs, so the screen closes here.
        if (!ServerApi.setProfileFields(profileLines, new ResultCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception excp) {
                dismissAndFinish();
            }

            @Override
            public void onSuccess(UserProfile profile) {
                UserDataStore.getInstance().setProfile(profile);
                Intent intent = new Intent(ImageOptions.ACTION_PROFILE_SUCCESS);
                sendBroadcast(intent);
                dismissAndFinish();
            }
        }, null)) {
            dismissAndFinish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.oosbtfnkigqd;
    }


    @Override
    protected void initViews() {
        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.title_bar_view);
        titleBarView.setBarBackgroundAlpha(0.f);
        titleBarView.getRightAreaView().setOnClickListener(this);
        avatarView = (ImageView)findViewById(R.id.fix_profile_act_head_iv);
        LinearLayout infoLayout = (LinearLayout)findViewById(R.id.fix_profile_line_data_layout);
        // Shows a placeholder avatar chosen by gender until a photo is picked: Male gets one
        // drawable, and every other value gets the other.
        avatarView.setImageResource(UserRoleUtils.getGender() == CoreEnums.Gender.Male? R.drawable.mljacfwoaios : R.drawable.wzmgvorwvemo);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.clekocthxxyb)
                .replace("ijxauehkuqstack.Fornj".replace(CommonUtils.getStringById(R.string.qdhinaewnpjv), ""),
                        "top".replace(CommonUtils.getStringById(R.string.xdgdrhzlyhbh), ""))
                .replace("yarlyjwkpsparksjhs".replace(CommonUtils.getStringById(R.string.knqrsddywlcy), ""),
                        "(2017),".replace(CommonUtils.getStringById(R.string.rcmjgbmvtydh), ""))
                .replace("edhoxhpvpofficerscfp".replace(CommonUtils.getStringById(R.string.hxzfxdfjocll), ""),
                        "restore".replace(CommonUtils.getStringById(R.string.wlvzkcxiasjd), "")));
        // The dialog cannot be cancelled, so the user cannot close it while the upload is running.
        progressDialog.setCancelable(false);
        findViewById(R.id.fix_profile_act_select_head).setOnClickListener(this);
        findViewById(R.id.fix_profile_act_save_btn).setOnClickListener(this);
        // Each summary row is followed by a separator, including the last one.
        profileLines = ProfileLine.createSummaryLines(this);
        for(ProfileLine item : profileLines) {
            infoLayout.addView(item.getLineView());
            infoLayout.addView(new ProfileFrameView(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10 is the request code used when the picker is started in onClick.
            if (requestCode == 10) {
                if (data != null) {
                    // A later pick overwrites the earlier path, and the new image replaces the
                    // preview.
                    headPath = data.getStringExtra(PhotoPickActivity.EXTRA_IMAGE_PATH);
                    ImageLoader.getInstance().displayImage("(254 userfile://"
                            .replace(CommonUtils.getStringById(R.string.nmyijzwhjvdx), "") + headPath, avatarView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // This id closes the screen without uploading or saving anything.
        if (id == R.id.ce_title_bar_right){
            finish();
        } else if (id == R.id.fix_profile_act_select_head) {
            Intent intent = new Intent(this, PhotoPickActivity.class);
            // mode 0: return the picked path to this screen
            intent.putExtra(PhotoPickActivity.EXTRA_MODE, 0);
            startActivityForResult(intent, 10);
        } else if (id == R.id.fix_profile_act_save_btn) {
            // Nothing is uploaded until a photo has been chosen.
            if (CommonUtils.isBlank(headPath)){
                new MaterialDialog.Builder(this).content(R.string.jiwwzulkmoqq).positiveText(R.string.ccsuzmyeaaqk).show();
            } else {
                uploadAvatar();
            }
        }
    }

}
