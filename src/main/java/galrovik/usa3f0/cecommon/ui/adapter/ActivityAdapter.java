/*
 * Shows a timeline of visitor, heart and invitation messages taken from MessageSessionManager,
 * sorted with TimedItemComparator. The constructor builds the message list once and a parallel
 * list of photo URLs per message. Each bind looks up the other-side user again, fills the time and
 * a message text with the name highlighted, and shows those photos in a banner. Clicking the row
 * or a banner photo opens that user's profile through the app config. The lists are assigned only
 * in the constructor, so later session changes need a new adapter.
 */
package galrovik.usa3f0.cecommon.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources.ColorIds;
import galrovik.usa3f0.cecommon.AppResources.IdRes;
import galrovik.usa3f0.cecommon.AppResources.LayoutRes;
import galrovik.usa3f0.cecommon.AppResources.StringRes;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.BodyPhoto;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.TimedItemComparator;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {

    private Context context;

    private List<BehaviorMessage> messages;
    /**
     * Entry i holds the photo URLs for messages.get(i). Both lists must keep the same length and
     * order, because binding reads them by the same position.
     */
    private List<List<String>> photoUrls;

    public ActivityAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();

        messages.addAll(MessageSessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.Visitor));
        messages.addAll(MessageSessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.HeartMove));
        messages.addAll(MessageSessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.BeInvitedRecording));
        messages.addAll(MessageSessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.BeInvitedBodyShow));
        messages.addAll(MessageSessionManager.getInstance().getSessions(CoreEnums.MessageBehaviorType.BeInvitedPrivatePhoto));
        // Sorting has to happen before loadPhotoUrls. Otherwise the photo lists would follow the
        // unsorted order and each banner would show another row's photos.
        Collections.sort(messages, new TimedItemComparator());

        loadPhotoUrls();
    }

    /**
     * Starts from the visitor string, which also covers Visitor and any other type through
     * default. The switch swaps in the string for the four other kinds. The first occurrence of
     * the user's name in the formatted text is then colored. For example, if the result were "Ann
     * visited you", start is 0 and end is 3.
     */
    private Spannable buildMessageText(BehaviorMessage message, UserProfile user) {
        String text = context.getString(StringRes.activities_visitor, user.Name);

        switch (message.BehaviorType) {
            case HeartMove:
                text = context.getString(StringRes.activities_heart_move, user.Name);
                break;
            case BeInvitedRecording:
                text = context.getString(StringRes.activities_invited_recording, user.Name);
                break;
            case BeInvitedBodyShow:
                text = context.getString(StringRes.activities_invited_body_show, user.Name);
                break;
            case BeInvitedPrivatePhoto:
                text = context.getString(StringRes.activities_invited_private_photo, user.Name);
                break;
            default:
                break;
        }

        int start = text.indexOf(user.Name);
        int end = start + user.Name.length();

        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorIds.activities_name_highlight)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private List<String> getPhotoUrls(int position) {
        return photoUrls.get(position);
    }

    /**
     * Adds exactly one list per message, possibly empty, so indices stay aligned with messages.
     * When a user is found, the big icon comes first if it is non-empty, followed by every
     * body-show photo URL in order. When no user is found, the list stays empty.
     */
    private void loadPhotoUrls() {
        photoUrls = new ArrayList<>();
        BehaviorMessage message;
        UserProfile user;
        for (int i = 0; i < messages.size(); ++i) {
            message = messages.get(i);
            List<String> photos = new ArrayList<>();
            user = MessageSessionManager.getInstance().getUser(message.OtherSideUserId);
            if (user != null) {
                if (!user.BigIconUrl.isEmpty()) {
                    photos.add(user.BigIconUrl);
                }
                if (user.BodyShowSummary != null) {
                    for (BodyPhoto p : user.BodyShowSummary) {
                        photos.add(p.PhotoUrl);
                    }
                }
            }
            photoUrls.add(photos);
        }
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ActivityViewHolder(inflater.inflate(LayoutRes.adapter_activities_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder viewHolder, int position) {
        // The first row hides its up-line view and every later row shows it. INVISIBLE keeps the
        // view's space in the layout.
        viewHolder.upLineView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        BehaviorMessage message = messages.get(position);
        UserProfile user = MessageSessionManager.getInstance().getUser(message.OtherSideUserId);
        // Holders are recycled, so the user is reassigned on every bind. A click then opens the
        // currently shown user; when getUser found none, the row has no text and a click does
        // nothing.
        viewHolder.setUser(user);

        viewHolder.timeView.setText(DateUtils.formatTime(message.Time));
        // With no user the text is cleared, so a recycled holder does not keep the previous row's
        // message.
        viewHolder.textView.setText(user == null ? "" : buildMessageText(message, user));

        List<String> photos = getPhotoUrls(position);
        // GONE removes the banner from the layout for messages without photos, such as those whose
        // user was not found.
        if (photos.isEmpty()) {
            viewHolder.bannerView.setVisibility(View.GONE);
        } else {
            viewHolder.bannerView.setVisibility(View.VISIBLE);
            // The banner adapter loads each URL into its page image with the shared default image
            // options.
            viewHolder.bannerView.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(final BGABanner banner, final ImageView itemView, final String model, final int position) {
                    ImageLoader.getInstance().displayImage(model, itemView, ImageOptions.defaultOptions);
                }
            });
            viewHolder.bannerView.setData(photos, null);
            // Auto-play runs only with two or more photos; a single photo stays still.
            viewHolder.bannerView.setAutoPlayAble(photos.size() > 1);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The class is non-static so it can use the adapter's context when opening a profile.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        View upLineView;
        ImageView iconView;
        TextView textView;
        TextView timeView;
        BGABanner bannerView;

        /**
         * This is the user currently shown in the holder. onBindViewHolder replaces it on every
         * bind, and it may be null.
         */
        UserProfile user;

        private ActivityViewHolder(View itemView) {
            super(itemView);

            upLineView = itemView.findViewById(IdRes.adapter_activities_item_up_line);
            iconView = (ImageView) itemView.findViewById(IdRes.adapter_activities_item_icon);
            textView = (TextView) itemView.findViewById(IdRes.adapter_activities_item_text);
            timeView = (TextView) itemView.findViewById(IdRes.adapter_activities_item_time);
            bannerView = (BGABanner) itemView.findViewById(IdRes.adapter_activities_item_banner);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile();
                }
            });

            // Banner page taps go to the same profile as row taps.
            bannerView.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                    openProfile();
                }
            });
        }

        /**
         * Does nothing when no user is set. Otherwise it asks the app config for an intent for
         * this user and starts it from the adapter's context.
         */
        private void openProfile() {
            if (user == null) return;
            Intent intent = CeApplication.getInstance().getAppConfig().createIntent(context, user);
            context.startActivity(intent);
        }

        public void setUser(UserProfile value) {
            user = value;
        }
    }
}
