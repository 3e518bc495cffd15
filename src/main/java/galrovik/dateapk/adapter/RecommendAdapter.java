/*
 * Shows each recommended user as one list row: avatar, nickname, area, age, height, weight or body
 * type, description, and up to three body photos. setUsers fills the backing list, and getView
 * binds a row from getUser(i), recycling views through RecommendHolder. Each newly inflated row
 * also assigns the adapter's refresh, search, filter, list and scroll fields, so those fields
 * point at the latest inflated row.
 */
package galrovik.dateapk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.data.BodyPhoto;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.cecommon.utils.OptionLists;
import galrovik.usa3f0.dateapk.R;

public class RecommendAdapter extends BaseAdapter {

    private List<UserProfile> users = new ArrayList<UserProfile>();
    private Context context;
    private ListView userList;
    private CheckBox filterCheck;
    public ScrollView scrollView;
    public EditText searchInput;
    public Button refreshButton;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public UserProfile getUser(int i) {
        return users.get(i);
    }

    /**
     * True for isClear replaces the list, false appends to it. No change notification is sent, so
     * the caller refreshes the list view.
     */
    public void setUsers(List<UserProfile> users, boolean isClear) {
        if (isClear) {
            this.users.clear();
        }
        this.users.addAll(users);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return getUser(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class RecommendHolder {
        RoundedImageView headView;
        TextView nicknameText;
        TextView areaText;
        TextView ageText;
        TextView heightText;
        TextView weightText;
        ImageView photo1;
        ImageView photo2;
        ImageView photo3;
        TextView bodyText;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        RecommendHolder holder;
        // Views are looked up only on inflation. A recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            holder = new RecommendHolder();
            convertView = View.inflate(context, R.layout.rssvmzafqqfe, null);
            refreshButton = (Button) convertView.findViewById(convertView.getResources()
                    .getIdentifier("wmgiytyzbrbh", null, convertView.getContext().getPackageName()));
            searchInput = (EditText) convertView.findViewById(convertView.getResources()
                    .getIdentifier("yqkarojhzaoz", null, convertView.getContext().getPackageName()));
            filterCheck = (CheckBox) convertView.findViewById(convertView.getResources()
                    .getIdentifier("xyefqxtpiyea", null, convertView.getContext().getPackageName()));
            userList = (ListView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("funvtjerykll", null, convertView.getContext().getPackageName()));
            scrollView = (ScrollView) convertView.findViewById(convertView.getResources()
                    .getIdentifier("kijfdllvnatq", null, convertView.getContext().getPackageName()));
            holder.headView = (RoundedImageView) convertView.findViewById(R.id.e_fragment_recommend_head_view);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.e_fragment_recommend_nickname);
            holder.areaText = (TextView) convertView.findViewById(R.id.e_fragment_recommend_user_area);
            holder.ageText = (TextView) convertView.findViewById(R.id.e_fragment_recommend_user_age);
            holder.heightText = (TextView) convertView.findViewById(R.id.e_fragment_recommend_user_height);
            holder.weightText = (TextView) convertView.findViewById(R.id.e_fragment_recommend_user_weight);
            holder.photo1 = (ImageView) convertView.findViewById(R.id.e_fragment_recommend_user_photo_view_1);
            holder.photo2 = (ImageView) convertView.findViewById(R.id.e_fragment_recommend_user_photo_view_2);
            holder.photo3 = (ImageView) convertView.findViewById(R.id.e_fragment_recommend_user_photo_view_3);
            holder.bodyText = (TextView) convertView.findViewById(R.id.e_fragment_recommend_user_body_content);
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }
        UserProfile user = getUser(i);
        ImageLoader.getInstance().displayImage(user.IconUrl, holder.headView, ImageOptions.defaultOptions);
        holder.nicknameText.setText(user.Name);
        holder.areaText.setText(user.Area);
        // Age is put into a format string resource as its argument.
        holder.ageText.setText(String.format(context.getString(R.string.rohsaupizmgm), user.Age));
        holder.heightText.setText(OptionLists.formatHeight(user));
        holder.weightText.setText(OptionLists.formatWeightOrBodyType(user));

        // All three are hidden first because a recycled row may still show the previous user's
        // photos. The switch below then shows only as many as this user has.
        holder.photo1.setVisibility(View.INVISIBLE);
        holder.photo2.setVisibility(View.INVISIBLE);
        holder.photo3.setVisibility(View.INVISIBLE);

        // size() is called directly, so BodyShowSummary must not be null.
        List<BodyPhoto> bodyShowSummary = user.BodyShowSummary;
        // Capped at three: 5 photos give 3. 0 photos give 0, no case matches, and all three stay
        // hidden.
        int showPhotoMaxCount = bodyShowSummary.size() >= 3 ? 3 : bodyShowSummary.size();
        // The cases have no break and fall through. A count of 2 runs case 2 and then case 1,
        // which fills photo2 and photo1 and leaves photo3 hidden.
        switch (showPhotoMaxCount) {
            case 3:
                ImageLoader.getInstance().displayImage(bodyShowSummary.get(2).PhotoUrl, holder.photo3, ImageOptions.defaultOptions);
                holder.photo3.setVisibility(View.VISIBLE);
            case 2:
                ImageLoader.getInstance().displayImage(bodyShowSummary.get(1).PhotoUrl, holder.photo2, ImageOptions.defaultOptions);
                holder.photo2.setVisibility(View.VISIBLE);
            case 1:
                ImageLoader.getInstance().displayImage(bodyShowSummary.get(0).PhotoUrl, holder.photo1, ImageOptions.defaultOptions);
                holder.photo1.setVisibility(View.VISIBLE);
        }
        holder.bodyText.setText(user.Description);
        return convertView;
    }
}
