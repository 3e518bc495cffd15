/*
 * Test helper that plays the user's part in the picker flows. onDevice writes one JPEG, registers
 * a fake MediaStore provider that lists only that file, and grants the camera and storage
 * permissions. pickAndCrop and cropFromTitleBar each start a crop from a screen: one from a grid
 * tap, the other from the preview's title bar. Both then share crop, which opens the crop screen
 * that was started for a result, presses its done button and feeds the result back to the caller.
 * Images.path must be set by onDevice before any query reaches the provider.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.dateapk.AppHost;

/** The user's side of the profile jobs: one photo on the device that the picker grid lists and the crop screen crops. */
public final class PickedPhoto {
    /**
     * Only static helpers, so there is no instance.
     */
    private PickedPhoto() {
    }

    /** The device's image store, holding the one photo the test made. */
    public static class Images extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself. onDevice must set the path
         * before registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection and selection are all ignored. Every query returns one row whose
            // DATA column holds the test photo's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing, because the store only has to be read.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts a 400x300 photo on the device and grants the picker its camera and storage permissions. */
    public static File onDevice() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "beach.jpg");
        // A 400x300 bitmap in one colour, saved as JPEG at quality 90. Its unequal sides let tests
        // recognise a square crop.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Images.path = file.getPath();
        // Registering the provider under MediaStore.AUTHORITY sends the picker's MediaStore image
        // queries to Images.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        // The camera and storage grants let the picker reach its grid without asking for
        // permissions. A test may still deny one afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return file;
    }

    /** Taps the photo in the picker's grid, crops it on the crop screen and hands the crop back. */
    public static void pickAndCrop(Activity picker) {
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(AppResources.IdRes.image_grid)).getChildAt(0);
        // position 0 is the camera tile
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        crop(picker);
    }

    /** The preview screen's title bar crops the photo shown. */
    public static void cropFromTitleBar(Activity selected) {
        ((TitleBarView) selected.findViewById(AppResources.IdRes.ce_activity_view_photo_selected_title_bar))
                .getRightAreaView().performClick();
        // The title-bar button must start the crop screen for a result, which crop then picks up.
        crop(selected);
    }

    private static void crop(Activity caller) {
        // Assumes the caller has just started the crop screen for a result. A different pending
        // intent would open the wrong screen.
        ShadowActivity.IntentForResult crop = shadowOf(caller).getNextStartedActivityForResult();
        Activity cropScreen = AppHost.start(crop.intent);
        AppHost.settle();
        // The done button comes from the soundcloud crop library's own layout, so its id is taken
        // from that library's R class.
        cropScreen.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        AppHost.settle();
        // The crop screen's result is handed back under the same intent, which runs the caller's
        // onActivityResult. The final settle lets any work it starts finish.
        shadowOf(caller).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        AppHost.settle();
    }
}
