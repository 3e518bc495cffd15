/*
 * Feeds user profile cards to a SwipeStackView. Each card shows the user's large photo and a
 * one-line summary built from name, age, constellation, height, and weight or body type. The like
 * and dislike buttons carry the card's user as their tag so the shared onClick can find it.
 * Dislike swipes the top card left; like sends a heart move through ServerApi, records it in
 * MessageSessionManager and swipes right. A HeartMoveListener, when one is set, is told of each
 * action after the swipe.
 */
package galrovik.dateapk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.usa3f0.cecommon.thirdparty.swipestack.SwipeStackView;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.usa3f0.dateapk.R;

public class HeartMoveAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = HeartMoveAdapter.class.getSimpleName();
    /**
     * Backing list for getCount and getCard, so each index is a card's position in the stack.
     */
    private List<UserProfile> cards = new ArrayList<>();
    private Context context;
    private SwipeStackView swipeStack;
    private HeartMoveListener listener;
    /**
     * Reassigned each time a new card view is inflated, so it refers to the most recently inflated
     * card.
     */
    public Button actionButton;
    private GridView firstGrid;
    private GridView secondGrid;

    public HeartMoveAdapter(Context context, SwipeStackView swipeStack) {
        this.context = context;
        this.swipeStack = swipeStack;
    }

    public UserProfile getCard(int i) {
        return cards.get(i);
    }

    /**
     * True for isClear replaces the list, false appends to it. No change notification is sent, so
     * the stack shows new cards only after the caller refreshes it.
     */
    public void setCards(List<UserProfile> users, boolean isClear) {
        if (isClear) {
            cards.clear();
        }
        cards.addAll(users);
    }

    public void setListener(HeartMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return getCard(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class HeartMoveHolder {
        RoundedImageView photo;
        TextView profile;
        RoundedImageView dislikeButton;
        RoundedImageView likeButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HeartMoveHolder holder;
        // Child views are looked up only when a card is inflated. Recycled views bring back their
        // stored holder.
        if (convertView == null) {
            holder = new HeartMoveHolder();
            convertView = View.inflate(context, R.layout.eyokzltbqzgu, null);
            firstGrid = convertView.findViewById(convertView.getResources()
                    .getIdentifier("yzzegslczuol",null, convertView.getContext().getPackageName()));
            actionButton = convertView.findViewById(convertView.getResources()
                    .getIdentifier("uzbruhcxzawd", null, convertView.getContext().getPackageName()));
            secondGrid = convertView.findViewById(convertView.getResources()
                    .getIdentifier("ezirzaydhsnh", null, convertView.getContext().getPackageName()));
            holder.photo = (RoundedImageView) convertView.findViewById(R.id.e_inflater_fragment_heart_move_photo);
            holder.profile = (TextView) convertView.findViewById(R.id.e_inflater_fragment_heart_move_profile);
            holder.dislikeButton = (RoundedImageView) convertView.findViewById(R.id.e_inflater_fragment_heart_move_dislike_button);
            holder.likeButton = (RoundedImageView) convertView.findViewById(R.id.e_inflater_fragment_heart_move_like_button);
            convertView.setTag(holder);
        } else {
            holder = (HeartMoveHolder) convertView.getTag();
        }
        // Binding runs on every call, so a recycled card always shows the user at this position.
        final UserProfile user = getCard(position);
        ImageLoader.getInstance().displayImage(user.BigIconUrl, holder.photo, ImageOptions.defaultOptions);
        StringBuilder builder = new StringBuilder();
        // Each separator is a literal with a string resource's text removed from it, so its final
        // text depends on that resource.
        builder.append(user.Name).append("  icy".replace(CommonUtils.getStringById(R.string.fedqjzebibfa), ""));
        builder.append(String.format(context.getString(R.string.rohsaupizmgm), user.Age));
        builder.append("  (8 Mating".replace(CommonUtils.getStringById(R.string.csjkmsgzihkk), ""));
        // When isIgnoredValue says so, both the constellation and its separator are skipped.
        if (!CommonUtils.isIgnoredValue(user.Constellation)) {
            builder.append(user.Constellation).append("km  ".replace(CommonUtils.getStringById(R.string.ymiqpivxvero), ""));
        }
        builder.append(OptionLists.formatHeight(user)).append("programs,/".replace(CommonUtils.getStringById(R.string.skzsopkrvval), ""));
        builder.append(OptionLists.formatWeightOrBodyType(user));

        holder.profile.setText(builder.toString());

        // Both buttons share this listener; onClick tells them apart by view id. Tags are reset on
        // every bind because a recycled card still holds its previous user.
        holder.dislikeButton.setOnClickListener(this);
        holder.dislikeButton.setTag(user);

        holder.likeButton.setOnClickListener(this);
        holder.likeButton.setTag(user);

        holder.photo.setTag(user);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        final UserProfile user = (UserProfile) view.getTag();
        switch (view.getId()) {
            case R.id.e_inflater_fragment_heart_move_photo:
                if (listener != null) {
                    listener.onPhotoClicked(user.Id);
                }
                break;
            case R.id.e_inflater_fragment_heart_move_dislike_button:
                // The swipe starts before the listener is called, so the listener sees the stack
                // already moving.
                swipeStack.swipeTopViewToLeft();
                if (listener != null) {
                    listener.onDisliked();
                }
                break;
            case R.id.e_inflater_fragment_heart_move_like_button:
                // Order on like: the server call with two null arguments, then the local session
                // cache, then the swipe, then the listener.
                ServerApi.sendHeartMove(user.Id, null, null);
                MessageSessionManager.getInstance().heartMoveUser(user);
                swipeStack.swipeTopViewToRight();
                if (listener != null) {
                    listener.onLiked();
                }
                break;
        }
    }

    /**
     * onPhotoClicked receives the card user's Id; onLiked and onDisliked carry no data.
     */
    public interface HeartMoveListener {
        void onPhotoClicked(long toUserId);
        void onLiked();
        void onDisliked();
    }
}
