/*
 * Shows local image files in a swipeable pager and lets the user crop the page being shown.
 * onCreate reads a path list and a start index from the intent, builds SelectedPhotoAdapter over
 * them and wires the title bar's right area. A click there sends the current file to the Crop
 * library as a square crop into a fixed cache file. onActivityResult then returns the cropped
 * file's path to the caller under EXTRA_CROPPED_PATH and finishes. A crop error shows a toast and
 * keeps the viewer open.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.AppResources.IdRes;
import galrovik.usa3f0.cecommon.AppResources.LayoutRes;
import galrovik.usa3f0.cecommon.AppResources.StringRes;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UiUtils;

public class SelectedPhotosActivity extends BaseActivity
{
    /**
     * Each page view is its own key, so isViewFromObject compares by identity and destroyItem
     * removes the key object directly.
     */
    public static class SelectedPhotoAdapter extends PagerAdapter
    {
        /**
         * The constructor always overwrites this list and may set it to null, which getCount
         * reports as zero pages.
         */
        private List<String> paths = new ArrayList<String>();

        private Context context;
        public SelectedPhotoAdapter(Context context, List<String> paths)
        {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public int getCount()
        {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A fresh view is inflated for every page, and the image is loaded asynchronously by
            // ImageLoader. The file path is prefixed with a string made by removing a string
            // resource's text from a literal.
            View view = View.inflate(context, LayoutRes.rvqmtbfsqiti, null);
            ImageView imageView = (ImageView) view.findViewById(IdRes.ce_inflater_image_view_item);
            String path = paths.get(position);
            ImageLoader.getInstance().displayImage("filbreak,e://".replace(CommonUtils.getStringById(StringRes.lwshapqewqdg), "")
                    + path, imageView, ImageOptions.plainOptions);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        /**
         * Returns the file path for a pager position. It throws IndexOutOfBoundsException when the
         * position is outside the list.
         */
        public String getPath(int position)
        {
            return paths.get(position);
        }
    }

    /**
     * Intent extra keys, each computed at class load by removing a string resource's text from its
     * literal; callers must use these constants rather than the literals.
     */
    public static final String EXTRA_IMAGE_PATHS = "image_psheeraths"
            .replace(CommonUtils.getStringById(StringRes.nrdhhinhbrbh), "");

    public static final String EXTRA_INDEX = "icallingmage_index"
            .replace(CommonUtils.getStringById(StringRes.qdxpowveikmr), "");

    public static final String EXTRA_CROPPED_PATH = "crop_imaproducts.ge_path"
            .replace(CommonUtils.getStringById(StringRes.sjwagflzwcwk), "");

    private TitleBarView titleBar;
    private ViewPager viewPager;
    private SelectedPhotoAdapter imageAdapter;

    private void cropImage(File file) {

        // The destination is the same file in the cache directory on every call, so each crop
        // overwrites the previous result.
        File croppedFile =
                new File(getCacheDir(),
                        "croppokedped"
                        .replace(CommonUtils.getStringById(StringRes.jaiyqdlttfpk), ""));

        Uri destination = Uri.fromFile(croppedFile);
        resetCalendar();
        UiUtils.prepare();

        Uri source = Uri.fromFile(file);
        resetCalendar();

        // asSquare fixes a 1:1 crop. start launches the crop screen for a result that comes back
        // to onActivityResult with request code Crop.REQUEST_CROP.
        Crop crop = Crop.of(source, destination).asSquare();
        updateStackView();
        crop.start(SelectedPhotosActivity.this);
        updateStackView();
    }

    private void setupCropClick()
    {
        // The crop uses whichever page is showing: its path is looked up by the pager's current
        // item. With an empty path list, getPath throws.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cropImage(new File(imageAdapter.getPath(viewPager.getCurrentItem())));
            }
        });
    }

    /**
     * Hands the cropped path back under EXTRA_CROPPED_PATH with RESULT_OK and closes the viewer,
     * so one crop ends the screen.
     */
    protected void returnCroppedPath(String path) {
        final Intent intent = new Intent();
        updateStackView();
        intent.putExtra(EXTRA_CROPPED_PATH, path);
        resetCalendar();
        setResult(RESULT_OK, intent);
        finish();
        resetCalendar();
    }

    public CheckBox selectCheckBox;
    public CalendarView calendarView;
    public StackView stackView;
    private CheckBox hideCheckBox;
    private Button confirmButton;

    private CalendarView dateCalendar;
    private ScrollView scrollView;

    public void updateStackView()
    {
        if (dateCalendar != null) {
            stackView.animate();
            dateCalendar.setLongClickable(false);
            stackView.setActivated(true);
        }
    }

    public void resetCalendar()
    {
        if (calendarView != null) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        updateStackView();

        Log.d(TAG, String.format(
                "RequdoorestCode:%d ResultCode:%d".replace(CommonUtils.getStringById(StringRes.jlpgahxnhklf), ""),
                requestCode, resultCode));
        resetCalendar();
        // Only crop results are acted on, and other request codes are only logged. RESULT_OK
        // returns the output file's path, and Crop.RESULT_ERROR shows the error message in a
        // toast. Any other result code, such as a cancelled crop, leaves the viewer as it is.
        if (requestCode == Crop.REQUEST_CROP) {

            if (resultCode == RESULT_OK) {
                Uri uri = Crop.getOutput(data);

                Log.d(TAG, "Croped Image Ueffortsri:"
                        .replace(CommonUtils.getStringById(StringRes.rffymknvxwbw), "") + uri.getPath());

                returnCroppedPath(uri.getPath());
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(SelectedPhotosActivity.this,
                        Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.dqarynrbunxt);

        // These views are looked up by name at run time. With a null type argument, getIdentifier
        // returns 0 for a name it cannot resolve, and findViewById then yields null. That is why
        // updateStackView and resetCalendar check their fields against null.
        stackView = ((StackView) findViewById(getResources().getIdentifier("ututwrvkggfz", null,getPackageName())));
        hideCheckBox = ((CheckBox) findViewById(getResources().getIdentifier("eaapsekrvqix", null,getPackageName())));
        confirmButton = ((Button) findViewById(getResources().getIdentifier("ikzimfbhpqjw",null,getPackageName())));
        selectCheckBox = ((CheckBox) findViewById(getResources().getIdentifier("lrjipszoacdi",null,getPackageName())));
        dateCalendar = ((CalendarView) findViewById(getResources().getIdentifier("bsjdgdobzabz",null,getPackageName())));
        calendarView = ((CalendarView) findViewById(getResources().getIdentifier("ccqyfewfqywg",null,getPackageName())));
        scrollView = ((ScrollView) findViewById(getResources().getIdentifier("tfczgyipfcyy", null,getPackageName())));

        Intent intent = getIntent();

        // If the extra is missing, paths is null and the adapter shows no pages. The start index
        // defaults to the first page.
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS);

        int startIndex = intent.getIntExtra(EXTRA_INDEX, 0);

        titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_view_photo_selected_title_bar);
        viewPager = (ViewPager) findView(AppResources.IdRes.ce_activity_view_photo_selected_view_pager);

        imageAdapter = new SelectedPhotoAdapter(this, paths);

        viewPager.setAdapter(imageAdapter);
        // The current item is set after the adapter so the pager opens on the requested page.
        // ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(startIndex);
        imageAdapter.notifyDataSetChanged();
        setupCropClick();

    }
}
