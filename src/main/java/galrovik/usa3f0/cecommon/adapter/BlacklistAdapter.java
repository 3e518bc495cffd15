/*
 * Shows blocked users as rows with an avatar, a name and a one-line profile summary, each row with
 * a button that unblocks that user. Rows live in a private list that updateItems fills.
 * onCreateViewHolder and onBindViewHolder hand off to the public inflateViewHolder and
 * bindViewHolder. A delete press asks MessageSessionManager to unblock by the profile's Id, drops
 * the profile from the list and redraws every row. updateItems sends no change notification, so
 * added rows only appear after a notify call or a later rebind.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.OptionLists;

public class BlacklistAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty in the constructor and never reassigned, so it is never null. It changes only
     * through updateItems and delete clicks.
     */
    private List<UserProfile> items;

    public BlacklistAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A null or empty list is ignored entirely, so clear=true with no items never clears the
     * current rows. Otherwise clear true replaces the rows and false appends them.
     */
    public void updateItems(List<UserProfile> items, boolean clear) {
        if (items != null && items.size() != 0) {
            if (clear) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder is the only source of holders and the adapter
        // declares a single view type.
        bindViewHolder((BlacklistViewHolder) holder, position);
    }

    public void bindViewHolder(BlacklistViewHolder holder, int position) {
        // Declared final so the click listener captures this profile object rather than the
        // position. A later click still removes the right entry after rows have shifted.
        final UserProfile item = items.get(position);
        ImageLoader.getInstance().displayImage(item.IconUrl, holder.headView, ImageOptions.defaultOptions);
        holder.nicknameText.setText(item.Name);

        // The summary is built in a fixed order: age, separator, height, separator, weight or body
        // type, separator, area. Each separator is a literal with any occurrence of a resource
        // string cut out by String.replace.
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(AppResources.StringRes.age_format, item.Age))
                .append(" 2015.The".replace(CommonUtils.getStringById(AppResources.StringRes.c_blacklist_text_1), ""));
        sb.append(OptionLists.formatHeight(item))
                .append(" OBEX (\u200a3".replace(CommonUtils.getStringById(AppResources.StringRes.c_blacklist_text_2), ""));
        sb.append(OptionLists.formatWeightOrBodyType(item))
                .append(" uterus".replace(CommonUtils.getStringById(AppResources.StringRes.c_blacklist_text_3), ""));
        sb.append(item.Area);

        holder.profileText.setText(sb.toString());

        // A fresh listener is set on every bind, replacing the one left from the row this recycled
        // holder showed before.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageSessionManager.getInstance().unblockUser(item.Id);
                // Removal is by object, not index, so the adapter has no position to report.
                // notifyDataSetChanged rebinds all rows instead.
                items.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    public BlacklistViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row layout's own layout_ attributes are not resolved
        // against the RecyclerView.
        return new BlacklistViewHolder(View.inflate(context, AppResources.LayoutRes.c_inflater_blacklist_item, null));
    }

    /**
     * Looks up the four child views once per holder, so binding never repeats findViewById.
     */
    public class BlacklistViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView headView;
        TextView nicknameText;
        TextView profileText;
        ImageView deleteButton;

        public BlacklistViewHolder(View convertView) {
            super(convertView);
            this.headView = (RoundedImageView) convertView.findViewById(AppResources.IdRes.c_inflater_blacklist_item_head_view);
            this.nicknameText = (TextView) convertView.findViewById(AppResources.IdRes.c_inflater_blacklist_item_nickname);
            this.profileText = (TextView) convertView.findViewById(AppResources.IdRes.c_inflater_blacklist_item_profile_view);
            this.deleteButton = (ImageView) convertView.findViewById(AppResources.IdRes.c_inflater_blacklist_item_delete_button);
        }
    }
}
