/*
 * Drives the message screen's RecyclerView: position 0 is a fixed header row and every later
 * position is one chat session from MessageSessionManager. The header's title and click target
 * depend on the SingleMessageViewer value read from the app config at construction; tapping it
 * opens VisitorActivity or ActivitiesListActivity, and it shows the visitor unread count. Each
 * session row shows the other user's icon, name, a preview or profile line, time, unread state and
 * VIP icon, and opens ChatActivity for that user. The session list is taken from the manager in
 * the constructor and again in refresh, which then redraws every row.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.usa3f0.cecommon.ui.activity.message.ActivitiesListActivity;
import galrovik.usa3f0.cecommon.ui.activity.message.ChatActivity;
import galrovik.usa3f0.cecommon.ui.activity.message.VisitorActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.UiUtils;
import galrovik.cecommon.utils.VipUtils;

/**
 * 消息列表的Adapter
 */
public class MessageListAdapter extends RecyclerView.Adapter {
  private static final String TAG = MessageListAdapter.class.getSimpleName();

  protected Context context;
  /**
   * Session index i is shown at adapter position i + 1, because the header occupies position 0.
   */
  private List<BehaviorMessage> sessions;
  /**
   * Read once from the app config; both view holder types use it to pick the header's title and
   * target.
   */
  private int viewerType;

  public MessageListAdapter(Context context) {
    this.context = context;
    this.sessions = MessageSessionManager.getInstance().getChatSessions();
    viewerType = UserDataStore.getInstance().getAppConfig().SingleMessageViewer;
  }

  /**
   * Joins age, area, height and weight or body type into one line; each separator is a literal
   * from which a resource string is removed by replace, and age is passed as the argument of a
   * format string resource.
   */
  private String buildSessionText(UserProfile sender) {
    return "received.".replace(CommonUtils.getStringById(AppResources.StringRes.oizhoeuhnjlh), "") + context.getString(AppResources.StringRes.rohsaupizmgm, sender.Age) + " Books".replace(CommonUtils.getStringById(AppResources.StringRes.wedpumpszqyv), "") + sender.Area + "musician, ".replace(CommonUtils.getStringById(AppResources.StringRes.spizazikgwhm), "") + OptionLists.formatHeight(sender) + " passive".replace(CommonUtils.getStringById(AppResources.StringRes.onwfjqvgxlqt), "") + OptionLists.formatWeightOrBodyType(sender);
  }

  /**
   * The ShowUserLastMessage config flag picks between the manager's last message preview for this
   * sender and the profile summary line.
   */
  private String getLastMessageText(UserProfile sender) {
    if (UserDataStore.getInstance().getAppConfig().ShowUserLastMessage) {
      return MessageSessionManager.getInstance().getPreviewText(context, sender.Id);
    } else {
      return buildSessionText(sender);
    }
  }

