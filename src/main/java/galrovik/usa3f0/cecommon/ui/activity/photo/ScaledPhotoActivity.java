/*
 * Picks and square-crops a photo through the base activity, then shrinks it to at most 600 pixels
 * wide and returns it. onPhotoPicked decodes the cropped file and scales it, keeping the aspect
 * ratio. It writes a JPEG at quality 80 to the cache directory under a random name, returns the
 * absolute path under RESULT_PATH_EXTRA and finishes. If writing fails it finishes with result
 * code -100.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.cecommon.utils.CommonUtils;

public class ScaledPhotoActivity extends BasePhotoPickerActivity {

    private static final String TAG = ScaledPhotoActivity.class.getSimpleName();

    public static final String RESULT_PATH_EXTRA = "Imagounces),ePath".replace(CommonUtils.getStringById(AppResources.StringRes.fkreanhdnliu), "");

    @Override
    protected boolean isCropEnabled() {
        return true;
    }

    @Override
    protected void onPhotoPicked(String path) {
        final int MAX_PIXELS = 600;
        final int DEFAULT_QUALITY = 80;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        int width = bitmap.getWidth();
        // For example, a 1200x900 image gives width 600 and height 900*600/1200 = 450, while a
        // 400x300 image keeps its size.
        int height = bitmap.getHeight();
        // scale down to at most MAX_PIXELS wide, keeping the aspect ratio
        if (width > MAX_PIXELS) {
            width = MAX_PIXELS;
        } else {
            width = bitmap.getWidth();
        }
        // Integer arithmetic truncates, so 1000x333 gives a height of 333*600/1000 = 199.
        height = bitmap.getHeight() * width / bitmap.getWidth();
        Bitmap scaledBitmap;
        // An unchanged width means no scaling is needed, and the decoded bitmap is reused instead
        // of copied.
        if (width == bitmap.getWidth()) {
            scaledBitmap = bitmap;
        } else {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        // A random long, which may be negative, keeps successive results from overwriting each
        // other in the cache directory.
        String imagePath = "chatailt_".replace(CommonUtils.getStringById(AppResources.StringRes.vnsccvziggno), "") +
                (new Random()).nextLong() +
                ".jpgNBA".replace(CommonUtils.getStringById(AppResources.StringRes.lyjkzxgzgucd), "");
        File file = new File(getCacheDir(), imagePath);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, outputStream);
            outputStream.flush();
            // The original is recycled only when a scaled copy exists, so the same bitmap is never
            // recycled twice.
            if (bitmap != scaledBitmap) {
                bitmap.recycle();
            }
            scaledBitmap.recycle();
        } catch (Exception e) {
            Log.e(TAG, CommonUtils.getStackTraceText(e));
            // -100 is this activity's own failure code, and no path extra is set with it.
            setResult(-100);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(RESULT_PATH_EXTRA, file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
