/*
 * Grid adapter that shows public body photos first and then private photos in one
 * ExpandableGridView. Positions below items.size() map to BodyPhoto entries, loaded by icon URL
 * with gender-dependent options. Later positions map to photoUrls offset by items.size(), and
 * their bitmaps are passed through Blurry. The constructor installs the click listener on the
 * grid: non-VIP users who tap a private photo go to BuyVipActivity, and all other taps open
 * ViewPhotoActivity. addItems and addPhotoUrls append to the lists and then post
 * notifyDataSetChanged to the UI thread.
 */
package galrovik.dateapk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.customview.ExpandableGridView;
import galrovik.usa3f0.cecommon.data.BodyPhoto;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.ui.activity.photo.ViewPhotoActivity;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.cecommon.utils.VipUtils;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.activity.BuyVipActivity;

public class PhotoGridAdapter extends BaseAdapter {

    private static final String TAG = PhotoGridAdapter.class.getSimpleName();
    private Activity activity;
    private Context context;
    private ExpandableGridView gridView;
    /**
     * Public photos. Grid positions 0 to items.size() - 1 map to this list.
     */
    private ArrayList<BodyPhoto> items = new ArrayList<BodyPhoto>();
    /**
     * Private photo URLs. A grid position p at or after items.size() reads index p - items.size().
     */
    private ArrayList<String> photoUrls = new ArrayList<String>();
    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long free) {
            // VIP here means DiamondVip or higher, compared by val(); every lower level counts as
            // non-VIP.
            boolean isVip = UserRoleUtils.getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val();

            ArrayList<String> pvtPhotoUrls = null;
            // Example: with 3 public photos, index 3 is the first private photo. A non-VIP tap
            // there opens the purchase screen with the diamond and top levels as VIP_LEVELS, which
            // BuyVipActivity reads to choose its lists.
            if (index >= items.size() && !isVip) {
                Intent intent = new Intent(activity, BuyVipActivity.class);
                intent.putExtra(BuyVipActivity.VIP_LEVELS, VipUtils.getDiamondAndTopLevels());
                activity.startActivity(intent);
            } else {
                // Private photos are only passed on to VIP users
                if (isVip) {
                    pvtPhotoUrls = photoUrls;
                }

                // For non-VIP users pvtPhotoUrls stays null, so only public items are handed over.
                // The index is the raw grid position, so a VIP tapping a private photo passes a
                // value at or past items.size().
                Intent intent = ViewPhotoActivity.createIntent(context, items, null, pvtPhotoUrls, index);
                context.startActivity(intent);
            }
        }

    };

    public Button deleteButton;
    public CheckBox selectCheckBox;
    public StackView imageStack;
    public Button titleButton;
    public TextView countText;
    private int gender;

    public PhotoGridAdapter(Activity activity, ExpandableGridView gridView, int gender) {
        this.activity = activity;
        this.context = activity;

        this.gridView = gridView;
        // The listener reads items and photoUrls at click time, so photos added later are covered
        // without reattaching it.
        this.gridView.setOnItemClickListener(itemClickListener);
        this.gender = gender;
    }

    public void addItems(List<? extends BodyPhoto> items) {
        // The list grows first, and the refresh is posted through runOnUiThread because adapter
        // change notices must run on the UI thread.
        this.items.addAll(items);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public void addPhotoUrls(List<String> photoUrls) {
        this.photoUrls.addAll(photoUrls);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        // Example: 4 public photos and 2 private URLs give a count of 6, with positions 0-3 public
        // and 4-5 private.
        return items.size() + photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null for every position, so clicks and getView read the two lists
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // A new row is inflated on every call, and convertView is never reused.
        if (position < items.size()) {
            BodyPhoto bodyPhoto = items.get(position);

            view = View.inflate(context, R.layout.htvcrfzkwpwe, null);
            // These views are looked up by resource name at runtime
            this.titleButton = (Button)view.findViewById(view.getResources().getIdentifier("tyoionwduaho", null, view.getContext().getPackageName()));
            // Each public cell overwrites these public fields, so they hold the views of the most
            // recently built public cell.
            this.selectCheckBox = (CheckBox)view.findViewById(view.getResources().getIdentifier("gpqvsgerhumv", null, view.getContext().getPackageName()));
            this.countText = (TextView)view.findViewById(view.getResources().getIdentifier("jfmodzigudjw", null, view.getContext().getPackageName()));
            this.deleteButton = (Button)view.findViewById(view.getResources().getIdentifier("uwwabtpnhayr", null, view.getContext().getPackageName()));
            this.imageStack = (StackView)view.findViewById(view.getResources().getIdentifier("zlwghaipkfxf", null, view.getContext().getPackageName()));
            ImageView imageView =(ImageView) view.findViewById(R.id.f_inflater_my_body_show_photo);
            // A gender equal to Female's val() selects femaleOptions. Any other value gets
            // maleOptions.
            ImageLoader.getInstance().displayImage(bodyPhoto.PhotoUrlIcon, imageView,
                    gender == CoreEnums.Gender.Female.val() ? ImageOptions.femaleOptions : ImageOptions.maleOptions);
        } else {
            view = View.inflate(context, R.layout.smecwrmdmjey, null);
            final ImageView photoView = (ImageView) view.findViewById(R.id.f_inflater_private_photo_glass);

            // Example: position 5 with 4 public photos reads photoUrls.get(1).
            String photoUrl = photoUrls.get(position - items.size());
            ImageLoader.getInstance()
                    .loadImage(photoUrl, ImageOptions.defaultOptions, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View loadedView,
                                      Bitmap loadedImage) {
                            // Blurs the loaded bitmap into the private photo view
                            Blurry.with(PhotoGridAdapter.this.context).radius(16).sampling(10).async().animate().from(loadedImage).into(photoView);

                            // The unblurred bitmap is set right away, while Blurry's async job
                            // also writes into photoView when it finishes.
                            photoView.setImageBitmap(loadedImage);
                        }
                    });
        }

        return view;
    }

}