  @Override
  public int getItemCount() {
    // One extra row for the header: with 3 sessions this returns 4, and an empty session list
    // still shows the header.
    return sessions.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 is the header at position 0 and type 0 is every chat row; onCreateViewHolder inflates
    // a different layout for each.
    return position == 0 ? 1 : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      return new MoveLineViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.rkvpufhrvhyn, parent, false));
    } else {
      return new ChatLineViewHolder(LayoutInflater.from(context).inflate(AppResources.LayoutRes.qlykktiqggmf, parent, false));
    }

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // This position check must agree with getItemViewType, since the holder is cast to the class
    // created for that type.
    if (position == 0) {
      MoveLineViewHolder moveHolder = (MoveLineViewHolder) holder;
      // The count text is written even when zero; INVISIBLE then hides the dot while keeping its
      // layout space.
      int visitorCount = MessageSessionManager.getInstance().getVisitorUnreadCount();
      moveHolder.countDot.setText(String.valueOf(visitorCount));
      if (visitorCount == 0) {
        moveHolder.countDot.setVisibility(View.INVISIBLE);
      } else {
        moveHolder.countDot.setVisibility(View.VISIBLE);
      }
    } else {
      ChatLineViewHolder chatHolder = (ChatLineViewHolder) holder;
      // Position 2, for example, reads sessions.get(1).
      BehaviorMessage session = sessions.get(position - 1);
      // Stored on the holder so its click handler opens the chat for the session last bound to it.
      chatHolder.session = session;
      // The sender profile is fetched from the manager by id and may be null; in that case only an
      // error with the position and user id is logged and no view is updated.
      UserProfile sender = MessageSessionManager.getInstance().getUser(session.OtherSideUserId);

      if (sender != null) {
        ImageLoader.getInstance().displayImage(sender.IconUrl, chatHolder.headIcon, ImageOptions.defaultOptions);
        chatHolder.nameText.setText(sender.Name.trim());
        chatHolder.profileText.setText(getLastMessageText(sender));
        chatHolder.timeText.setText(DateUtils.formatMonthDayTime(session.Time));

        // Only unread sessions show the dot and a status line; the status line is filled by
        // String.format from a template built with replace, using the NewReply or OtherReaded
        // string, and is hidden for any other status.
        if (session.Readed == CoreEnums.DBReaded.NotRead) {
          chatHolder.unreadDot.setVisibility(View.VISIBLE);
          String template = "[%mobiless]".replace(CommonUtils.getStringById(AppResources.StringRes.ypxmicaxbqny), "");
          chatHolder.statusText.setVisibility(View.VISIBLE);
          if (session.SessionStatus == CoreEnums.SessionStatus.NewReply.val()) {
            chatHolder.statusText.setText(String.format(template, context.getString(AppResources.StringRes.xhpmqmcozein)));
          } else if (session.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
            chatHolder.statusText.setText(String.format(template, context.getString(AppResources.StringRes.fzumypgebfba)));
          } else {
            chatHolder.statusText.setVisibility(View.INVISIBLE);
          }
        } else {
          chatHolder.unreadDot.setVisibility(View.INVISIBLE);
          chatHolder.statusText.setVisibility(View.INVISIBLE);
        }

        // The VIP icon appears only at MessageVip level or above, with the image chosen by
        // VipUtils for that exact level.
        if (sender.VipLevel < CoreEnums.VipLevel.MessageVip.val()) {
          chatHolder.vipIcon.setVisibility(View.INVISIBLE);
        } else {
          chatHolder.vipIcon.setVisibility(View.VISIBLE);
          chatHolder.vipIcon.setImageResource(VipUtils.getVipIcon(sender.VipLevel));
        }
      } else {
        Log.e(TAG, "message list membmuzzle,er is null at position = ".replace(CommonUtils.getStringById(AppResources.StringRes.tweiywikbddv), "") + position + " and the meNataliamber id is: ".replace(CommonUtils.getStringById(AppResources.StringRes.pawgexnwqsvr), "") + session.OtherSideUserId);
      }
    }
  }

  /**
   * Re-reads the session list from the manager and redraws every row, including the header's
   * unread count.
   */
  public void refresh() {
    this.sessions = MessageSessionManager.getInstance().getChatSessions();
    notifyDataSetChanged();
  }

  /**
   * Header row holder; its title and click destination are fixed at creation from viewerType.
   */
  private class MoveLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    View itemView;
    RoundedImageView headIcon;
    TextView countDot;
    TextView titleText;
    TextView logoText;

    RoundedImageView[] headIcons = new RoundedImageView[3];

    MoveLineViewHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;

      headIcon = (RoundedImageView) itemView.findViewById(AppResources.IdRes.ce_message_visitor_or_heart_move_line_icon);
      countDot = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_visitor_or_heart_move_line_count_dot);
      titleText = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_visitor_or_heart_move_line_title);
      logoText = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_visitor_or_heart_move_line_logo);

      // Finds three numbered head icon views by resource name, with suffixes 1 to 3, through
      // UiUtils.getIdentifierId; the base name is a literal from which a resource string is
      // removed.
      for (int i = 0; i < 3; i++) {
        headIcons[i] = (RoundedImageView) itemView.findViewById(UiUtils.getIdentifierId(context, "ce_message_visitor_or_heart_move_lcontract.ine_head_icon_".replace(CommonUtils.getStringById(AppResources.StringRes.zrwmmxmphhma), "") + (i + 1)));
      }

      if (viewerType == CoreEnums.SingleMessageViewer.Visitor.val()) {
        titleText.setText(AppResources.StringRes.sualkjwiouqi);
      } else {
        titleText.setText(AppResources.StringRes.ibicsjxqqdig);
      }

      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if (viewerType == CoreEnums.SingleMessageViewer.Visitor.val()) {
        Intent intent = new Intent(MessageListAdapter.this.context, VisitorActivity.class);
        MessageListAdapter.this.context.startActivity(intent);
      } else {
        Intent intent = new Intent(MessageListAdapter.this.context, ActivitiesListActivity.class);
        MessageListAdapter.this.context.startActivity(intent);
      }
    }

  }

  /**
   * Session row holder; session is assigned in onBindViewHolder and must be set before a click,
   * because onClick reads its OtherSideUserId to start the chat.
   */
  private class ChatLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private BehaviorMessage session;

    private RoundedImageView headIcon;
    private TextView nameText;
    private TextView profileText;
    private TextView statusText;
    private TextView timeText;
    private ImageView unreadDot;
    private ImageView vipIcon;

    private ChatLineViewHolder(View itemView) {
      super(itemView);

      headIcon = (RoundedImageView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_head_icon);
      nameText = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_username);
      profileText = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_profile_line);
      statusText = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_session_status);
      timeText = (TextView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_time);
      unreadDot = (ImageView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_unread_dot);
      vipIcon = (ImageView) itemView.findViewById(AppResources.IdRes.ce_message_chat_line_vip_icon);

      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      Intent intent = new Intent(context, ChatActivity.class);
      intent.putExtra(ChatActivity.EXTRA_USER_ID, session.OtherSideUserId);
      context.startActivity(intent);
    }
  }
}
