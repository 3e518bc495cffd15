/*
 * Wraps the photo picker and decides what happens after a pick based on the mode read from
 * EXTRA_MODE, which defaults to 0. Mode 0 returns the path to the caller, 1 uploads it as the head
 * photo, 2 opens the app's home intent with the path, and 3 uploads it as a private photo and then
 * refreshes the cached private photo list. Both upload modes share uploadPhoto, which shows a
 * non-cancelable dialog, uploads through CdnUploader, caches the returned profile and closes the
 * screen. Any other mode value does nothing beyond the base class's handling of the pick.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.ui.activity.photo.BasePhotoPickerActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;

public class PhotoPickActivity extends BasePhotoPickerActivity {
    public static final String EXTRA_MODE = "image_organ,type"
            .replace(CommonUtils.getStringById(R.string.mutuhriitmzd), "");

    /**
     * Read once in onCreate, before any photo can be picked.
     */
    private int mode;

    private void uploadPhoto(final CoreEnums.CloudObjectType type, String path) {
        // A new dialog is made for each upload and captured by the callbacks that later dismiss
        // it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.clekocthxxyb)
                .replace("ijxauehexpandedkuqnj".replace(CommonUtils.getStringById(R.string.oxsjbmjklhvh), ""),
                        "J.J.L.".replace(CommonUtils.getStringById(R.string.vtkyzmgtznin), ""))
                .replace("yarlyjwkpIP EDRjhs".replace(CommonUtils.getStringById(R.string.dqmgkdttqhrd), ""),
                        "blonde".replace(CommonUtils.getStringById(R.string.gsxeddcegywf), ""))
                .replace("equalitydhoxhpvpcfp".replace(CommonUtils.getStringById(R.string.jawbftysfght), ""),
                        "object".replace(CommonUtils.getStringById(R.string.dtlnszbzkwfy), "")));
        dialog.setCancelable(false);
        dialog.show();
        CdnUploader.uploadObject(path, type, new ResultCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception excp) {
                // After a failure the toast is shown and the dialog dismissed, but the activity
                // neither finishes nor sets a result, so the user stays on the picker.
                showToast(R.string.oeozjhdstyvv);
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(UserProfile profile) {
                // RESULT_OK is set as soon as the upload succeeds, even in mode 3 if the photo
                // list refresh that follows fails.
                setResult(RESULT_OK);
                UserDataStore.getInstance().setProfile(profile);
                if (mode == 3) {
                    // Refresh the cached private photo list before closing
                    ServerApi.getPrivatePhotos(UserRoleUtils.getUserId(), 1, new ResultCallback<List<Photo>>() {
                        @Override
                        public void onFailure(Request request, Response response, Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    dialog.dismiss();
                                }
                            });
                            finish();
                        }

                        @Override
                        public void onSuccess(List<Photo> result) {
                            UserDataStore.getInstance().setPhotoList(result);
                            runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    dialog.dismiss();
                                }
                            });
                            finish();
                        }
                    }, null);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            dialog.dismiss();
                        }
                    });
                    finish();
                }

            }
        }, null);
    }

    private void uploadHeadPhoto(String path) {
        uploadPhoto(CoreEnums.CloudObjectType.HeadPhoto, path);
    }

    @Override
    protected void onPhotoPicked(String path) {
        super.onPhotoPicked(path);
        switch (mode) {
            // upload as head photo
            case 1:
                uploadHeadPhoto(path);
                break;
            // hand the path on to the avatar screen
            case 2: {
                // The path goes to the home screen's intent and not into the result data, so the
                // caller only sees RESULT_OK.
                Intent intent = CeApplication.getInstance().getAppConfig().getHomeIntent(this);
                intent.putExtra(EXTRA_IMAGE_PATH, path);
                setResult(RESULT_OK);
                startActivity(intent);
                finish();
            }
            break;
            // return the path to the caller
            case 0:{
                Intent data = new Intent();
                data.putExtra(EXTRA_IMAGE_PATH, path);
                setResult(RESULT_OK, data);
                finish();
            }
            break;
            // upload as private photo
            case 3:
                uploadPrivatePhoto(path);
                break;
        }
    }

    public void uploadPrivatePhoto(String path) {
        uploadPhoto(CoreEnums.CloudObjectType.PrivatePhoto, path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives mode 0, which returns the path to the caller.
        mode = getIntent().getIntExtra(EXTRA_MODE, 0);
    }

}
