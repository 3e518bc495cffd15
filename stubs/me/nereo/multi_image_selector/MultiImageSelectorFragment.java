// Stand-in for the image grid fragment of the multi-image-selector library
// (me.nereo.multi_image_selector): a small working replacement written from this app's calls.
// Lists the device's images (MediaStore.Images) newest first in a grid, with a camera tile first
// when "show_camera" is set, and reports taps to the hosting activity through Callback and
// PreviewCallback.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;

public class MultiImageSelectorFragment extends Fragment {

    /** Argument keys. */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SINGLE_SELECT = "single_select";
    public static final String EXTRA_CAMERA_BACKGROUND = "CAMERA_BACKGROUND";

    /** select_count_mode: a tap picks the image at once, or taps toggle up to max_select_count. */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_CAMERA = 100;

    /** Picking and camera results. */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    /** Checking one image in single_select mode, clearing it, and previewing the list. */
    public interface PreviewCallback {
        /** A long press: position in images; bucketName is null, as the grid shows all images. */
        void onPreviewBucket(int position, String bucketName, List<Image> images);

        void onImageChecked(Image image);

        void onSelectionCleared();
    }

    private Callback callback;
    private PreviewCallback previewCallback;
    private final List<Image> images = new ArrayList<Image>();
    private final List<String> selected = new ArrayList<String>();
    private ImageGridAdapter adapter;
    private boolean showCamera;
    private Uri cameraUri;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
        if (context instanceof PreviewCallback) {
            previewCallback = (PreviewCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showCamera = args.getBoolean(EXTRA_SHOW_CAMERA, true);
        final int mode = args.getInt(EXTRA_SELECT_MODE, MODE_MULTI);
        final int maxCount = args.getInt(EXTRA_SELECT_COUNT, 9);
        final boolean singleSelect = args.getBoolean(EXTRA_SINGLE_SELECT, false);
        final int cameraBackground = args.getInt(EXTRA_CAMERA_BACKGROUND, 0);

        // The grid is built here with three fixed columns and no folder bar, so every image on the
        // device is shown in one list; the library instead inflates its own layout whose footer
        // button opens a popup for switching between image folders.
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(3);
        int spacing = (int) (2 * getResources().getDisplayMetrics().density);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        adapter = new ImageGridAdapter(cameraBackground);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    openCamera();
                    return;
                }
                Image image = (Image) adapter.getItem(position);
                if (singleSelect) {
                    boolean wasChecked = selected.contains(image.path);
                    selected.clear();
                    if (wasChecked) {
                        if (previewCallback != null) {
                            previewCallback.onSelectionCleared();
                        }
                    } else {
                        selected.add(image.path);
                        if (previewCallback != null) {
                            previewCallback.onImageChecked(image);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (mode == MODE_SINGLE) {
                    if (callback != null) {
                        callback.onSingleImageSelected(image.path);
                    }
                } else if (selected.remove(image.path)) {
                    adapter.notifyDataSetChanged();
                    if (callback != null) {
                        callback.onImageUnselected(image.path);
                    }
                } else if (selected.size() < maxCount) {
                    selected.add(image.path);
                    adapter.notifyDataSetChanged();
                    if (callback != null) {
                        callback.onImageSelected(image.path);
                    }
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if ((showCamera && position == 0) || previewCallback == null) {
                    return false;
                }
                previewCallback.onPreviewBucket(showCamera ? position - 1 : position, null, new ArrayList<Image>(images));
                return true;
            }
        });
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a photo taken or a permission granted meanwhile shows up.
        refresh();
    }

    /** Reads the device's images again and redraws the grid. */
    public void refresh() {
        images.clear();
        Cursor cursor = null;
        try {
            // This query runs synchronously on the main thread at every resume; the library loads
            // images in the background through a LoaderManager loader and groups them into folders
            // as the rows arrive.
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(new Image(path));
                }
            }
        } catch (SecurityException e) {
            // Storage permission not granted (yet): the grid stays empty until the next refresh.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void openCamera() {
        // The camera writes into a new MediaStore row, so no file provider is needed.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (cameraUri != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        String path = null;
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = getActivity().getContentResolver().query(cameraUri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            getActivity().getContentResolver().delete(cameraUri, null, null);
        } else if (callback != null) {
            callback.onCameraShot(new File(path));
        }
        cameraUri = null;
    }

    private class ImageGridAdapter extends BaseAdapter {
        private final int cameraBackground;

        ImageGridAdapter(int cameraBackground) {
            this.cameraBackground = cameraBackground;
        }

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(parent.getContext());
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : GridView.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            Image image = (Image) getItem(position);
            if (image == null) {
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setImageResource(android.R.drawable.ic_menu_camera);
                if (cameraBackground != 0) {
                    view.setBackgroundResource(cameraBackground);
                }
                return view;
            }
            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(image.path)).toString(), view);
            // A selected image is dimmed.
            if (selected.contains(image.path)) {
                view.setColorFilter(Color.argb(128, 0, 0, 0));
            } else {
                view.clearColorFilter();
            }
            return view;
        }
    }
}
