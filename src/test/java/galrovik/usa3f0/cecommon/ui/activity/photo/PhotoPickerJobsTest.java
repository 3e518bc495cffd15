/*
 * Exercises the photo picker flows shared by the head-photo, private-photo and body-show jobs.
 * Each test starts with one JPEG placed on the device and a PhotoPathResultActivity open over it.
 * The tests cover a direct pick with crop, a long-press preview with crop, refused storage
 * permission, recreation on rotation and pager trimming in the preview screen. Results are read
 * through Robolectric shadows, and intents started for a result are handed back with
 * receiveResult.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/** The photo picker machinery of the head photo, private photo and body show jobs. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerJobsTest {
    /**
     * The 400x300 source JPEG created by PickedPhoto.onDevice.
     */
    private File photo;
    /**
     * A picker started fresh before every test.
     */
    private Activity picker;

    @Before
    public void setUp() throws Exception {
        AppHost.useStandInServer();
        AppAccounts.registerOnScreen();
        // The photo, its MediaStore provider and the permissions must all exist before the picker
        // starts, or its grid would have nothing to list.
        photo = PickedPhoto.onDevice();
        picker = AppHost.start(PhotoPathResultActivity.class);
    }

    @Test
    public void tappedPhotoIsCroppedSquareAndItsPathReturned() {
        // Tapping grid position 1 sends the photo straight to the crop screen.
        PickedPhoto.pickAndCrop(picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only reads the width and height of the returned file without loading its
        // pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(picker).getResultIntent().getStringExtra(PhotoPathResultActivity.EXTRA_PATH_RESULT), size);
        assertTrue(size.outWidth > 0);
        // The source is 400x300, so equal sides prove the crop made it square.
        assertEquals(size.outWidth, size.outHeight);
    }

    @Test
    public void previewedPhotoIsCroppedAndItsPathReturned() {
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(AppResources.IdRes.image_grid)).getChildAt(0);
        // A long press on position 1 opens the preview instead of cropping straight away.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        // The picker must start the preview with request code 3. receiveResult below hands the
        // preview's result back under that request.
        assertEquals(3, preview.requestCode);
        Activity selected = AppHost.start(preview.intent);
        PickedPhoto.cropFromTitleBar(selected);
        assertTrue(selected.isFinishing());
        // The preview's own result code and intent are forwarded to the picker, as Android would
        // do when the preview finishes.
        shadowOf(picker).receiveResult(preview.intent, shadowOf(selected).getResultCode(), shadowOf(selected).getResultIntent());
        String path = shadowOf(picker).getResultIntent().getStringExtra(PhotoPathResultActivity.EXTRA_PATH_RESULT);
        assertTrue(new File(path).length() > 0);
        // The returned path must point to a new, non-empty file rather than to the source photo.
        assertFalse(path.equals(photo.getPath()));
    }

    @Test
    public void refusedStoragePermissionClosesThePicker() {
        // This denial overrides the grant made in setUp, so only the screen started next is
        // affected.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity again = AppHost.start(UploadHeadPhotoActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(again).getLastRequestedPermission();
        // Answering the recorded request with PERMISSION_DENIED drives the activity's own
        // permission callback.
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(again.isFinishing());
    }

    @Test
    public void pickerRecreatedOnRotationShowsOneGrid() {
        // setup() runs the full lifecycle, and recreate() tears the activity down and rebuilds it
        // as a rotation would.
        ActivityController<PhotoPathResultActivity> turned = Robolectric.buildActivity(PhotoPathResultActivity.class,
                AppHost.intentFor(PhotoPathResultActivity.class)).setup().recreate();
        // Exactly one child in the grid container shows the rebuild did not add a second grid next
        // to the first.
        assertEquals(1, ((ViewGroup) turned.get().findViewById(AppResources.IdRes.image_grid)).getChildCount());
    }

    @Test
    public void swipedPreviewKeepsOnlyTheNearPages() {
        // the extras onPreviewBucket sends for a bucket of five photos
        Activity preview = AppHost.start(AppHost.intentFor(SelectedPhotosActivity.class)
                .putStringArrayListExtra(SelectedPhotosActivity.EXTRA_IMAGE_PATHS, new ArrayList<>(Collections.nCopies(5, photo.getPath())))
                .putExtra(SelectedPhotosActivity.EXTRA_INDEX, 0));
        // Five copies of the same path give the pager five pages to walk through.
        ViewPager pager = preview.findViewById(AppResources.IdRes.ce_activity_view_photo_selected_view_pager);
        // The swipe helper is shared with PhotoViewerJobsTest, in the same package.
        PhotoViewerJobsTest.swipeToTheEndAndBack(pager);
        // page 0 and the page beside it
        assertEquals(2, pager.getChildCount());
    }
}
