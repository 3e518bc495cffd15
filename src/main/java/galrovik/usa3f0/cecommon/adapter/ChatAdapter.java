/*
 * Turns one chat session's messages into RecyclerView rows: text, photo, audio, question and
 * answer-result bubbles, each in a peer or own layout chosen by comparing the sender with the
 * signed-in user. The message list is the first page of up to 100 entries from
 * MessageSessionManager, reloaded by refresh(). For sessions whose id is not 1, a trailing
 * status-hint row is added, and under the Trigger interceptor a profile card comes first.
 * getItemCount, getItemViewType and bindItemHolder each repeat that position-to-message mapping,
 * so a change to the extra rows must be made in all three. VIP checks decide whether text and
 * photos are blurred, whether audio taps go to the resend listener, and how contact fields on the
 * card read.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Request;

import java.util.List;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.AudioPlayerView;
import galrovik.usa3f0.cecommon.data.AnswerSubmission;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.MatchData;
import galrovik.usa3f0.cecommon.data.Question;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.usa3f0.cecommon.ui.activity.message.ChatActivity;
import galrovik.usa3f0.cecommon.ui.activity.photo.ImageDetailActivity;
import galrovik.usa3f0.cecommon.ui.activity.question.MultiQuestionAnswerActivity;
import galrovik.usa3f0.cecommon.ui.activity.question.MatchRateActivity;
import galrovik.usa3f0.cecommon.ui.activity.question.ViewAnswerActivity;
import galrovik.usa3f0.cecommon.ui.base.FeatureBaseActivity;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.MediaUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.cecommon.utils.VipUtils;

/**
 * Extends the raw RecyclerView.Adapter; every holder it creates is a BaseViewHolder subclass,
 * which is why onBindViewHolder can cast before delegating.
 */
