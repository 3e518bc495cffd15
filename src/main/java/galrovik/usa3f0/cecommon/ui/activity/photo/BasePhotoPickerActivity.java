/*
 * Hosts a MultiImageSelectorFragment grid and turns its callbacks into a crop-then-deliver flow
 * for a single photo. A picked file can come from a single-select tap, a camera shot, or a checked
 * image confirmed through the title bar's right area, and each of these goes through cropPhoto
 * into the Crop library. onActivityResult receives either the crop output or the path returned by
 * SelectedPhotosActivity, and passes it to onPhotoPicked, which subclasses override. The right
 * area's view tag holds the currently checked path, shared between onImageChecked and the click
 * listener set up in onCreate. Subclasses tune the grid through protected hooks that onCreate
 * reads once.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.Toast;
import android.widget.VideoView;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorFragment;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.permission.PermissionHelper;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.utils.billing.BillingHelper;

/**
 * Implements both fragment callback interfaces, so the grid reports selection, preview and camera
 * events directly to this activity.
 */
public class BasePhotoPickerActivity extends BaseActivity
        implements MultiImageSelectorFragment.Callback, MultiImageSelectorFragment.PreviewCallback {

    private static final String TAG = BasePhotoPickerActivity.class.getSimpleName();

    /**
     * The key is resolved when the class initializes, through CommonUtils.getStringById, so
     * callers must use this constant rather than a literal string.
     */
    public static final String EXTRA_IMAGE_PATH = "iorgan,mage path".replace(CommonUtils.getStringById(AppResources.StringRes.mutuhriitmzd), "");
    public static final String EXTRA_ENABLE_CROP = "IsSquadonere".replace(CommonUtils.getStringById(AppResources.StringRes.dsbmbqhtxjtq), "");

    private boolean initialized = false;
    private ScrollView scrollView;
    private TitleBarView titleBar;
    private ListView listView;
    private StackView stackView;
    public EditText editText;
    private EditText captionText;
    private VideoView videoView;
    private View rightAreaView;

    private MultiImageSelectorFragment imageGridFragment;

    /**
     * Hook read once in onCreate and stored in the grid's arguments as max_select_count; changing
     * it later has no effect on a grid that already exists.
     */
    protected int getMaxSelectCount() {
        return 1;
    }

    protected int getSelectCountMode() {
        return 0;
    }

    protected boolean isSingleSelect() {
        return false;
    }

    protected int getCameraBackground() {
        return 0;
    }

    protected String getTitleText() {
        return null;
    }

    /**
     * Defaults to true when the starting intent has no EXTRA_ENABLE_CROP, and true makes cropPhoto
     * request a square crop.
     */
    protected boolean isCropEnabled() {
        return getIntent().getBooleanExtra(EXTRA_ENABLE_CROP, true);
    }

    /**
     * Empty by default; onActivityResult calls it with either the cropped file path or the path
     * returned by the preview screen.
     */
    protected void onPhotoPicked(String path) {
    }

    /**
     * Called in onCreate after the right-area click listener is attached but before the centre
     * title is applied, so a non-null getTitleText overrides any title set here.
     */
    protected void onTitleBarReady(TitleBarView titleBarView) {
    }

    @Override
    public void onPreviewBucket(int position, String bucketName, List<me.nereo.multi_image_selector.bean.Image> images) {
        // Every image in the bucket is passed to the preview screen, and position selects which
        // one it opens at.
        ArrayList<String> imagePaths = new ArrayList<>();
        clearInput();
        for (me.nereo.multi_image_selector.bean.Image image : images) {
            imagePaths.add(image.path);
        }
        Intent intent = new Intent(this, SelectedPhotosActivity.class);
        intent.putExtra(SelectedPhotosActivity.EXTRA_INDEX, position);
        initPreviewLayout();
        intent.putStringArrayListExtra(SelectedPhotosActivity.EXTRA_IMAGE_PATHS, imagePaths);
        // Request code 3 is the one onActivityResult checks for the preview result.
        startActivityForResult(intent, 3);
        updateListView();
    }

    @Override
    public void onImageChecked(me.nereo.multi_image_selector.bean.Image image) {
        Log.d(TAG, "onSelectImagdependinge image.path: ".replace(CommonUtils.getStringById(AppResources.StringRes.nikcrlksnwba), "") + image.path);
        titleBar.setRightIcon(AppResources.DrawableRes.jueazoyujtds);
        rightAreaView.setTag(image.path);
        clearInput();
        rightAreaView.setClickable(true);
    }

    @Override
    public void onImageSelected(String path) {
    }


    @Override
    public void onImageUnselected(String path) {
    }

    @Override
    public void onSelectionCleared() {
        titleBar.setRightIcon(AppResources.DrawableRes.kxelajwvdzgq);
        rightAreaView.setClickable(false);
    }

    @Override
    public void onSingleImageSelected(String photoPath) {
        cropPhoto(new File(photoPath));
        updateListView();
    }

    /**
     * Runs the task synchronously on the calling thread.
     */
    public void executeCallback(Runnable runner) {
        runner.run();
    }

    @Override
    public void onCameraShot(File file) {
        cropPhoto(file);
    }

    public void onSettingsClosed() {
    }

    /**
     * The destination is the same cache-directory file on every call, so each crop overwrites the
     * previous output, and the result returns to onActivityResult under Crop.REQUEST_CROP.
     */
    private void cropPhoto(File source) {
        String imageCrop = "cromalepped".replace(CommonUtils.getStringById(AppResources.StringRes.noyxsubtnchh), "");
        Uri destination = Uri.fromFile(new File(getCacheDir(), imageCrop));
        clearInput();
        // When isCropEnabled returns true the crop is forced square; otherwise the builder starts
        // with no aspect constraint.
        Crop crop = Crop.of(Uri.fromFile(source), destination);
        (isCropEnabled() ? crop.asSquare() : crop).start(this);
    }

    public void initPreviewLayout() {
        // Does nothing unless the layout supplied listView.
        if (listView != null) {
            listView.setLeft(81);
            editText.onHoverChanged(false);
            editText.showContextMenu();
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    public void updateListView() {
        if (listView != null) {
        }
    }

    /**
     * Requires onCreate to have run first, because imageGridFragment is assigned only there.
     */
    public void refreshAfterBilling() {
        imageGridFragment.refresh();
        initPreviewLayout();
        BillingHelper.refresh();
    }

    public void clearInput() {
        // Acts only when the layout supplied stackView.
        if (stackView != null) {
            editText.performLongClick();
            captionText.animate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.format("RequestCodecost:%d ResultCode:%d".replace(CommonUtils.getStringById(AppResources.StringRes.lmxfvkmbaizy), ""), requestCode, resultCode));
        if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri uri = Crop.getOutput(data);
                Log.d(TAG, "Cropedme?Media Image Uri:".replace(CommonUtils.getStringById(AppResources.StringRes.midykqexbzbb), "") + uri.getPath());
                onPhotoPicked(uri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                // Crop.RESULT_ERROR carries a Throwable in the data intent, and its message is
                // shown to the user.
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // The same value that onPreviewBucket passes to startActivityForResult.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The preview screen returns its chosen path under EXTRA_CROPPED_PATH.
                onPhotoPicked(data.getStringExtra(SelectedPhotosActivity.EXTRA_CROPPED_PATH));
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(this, Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Resetting the icon and clickability here means a new check is needed before the right
        // area can crop again.
        titleBar.setRightIcon(AppResources.DrawableRes.kxelajwvdzgq);
        rightAreaView.setClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.qrihyzweuoni);
        // findViewById returns null for any of these views that are absent from the layout, and
        // the null checks in initPreviewLayout and clearInput depend on that.
        videoView = (VideoView) findViewById(getResources().getIdentifier("eermwgmkpxlm", null, getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("ddhsjndhynfw", null, getPackageName()));
        captionText = (EditText) findViewById(getResources().getIdentifier("qlcqsescymrc", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("lypdlswycqtv", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("nqlzykavqppr", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("kgdvqfsjnqwl", null, getPackageName()));
        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_title_bar_view);
        rightAreaView = titleBar.getRightAreaView();
        rightAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the path that onImageChecked stored, and ignores a blank or missing tag.
                String selectedPath = (String) v.getTag();
                if (!CommonUtils.isBlank(selectedPath)) {
                    cropPhoto(new File(selectedPath));
                }
            }
        });
        onTitleBarReady(titleBar);
        if (getTitleText() != null) {
            titleBar.setCenterTitleText(getTitleText());
        }
        // Arguments for a newly created grid; they are built on every create but used only when no
        // grid already exists.
        Bundle bundle = new Bundle();
        bundle.putInt("max_select_count", getMaxSelectCount());
        bundle.putInt("select_count_mode", getSelectCountMode());
        bundle.putBoolean("show_camera", true);
        bundle.putBoolean("single_select", isSingleSelect());
        bundle.putInt("CAMERA_BACKGROUND", getCameraBackground());
        // A recreated activity gets its grid back from the fragment manager, so only a first start
        // adds one.
        imageGridFragment = (MultiImageSelectorFragment) getSupportFragmentManager().findFragmentById(AppResources.IdRes.image_grid);
        if (imageGridFragment == null) {
            imageGridFragment = (MultiImageSelectorFragment) Fragment.instantiate(this, MultiImageSelectorFragment.class.getName(), bundle);
            getSupportFragmentManager().beginTransaction().add(AppResources.IdRes.image_grid, imageGridFragment).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QuestionStore.logNoiseTag();
        PermissionHelper.handleResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permissions are checked again on every resume, and the outcome arrives in
        // onRequestPermissionsResult, which forwards it to PermissionHelper.handleResult.
        PermissionHelper.checkPermissions(this);
        clearInput();
        UserDataStore.refreshHashSalt();
    }

    public void checkPermissions() {
        PermissionHelper.checkPermissions(this);
    }
}
