/*
 * Shows the current user's photos in a grid, loading each image with display options chosen by the
 * user's gender. A small holder kept in the view tag gives reused rows direct access to the photo
 * view. Tapping a photo starts the photo viewer with the whole list at that index. The viewer is
 * launched from the owning PrivatePhotoActivity with request code 2, so its result comes back to
 * that screen's onActivityResult.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.ui.activity.photo.ViewPhotoActivity;
import galrovik.usa3f0.cecommon.ui.activity.profile.PrivatePhotoActivity;
import galrovik.cecommon.utils.UserRoleUtils;

public class PhotoGridAdapter extends ListAdapter<Photo> {
    public GridView gridView;
    public CheckBox checkBox;
    public TextView textView;
    public ScrollView scrollView;
    public CalendarView calendarView;
    private CheckBox secondCheckBox;
    private Button button;
    private EditText editText;
    /**
     * Read once when the adapter is built, so a later gender change needs a new adapter to take
     * effect.
     */
    private CoreEnums.Gender gender = UserRoleUtils.getGender();
    private Context context;
    private PrivatePhotoActivity profileScreen;

    public PhotoGridAdapter(Context context) {
        super(context);
        this.context = context;
        // The context must be a PrivatePhotoActivity or this cast throws ClassCastException. The
        // activity is kept so the viewer can be started for a result.
        profileScreen = (PrivatePhotoActivity) context;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoHolder holder;
        // Only a freshly inflated view gets a new holder. A recycled view already carries one in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(AppResources.LayoutRes.f_inflater_my_body_show_item, null);
            gridView = (GridView) convertView.findViewById(convertView.getResources().getIdentifier("esohhjoxcduf", null, convertView.getContext().getPackageName()));
            checkBox = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("gdtskbdqkskr", null, convertView.getContext().getPackageName()));
            secondCheckBox = (CheckBox) convertView.findViewById(convertView.getResources().getIdentifier("pajvbfwsuaiz", null, convertView.getContext().getPackageName()));
            button = (Button) convertView.findViewById(convertView.getResources().getIdentifier("fulqnxheujlh", null, convertView.getContext().getPackageName()));
            textView = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("tnatqrzarxps", null, convertView.getContext().getPackageName()));
            scrollView = (ScrollView) convertView.findViewById(convertView.getResources().getIdentifier("cdnrqbhfbskk", null, convertView.getContext().getPackageName()));
            editText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("gevfnmvbquvd", null, convertView.getContext().getPackageName()));
            calendarView = (CalendarView) convertView.findViewById(convertView.getResources().getIdentifier("swjnokepuvap", null, convertView.getContext().getPackageName()));

            holder = new PhotoHolder();

            holder.photo = (ImageView) convertView.findViewById(AppResources.IdRes
                    .f_inflater_my_body_show_photo);
            convertView.setTag(holder);

        } else {
            holder = (PhotoHolder) convertView.getTag();
        }

        // getItem and items come from ListAdapter, and the position must be inside that list.
        Photo photo = getItem(position);
        String url = photo.PhotoUrl;

        ImageLoader.getInstance().displayImage(url, holder.photo, ImageOptions
                .optionsForGender(gender));

        // A new listener is set on every bind, so a recycled view opens the photo at its current
        // position rather than the one it was first built for.
        holder.photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the whole item list plus the tapped index; tapping the third photo gives
                // index 2.
                Intent intent = ViewPhotoActivity.createIntent(context, null, items, null, position);
                // The viewer also receives the logged-in user's id as an extra.
                intent.putExtra(ViewPhotoActivity.EXTRA_USER_ID, UserRoleUtils.getUserId());
                profileScreen.startActivityForResult(intent, 2);
            }
        });

        return convertView;
    }

    private class PhotoHolder {
        ImageView photo;
    }
}
