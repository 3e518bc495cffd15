/*
 * Uploads a picked picture as a private photo and then reloads the user's private photo list
 * before closing. onPhotoPicked shows a non-cancelable dialog and uploads the file through
 * CdnUploader as a PrivatePhoto. On success it stores the returned profile and hands the same
 * dialog to loadPhotoList, which fetches the current user's private photos through ServerApi.
 * loadPhotoList stores the fetched list in UserDataStore, sets RESULT_OK and finishes. A failure
 * at either step shows a toast and dismisses the shared dialog.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.app.ProgressDialog;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;

public class UploadPrivatePhotoActivity extends BasePhotoPickerActivity {
    private static final String TAG = UploadPrivatePhotoActivity.class.getSimpleName();

    /**
     * The progress dialog is passed in so it stays up until the list arrives or fails, not just
     * until the upload ends.
     */
    private void loadPhotoList(final ProgressDialog progressDialog) {
        // The fetched list replaces the cached list in UserDataStore as a whole rather than being
        // merged into it.
        ServerApi.getPrivatePhotos(UserRoleUtils.getUserId(), 1, new ResultCallback<List<Photo>>() {
            @Override
            public void onFailure(Request request, Response response, Exception ex) {
                // The photo is already uploaded, so the toast reports a network error, not a failed
                // upload.
                showToast(AppResources.StringRes.hsokuwezdgkq);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(List<Photo> photos) {
                // The list is stored before setResult and finish, so a caller handling RESULT_OK
                // already finds the new photo in UserDataStore.
                UserDataStore.getInstance().setPhotoList(photos);
                // This is the only place RESULT_OK is set. If the upload succeeds but the reload
                // fails, the activity stays open without a result.
                setResult(RESULT_OK);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                finish();
            }
        }, null);
    }

    @Override
    protected String getTitleText() {
        // The title is the resource string with three substitutions applied in sequence, and each
        // replacement pair is built at runtime from other resource strings.
        return getString(AppResources.StringRes.howdpprhfcjc)
                .replace("ptzwrgoodjuafcje".replace(CommonUtils.getStringById(AppResources.StringRes.rxfzoyikxear), ""), "so-called".replace(CommonUtils.getStringById(AppResources.StringRes.wpyywlddbqfm), ""))
                .replace("qrbtitwljqvpwords".replace(CommonUtils.getStringById(AppResources.StringRes.wllwetrnedii), ""), "injuries".replace(CommonUtils.getStringById(AppResources.StringRes.escsnjidqrsc), ""))
                .replace("ffklsencryptedoxjvrfy".replace(CommonUtils.getStringById(AppResources.StringRes.vmebqaizlpsn), ""), "acts".replace(CommonUtils.getStringById(AppResources.StringRes.jucffmnwxqqg), ""));
    }

    @Override
    protected void onPhotoPicked(String fileName) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(AppResources.StringRes.clekocthxxyb).replace("ijxauehharmedkuqnj".replace(CommonUtils.getStringById(AppResources.StringRes.umfjneykjfja), ""), "action".replace(CommonUtils.getStringById(AppResources.StringRes.ctvhahzkssvs), "")).replace("yuses, Jiaarlyjwkpjhs".replace(CommonUtils.getStringById(AppResources.StringRes.ekhpiwrnkhyn), ""), "attacks.".replace(CommonUtils.getStringById(AppResources.StringRes.bkrwiqnurgps), "")).replace("edhhisoxhpvpcfp".replace(CommonUtils.getStringById(AppResources.StringRes.prbkxfwspgdv), ""), "89".replace(CommonUtils.getStringById(AppResources.StringRes.vnlsatjltvwa), "")));
        // Not cancelable while the upload and the list reload run. A failed upload or reload
        // dismisses it and shows a toast.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The dialog created above is shared by both steps: the upload callbacks here and the list
        // callbacks in loadPhotoList.
        CdnUploader.uploadObject(fileName, CoreEnums.CloudObjectType.PrivatePhoto, new ResultCallback<UserProfile>() {
            @Override
            public void onFailure(final Request request, final Response response, final Exception ex) {
                showToast(AppResources.StringRes.oeozjhdstyvv);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(final UserProfile user) {
                // The profile is saved right away, but the activity neither finishes nor sets a
                // result until loadPhotoList succeeds.
                UserDataStore.getInstance().setProfile(user);
                loadPhotoList(progressDialog);
            }
        }, null);
    }

}
