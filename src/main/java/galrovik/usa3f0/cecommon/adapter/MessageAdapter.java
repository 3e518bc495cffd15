/*
 * Lists message sessions of one behaviour type, visitors or mutual-heart matches, in a
 * RecyclerView, with a membership-privileges card inserted as the second row. The session list is
 * taken from MessageSessionManager once, in the constructor. Each bound row then looks up the
 * other user's profile there to show the avatar, name, description line and time. Row 0 maps to
 * session 0, row 1 is the card, and each row p from 2 upward maps to session p - 1. getItemCount,
 * getItemViewType, onBindViewHolder and the click handler all rely on this mapping. Tapping row 0
 * always opens the chat, while later rows open it only for diamond VIP users and otherwise start
 * the upgrade screen.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.cecommon.utils.VipUtils;

public class MessageAdapter extends RecyclerView.Adapter {

    protected Context context;

    protected Activity activity;

    /**
     * Held as the reference the session manager returned. The adapter itself never adds or removes
     * entries.
     */
    private List<BehaviorMessage> items;

    protected CoreEnums.MessageBehaviorType behaviorType;

    public MessageAdapter(Activity activity, CoreEnums.MessageBehaviorType behaviorType) {
        this.context = activity;
        this.activity = activity;
        this.behaviorType = behaviorType;

        // Any type other than Visitor falls through to the mutual-heart sessions.
        if (behaviorType == CoreEnums.MessageBehaviorType.Visitor) {
            items = MessageSessionManager.INSTANCE.getVisitorSessions();
        } else {
            items = MessageSessionManager.INSTANCE.getMutualHeartMoveSessions();
        }
    }

    /**
     * Joins the age, area, height, and weight or body type. Before each value, a literal fragment
     * is added with the text of a mask string resource removed from it, so the separators depend
     * on those resources. The profile must be non-null because its fields are read directly.
     */
    private String buildDescription(UserProfile profile) {
        return "gamesMain".replace(CommonUtils.getStringById(AppResources.StringRes.desc_prefix_mask), "")
                + context.getString(AppResources.StringRes.profile_age_format,
                profile.Age)
                + " fair".replace(CommonUtils.getStringById(AppResources.StringRes.desc_area_mask), "") + profile
                .Area
                + " used.".replace(CommonUtils.getStringById(AppResources.StringRes.desc_detail_mask), "")
                + OptionLists.formatHeight(profile)
                + "split ".replace(CommonUtils.getStringById(AppResources.StringRes.desc_body_mask), "") +
                OptionLists.formatWeightOrBodyType
                        (profile);
    }

    /**
     * With 3 sessions there are 4 rows: session 0, the card, session 1, session 2. With 1 session
     * there are 2 rows and the card is last. With no sessions there are 0 rows, so the card is
     * hidden too.
     */
    @Override
    public int getItemCount() {
        // one extra row for the privileges card
        return items.isEmpty() ? 0 :(items.size() + 1);
    }

    /**
     * Only row 1 is type 1, the card. This must agree with the position checks in onBindViewHolder
     * and onClick, or the holder casts there fail.
     */
    @Override
    public int getItemViewType(int position) {
        return position != 1 ? 0 : 1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context)
                    .inflate(AppResources.LayoutRes.ce_inflater_visitor_and_hm_membership_privileges, parent, false);
            return new PrivilegesHolder(view);
        }

        View view = LayoutInflater.from(context)
                .inflate(AppResources.LayoutRes.ce_message_chat_line, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Row 1 is always bound as the card and is never counted as a session.
        if (position == 1) {
            // membership privileges card
            PrivilegesHolder privilegesHolder = (PrivilegesHolder) holder;
            String text;
            if (behaviorType == CoreEnums.MessageBehaviorType.Visitor) {
                text = context.getString(AppResources.StringRes.visitor_privileges_text, context.getString
                        (AppResources.StringRes.vip_level_2));
            } else {
                text = context.getString(AppResources.StringRes.mutual_heart_privileges_text, context.getString
                        (AppResources.StringRes.vip_level_2));
            }
            privilegesHolder.text.setText(text);
            return;
        }

        MessageHolder messageHolder = (MessageHolder) holder;

        // Undoes the card offset: row 0 is session 0, row 2 is session 1 and row 3 is session 2.
        int pos = (position == 0) ? 0 : (position - 1);
        BehaviorMessage item  = items.get(pos);

        // The profile is read from the session manager by the other side's user id and used at
        // once without a null check.
        UserProfile userProfile = MessageSessionManager.getInstance().getUser(item
                .OtherSideUserId);

        ImageLoader.getInstance().displayImage(userProfile.IconUrl, messageHolder.headIcon, ImageOptions
                .avatarOptions);

        if (item.Readed == CoreEnums.DBReaded.Readed) {
            // INVISIBLE keeps the dot's space, so the row's layout does not shift between read and
            // unread.
            messageHolder.unreadDot.setVisibility(View.INVISIBLE);
        } else {
            messageHolder.unreadDot.setVisibility(View.VISIBLE);
        }

        messageHolder.username.setText(userProfile.Name);
        messageHolder.profileLine.setText(buildDescription(userProfile));
        messageHolder.time.setText(DateUtils.formatMonthDayTime(item.Time));

        // Stores the adapter row on the item view, not the session index.
        messageHolder.itemView.setTag(position);
    }

    /**
     * Holder for the card row. It registers no click listener, so taps on row 1 do nothing.
     */
    private class PrivilegesHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        PrivilegesHolder(View itemView) {
            super(itemView);
            icon = (ImageView)itemView.findViewById(AppResources.IdRes
                    .ce_inflater_visitor_and_hm_membership_privileges_icon);
            text = (TextView)itemView.findViewById(AppResources.IdRes
                    .ce_inflater_visitor_and_hm_membership_privileges_text);

        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        RoundedImageView headIcon;
        TextView username;
        TextView profileLine;
        TextView sessionStatus;
        ImageView unreadDot;
        TextView time;
        View itemView;

        MessageHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headIcon = (RoundedImageView) itemView.findViewById(AppResources.IdRes
                    .ce_message_chat_line_head_icon);
            username = (TextView) itemView.findViewById(AppResources.IdRes
                    .ce_message_chat_line_username);
            profileLine = (TextView) itemView.findViewById(AppResources.IdRes
                    .ce_message_chat_line_profile_line);
            sessionStatus = (TextView) itemView.findViewById(AppResources.IdRes
                    .ce_message_chat_line_session_status);
            unreadDot = (ImageView) itemView.findViewById(AppResources.IdRes
                    .ce_message_chat_line_unread_dot);
            time = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_time);

            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // The position is read at click time. If the holder no longer has a position, the
            // value is RecyclerView.NO_POSITION (-1), which matches neither branch, so the tap is
            // ignored.
            int pos = getAdapterPosition();

            if (pos == 0) {

                UserProfile profile = MessageSessionManager.getInstance().
                        getUser(items.get(0).OtherSideUserId);
                openConversation(profile, pos);

            } else if (pos > 1){

                // Row 1 is the card and never reaches this branch. For row 2 and up, the session
                // index is pos - 1.
                if (UserRoleUtils.isDiamondVipAlias()) {
                    // 開通 diamond membership
                    // 才能 開啟 chat screen
                    UserProfile profile = MessageSessionManager.getInstance().
                            getUser(items.get(pos - 1).OtherSideUserId);
                    openConversation(profile, pos);
                    return;
                }

                // 送到開通界面 開通 diamond member
                Intent intent = CeApplication.getInstance().getAppConfig().createIntentForIds(context, VipUtils
                        .getDiamondAndTopLevels());
                context.startActivity(intent);
            }

        }

    }


    /**
     * Marks the session read before starting the chat, then asks RecyclerView to rebind that row
     * so its unread dot is hidden. pos is the adapter row, so passing 2 refreshes the row of
     * session 1.
     */
    private void openConversation(UserProfile profile, int pos) {
        MessageSessionManager.getInstance().markSessionRead(behaviorType, profile.Id);
        Intent intent = CeApplication.getInstance().getAppConfig().createIntent(context, profile);
        context.startActivity(intent);
        notifyItemChanged(pos);
    }

}
