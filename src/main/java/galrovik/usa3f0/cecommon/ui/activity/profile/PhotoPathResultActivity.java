/*
 * Returns a photo chosen through BasePhotoPickerActivity: onPhotoPicked puts the path under
 * EXTRA_PHOTO_PATH, sets RESULT_OK and finishes.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.content.Intent;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ui.activity.photo.BasePhotoPickerActivity;
import galrovik.cecommon.utils.CommonUtils;

public class PhotoPathResultActivity extends BasePhotoPickerActivity {
    public static final String EXTRA_PHOTO_PATH = "HeamustdPhotoPath"
            .replace(CommonUtils.getStringById(AppResources.StringRes.emilfpjhiqei), "");

    @Override
    protected void onPhotoPicked(String path) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO_PATH, path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
