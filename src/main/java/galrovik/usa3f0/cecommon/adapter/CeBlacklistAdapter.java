/*
 * Lists blocked chat users, each row showing an avatar, a name, a profile summary and a button to
 * unblock them. It works like the UserProfile list but holds ChatUserInfo entries and unblocks by
 * UserId. A private list filled through updateItems backs the rows. The framework callbacks
 * forward to the public inflateViewHolder and bindViewHolder. A click on the unblock button calls
 * MessageSessionManager, removes that entry locally and refreshes the whole list. Callers of
 * updateItems must trigger a notify themselves, because the method changes the data silently.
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
import galrovik.usa3f0.cecommon.data.ChatUserInfo;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.OptionLists;

public class CeBlacklistAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned by the adapter, so the lists given to updateItems are copied in with addAll, never
     * kept. It never becomes null.
     */
    private List<ChatUserInfo> items;

    public CeBlacklistAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Null or empty input leaves the rows untouched even when clear is true. Non-empty input
     * replaces the rows (clear true) or is appended (false).
     */
    public void updateItems(List<ChatUserInfo> items, boolean clear) {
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
        // The cast is valid only because every holder is built by inflateViewHolder, with no other
        // view types.
        bindViewHolder((CeBlacklistViewHolder) holder, position);
    }

    public void bindViewHolder(CeBlacklistViewHolder holder, int position) {
        // Final capture of the entry, not the index, lets the unblock click act on the row's user
        // even if the list changed before the tap.
        final ChatUserInfo item = items.get(position);
        ImageLoader.getInstance().displayImage(item.IconUrl, holder.headView, ImageOptions.defaultOptions);
        holder.nicknameText.setText(item.Name);

        StringBuilder sb = new StringBuilder();
        // The text joins age, height, weight or body type and area, with a separator after each of
        // the first three. Each separator is a literal stripped of one resource string via
        // replace.
        sb.append(context.getString(AppResources.StringRes.age_format, item.Age))
                .append(" \u201cThose".replace(CommonUtils.getStringById(AppResources.StringRes.ce_blacklist_text_1), ""));

        sb.append(OptionLists.formatHeight(item))
                .append("N.B.A. ".replace(CommonUtils.getStringById(AppResources.StringRes.ce_blacklist_text_2), ""));
        sb.append(OptionLists.formatWeightOrBodyType(item))
                .append(" charter".replace(CommonUtils.getStringById(AppResources.StringRes.ce_blacklist_text_3), ""));
        sb.append(item.Area);

        holder.profileText.setText(sb.toString());

        // Rebinding replaces the previous listener, so a recycled holder never unblocks the user
        // it showed earlier.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unblock call uses UserId, the ChatUserInfo key. The entry is then dropped by
                // identity and all rows are redrawn.
                MessageSessionManager.getInstance().unblockUser(item.UserId);
                items.remove(item);
                notifyDataSetChanged();
            }
        });
    }

    public CeBlacklistViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the inflated row gets no layout params from the RecyclerView.
        return new CeBlacklistViewHolder(View.inflate(context, AppResources.LayoutRes.ce_inflater_blacklist_item, null));
    }

    /**
     * Caches the avatar, name, summary and unblock views found once at construction.
     */
    public class CeBlacklistViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView headView;
        TextView nicknameText;
        TextView profileText;
        ImageView deleteButton;

        public CeBlacklistViewHolder(View convertView) {
            super(convertView);
            this.headView = (RoundedImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_head_view);
            this.nicknameText = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_nickname);
            this.profileText = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_profile_view);
            this.deleteButton = (ImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_blacklist_item_delete_button);
        }
    }
}