public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes are used as switch case labels in createItemHolder and bindItemHolder, so
     * they must stay distinct compile-time constants; the profile card is 0.
     */
    private final int TYPE_PROFILE_CARD = 0;

    /**
     * Peer layouts are numbered by chaining +1: text 1, photo 2, audio 3, question 4.
     */
    private final int TYPE_TEXT_PEER = 1;
    private final int TYPE_PHOTO_PEER = TYPE_TEXT_PEER + 1;
    private final int TYPE_AUDIO_PEER = TYPE_PHOTO_PEER + 1;
    private final int TYPE_QUESTION_PEER = TYPE_AUDIO_PEER + 1;

    /**
     * Own layouts continue the chain at 5 through 8, then the answer-result row is 9 and the
     * trailing hint row is 10.
     */
    private final int TYPE_TEXT_SELF = TYPE_QUESTION_PEER + 1;
    private final int TYPE_PHOTO_SELF = TYPE_TEXT_SELF + 1;
    private final int TYPE_AUDIO_SELF = TYPE_PHOTO_SELF + 1;
    private final int TYPE_QUESTION_SELF = TYPE_AUDIO_SELF + 1;
    private final int TYPE_TIME_HINT = TYPE_QUESTION_SELF + 1;
    private final int TYPE_HINT = TYPE_TIME_HINT + 1;

    /**
     * Built once in init from the activity and reused for every row in createItemHolder.
     */
    private LayoutInflater inflater;
    /**
     * The same BaseActivity is stored here and in context; activity is used where
     * startActivityForResult, runOnUiThread or the window are needed.
     */
    protected Activity activity;
    private Context context;
    private String selfIconUrl;
    private String peerIconUrl;
    /**
     * Captured once in init; rows are sorted into peer or own layouts by comparing each message's
     * UserId with this value.
     */
    private long selfUserId;
    /**
     * Read once from the app config in init; a change in config takes effect only in a new
     * adapter.
     */
    private CoreEnums.ChatVipInterceptor vipInterceptor;
    /**
     * The chat target's Id, used as the key for every MessageSessionManager lookup; the value 1
     * switches off the extra card and hint rows.
     */
    protected long sessionId;
    private UserProfile profile;
    /**
     * Replaced wholesale by refresh(); positions index into it directly or shifted by one when the
     * profile card is shown.
     */
    private List<ChatMessage> messages;

    /**
     * Optional; set through setResendListener and only called from an audio row's click under VIP
     * interception.
     */
    private ResendListener resendListener;
    /**
     * Shared by the profile card's content view and every peer avatar, so both open the same
     * profile screen for the chat target.
     */
    private View.OnClickListener profileCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startProfileChat(profile);
        }
    };

    /**
     * All setup, including the singleton reads and the first message load, happens in init before
     * the adapter is attached.
     */
    public ChatAdapter(final BaseActivity activity, UserProfile chatTarget) {
        init(activity, chatTarget);
    }

    /**
     * Callback fired when a user without access taps an audio row while VIP interception is on.
     */
    public interface ResendListener {
        public void onResend();
    }

    /**
     * Caches in memory and on disk with the smaller RGB_565 bitmap format, and shows a
     * gender-specific placeholder both when loading fails and when the URI is empty; Male picks
     * one drawable, any other gender the other.
     */
    private DisplayImageOptions buildAvatarOptions(CoreEnums.Gender gender) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(gender == CoreEnums.Gender.Male ? R.drawable.lgqxotnfkglu : R.drawable.yiisojnuwtze)
                .showImageForEmptyUri(gender == CoreEnums.Gender.Male ? R.drawable.lgqxotnfkglu : R.drawable.yiisojnuwtze)
                .build();
    }

    /**
     * Linear scan for the answer that refers to a question message: only MultiQuestionAnswerJson
     * messages are parsed as MatchData, unparsable ones are skipped, and the first whose
     * QuestionMessageId equals messageId wins, returning its raw JSON.
     */
    private String findAnswerJson(long messageId) {
        for(ChatMessage message : messages) {
            if(message.ContentType != CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) continue;
            MatchData matchData = JsonUtils.fromJson(
                    message.Content,
                    new TypeToken<MatchData>(){});
            if(matchData == null) continue;
            if(matchData.QuestionMessageId == messageId) {
                return message.Content;
            }
        }
        // With no matching answer, the result is a literal with a resource string removed by
        // replace.
        return "century),".replace(CommonUtils.getStringById(R.string.efbzgpzkfheo), "");
    }

    /**
     * Holder for the card row at position 0; tapping the content opens the peer profile and the
     * say-hi button greets the peer through MessageSessionManager.
     */
    private class ProfileCardViewHolder extends BaseViewHolder implements View.OnClickListener {
        RoundedImageView headIcon;
        ImageView bigIcon;
        TextView profileText;
        TextView contactWay1;
        TextView contactWay2;
        TextView contactWay3;
        TextView contactWay4;
        TextView sayHiButton;
        View contentView;

        private ProfileCardViewHolder(View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_head);
            bigIcon = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_big_head_icon);
            profileText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_profile_text_view);
            contactWay1 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_1);
            contactWay2 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_2);
            contactWay3 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_3);
            contactWay4 = (TextView) itemView.findViewById(R.id.ce_inflater_chat_profile_card_contact_way_4);
            sayHiButton = (TextView) itemView.findViewById(R.id.chat_say_hi_button);
            contentView = itemView.findViewById(R.id.chat_profile_card_content);
            // Reuses the adapter-wide listener so the card and peer avatars behave the same.
            contentView.setOnClickListener(profileCardClickListener);
            sayHiButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the say-hi button is wired to this holder, but the id check keeps the handler
            // correct if more views are attached later.
            if(v.getId() == R.id.chat_say_hi_button) {
                MessageSessionManager.getInstance().sayHiToUser(profile, true);
            }
        }
    }

    /**
     * Keeps the message it was last bound to, so the click handler and the asynchronous image
     * callback both know which photo this holder currently shows.
     */
    private class PhotoViewHolder extends BaseViewHolder implements View.OnClickListener {
        RoundedImageView headIcon;
        TextView timeText;
        ImageView photoView;
        ChatMessage message;

        private PhotoViewHolder(final View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            photoView = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_photo);
            photoView.setOnClickListener(this);
        }

        /**
         * Must run in bind before the image load starts, since onLoadingComplete compares this
         * field with the message captured at load time.
         */
        private void setMessage(ChatMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // Passes the photo view itself so its screen position and size can be handed to the
            // detail screen.
            openPhotoOrLink(photoView, message);
        }
    }

    /**
     * Holder for recordings; duration and player are filled in only after the file is downloaded
     * to the cache.
     */
    private class AudioViewHolder extends BaseViewHolder implements View.OnClickListener{
        RoundedImageView headIcon;
        AudioPlayerView audioPlayer;
        TextView durationText;
        ImageView readStatusIcon;
        TextView timeText;

        private AudioViewHolder(View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            audioPlayer = (AudioPlayerView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_audio_player);
            readStatusIcon = (ImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_recording_read_statue);
            durationText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_recording_duration);
        }

        /**
         * With interception on, the whole row takes the click and the player ignores taps, so a
         * tap reaches the resend listener instead of starting playback; otherwise the player
         * handles taps itself.
         */
        private void setupClickGuard() {
            if(isVipInterceptEnabled()) {
                itemView.setOnClickListener(this);
                audioPlayer.setClickable(false);
            } else {
                audioPlayer.setClickable(true);
            }
        }

        @Override
        public void onClick(View v) {
            // Does nothing when no listener was set.
            if(resendListener != null) {
                resendListener.onResend();
            }
        }
    }

    /**
     * Question bubble; hintText is shown with a tappable prompt for multi-question cards and
     * hidden for single questions.
     */
    private class QuestionViewHolder extends BaseViewHolder {
        RoundedImageView headIcon;
        TextView contentText;
        TextView timeText;
        TextView hintText;

        private QuestionViewHolder(View itemView) {
            super(itemView);

            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    private class TextViewHolder extends BaseViewHolder {
        RoundedImageView headIcon;
        TextView contentText;
        TextView timeText;

        private TextViewHolder(View itemView) {
            super(itemView);
            headIcon = (RoundedImageView) itemView.findViewById(R.id.ce_inflater_chat_v2_head_icon);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            contentText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_message_content_text);
        }


        /**
         * Blurs the text in place by giving the paint a mask filter, and only when VIP
         * interception applies to this chat.
         */
        public void applyBlur() {
            if(isVipInterceptEnabled()) {
                // Blur mask filters are only drawn on a software layer.
                contentText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // Radius scales with font size: a 42 px text size gives a 14 px blur.
                float radius = contentText.getTextSize() / 3;
                BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                contentText.getPaint().setMaskFilter(filter);
            }
        }
    }

    /**
     * Used for answer-result rows: a timestamp plus a tappable hint that opens the match details.
     */
    private class TimeHintViewHolder extends BaseViewHolder {
        TextView timeText;
        TextView hintText;

        private TimeHintViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_come_time);
            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Used for the trailing status row that describes the latest message of the session.
     */
    private class HintViewHolder extends BaseViewHolder {
        TextView hintText;

        private HintViewHolder(View itemView) {
            super(itemView);
            hintText = (TextView) itemView.findViewById(R.id.ce_inflater_chat_v2_hint_text_view);
        }
    }

    /**
     * Diamond VIP users, and any user tapping a Photo message, get the full-screen viewer; other
     * cases, such as a Private photo for a non-diamond user, open the intent the app config builds
     * for the levels from VipUtils.getDiamondAndTopLevels().
     */
    private void openPhotoOrLink(View imageView, ChatMessage message) {
        if(UserRoleUtils.isDiamondVip() ||
                message.ContentType == CoreEnums.MessageContentType.Photo.val()) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

            // The viewer receives the URL plus the thumbnail's on-screen x, y, width and height as
            // extras.
            final int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            int width = imageView.getWidth();
            int height = imageView.getHeight();

            Bundle args = new Bundle();
            args.putString(ImageDetailActivity.EXTRA_IMAGE_URL, message.Content);
            args.putInt(ImageDetailActivity.EXTRA_IMAGE_X, location[0]);
            args.putInt(ImageDetailActivity.EXTRA_IMAGE_Y, location[1]);
            args.putInt(ImageDetailActivity.EXTRA_IMAGE_W, width);
            args.putInt(ImageDetailActivity.EXTRA_IMAGE_H, height);

            Intent intent = new Intent(activity, ImageDetailActivity.class);
            intent.putExtras(args);
            activity.startActivity(intent);
            // Zero animation ids turn off the default window transition when the viewer opens.
            activity.overridePendingTransition(0, 0);
        } else {
            int[] discountVipTips  = VipUtils.getDiamondAndTopLevels();
            Intent intent = CeApplication.getInstance().getAppConfig().createIntentForIds(context, discountVipTips);
            context.startActivity(intent);
        }
    }

    private String formatTime(java.util.Date time) {
        return DateUtils.formatMonthDayTime(time);
    }

    /**
     * Binds a MultiQuestionAnswerJson row: the hint text differs for answers sent by the current
     * user and by the peer, and a tap opens MatchRateActivity with the peer avatar, the question
     * content and this answer.
     */
    private void bindQuestionAnswer(RecyclerView.ViewHolder holder, final ChatMessage message) {
        TimeHintViewHolder timeHintViewHolder = (TimeHintViewHolder) holder;
        timeHintViewHolder.timeText.setText(formatTime(message.Time));

        // Compares with a fresh UserRoleUtils.getUserId() call rather than the selfUserId cached
        // in init.
        if(message.UserId == UserRoleUtils.getUserId()) {
            timeHintViewHolder.hintText.setText(R.string.cqzevbbdnsff);
        } else {
            timeHintViewHolder.hintText.setText(R.string.xtpzblhelnua);
        }

        timeHintViewHolder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing happens on tap; JSON that does not parse into MatchData makes the tap do
                // nothing.
                MatchData matchData = JsonUtils.fromJson(
                        message.Content,
                        new TypeToken<MatchData>(){});
                if(matchData == null) return;
                Intent matchDetailIntent = MatchRateActivity.createIntent(
                        context,
                        peerIconUrl,
                        findMessageContent(matchData.QuestionMessageId),
                        message.Content);
                context.startActivity(matchDetailIntent);
            }
        });
    }

    /**
     * Fills a multi-question card: the parsed AnswerSubmission's Content is shown, or a fixed
     * string when the JSON fails to parse or the content is blank; stringId sets the visible hint.
     */
    private void bindQuestionCard(RecyclerView.ViewHolder holder, final ChatMessage message, int stringId) {
        final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
        AnswerSubmission answerSubmission = JsonUtils.fromJson(
                message.Content,
                new TypeToken<AnswerSubmission>() {
                });
        if(answerSubmission == null || CommonUtils.isBlank(answerSubmission.Content)) {
            questionViewHolder.contentText.setText(R.string.huxpsuoxwygf);
        } else {
            questionViewHolder.contentText.setText(answerSubmission.Content);
        }

        questionViewHolder.hintText.setVisibility(View.VISIBLE);
        questionViewHolder.hintText.setText(stringId);
        questionViewHolder.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the recipient can act on the card; taps on a card the current user sent do
                // nothing.
                if(message.ToUserId == selfUserId) {
                    // An answered card opens the read-only answer view; an unread one opens the
                    // answer screen for a result with request code
                    // ChatActivity.MULTI_QUESTION_TYPE.
                    if(message.Readed == CoreEnums.DBReaded.Readed) {
                        openQuestionDetail(message);
                    } else {
                        Intent intent = new Intent(activity, MultiQuestionAnswerActivity.class);
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_QUESTION_JSON, message.Content);
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_CHAT_USER_HEAD, peerIconUrl);
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_QUESTION_ID, message.MessageId);
                        // The session id, which is the peer's id, is sent under EXTRA_USER_ID.
                        intent.putExtra(MultiQuestionAnswerActivity.EXTRA_USER_ID, sessionId);
                        activity.startActivityForResult(intent, ChatActivity.MULTI_QUESTION_TYPE);
                    }
                }
            }
        });
    }

    /**
     * Linear search over the loaded messages by MessageId; a question outside the 100 loaded
     * messages is not found and the fallback literal is returned.
     */
    private String findMessageContent(long messageId) {
        for(ChatMessage message : messages) {
            if(message.MessageId == messageId) {
                return message.Content;
            }
        }

        return "(8 Mating".replace(CommonUtils.getStringById(R.string.csjkmsgzihkk), "");
    }

    /**
     * Combines the question message with its answer, found by findAnswerJson, so
     * ViewAnswerActivity gets both JSON strings.
     */
    private void openQuestionDetail(ChatMessage message) {
        Intent intent = new Intent(context, ViewAnswerActivity.class);
        intent.putExtra(ViewAnswerActivity.EXTRA_CHAT_USER_HEAD, peerIconUrl);
        intent.putExtra(ViewAnswerActivity.EXTRA_QUESTION_MESSAGE, message.Content);
        intent.putExtra(ViewAnswerActivity.EXTRA_ANSWER_JSON, findAnswerJson(message.MessageId));
        context.startActivity(intent);
    }

    /**
     * Own avatar uses pictureOptions and has no click handler.
     */
    private void loadSelfIcon(ImageView headIcon) {
        ImageLoader.getInstance().displayImage(selfIconUrl, headIcon, ImageOptions.pictureOptions);
    }

    /**
     * Peer avatars open the peer profile on tap, except in the session whose profile Id is 1.
     */
    private void loadPeerIcon(ImageView headIcon) {
        ImageLoader.getInstance().displayImage(peerIconUrl, headIcon, ImageOptions.defaultOptions);
        if(profile.Id != 1) {
            headIcon.setOnClickListener(profileCardClickListener);
        }
    }

    /**
     * Builds the trailing status row from the session's latest message as reported by
     * MessageSessionManager, not from the loaded list. The session record is looked up under Chat
     * first and then under SayHiChat. For the user's own last message the text comes from
     * setSessionStatus or a fixed string; for a peer's last message the row is visible only after
     * a SingleQuestionJson; with no last message it is hidden.
     */
    private void bindHintItem(final RecyclerView.ViewHolder holder) {
        ChatMessage last = lastMessage();
        TextView hintText = ((HintViewHolder) holder).hintText;
        BehaviorMessage messageSession = MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.Chat, sessionId);
        if(messageSession == null) {
            messageSession = MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.SayHiChat, sessionId);
        }

        if(last != null) {
            int contentType = last.ContentType;
            // Content-type codes below 10 share one branch ahead of the named question types.
            if (last.UserId == selfUserId) {
                // Self message.
                if (contentType < 10) {
                    // The status template has three substrings swapped in by chained replace calls
                    // before it is handed to setSessionStatus.
                    setSessionStatus(messageSession, hintText, context.getString(
                            R.string.uejvznptheux)
                            .replace("hnxlhevtrim.hwgy".replace(CommonUtils.getStringById(R.string.hsqpmbwmyvoc), ""),
                                    "root".replace(CommonUtils.getStringById(R.string.yhoqcltdabmq), ""))
                            .replace("iaqiknqyrjlWesttown,f".replace(CommonUtils.getStringById(R.string.tdylrmwxnhhs), ""),
                                    "update".replace(CommonUtils.getStringById(R.string.gbcsqgonkrfl), ""))
                            .replace("ufPower)xxvvpwooha".replace(CommonUtils.getStringById(R.string.lvlyunxolfst), ""),
                                    "1949".replace(CommonUtils.getStringById(R.string.cctwqxzxayfl), "")));
                }else if(contentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    // A single question the user sent shows a fixed hint whatever the session
                    // status.
                    hintText.setText(R.string.qhmgjcwohrah);
                    hintText.setVisibility(View.VISIBLE);
                }else if(contentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    setSessionStatus(messageSession, hintText, context.getString(
                            R.string.qhmgjcwohrah));
                    hintText.setVisibility(View.VISIBLE);
                }else if(contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    setSessionStatus(messageSession, hintText, context.getString(
                            R.string.uejvznptheux).replace(
                            "hnxlhevtconnectedhwgy"
                                    .replace(CommonUtils.getStringById(R.string.auvhvdkcggxk), ""),
                            "virtually".replace(CommonUtils.getStringById(R.string.mefsisjbduwd), ""))
                            .replace("iafrontierqiknqyrjlf"
                                    .replace(CommonUtils.getStringById(R.string.mdaunvpcqjmr), ""),
                                    "Indoor".replace(CommonUtils.getStringById(R.string.hzkrlrnstnts), ""))
                            .replace("ufxxvvpwpatches,ooha"
                                            .replace(CommonUtils.getStringById(R.string.kloaxqplvewn), ""),
                                    "forfeits".replace(CommonUtils.getStringById(R.string.hrowpaouxeah), "")));
                }
            } else {
                // Peer message.
                if (contentType < 10) {
                    // The hint row is hidden for any plain peer message.
                    hintText.setVisibility(View.GONE);
                } else if(contentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    hintText.setText(R.string.uqmppdztsmfq);
                    hintText.setVisibility(View.VISIBLE);
                } else if(contentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    hintText.setVisibility(View.GONE);
                } else if(contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()) {
                    hintText.setVisibility(View.GONE);
                }
            }
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the manager rather than reading messages, so the result can differ from the last loaded
     * entry.
     */
    private ChatMessage lastMessage() {
        return MessageSessionManager.getInstance().getLatestMessage(sessionId);
    }

    /**
     * getString with a format argument inserts param into the template's placeholder.
     */
    private void setFormattedText(final TextView view, final int resId, final String param) {
        view.setText(context.getString(resId, param));
    }

    /**
     * Diamond VIP level or higher sees the real contact value, or a fixed replacement text when
     * CommonUtils.isIgnoredValue(value) holds; lower levels see the fixed text whatever the value.
     * Either way the text is formatted into vipTipsTemplate.
     */
    private void setVipHintText(final TextView tv, String value, int vipTipsTemplate) {
        if(UserRoleUtils.getCurrentUser().VipLevel >= CoreEnums.VipLevel.DiamondVip.val()) {
            // Diamond vip can see.
            if(CommonUtils.isIgnoredValue(value)) {
                setFormattedText(tv, vipTipsTemplate, context.getString(
                        R.string.jozivcehkups)
                        .replace("zuatpjmbear.vazbw".replace(CommonUtils.getStringById(R.string.lhfadcgtnjax), ""),
                        "Turkey".replace(CommonUtils.getStringById(R.string.chznjakwtyop), ""))
                        .replace("gsontmpzjparasitesqib"
                                .replace(CommonUtils.getStringById(R.string.qqbpgrhzlvgb), ""),
                                "made.".replace(CommonUtils.getStringById(R.string.gxxouipiykxt), ""))
                        .replace("observed:lrxrwpswoxhi".replace(CommonUtils.getStringById(R.string.gfugahpsoovx), ""),
                                "lead".replace(CommonUtils.getStringById(R.string.zmvuhdvsyrnf), "")));
            } else {
                setFormattedText(tv, vipTipsTemplate, value);
            }
        } else {
            // Below diamond vip are showed as fixed string.
            setFormattedText(
                    tv,
                    vipTipsTemplate,
                    context.getString(R.string.yycpyaunrsuj)
                            .replace("lposurfaced.nmmvwpqsq".replace(CommonUtils.getStringById(R.string.jjlxsiktihnu), ""),
                                    "1957 Nor".replace(CommonUtils.getStringById(R.string.tooohwqmszqy), ""))
                            .replace("manbofmbebgamingpz".replace(CommonUtils.getStringById(R.string.rfnjxhrckcyh), ""),
                                    "code".replace(CommonUtils.getStringById(R.string.lydyzoevpvzi), ""))
                            .replace("dtSP2wthuhyokjp".replace(CommonUtils.getStringById(R.string.ibcakbojfbab), ""),
                                    "field paw".replace(CommonUtils.getStringById(R.string.vmevecbtllsa), ""))
            );
        }
    }

    /**
     * Fills the card with peer avatar, large photo with a gender-based placeholder, a description
     * from OptionLists, and the four contact fields through the VIP check.
     */
    private void bindProfileCard(RecyclerView.ViewHolder holder) {
        ProfileCardViewHolder cardViewHolder = (ProfileCardViewHolder) holder;
        ImageLoader.getInstance().displayImage(peerIconUrl, cardViewHolder.headIcon, ImageOptions.defaultOptions);
        ImageLoader.getInstance().displayImage(profile.BigIconUrl, cardViewHolder.bigIcon, buildAvatarOptions(CoreEnums.Gender.valueOf(profile.Gender)));
        cardViewHolder.profileText.setText(OptionLists.describeProfile(profile));

        setVipHintText(cardViewHolder.contactWay1, profile.ContactA, R.string.btujxcqvdxjv);
        setVipHintText(cardViewHolder.contactWay2, profile.ContactB, R.string.fyamxsibarkt);
        setVipHintText(cardViewHolder.contactWay3,profile.ContactC, R.string.lqmtkxwpkkgo);
        setVipHintText(cardViewHolder.contactWay4,profile.ContactOther, R.string.zfffcipsdrpa);

        // The say-hi button appears only while the loaded conversation is empty.
        if(messages.isEmpty()) {
            cardViewHolder.sayHiButton.setVisibility(View.VISIBLE);
        } else {
            cardViewHolder.sayHiButton.setVisibility(View.GONE);
        }
    }

    /**
     * An OtherReaded session status replaces the given hint with a fixed string; in every case the
     * row ends visible.
     */
    private void setSessionStatus(BehaviorMessage messageSession, TextView hintText, String statusHint) {
        if(messageSession.SessionStatus == CoreEnums.SessionStatus.OtherReaded.val()) {
            hintText.setText(R.string.fzumypgebfba);
        } else {
            hintText.setText(statusHint);
        }

        hintText.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a position to a layout. With sessionId 1 positions index messages directly. Otherwise
     * the last position is the hint row and, under Trigger, position 0 is the card with messages
     * shifted by one: 3 messages give count 5, where 0 is the card, 1 to 3 are messages 0 to 2 and
     * 4 is the hint.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = null;
        if(sessionId == 1) {
            message = messages.get(position);
        } else {
            if (position == getItemCount() - 1) {
                return TYPE_HINT;
            }

            if(vipInterceptor == CoreEnums.ChatVipInterceptor.Trigger) {
                if(position == 0) {
                    return TYPE_PROFILE_CARD;
                } else {
                    message = messages.get(position - 1);
                }
            } else {
                message = messages.get(position);
            }
        }

        // Distribute peer message.
        CoreEnums.MessageContentType contentType = CoreEnums.MessageContentType.valueOf(message.ContentType);
        // Answer results use the time-hint layout whoever sent them, so this check comes before
        // the sender split.
        if(contentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson) {
            return TYPE_TIME_HINT;
        } else if(message.UserId != selfUserId) {
            if(contentType == CoreEnums.MessageContentType.Txt) {
                return TYPE_TEXT_PEER;
            } else if(contentType == CoreEnums.MessageContentType.Photo || contentType == CoreEnums.MessageContentType.Private) {
                return TYPE_PHOTO_PEER;
            } else if(contentType == CoreEnums.MessageContentType.Recording) {
                return TYPE_AUDIO_PEER;
            } else if(contentType == CoreEnums.MessageContentType.SingleQuestionJson ||
                    contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                return TYPE_QUESTION_PEER;
            } else {
                // Peer messages of any other type render as plain text.
                return TYPE_TEXT_PEER;
            }
        }

        // Distribute self message.
        if(contentType == CoreEnums.MessageContentType.Txt) {
            return TYPE_TEXT_SELF;
        } else if(contentType == CoreEnums.MessageContentType.Photo || contentType == CoreEnums.MessageContentType.Private) {
            return TYPE_PHOTO_SELF;
        } else if(contentType == CoreEnums.MessageContentType.Recording) {
            return TYPE_AUDIO_SELF;
        } else if(contentType == CoreEnums.MessageContentType.SingleQuestionJson ||
                contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
            return TYPE_QUESTION_SELF;
        }

        // Own messages of types not handled above fall through to the peer text layout.
        return TYPE_TEXT_PEER;
    }

    /**
     * Order matters: the user id and icon come from UserRoleUtils, then sessionId is taken from
     * the target before getMessages loads page 1 with up to 100 messages for it.
     */
    private void init(BaseActivity activity, UserProfile chatTarget) {
        this.activity = activity;
        this.context = activity;
        this.selfUserId = UserRoleUtils.getUserId();
        this.selfIconUrl = UserRoleUtils.getCurrentUser().IconUrl;

        sessionId = chatTarget.Id;
        vipInterceptor = UserDataStore.getInstance().getAppConfig().getChatVipInterceptor();
        inflater = LayoutInflater.from(activity);
        messages = MessageSessionManager.getInstance().getMessages(sessionId, 1, 100);

        // Deal with peer profile.
        try {
            profile = chatTarget;
            peerIconUrl = profile.IconUrl;
        } catch (Exception e) {
            // Falls back to a literal with a resource string removed when reading the profile
            // throws.
            peerIconUrl = "Turkey".replace(CommonUtils.getStringById(R.string.chznjakwtyop), "");
        }

        // Requests the peer's user record from MessageSessionManager with the true flag; the
        // returned value is not used here.
        refreshPeerProfile();
    }

    /**
     * True only when the user is not a message-tier VIP, the app config turns on the pop
     * interceptor, and the peer's Id is not 1; it is checked at bind and load time, so a VIP
     * change shows on the next bind.
     */
    private boolean isVipInterceptEnabled() {
        return !UserRoleUtils.isMessageTierVip() &&
                UserDataStore.getInstance().getAppConfig().isPopVipInterceptor() &&
                profile.Id != 1;
    }

    private void refreshPeerProfile() {
        // The result is discarded; the call is made only for what the manager does when asked.
        MessageSessionManager.getInstance().getUser(sessionId, true);
    }

    /**
     * Returns the adapter's current list object, the one that positions index into.
     */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Reloads the same first page of up to 100 messages and rebinds every row, with no per-item
     * change events.
     */
    public void refresh() {
        messages = MessageSessionManager.getInstance().getMessages(sessionId, 1, 100);
        notifyDataSetChanged();
    }

    /**
     * For sessions other than 1, Popup adds only the hint row and every other interceptor value
     * adds two rows: 3 messages give 4 under Popup and 5 otherwise.
     */
    @Override
    public int getItemCount() {
        if(sessionId == 1) {
            return messages.size();
        } else {
            int size = messages.size();
            if (vipInterceptor == CoreEnums.ChatVipInterceptor.Popup) {
                // Only show the hint item.
                ++size;
            } else {
                // Show profile card and hint item.
                ++size;
                ++size;
            }
            return size;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types yield a null holder.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created here is a BaseViewHolder, so the cast holds.
        bindItemHolder((BaseViewHolder) holder, position);
    }

    /**
     * Passing null turns off the audio-tap callback, since onClick checks for null.
     */
    public void setResendListener(ResendListener resendListener) {
        this.resendListener = resendListener;
    }

    /**
     * Resolves the message for a position with the same rules as getItemViewType, then binds by
     * layout type. The card and hint rows get an empty new ChatMessage because their binders never
     * read it.
     */
    public void bindItemHolder(BaseViewHolder holder, int position) {
        ChatMessage message;
        if(sessionId == 1) {
            message = messages.get(position);
        } else {
            // The last position is the hint row, so only earlier positions index into messages.
            if(position < getItemCount() - 1) {
                if (vipInterceptor == CoreEnums.ChatVipInterceptor.Trigger) {
                    if (position == 0) {
                        message = new ChatMessage();
                    } else {
                        message = messages.get(position - 1);
                    }
                } else {
                    message = messages.get(position);
                }
            } else {
                message = new ChatMessage();
            }
        }

        // Re-derives the view type from the position instead of trusting the holder, so a holder
        // must match the type this returns.
        switch (getItemViewType(position)) {
            case TYPE_PROFILE_CARD: {
                bindProfileCard(holder);
                break;
            }

            // Bind peer views. //////////////////////////////
            case TYPE_TEXT_PEER: {
                // Peer text is blurred when interception is on; applyBlur changes nothing
                // otherwise.
                final TextViewHolder textViewHolder = (TextViewHolder) holder;
                loadPeerIcon(textViewHolder.headIcon);
                textViewHolder.contentText.setText(message.Content);
                textViewHolder.timeText.setText(DateUtils.formatMonthDayTime(message.Time));
                ImageLoader.getInstance().displayImage(peerIconUrl, textViewHolder.headIcon, ImageOptions.defaultOptions);
                textViewHolder.applyBlur();
                break;
            }


            case TYPE_PHOTO_PEER: {
                final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                photoViewHolder.setMessage(message);
                loadPeerIcon(photoViewHolder.headIcon);
                photoViewHolder.timeText.setText(DateUtils.formatMonthDayTime(message.Time));

                // message is assigned in several branches and is not effectively final, so a final
                // copy is needed for capture by the listener.
                final ChatMessage photoMessage = message;
                // Feature: Blur
                ImageLoader.getInstance().loadImage(message.Content, ImageOptions.defaultOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A holder reused for another message meanwhile keeps that message's photo.
                        if(photoViewHolder.message != photoMessage) return;
                        // Private photos, and every peer photo while interception is on, are
                        // blurred asynchronously with radius 16 and sampling 10; the rest are
                        // shown unchanged.
                        if(photoMessage.ContentType != CoreEnums.MessageContentType.Private.val() && !isVipInterceptEnabled()) {
                            photoViewHolder.photoView.setImageBitmap(loadedImage);
                        } else {
                            jp.wasabeef.blurry.Blurry.with(context)
                                    .radius(16)
                                    .sampling(10)
                                    .animate()
                                    .async()
                                    .from(loadedImage)
                                    .into(photoViewHolder.photoView);
                        }
                    }
                });

                break;
            }

            case TYPE_AUDIO_PEER: {
                final AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                loadPeerIcon(audioViewHolder.headIcon);
                audioViewHolder.timeText.setText(formatTime(message.Time));
                // The unread marker shows until the message is played.
                if(message.Readed == CoreEnums.DBReaded.NotRead) {
                    audioViewHolder.readStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    audioViewHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                }
                audioViewHolder.setupClickGuard();
                // The recording is downloaded to the cache first; a failed download leaves the row
                // without duration or playable audio.
                ServerClient.downloadToCache(message.Content, new ResultCallback<String>() {
                    @Override
                    public void onFailure(Request request, com.squareup.okhttp.Response response, Exception e) {

                    }

                    @Override
                    public void onSuccess(final String audioPath) {
                        // The download callback may not run on the main thread, so view updates
                        // are posted to the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A holder reused for another row meanwhile keeps that row's recording.
                                if(audioViewHolder.getAdapterPosition() != position) return;
                                try {
                                    long duration = MediaUtils.getAudioDuration(context, audioPath);
                                    // Milliseconds become whole seconds by integer division: 7450
                                    // ms shows as 7, followed by a literal with a resource string
                                    // removed.
                                    audioViewHolder.durationText.setText(String.valueOf(duration / 1000 + "'oversaw"
                                            .replace(CommonUtils.getStringById(R.string.fyickejtegek), "")));
                                } catch (Exception e) {
                                    audioViewHolder.durationText.setVisibility(View.INVISIBLE);
                                }
                                audioViewHolder.audioPlayer.loadAudio(audioPath, true);
                                audioViewHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.csxfxsdurpzn);
                                audioViewHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }
                }, null);

                // A final copy for capture by the listener, for the same reason as photoMessage.
                final ChatMessage audioMessage = message;
                audioViewHolder.audioPlayer.setAudioStatusListener(new AudioPlayerView.AudioStatusListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onPlaying() {
                        audioViewHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                        // Starting playback hides the unread marker and marks the message read,
                        // keyed by the sender's id and the message id.
                        MessageSessionManager.getInstance().markMessageRead(audioMessage.UserId, audioMessage.MessageId);
                    }

                    @Override
                    public void onPaused() {

                    }
                });
                break;
            }

            case TYPE_QUESTION_PEER: {
                final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                loadPeerIcon(questionViewHolder.headIcon);
                questionViewHolder.timeText.setText(formatTime(message.Time));
                // A single question shows the title of its first question from QuestionStore and
                // hides the hint; JSON that does not parse leaves the views as they were.
                if(message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission answerSubmission = JsonUtils.fromJson(
                            message.Content,
                            new TypeToken<AnswerSubmission>() {
                            });
                    if (answerSubmission != null) {
                        Question question = QuestionStore.getQuestion(answerSubmission.Questions.get(0).QuestionId);
                        questionViewHolder.hintText.setVisibility(View.GONE);
                        questionViewHolder.contentText.setText(question.QuestionTitle);
                    }
                }else if(message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    // Multi-question cards from the peer get the peer-side prompt text.
                    bindQuestionCard(holder, message, R.string.ettcfxpiwvms);
                }
                break;
            }

            case TYPE_TIME_HINT: {
                bindQuestionAnswer(holder, message);
                break;
            }

            case TYPE_HINT: {
                bindHintItem(holder);
                break;
            }

            // Bind self views. //////////////////////////////
            case TYPE_TEXT_SELF: {
                // Own text is never blurred.
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                loadSelfIcon(textViewHolder.headIcon);
                textViewHolder.contentText.setText(message.Content);
                textViewHolder.timeText.setText(DateUtils.formatMonthDayTime(message.Time));
                ImageLoader.getInstance().displayImage(selfIconUrl, textViewHolder.headIcon, ImageOptions.profileOptions);
                break;
            }

            case TYPE_PHOTO_SELF: {
                final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                photoViewHolder.setMessage(message);
                loadSelfIcon(photoViewHolder.headIcon);
                photoViewHolder.timeText.setText(DateUtils.formatMonthDayTime(message.Time));
                // Own photos load straight into the view with no blur or VIP check.
                ImageLoader.getInstance().displayImage(message.Content, photoViewHolder.photoView, ImageOptions.profileOptions);
                break;
            }

            case TYPE_AUDIO_SELF: {
                final AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                loadSelfIcon(audioViewHolder.headIcon);
                audioViewHolder.timeText.setText(formatTime(message.Time));
                // Own recordings never show the unread marker and do not use the click guard.
                audioViewHolder.readStatusIcon.setVisibility(View.INVISIBLE);
                ServerClient.downloadToCache(message.Content, new ResultCallback<String>() {
                    @Override
                    public void onFailure(Request request, com.squareup.okhttp.Response response, Exception e) {

                    }

                    @Override
                    public void onSuccess(final String audioPath) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A holder reused for another row meanwhile keeps that row's recording.
                                if(audioViewHolder.getAdapterPosition() != position) return;
                                // Unlike the peer branch, a failure to read the duration is not
                                // caught here.
                                long duration = MediaUtils.getAudioDuration(context, audioPath);
                                audioViewHolder.durationText.setText(String.valueOf(duration / 1000 + "arm.'"
                                        .replace(CommonUtils.getStringById(R.string.udqosbbnzdyi), "")));

                                audioViewHolder.audioPlayer.loadAudio(audioPath, true);
                                audioViewHolder.audioPlayer.setAudioAnimBackgroundRes(R.drawable.kyqsukvkcoqi);
                                audioViewHolder.audioPlayer.setPlayAnimation(true);
                            }
                        });
                    }
                }, null);
                break;
            }

            // Same parsing as the peer branch, but with the own avatar and the own-side prompt for
            // multi-question cards.
            case TYPE_QUESTION_SELF: {
                final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                loadSelfIcon(questionViewHolder.headIcon);
                if(message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
                    AnswerSubmission answerSubmission = JsonUtils.fromJson(
                            message.Content,
                            new TypeToken<AnswerSubmission>() {
                            });
                    if (answerSubmission != null) {
                        Question question = QuestionStore.getQuestion(answerSubmission.Questions.get(0).QuestionId);
                        questionViewHolder.timeText.setText(formatTime(message.Time));
                        questionViewHolder.hintText.setVisibility(View.GONE);
                        questionViewHolder.contentText.setText(question.QuestionTitle);
                    }
                }else if(message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
                    questionViewHolder.timeText.setText(formatTime(message.Time));
                    bindQuestionCard(holder, message, R.string.kbrqewqbxelw);
                }
                break;
            }
        }
    }

    /**
     * Uses the intent the app config builds for the user and marks it with
     * FeatureBaseActivity.featureTag set to true.
     */
    protected void startProfileChat(final UserProfile user) {
        Intent intent = CeApplication.getInstance().getAppConfig().createIntent(context, user);
        intent.putExtra(FeatureBaseActivity.featureTag, true);
        context.startActivity(intent);
    }

    /**
     * Inflates the layout for each view type without attaching it to the parent, as RecyclerView
     * requires; an unmatched type returns null.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_PROFILE_CARD: {
                View itemView = inflater.inflate(R.layout.nifyetzezjxv, parent, false);
                holder = new ProfileCardViewHolder(itemView);
                break;
            }

            // Create holder peer.
            case TYPE_TEXT_PEER:
                holder = new TextViewHolder(
                        inflater.inflate(R.layout.odtahgorzoyl, parent, false));
                break;

            case TYPE_PHOTO_PEER:
                holder = new PhotoViewHolder(
                        inflater.inflate(R.layout.hsnqfwlqlluk, parent, false));
                break;

            case TYPE_AUDIO_PEER:
                holder = new AudioViewHolder(
                        inflater.inflate(R.layout.ffxzkwtdjwuk, parent, false));
                break;

            case TYPE_QUESTION_PEER:
                holder = new QuestionViewHolder(
                        inflater.inflate(R.layout.diwvaayvedrq, parent, false));
                break;

            // Create self peer.
            case TYPE_TEXT_SELF:
                holder = new TextViewHolder(
                        inflater.inflate(R.layout.rnkupuefzwqq, parent, false));
                break;

            case TYPE_PHOTO_SELF:
                holder = new PhotoViewHolder(
                        inflater.inflate(R.layout.vwredfogwrch, parent, false));
                break;

            case TYPE_AUDIO_SELF:
                holder = new AudioViewHolder(
                        inflater.inflate(R.layout.djccoinhutvm, parent, false));
                break;

            case TYPE_QUESTION_SELF:
                holder = new QuestionViewHolder(
                        inflater.inflate(R.layout.kbbzmcxwqbhg, parent, false));
                break;

            case TYPE_TIME_HINT:
                holder = new TimeHintViewHolder(
                        inflater.inflate(R.layout.nxdarcsgcaab, parent, false));
                break;

            case TYPE_HINT:
                holder = new HintViewHolder(
                        inflater.inflate(R.layout.ztzsdzxtlhxj, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Common base that lets the adapter create and bind all holders under one type; its
     * constructor is private, so only classes nested in this adapter can extend it.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        private BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
