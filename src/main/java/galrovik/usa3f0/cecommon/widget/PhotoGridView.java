/*
 * Shows a row or column of circular photos from a list of image URLs, configured by XML attributes
 * for orientation, gap, reverse order, image mode and blur. The constructor reads those attributes
 * and installs a LinearLayoutManager plus a DividerItemDecoration with the same orientation.
 * photoUrls is shared state: the show and load methods or setPhotos fill it, and the inner adapter
 * reads it for its count and for each bound URL. The load methods throw when they find photos but
 * no adapter exists, which is why the show methods create the adapter first.
 */
package galrovik.usa3f0.cecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.customview.CircleImageView;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;

public class PhotoGridView extends RecyclerView {

    public static interface OnItemViewClickListener {
        void onItemClick(PhotoGridView gridView, View itemView ,int position);
    }

    private int orientation;
    private int dividerSpacing;
    private boolean reverseLayout;
    private int imageMode;
    private boolean blurEnabled;

    private List<String> photoUrls;

    private PhotoAdapter adapter;
    private OnItemViewClickListener itemClickListener;

    public PhotoGridView(Context context) {
        this(context, null);
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.PhotoGridView);
        // The attribute default of 0 matches LinearLayoutManager.HORIZONTAL, so a view without the
        // attribute scrolls sideways.
        orientation = ta.getInt(AppResources.Styleable.PhotoGridView_orientation, 0);
        dividerSpacing = ta.getDimensionPixelSize(AppResources.Styleable.PhotoGridView_dividerSpacing, 0);
        reverseLayout = ta.getBoolean(AppResources.Styleable.PhotoGridView_reverseLayout, false);
        // An imageMode of 0 selects ImageOptions.pictureOptions when binding and any other value
        // selects defaultOptions; a value of 1 together with blurEnabled turns on blurring.
        imageMode = ta.getInt(AppResources.Styleable.PhotoGridView_imageMode, 0);
        blurEnabled = ta.getBoolean(AppResources.Styleable.PhotoGridView_blurEnabled, false);
        // recycle returns the TypedArray to the framework, so no attribute may be read after this.
        ta.recycle();

        // setup subviews
        setupLayout(context);
    }

    private void setupLayout(Context context) {
        LinearLayoutManager mgr = new LinearLayoutManager(context, orientation, reverseLayout);
        // The gap follows the list orientation: below each item in a vertical list, right of it in
        // a horizontal one.
        DividerItemDecoration divider = new DividerItemDecoration(context, dividerSpacing, orientation);

        setLayoutManager(mgr);
        addItemDecoration(divider);
    }

    /**
     * Attaches the adapter on first use only, so repeated calls reuse it, then refills the URLs
     * from the show list.
     */
    public void showIconPhotos() {
        if (adapter == null) {
            adapter = new PhotoAdapter();
            setAdapter(adapter);
        }

        loadIconPhotos();
    }

    /**
     * Same as showIconPhotos, but fills the URLs from the user's private photo list.
     */
    public void showPrivatePhotos() {
        if (adapter == null) {
            adapter = new PhotoAdapter();
            setAdapter(adapter);
        }

        loadPrivatePhotos();
    }

    /**
     * Replaces photoUrls with a new list on every call. If the show list is null, the grid is left
     * empty and no change is signalled; if it is non-null and there is no adapter, the method
     * throws. For example, three shows give three icon URLs in list order.
     */
    public void loadIconPhotos() {
        photoUrls = new ArrayList<>();

        List<BodyShow> shows = UserRoleUtils.getShowList();
        if (shows != null) {
            for (BodyShow bs : shows)
                photoUrls.add(bs.PhotoUrlIcon);

            if (adapter != null)
                adapter.notifyDataSetChanged();
            else
                throw new NullPointerException("setBodysWirelesshowType first".replace(CommonUtils.getStringById(AppResources.StringRes.body_show_error_mask), ""));
        }
    }

    /**
     * Same flow as loadIconPhotos, taking each Photo's PhotoUrl from the private photo list.
     */
    public void loadPrivatePhotos() {
        photoUrls = new ArrayList<>();

        List<Photo> photos = UserRoleUtils.getPhotoList();
        if (photos != null) {
            for (Photo p : photos)
                photoUrls.add(p.PhotoUrl);

            if (adapter != null)
                adapter.notifyDataSetChanged();
            else
                throw new NullPointerException("setcyclePrivatePhotoType first".replace(CommonUtils.getStringById(AppResources.StringRes.private_photo_error_mask), ""));
        }
    }

    /**
     * Mirrors the adapter's count, returning 0 before any URLs are set.
     */
    public int getItemCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Keeps the caller's list itself; the adapter is created and attached only on the first call.
     */
    public void setPhotos(List<String> photoUrls) {
        this.photoUrls = photoUrls;
        if (adapter == null) {
            adapter = new PhotoAdapter();
            setAdapter(adapter);
        }
    }

    /**
     * Binds photoUrls to CircleImageView holders; it keeps no data of its own and reads the outer
     * view's fields on every call.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPhotoHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPhoto((PhotoViewHolder) holder, position);
        }

        public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
            CircleImageView view = new CircleImageView(getContext());

            // square items whose side follows the cross axis of the list
            int h = orientation == LinearLayoutManager.HORIZONTAL ? getMeasuredHeight() : getMeasuredWidth();

            // A horizontal list measured at 120 pixels tall gives 120 by 120 pixel items; the size
            // is fixed when the holder is created, not when it is rebound.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(h, h);
            view.setLayoutParams(lp);
            return new PhotoViewHolder(view);
        }


        /**
         * Picks display options from imageMode, then either hands the URL straight to ImageLoader
         * or, in blur mode, loads the bitmap itself and applies it when loading completes.
         */
        public void bindPhoto(final PhotoViewHolder holder, int position) {
            DisplayImageOptions imageOpt = imageMode == 0 ?
                    ImageOptions.pictureOptions : ImageOptions.defaultOptions;

            String url = photoUrls.get(position);
            if (blurEnabled && imageMode == 1) {

                // In blur mode the bitmap is loaded with no target view, so the listener must
                // place it into the holder's image view itself.
                ImageLoader.getInstance().loadImage(url, ImageOptions.defaultOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A holder reused for another item meanwhile keeps that item's photo.
                        if (holder.getAdapterPosition() != position) return;
                        // Blurry blurs the bitmap asynchronously with radius 16 and sampling 10
                        // and fades the result into the image view.
                        jp.wasabeef.blurry.Blurry.with(PhotoGridView.this.getContext())
                                .radius(16)
                                .sampling(10)
                                .async()
                                .animate()
                                .from(loadedImage)
                                .into(holder.imageView);
                        holder.imageView.setImageBitmap(loadedImage);
                    }
                });
            }
            else {
                ImageLoader.getInstance().displayImage(photoUrls.get(position), holder.imageView, imageOpt);
            }
        }

        @Override
        public int getItemCount() {
            return photoUrls == null ? 0 : photoUrls.size();
        }
    }

    /**
     * Holds one CircleImageView that is both the item root and the image target, and forwards its
     * clicks to the outer listener.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CircleImageView imageView;

        public PhotoViewHolder(View view) {
            super(view);

            this.imageView = (CircleImageView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored while no listener is set. The position reported is the adapter
            // position at click time, which can be RecyclerView.NO_POSITION while an update is
            // pending.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(PhotoGridView.this, view, getAdapterPosition());
            }
        }
    }

}
