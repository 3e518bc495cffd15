/*
 * Returns the path of a picked photo to the activity that started this one. When the base picker
 * reports a file path, the path goes into a new result intent under EXTRA_PATH_RESULT, the result
 * is set to RESULT_OK and the activity finishes.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.content.Intent;
import android.util.Log;

import galrovik.usa3f0.cecommon.AppResources.StringRes;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.cecommon.utils.CommonUtils;

public class PhotoPathResultActivity extends BasePhotoPickerActivity
{
    private static final String TAG = PhotoPathResultActivity.class.getSimpleName();

    /**
     * The key is computed once at class load by removing a string resource's text from the
     * literal, so callers reading the result must use this constant.
     */
    public static final String EXTRA_PATH_RESULT = "imnetworkagePath"
            .replace(CommonUtils.getStringById(StringRes.efqtnitinqgf), "");

    @Override
    protected void onTitleBarReady(TitleBarView titleBar)
    {

    }

    @Override
    protected void onPhotoPicked(String filePath)
    {
        Log.d(TAG, "onPhotoCroFourpped path: ".replace(CommonUtils.getStringById(StringRes.nlgkcdqwxvmp), "") + filePath);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_PATH_RESULT, filePath);
        setResult(RESULT_OK, intent);
        finish();
    }
}
