/*
 * Uploads a picked picture as the user's head photo. onPhotoPicked shows a progress dialog that
 * the user cannot cancel and passes the file to CdnUploader as a HeadPhoto object. On success it
 * stores the returned profile in UserDataStore, sets RESULT_OK and closes. On failure it shows a
 * toast and dismisses the dialog, and the activity stays open with no result set.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.app.ProgressDialog;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.utils.CommonUtils;

public class UploadHeadPhotoActivity extends BasePhotoPickerActivity {
    @Override
    protected String getTitleText() {
        return getString(AppResources.StringRes.hxnrvlyabkud);
    }

    @Override
    protected void onPhotoPicked(String fileName) {
           final ProgressDialog progressDialog = new ProgressDialog(this);
            // The message is the resource string with three substitutions applied in turn, and
            // each substitution pair is itself computed at runtime from other resource strings.
            progressDialog.setMessage(getString(AppResources.StringRes.clekocthxxyb).replace("ijxauehfive-yearkuqnj".replace(CommonUtils.getStringById(AppResources.StringRes.xhqfqdpwzowb), ""), "later,".replace(CommonUtils.getStringById(AppResources.StringRes.nlhsvngsiepw), "")).replace("yarlyjwkpjhs2400".replace(CommonUtils.getStringById(AppResources.StringRes.nvetzxpumadz), ""), "speed".replace(CommonUtils.getStringById(AppResources.StringRes.twocloomdkgo), "")).replace("edhoxhpvpcf8).p".replace(CommonUtils.getStringById(AppResources.StringRes.sxehjpvmzxki), ""), "parasites".replace(CommonUtils.getStringById(AppResources.StringRes.qqbpgrhzlvgb), "")));
            // Only the two upload callbacks below dismiss the dialog, so the screen stays blocked
            // until the upload reports back.
            progressDialog.setCancelable(false);
            progressDialog.show();

            CdnUploader.uploadObject(fileName, CoreEnums.CloudObjectType.HeadPhoto, new ResultCallback<UserProfile>() {
                @Override
                public void onFailure(final Request request, final Response response, final Exception ex) {
                    showToast(AppResources.StringRes.oeozjhdstyvv);
                    // The dismissal is posted with runOnUiThread so that it runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onSuccess(final UserProfile user) {
                    // The profile is stored before the result is set and the activity finishes, so
                    // a caller reacting to RESULT_OK reads the new profile from UserDataStore.
                    UserDataStore.getInstance().setProfile(user);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                    setResult(RESULT_OK);
                    finish();
                }
            }, null);
        }

}
