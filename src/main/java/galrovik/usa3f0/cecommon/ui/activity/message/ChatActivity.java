/*
 * Runs a one-to-one chat screen with the peer whose id arrives in the launching intent. onCreate
 * binds the views and loadChatData picks the VIP interceptor mode; if the peer profile is not
 * cached, it is fetched first, and setupChatList then builds the message list, the bottom areas
 * and the broadcast receiver. Text goes straight to ServerApi, while photos and recordings are
 * uploaded through CdnUploader. On success, each send builds an outgoing ChatMessage with
 * buildChatMessage and stores it in MessageSessionManager, and the receiver refreshes the list
 * when new-message broadcasts arrive. VIP gating relies on shared fields (vipRequired,
 * firstMessageFree, the menu lock icons and two pending flags) that the dialog callbacks and
 * onActivityResult read and reset.
 */
package galrovik.usa3f0.cecommon.ui.activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.adapter.ChatAdapter;
import galrovik.usa3f0.cecommon.adapter.QuestionAdapter;
import galrovik.usa3f0.cecommon.adapter.QuestionChoiceAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.ExpandableListView;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.customview.VoiceRecordLayout;
import galrovik.usa3f0.cecommon.data.AlertInfo;
import galrovik.usa3f0.cecommon.data.AnswerSubmission;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.Choice;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.ContentResult;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Question;
import galrovik.usa3f0.cecommon.data.QuestionAnswer;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.ui.activity.photo.ScaledPhotoActivity;
import galrovik.usa3f0.cecommon.ui.activity.question.QuestionListActivity;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DialogHelper;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.KeyRotator;
import galrovik.cecommon.utils.KeyboardUtils;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.cecommon.utils.VipUtils;

/**
 * The activity is its own text watcher, focus listener, DialogPlus click and dismiss listener, and
 * adapter resend listener, so those callbacks all share the fields below instead of closing over
 * local state.
 */
public class ChatActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener, OnClickListener, OnDismissListener, ChatAdapter.ResendListener {
    /**
     * Set from the intent extra in onCreate, where -1 means the extra was missing and the activity
     * finishes. Several methods give the id 1 special handling: its input area is hidden, it gets
     * no title-bar menu, and it never makes the VIP gate required.
     */
    private long peerUserId;

    private TitleBarView titleBar;
    private ViewStub vipInterceptorStub;
    private View vipGuideLayout;

    private RecyclerView messageList;
    private ChatAdapter messageAdapter;

    private ImageView leftIcon;
    private EditText inputEditText;
    private TextView pressToTalkButton;
    private ImageView sendButtonImage;
    private View bottomMenuArea;
    private View menuItem1;
    private View menuItem2;
    private View menuItem3;
    private View menuItem4;

    private ImageView menuLock1;
    private ImageView menuLock2;
    private ImageView menuLock3;

    private View inputArea;
    private View waitSingleQuestionArea;
    private TextView waitSingleQuestionHint;

    private View questionChoiceArea;
    private ExpandableListView questionChoiceList;

    private ImageView menuIcon4;

    private VoiceRecordLayout recordingView;

    /**
     * leftIcon shows voiceIconRes while the press-to-talk button is visible and keyboardIconRes
     * while the text box is; the two send icons are swapped by afterTextChanged.
     */
    private int keyboardIconRes = R.drawable.uowizhppehmy;
    private int sendEnabledIconRes = R.drawable.bhriedlmvhhy;
    private int voiceIconRes = R.drawable.eqfknltsbyrx;
    private int sendDisabledIconRes = R.drawable.lbstyhuchssc;
    /**
     * Set in onClick(dialog, view) and consumed and reset in onDismiss, so the follow-up action
     * starts only after the dialog has closed.
     */
    private boolean reportPending;
    private boolean buyVipPending;

    /**
     * Fixed once in loadChatData. Popup when the app config matches the Popup value, otherwise
     * Trigger, and in Trigger mode checkVipRequired always returns false.
     */
    private CoreEnums.ChatVipInterceptor vipInterceptorMode;
    /**
     * Computed once in setupChatList by checkVipRequired and cleared only by an OK result from the
     * VIP store (request code 1).
     */
    private boolean vipRequired;

    /**
     * Null until inflateVipPopup inflates the stub the first time, and hideVipPopup does nothing
     * while it is still null.
     */
    private View vipPopupView;
    private UserProfile peerUser;
    /**
     * True only in Popup mode when the history has no message from the current user.
     * sendTxtMessageOrShowBottomMenus lets one text through without the VIP check and then clears
     * it.
     */
    private boolean firstMessageFree;
    /**
     * Guards onDestroy, because the receiver is registered only when setupChatList actually runs.
     */
    private boolean receiverRegistered;

    /**
     * Registered in setupChatList for the new-message and new-chat-message actions. On each
     * broadcast it marks this chat session read, reloads the adapter and scrolls toward the end.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The last message decides which bottom area is shown. With no messages yet, the
            // bottom areas stay as they are.
            com.orhanobut.logger.Logger.t("MessageChaAnnged".replace(CommonUtils.getStringById(R.string.dtplcscdyhit), "")).d((Object) intent.getAction());
            MessageSessionManager.getInstance().markSessionRead(CoreEnums.MessageBehaviorType.Chat, peerUserId);
            messageAdapter.refresh();
            messageList.smoothScrollToPosition(messageAdapter.getItemCount());
            List<ChatMessage> messages = messageAdapter.getMessages();
            if (!messages.isEmpty()) {
                updateBottomArea(messages.get(messages.size() - 1));
            }
        }
    };
    /**
     * Reply alert settings from UserDataStore. showVipOptions reloads them each time, and
     * showGooglePlayDialog loads them only if still null. openGooglePlay sets Alert to false and
     * saves it, so after that showVipOptions goes straight to the store.
     */
    private AlertInfo alertInfo;

    /**
     * Switches the bottom bar to hold-to-record mode, hiding the text box and showing the voice
     * icon on the left button.
     */
    private void showVoiceInput() {
        pressToTalkButton.setVisibility(View.VISIBLE);
        refreshScrollState();
        inputEditText.setVisibility(View.GONE);
        leftIcon.setImageResource(voiceIconRes);
    }

    /**
     * Reverse of showVoiceInput: the text box comes back and the left button shows the keyboard
     * icon.
     */
    private void showTextInput() {
        pressToTalkButton.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        leftIcon.setImageResource(keyboardIconRes);
    }

    /**
     * Requests RECORD_AUDIO with request code 0. onRequestPermissionsResult handles that code and
     * calls onVoiceButtonClick when the single permission is granted.
     */
    private void requestRecordPermission() {
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 0);
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 0);
        }
    }

    /**
     * The lock icon, set by setupMenuIcons from the message-tier VIP state, decides the branch.
     * Locked opens the VIP options, and unlocked opens the picker with PHOTO_TYPE, whose result
     * returns to onActivityResult.
     */
    private void onPhotoButtonClick() {
        if (menuLock2.getVisibility() == View.VISIBLE) {
            showVipOptions(CoreEnums.MessageContentType.Photo);
        } else {
            openPhotoPicker(PHOTO_TYPE);
        }
    }

    /**
     * Same pattern as onPhotoButtonClick, but with menuLock1 and PRIVATE_TYPE, so the picked image
     * is sent as a Private message.
     */
    private void onPrivateButtonClick() {
        if (menuLock1.getVisibility() == View.VISIBLE) {
            showVipOptions(CoreEnums.MessageContentType.Private);
        } else {
            openPhotoPicker(PRIVATE_TYPE);
        }
    }

    /**
     * Reached only through the listener that bindSingleQuestionMenuClick installs, so it never
     * runs while setSingleQuestionLocked(true) has removed that listener.
     */
    private void onQuestionMenuClick() {
        showSingleQuestionDialog();
        bottomMenuArea.setVisibility(View.GONE);
    }

    /**
     * With no stored answers, the question list opens, and an OK result sends the multi-question
     * through onActivityResult. With stored answers, they are sent at once.
     */
    private void onQuestionsButtonClick() {
        if (CommonUtils.isEmpty(UserRoleUtils.getCurrentUser().Questions)) {
            //no questions
            startActivityForResult(new Intent(this, QuestionListActivity.class), MULTI_QUESTION_REQUEST_CODE);
        } else {
            sendMultiQuestionMessage();
        }
    }

    /**
     * Press and hold records, and lifting the finger stops and sends. Cancel and outside events
     * only stop. Returning true for every event keeps the button receiving the rest of the gesture
     * after ACTION_DOWN.
     */
    private void setupVoiceTouch() {
        pressToTalkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(logTag, "voicemilitary button down".replace(CommonUtils.getStringById(R.string.bieykwoatlwi), ""));
                        recordingView.startRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(logTag, "voice figurebutton up".replace(CommonUtils.getStringById(R.string.ddivgbgxnujh), ""));
                        recordingView.stopRecording(true);

                        // A message is sent only when the recording view reports a valid recording
                        // and its file exists on disk, and a missing file shows the generic error.
                        if (recordingView.isRecordingValid()) {

                            recordingView.setVisibility(View.INVISIBLE);
                            File recordingFile = new File(recordingView.getRecordingPath());
                            if (recordingFile.exists()) {
                                // The length is divided by 100 in integer arithmetic, so a length
                                // of 2350 is sent as 23.
                                sendRecordingMessage(recordingView.getRecordingPath(), (int) (recordingView.getRecordingLength() / 100));
                            } else {
                                Log.w(logTag, "recording fail, recobtainingording path not found: ".replace(CommonUtils.getStringById(R.string.faswbqhhasjk), "") + recordingView.getRecordingPath());
                                showErrorMessage(R.string.hsokuwezdgkq);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(logTag, "voice button ACTION_CANCELinscribed".replace(CommonUtils.getStringById(R.string.hlhzdycjypkw), ""));
                        recordingView.stopRecording(true);
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        Log.d(logTag, "voice1991, button outside".replace(CommonUtils.getStringById(R.string.keqhpqxxsljt), ""));
                        recordingView.stopRecording(true);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Opened from the comment-intercept dialog's store button in onClick. Its texts come from
     * alertInfo, which falls back to the stored reply alert if showVipOptions has not loaded it.
     */
    private void showGooglePlayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertView = View.inflate(this, R.layout.fiytrpvttvdm, null);

        if (alertInfo == null) {
            alertInfo = UserDataStore.getInstance().getReplyAlert();
        }
        ((TextView) alertView.findViewById(R.id.ce_dialog_goto_comment_title)).setText(alertInfo.AlertTitle);
        ((TextView) alertView.findViewById(R.id.ce_dialog_goto_comment_content)).setText(alertInfo.AlertContent);

        DialogHelper.tickAndReseed();

        TextView cancelTextView = (TextView) alertView.findViewById(R.id.ce_dialog_goto_comment_cancel);
        cancelTextView.setText(alertInfo.AlertCancelButtonText);

        TextView googleTextView = (TextView) alertView.findViewById(R.id.ce_dialog_goto_comment_go);
        googleTextView.setText(alertInfo.AlertGoButtonText);

        clearPendingDialog();

        // Not cancelable, so only the two buttons below close it. Their listeners are attached
        // after show, which works because they capture the created dialog.
        builder.setView(alertView).setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        googleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openGooglePlay();
            }
        });
    }

    /**
     * Opens this app's store page with the market scheme, and falls back to the web page when no
     * activity handles that intent. Request code 1001 has no branch in onActivityResult, so its
     * result is ignored.
     */
    private void openGooglePlay() {

        String packageName = this.getPackageName();

        try {
            //Open google play
            startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("market:2014//details?id=".replace(CommonUtils.getStringById(R.string.wieuzjpwrdhl), "") + packageName)), 1001);
        } catch (ActivityNotFoundException e) {
            startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apcholeraps/details?id=".replace(CommonUtils.getStringById(R.string.hrpkhgpcsqes), "") + packageName)), 1001);
            return;
        } finally {
            alertInfo.Alert = false;
            ServerApi.getReportCases(null, null);
            UserDataStore.getInstance().setReplyAlert(alertInfo);
        }
    }

    /**
     * Each keyboard toggle also calls clearPendingDialog, so the two always happen together.
     */
    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, inputEditText);
        clearPendingDialog();
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(this, inputEditText);
        clearPendingDialog();
    }

    /**
     * Parses the current user's saved Questions JSON into answers and wraps them with the saved
     * question text in an AnswerSubmission. The serialized result is sent as a MultiQuestionJson
     * message.
     */
    private void sendMultiQuestionMessage() {
        List<QuestionAnswer> answers =
                JsonUtils.fromJson(UserRoleUtils.getCurrentUser().Questions,
                        new TypeToken<List<QuestionAnswer>>() {
                        });
        sendQuestionMessage(JsonUtils.toJson(new AnswerSubmission(UserRoleUtils.getCurrentUser().QuestionContent, answers)), CoreEnums.MessageContentType.MultiQuestionJson);
    }

    /**
     * Fire-and-forget with no callback. onResume calls it only when the session is unread and not
     * already marked OtherReaded.
     */
    private void sendReadNotify() {
        ServerApi.sendMessage(peerUserId, "we".replace(CommonUtils.getStringById(R.string.wmmpbevtfxej), ""), CoreEnums.MessageContentType.ReadNotify, null, null);
    }

    /**
     * True if there is no chat history with this peer yet or a say-hi session exists
     */
    private boolean isSayHiAllowed() {
        // Uses the same history query as checkVipRequired and isFirstFreeMessage. The answer is
        // stored on every message built by buildChatMessage.
        return MessageSessionManager.getInstance().getMessages(peerUserId, 1, 100).isEmpty() ||
                MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.SayHiChat, peerUserId) != null;
    }

    /**
     * Setting a new listener replaces any earlier one, so calling this again after an unlock does
     * not stack handlers.
     */
    private void bindSingleQuestionMenuClick() {
        menuItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQuestionMenuClick();
            }
        });
    }

    private void hideBottomMenu() {
        if (bottomMenuArea.getVisibility() == View.VISIBLE) {
            bottomMenuArea.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when all of these hold: the mode is Popup, the peer is not id 1, the user
     * has no VIP, the history is not empty, the last message is not a question, and at least one
     * message came from the peer. For example, the history "me: hi, peer: hello, me: ok" gives
     * true, while an empty history gives false.
     */
    private boolean checkVipRequired() {

        if (vipInterceptorMode == CoreEnums.ChatVipInterceptor.Trigger) return false;

        if (peerUserId == 1L) {
            return false;
        }
        if (UserRoleUtils.hasVip()) {
            return false;
        }

        List<ChatMessage> messages = MessageSessionManager.getInstance().getMessages(peerUserId, 1, 100);
        if (messages.size() == 0) {
            return false;
        }

        ChatMessage lastMsg = messages.get(messages.size() - 1);

        refreshScrollState();
        if (lastMsg.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val() || lastMsg.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val()) {
            return false;
        }

        // required once the peer has written to us
        for (ChatMessage msg : messages) {
            if (msg.UserId == peerUserId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the local copy of an outgoing message: sent by the current user to the peer, already
     * marked read and timestamped now. The id comes from the server response, so it is called only
     * from success callbacks.
     */
    private ChatMessage buildChatMessage(long messageId, String content, CoreEnums.MessageContentType contentType) {
        ChatMessage chatMessage = new ChatMessage();
        refreshScrollState();
        chatMessage.BehaviorType = CoreEnums.MessageBehaviorType.Chat.val();
        chatMessage.UserId = UserRoleUtils.getUserId();
        chatMessage.MessageId = messageId;
        chatMessage.ContentType = contentType.val();
        chatMessage.Readed = CoreEnums.DBReaded.Readed;

        flashSendButton();
        chatMessage.ToUserId = peerUserId;
        chatMessage.Time = new Date();
        chatMessage.Content = content;
        chatMessage.isSayHiChatMessage = isSayHiAllowed();
        return chatMessage;
    }

    /**
     * The request code doubles as the message content type value, which lets onActivityResult tell
     * a photo pick from a private pick.
     */
    private void openPhotoPicker(int requestCode) {
        startActivityForResult(new Intent(this, ScaledPhotoActivity.class), requestCode);
    }

    /**
     * The message is stored locally only after the server returns its id. On failure, the error is
     * shown and the input text is kept. Clearing the input is posted to the UI thread because the
     * callback itself does not touch views.
     */
    private void sendTextMessage(final String text) {

        ServerApi.sendMessage(peerUserId, text, CoreEnums.MessageContentType.Txt, new ResultCallback<ContentResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showErrorMessage(R.string.hsokuwezdgkq);
            }

            @Override
            public void onSuccess(final ContentResult data) {
                Log.d(logTag, "data.MessagCNN.IneId:".replace(CommonUtils.getStringById(R.string.qghuajkxvdly), "") + data.MessageId);
                ChatMessage chatMessage = buildChatMessage(data.MessageId, text, CoreEnums.MessageContentType.Txt);
                List<ChatMessage> singleList = Collections.singletonList(chatMessage);
                MessageSessionManager.getInstance().addMessages(singleList);


                //Clear the input box
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inputEditText.setText(CommonUtils.getReturnedText());

                    }
                });
            }
        }, this);
    }

    /**
     * Same shape as sendMediaMessage, but the recording duration is also sent with the upload.
     */
    private void sendRecordingMessage(final String recordingPath, int duration) {
        //Uploads the recording, on success stores it as a local message
        CdnUploader.uploadChatContent(recordingPath, CoreEnums.MessageContentType.Recording, peerUserId, duration, new ResultCallback<ContentResult>() {

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showErrorMessage(R.string.hsokuwezdgkq);
            }

            @Override
            public void onSuccess(final ContentResult data) {
                ChatActivity.this.saveRecordingMessage(data, recordingPath);
            }
        }, this);
    }

    /**
     * Uses the forced send path, unlike sendTextMessage. After success, on the UI thread, a
     * multi-question disables its menu button, and a single question locks its menu item for users
     * without message-tier VIP.
     */
    private void sendQuestionMessage(final String content, final CoreEnums.MessageContentType contentType) {
        ServerApi.sendMessageForced(peerUserId, content, contentType, new ResultCallback<ContentResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showErrorMessage(R.string.hsokuwezdgkq);

            }

            @Override
            public void onSuccess(final ContentResult data) {

                ChatMessage chatMessage = buildChatMessage(data.MessageId, content, contentType);
                List<ChatMessage> singleList = Collections.singletonList(chatMessage);
                MessageSessionManager.getInstance().addMessages(singleList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contentType == CoreEnums.MessageContentType.MultiQuestionJson) {
                            setMultiQuestionButton(true);
                        } else if (contentType == CoreEnums.MessageContentType.SingleQuestionJson) {
                            if (!UserRoleUtils.isMessageTierVip()) {
                                setSingleQuestionLocked(true);
                            }
                        }
                    }
                });
            }
        }, this);
    }

    /**
     * contentType is used only as a tag on the buy-VIP button of the bottom dialog. With the reply
     * alert flag on, that dialog offers the store, rating or cancel, and its clicks come back to
     * onClick(dialog, view). Without the flag, the VIP store opens directly.
     */
    private void showVipOptions(CoreEnums.MessageContentType contentType) {

        alertInfo = UserDataStore.getInstance().getReplyAlert();
        clearPendingTimer();
        if (alertInfo != null && alertInfo.Alert) {
            hideKeyboard();
            com.orhanobut.dialogplus.DialogPlus buyVipDialog = com.orhanobut.dialogplus.DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.jhlxdwbgylhp)).setOnClickListener((OnClickListener) this).setOnDismissListener((OnDismissListener) this).setGravity(Gravity.BOTTOM).create();
            buyVipDialog.findViewById(R.id.ce_dialog_comment_intercept_goto_buy_vip).setTag(contentType);
            buyVipDialog.show();
        } else {
            openVipStore(VipUtils.getMessageAndTopLevels());
        }
    }

    /**
     * Scans the whole list and stops at the first multi-question sent by the current user, and an
     * empty list returns false.
     */
    private boolean hasOwnMultiQuestion(List<ChatMessage> messages) {
        for (ChatMessage msg :
                messages) {
            if (msg.ContentType == CoreEnums.MessageContentType.MultiQuestionJson.val() && msg.UserId == UserRoleUtils.getUserId()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasOwnSingleQuestion(List<ChatMessage> messages) {
        for (ChatMessage msg :
                messages) {
            if (msg.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val() && msg.UserId == UserRoleUtils.getUserId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The VIP check here is hasVip, while the menu locks use isMessageTierVip. Without VIP, the
     * single-question item is locked once the user has sent a single question in this chat.
     */
    private void refreshQuestionArea(List<ChatMessage> messages) {
        if (!UserRoleUtils.hasVip()) {
            setSingleQuestionLocked(hasOwnSingleQuestion(messages));
        } else {
            menuLock3.setVisibility(View.GONE);
            bindSingleQuestionMenuClick();
        }
    }

    /**
     * The stored content is a fixed prefix followed by the local recording path, so the local
     * message points at the file on this device rather than the uploaded copy.
     */
    private void saveRecordingMessage(ContentResult data, String recordingPath) {
        ChatMessage chatMessage = buildChatMessage(data.MessageId, "fil1.26.4e://".replace(CommonUtils.getStringById(R.string.ytnddqqctsll), "") + recordingPath, CoreEnums.MessageContentType.Recording);
        refreshScrollState();
        List<ChatMessage> singleList = Collections.singletonList(chatMessage);
        MessageSessionManager.getInstance().addMessages(singleList);
        clearPendingTimer();
    }

    /**
     * Locking both shows the lock icon and removes the click listener, so a tap on the locked item
     * does nothing. Unlocking reverses both.
     */
    private void setSingleQuestionLocked(boolean locked) {
        if (locked) {
            menuLock3.setVisibility(View.VISIBLE);
            if (menuItem3.hasOnClickListeners()) {
                menuItem3.setOnClickListener(null);
            }
        } else {
            menuLock3.setVisibility(View.GONE);
            bindSingleQuestionMenuClick();
        }
    }

    /**
     * Used instead of the popup when the mode is Trigger. The guide banner stays hidden for
     * message-tier VIP users, and for everyone else it opens the VIP store on tap.
     */
    protected void showVipGuide() {
        if (UserRoleUtils.isMessageTierVip()) {
            vipGuideLayout.setVisibility(View.GONE);
        } else {
            vipGuideLayout.setVisibility(View.VISIBLE);
            vipGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVipStore(VipUtils.getMessageAndTopLevels());
                }
            });
        }
    }

    /**
     * Called with the newest message. A single question as the last message takes over the bottom
     * area. Any other message restores the input bar, except for peer id 1, where it stays hidden,
     * and closes both question areas.
     */
    private void updateBottomArea(ChatMessage lastMessage) {

        if (lastMessage.ContentType == CoreEnums.MessageContentType.SingleQuestionJson.val()) {
            showSingleQuestion(lastMessage);
        } else {
            if (peerUserId == 1L) {
                inputArea.setVisibility(View.GONE);
            } else {
                inputArea.setVisibility(View.VISIBLE);
            }
            waitSingleQuestionArea.setVisibility(View.GONE);
            questionChoiceArea.setVisibility(View.GONE);
        }
    }

    /**
     * A single question sent by the current user shows the waiting hint. One sent by the peer
     * shows its choices. Either way the text input and the bottom menu are hidden, so only a
     * choice or a new message moves the chat on.
     */
    private void showSingleQuestion(ChatMessage lastMsg) {
        if (lastMsg.UserId == UserRoleUtils.getUserId()) {
            //My single question, show waiting for peer
            waitSingleQuestionHint.setText(R.string.qhmgjcwohrah);
            waitSingleQuestionArea.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.GONE);
            questionChoiceArea.setVisibility(View.GONE);
        } else {
            showChoiceList(lastMsg);
            waitSingleQuestionArea.setVisibility(View.GONE);
            inputArea.setVisibility(View.GONE);
            questionChoiceArea.setVisibility(View.VISIBLE);
        }
        hideBottomMenu();
    }

    /**
     * Request code 1 is the one onActivityResult treats as the VIP store result.
     */
    private void openVipStore(int[] levels) {
        Intent intent = CeApplication.getInstance().getAppConfig().createIntentForIds(this, levels);
        startActivityForResult(intent, 1);
    }

    /**
     * On upload failure only the error is shown, and nothing is stored locally.
     */
    private void sendMediaMessage(final String mediaPath, final CoreEnums.MessageContentType mediaType) {
        CdnUploader.uploadChatContent(mediaPath, mediaType, peerUserId, new ResultCallback<ContentResult>() {

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showErrorMessage(R.string.hsokuwezdgkq);
            }

            @Override
            public void onSuccess(final ContentResult data) {
                saveMediaMessage(data, mediaPath, mediaType);
            }
        }, this);
    }

    /**
     * Like saveRecordingMessage, the content is a fixed prefix plus the local path, with the given
     * photo or private type.
     */
    private void saveMediaMessage(ContentResult data, String mediaPath, CoreEnums.MessageContentType mediaType) {

        ChatMessage chatMessage = buildChatMessage(data.MessageId, "file:global//".replace(CommonUtils.getStringById(R.string.gvmpytixvryp), "") + mediaPath, mediaType);
        List<ChatMessage> singleList = Collections.singletonList(chatMessage);
        MessageSessionManager.getInstance().addMessages(singleList);
    }

    /**
     * Only the first question in the parsed submission is offered. If parsing gives null, the list
     * keeps its previous adapter. A tapped choice goes out as a plain text message through
     * sendTextMessage, without the VIP check in sendTxtMessageOrShowBottomMenus.
     */
    private void showChoiceList(ChatMessage lastMsg) {
        AnswerSubmission qs = JsonUtils.fromJson(lastMsg.Content, new TypeToken<AnswerSubmission>() {
        });
        if (qs != null) {
            final QuestionChoiceAdapter adapter = new QuestionChoiceAdapter(this, QuestionStore.getQuestion(qs.Questions.get(0).QuestionId));
            questionChoiceList.setAdapter(adapter);
            questionChoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Choice answer = adapter.getChoice(position);
                    //Send choice as text
                    ChatActivity.this.sendTextMessage(answer.FullChoiceContent);
                }
            });
        }
    }


    /**
     * Selected means a multi-question has already been sent in this chat. The icon changes and the
     * click listener is removed, so only an unselected button reacts to taps.
     */
    private void setMultiQuestionButton(boolean selected) {
        menuIcon4.setImageResource(selected ? R.drawable.ajpfsgslaqcv : R.drawable.xyjapdzrhham);
        if (!selected) {
            menuItem4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onQuestionsButtonClick();
                }
            });
        } else if (menuItem4.hasOnClickListeners()) {
            menuItem4.setOnClickListener(null);
        }
    }

    /**
     * Must run on the UI thread once peerUser is non-null. vipRequired is computed before any view
     * setup, and the list stacks from the end so the newest messages show first.
     */
    private void setupChatList() {
        vipRequired = checkVipRequired();

        setupTitleBar();

        setupMenuIcons();

        messageAdapter = new ChatAdapter(this, peerUser);
        messageAdapter.setResendListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.setAdapter(messageAdapter);
        refreshScrollState();
        List<ChatMessage> messages = messageAdapter.getMessages();
        if (!messages.isEmpty()) {
            // The bottom area follows the newest message, and with no messages it keeps its layout
            // default.
            updateBottomArea(messages.get(messages.size() - 1));
        }
        refreshQuestionArea(messages);
        setMultiQuestionButton(hasOwnMultiQuestion(messages));

        setupVoiceTouch();

        IntentFilter filter = new IntentFilter();
        refreshScrollState();
        DialogHelper.rotateTags();
        filter.addAction(MessageSessionManager.NEW_MESSAGE_ACTION);
        filter.addAction(MessageSessionManager.NEW_CHAT_MESSAGE_ACTION);
        // receiverRegistered is set right after registering, so onDestroy unregisters exactly
        // once.
        this.registerReceiver(messageReceiver, filter);
        receiverRegistered = true;
        setupVipOrGuide();
    }

    /**
     * Popup mode shows the popup only when vipRequired is set, and Trigger mode shows the guide
     * banner.
     */
    private void setupVipOrGuide() {
        if (vipInterceptorMode == CoreEnums.ChatVipInterceptor.Popup) {
            showVipPopup();
        } else {
            showVipGuide();
        }
    }

    private void showVipPopup() {
        if (vipRequired) {
            inflateVipPopup();
        }
    }

    /**
     * A ViewStub can be inflated only once, and a second call throws. Both showVipPopup and
     * onResend reach this method, so later calls show the popup inflated by the first.
     */
    private void inflateVipPopup() {
        if (vipPopupView != null) {
            vipPopupView.setVisibility(View.VISIBLE);
            return;
        }
        // Reached only while vipPopupView is null, so the stub is inflated at most once.
        vipInterceptorStub.inflate();

        vipPopupView = findViewById(R.id.subTree);

        vipPopupView.findViewById(R.id.vip_interceptor_popup_view_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVipStore(VipUtils.getMessageAndTopLevels());
            }
        });
    }

    /**
     * Hides without removing, so a later inflateVipPopup just shows the same view again.
     */
    private void hideVipPopup() {
        if (vipPopupView != null)
            vipPopupView.setVisibility(View.GONE);
    }

    /**
     * peerUser must be non-null here. Dialog clicks come back to onClick(dialog, view), because this
     * activity is passed as both listeners.
     */
    private void setupTitleBar() {
        titleBar.setCenterTitleText(peerUser.Name);
        // Peer id 1 gets no right icon. For other peers, the icon opens the report and blacklist
        // dialog.
        if (peerUserId == 1L) {
            titleBar.setShowRightIcon(false);
        } else {
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showCustomDialog(ChatActivity.this, ChatActivity.this, ChatActivity.this);
                }
            });
        }
    }

    /**
     * Handles only the private and photo locks. The single-question lock belongs to
     * refreshQuestionArea. onActivityResult calls this again after a store purchase to drop the
     * locks.
     */
    private void setupMenuIcons() {
        menuLock1.setVisibility(UserRoleUtils.isMessageTierVip() ? View.GONE : View.VISIBLE);

        menuLock2.setVisibility(UserRoleUtils.isMessageTierVip() ? View.GONE : View.VISIBLE);

        menuItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrivateButtonClick();
            }
        });

        menuItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoButtonClick();
            }
        });
    }

    /**
     * Reads the mode from the config's getChatVipInterceptor rather than the raw value
     * loadChatData compares. True only in Popup mode when no message in the history is from the
     * current user, so an empty history gives true.
     */
    private boolean isFirstFreeMessage() {
        if (UserDataStore.getInstance().getAppConfig().getChatVipInterceptor() == CoreEnums.ChatVipInterceptor.Popup) {
            List<ChatMessage> messages = MessageSessionManager.getInstance().getMessages(peerUserId, 1, 100);
            for (ChatMessage msg :
                    messages) {
                if (msg.UserId == UserRoleUtils.getUserId()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * For message-tier VIP users it toggles between voice and text input, hiding the keyboard and
     * menu when switching to voice. Everyone else gets the VIP options for recordings.
     */
    private void onVoiceButtonClick() {
        if (UserRoleUtils.isMessageTierVip()) {

            if (pressToTalkButton.getVisibility() == View.GONE) {

                showVoiceInput();
                hideKeyboard();
                hideBottomMenu();
            } else {
                showTextInput();
                showKeyboard();
            }
        } else {
            showVipOptions(CoreEnums.MessageContentType.Recording);
        }
    }

    /**
     * Runs the follow-up after a choice made in onClick(dialog, view). That handler only sets a pending
     * flag, and this method acts on it and clears it. Report wins if both flags are set.
     */
    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog) {
        if (reportPending) {

            DialogHelper.showPlusListDialog(this, peerUserId);

            reportPending = false;
        } else if (buyVipPending) {
            buyVipPending = false;
            openVipStore(VipUtils.getMessageAndTopLevels());
        }
    }

    /**
     * Handles the buttons of both the report and blacklist dialog and the comment-intercept
     * dialog. Report and buy-VIP only set a flag and dismiss, leaving the follow-up to onDismiss.
     * Blacklisting blocks the peer and closes the chat.
     */
    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        int clickId = view.getId();
        if (clickId == R.id.ce_dialog_report_and_blacklist_cancel) {
            dialog.dismiss();
        } else if (clickId == R.id.ce_dialog_report_and_blacklist_report) {
            reportPending = true;

            dialog.dismiss();
        } else if (clickId == R.id.ce_dialog_report_and_blacklist_blacklist) {

            MessageSessionManager.getInstance().blockUser(peerUser);
            dialog.dismiss();
            finish();
        } else if (clickId == R.id.ce_dialog_comment_intercept_goto_google_play) {
            dialog.dismiss();
            showGooglePlayDialog();
        } else if (clickId == R.id.ce_dialog_comment_intercept_goto_buy_vip) {
            buyVipPending = true;
            dialog.dismiss();
        } else if (clickId == R.id.ce_dialog_comment_intercept_goto_cancel) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the VIP popup whatever vipRequired says, through inflateVipPopup, which only makes the
     * popup visible when it was inflated before.
     */
    @Override
    public void onResend() {
        inflateVipPopup();
        flashSendButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d(logTag, "afterTextChaYinged s:".replace(CommonUtils.getStringById(R.string.jtcytqonoctu), "") + s);
        refreshScrollState();
        // The send icon only tracks whether the box has any text. Tapping send with an empty box
        // toggles the bottom menu instead of sending.
        if (s.length() > 0) {
            sendButtonImage.setImageResource(sendEnabledIconRes);
        } else {
            sendButtonImage.setImageResource(sendDisabledIconRes);
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Losing focus changes nothing, and the menu is reopened only through
        // sendTxtMessageOrShowBottomMenus.
        if (hasFocus) {
            // when keyboard popup, hide menus grid view
            hideBottomMenu();
        }
    }

    /**
     * Non-OK results are ignored for every request code. Request 1 is the VIP store, and it clears
     * the gate only if one was active, then refreshes the menu locks and the VIP guide.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The adapter is refreshed only when the gate was active. The menu locks, question
            // area and guide are refreshed after every OK store result, because any VIP level
            // bought may unlock them.
            if (vipRequired) {
                vipRequired = false;
                hideVipPopup();
                messageAdapter.refresh();
            }
            setupMenuIcons();
            refreshQuestionArea(messageAdapter.getMessages());
            setupVipOrGuide();
        } else if (requestCode == MULTI_QUESTION_REQUEST_CODE) {
            sendMultiQuestionMessage();
            setMultiQuestionButton(true);
        } else if (requestCode == PHOTO_TYPE) {
            // For both picker codes, an OK result is expected to carry the image path extra from
            // ScaledPhotoActivity.
            String imagePath = data.getStringExtra(ScaledPhotoActivity.RESULT_PATH_EXTRA);

            sendMediaMessage(imagePath, CoreEnums.MessageContentType.Photo);
        } else if (requestCode == PRIVATE_TYPE) {
            String imagePath = data.getStringExtra(ScaledPhotoActivity.RESULT_PATH_EXTRA);

            sendMediaMessage(imagePath, CoreEnums.MessageContentType.Private);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any view lookup. A missing user id finishes the activity
        // and returns before loadChatData, so no setup or receiver registration happens.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce_activity_chat_v2);
        hiddenInput = (EditText) findViewById(getResources().getIdentifier("kuxenqbmsfqf", null, getPackageName()));
        cardStack = (StackView) findViewById(getResources().getIdentifier("ctwwnemwyfye", null, getPackageName()));
        rememberCheckBox = (CheckBox) findViewById(getResources().getIdentifier("qatpmtwsxbqo", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("husnunzjgglc", null, getPackageName()));
        triggerButton = (Button) findViewById(getResources().getIdentifier("sryloobcttod", null, getPackageName()));
        rootScroll = (ScrollView) findViewById(getResources().getIdentifier("brijyzzffcpz", null, getPackageName()));
        peerUserId = getIntent().getLongExtra(EXTRA_USER_ID, -1L);

        if (peerUserId == -1L) {
            this.finish();
            return;
        }

        // May be null when the peer is not cached, and loadChatData then fetches the profile
        // before building the list.
        peerUser = MessageSessionManager.getInstance().getUser(peerUserId);
        titleBar = (TitleBarView) findView(R.id.ce_activity_chat_v2_title_bar_view);
        vipGuideLayout = findView(R.id.message_vip_guide_layout);
        bottomMenuArea = findView(R.id.ce_activity_chat_v2_bottom_menu_area);

        menuItem1 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_1);

        menuItem2 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_2);

        menuItem3 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_3);

        menuItem4 = findView(R.id.ce_activity_chat_v2_bottom_menu_area_item_4);
        messageList = (RecyclerView) findView(R.id.ce_activity_chat_v2_message_list_recycle_view);
        inputEditText = (EditText) findView(R.id.ce_activity_chat_v2_bottom_input_edit_text_view);
        inputEditText.addTextChangedListener(this);
        inputEditText.setOnFocusChangeListener(this);
        leftIcon = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_left_icon_view);
        pressToTalkButton = (TextView) findView(R.id.ce_activity_chat_v2_bottom_press_to_talk_button);
        recordingView = (VoiceRecordLayout) findView(R.id.ce_activity_chat_v2_recording_voice_view);
        sendButtonImage = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_send_button_image);
        menuLock1 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_1);

        menuLock2 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_2);
        menuLock3 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_lock_3);

        menuIcon4 = (ImageView) findView(R.id.ce_activity_chat_v2_bottom_menu_4);
        inputArea = findView(R.id.ce_activity_chat_v2_bottom_input_area);
        waitSingleQuestionArea = findView(R.id.ce_activity_chat_v2_wait_for_single_question_area);
        waitSingleQuestionHint = (TextView) findView(R.id.ce_activity_chat_v2_wait_for_single_question_hint_view);
        questionChoiceList = (ExpandableListView) findView(R.id.ce_activity_chat_v2_question_choice_list_view);

        questionChoiceArea = findView(R.id.ce_activity_chat_v2_question_choice_area);

        // The stub stays uninflated until inflateVipPopup needs it.
        vipInterceptorStub = (ViewStub) findViewById(R.id.stub_vip_interceptor);

        loadChatData();
    }

    private void loadChatData() {
        // The fast poll interval is set only for VIP users. onDestroy always restores the default
        // interval.
        if (UserRoleUtils.hasVip()) {
            CeApplication.getInstance().useFastPollInterval();
        }
        // Compares the raw config value with the Popup value. Any other value, including an
        // unknown one, gives Trigger.
        if (UserDataStore.getInstance().getAppConfig().ChatVipInterceptor == CoreEnums.ChatVipInterceptor.Popup.val()) {
            vipInterceptorMode = CoreEnums.ChatVipInterceptor.Popup;
        } else {
            vipInterceptorMode = CoreEnums.ChatVipInterceptor.Trigger;
        }

        firstMessageFree = isFirstFreeMessage();

        // A null peer is fetched from the server first. The list is built only after that
        // succeeds. If the fetch fails, an error is shown, no list, title or receiver is ever set
        // up, and receiverRegistered stays false.
        if (peerUser == null) {
            ServerApi.getProfileAttributes(peerUserId, new ResultCallback<UserProfile>() {
                @Override
                public void onFailure(Request request, Response response, Exception e) {
                    showErrorMessage(R.string.hsokuwezdgkq);
                }

                @Override
                public void onSuccess(UserProfile data) {
                    ChatActivity.this.peerUser = data;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ChatActivity.this.setupChatList();
                        }
                    });
                }
            }, this);
        } else {
            setupChatList();
        }
    }

    /**
     * The receiver is unregistered only if setupChatList registered it. The default poll interval is
     * restored even if the fast one was never set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearPendingDialog();
        // Skipped when setupChatList never ran, for example after a failed profile fetch or an
        // early finish in onCreate.
        if (receiverRegistered) {
            this.unregisterReceiver(messageReceiver);
            receiverRegistered = false;
        }
        KeyRotator.rotateKeys();
        CeApplication.getInstance().useDefaultPollInterval();
        refreshScrollState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0, from requestRecordPermission, is handled here. A cancelled request
        // has empty arrays and fails the length check, so nothing happens.
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onVoiceButtonClick();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a chat session for this peer, nothing is marked read and no notification is
        // sent.
        BehaviorMessage session = MessageSessionManager.getInstance().getSession(CoreEnums.MessageBehaviorType.Chat, peerUserId);
        if (session == null) {
            return;
        }
        if (session.Readed == CoreEnums.DBReaded.NotRead) {
            Log.d(logTag, "sendexpectedReadedNotify".replace(CommonUtils.getStringById(R.string.pddurijazxfm), ""));
            // The read notify is skipped when the session status is already OtherReaded. The
            // session is marked read locally either way.
            if (session.SessionStatus != CoreEnums.SessionStatus.OtherReaded.val()) {
                sendReadNotify();
            }
            MessageSessionManager.getInstance().markSessionRead(CoreEnums.MessageBehaviorType.Chat, peerUserId);
        }
    }

    /**
     * Opens a bottom sheet of questions. The foot button sends only when the adapter reports a
     * selected, expanded question. The answer is created with choice 0, and the submission carries
     * the shared question text from CommonUtils.
     */
    public void showSingleQuestionDialog() {

        View contentView = View.inflate(this, R.layout.ajhqluufzfyw, null);
        final ListView questionListView = (ListView) contentView.findViewById(R.id.ce_inflater_single_question_dialog_list_vew);

        flashSendButton();


        View footButton = contentView.findViewById(R.id.ce_inflater_single_question_dialog_foot_button);
        clearPendingTimer();

        final QuestionAdapter questionAdapter = new QuestionAdapter(this);
        questionAdapter.setSelectedView(footButton);

        refreshScrollState();
        questionListView.setAdapter(questionAdapter);

        com.orhanobut.dialogplus.DialogPlus.newDialog(this).setContentHolder(new ViewHolder(contentView)).setGravity(Gravity.BOTTOM).setCancelable(true).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {

                int viewId = view.getId();
                if (viewId == R.id.ce_inflater_single_question_dialog_foot_button && questionAdapter.isExpanded()) {
                    dialog.dismiss();
                    int pos = questionAdapter.getSelectedPosition();
                    Question question = questionAdapter.getQuestion(pos);
                    QuestionAnswer answer = new QuestionAnswer(question.QuestionId, 0L);
                    String fullContent = CommonUtils.QUESTION_CONTENT;
                    AnswerSubmission qi = new AnswerSubmission(fullContent, Collections.singletonList(answer));
                    String content = JsonUtils.toJson(qi);
                    sendQuestionMessage(content, CoreEnums.MessageContentType.SingleQuestionJson);
                }
            }
        }).create().show();
    }

    /**
     * An empty box toggles the bottom menu and, when opening it, switches a visible voice button
     * back to text input. Non-empty text is sent when the first-message allowance is unused or the
     * user has message-tier VIP. Otherwise the VIP options open and the text stays in the box.
     */
    public void sendTxtMessageOrShowBottomMenus(View view) {
        String text = inputEditText.getText().toString();
        if (CommonUtils.isEmpty(text)) {
            if (bottomMenuArea.getVisibility() == View.GONE) {
                bottomMenuArea.setVisibility(View.VISIBLE);

                hideKeyboard();
                //when there is voice button, and user may send text msg, need to switch
                if (pressToTalkButton.getVisibility() == View.VISIBLE) {
                    showTextInput();
                }
            } else {
                bottomMenuArea.setVisibility(View.GONE);
            }
        } else {
            if (!firstMessageFree && !UserRoleUtils.isMessageTierVip()) {
                //Show buy vip
                showVipOptions(CoreEnums.MessageContentType.Txt);
            } else {
                firstMessageFree = false;
                sendTextMessage(text);
            }
        }
    }

    /**
     * Without RECORD_AUDIO, only the permission request happens. The voice toggle then runs from
     * onRequestPermissionsResult once the permission is granted.
     */
    public void toRecordingButtonClick(View view) {

        //check permission
        int permissionCheck = ActivityCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //request permission if not granted
            requestRecordPermission();
        } else {
            onVoiceButtonClick();
        }
    }

    public CheckBox rememberCheckBox;
    public CalendarView calendarView;

    private EditText hiddenInput;
    private StackView cardStack;
    private Button triggerButton;
    private ScrollView rootScroll;

    /**
     * Intent extra key that onCreate reads for the peer user id.
     */
    public static final String EXTRA_USER_ID = "ChatUsKi-moonerId".replace(CommonUtils.getStringById(R.string.usdpkaeagpnt), "");
    /**
     * Request codes equal the content type values, so openPhotoPicker and onActivityResult can use
     * the same numbers.
     */
    public static final int PHOTO_TYPE = CoreEnums.MessageContentType.Photo.val();
    public static final int PRIVATE_TYPE = CoreEnums.MessageContentType.Private.val();
    public static final int MULTI_QUESTION_TYPE = CoreEnums.MessageContentType.MultiQuestionJson.val();
    /**
     * One more than the multi-question type value, so it is not the same number as
     * MULTI_QUESTION_TYPE.
     */
    public static final int MULTI_QUESTION_REQUEST_CODE = MULTI_QUESTION_TYPE + 1;
    private final int sourceType = 1;

    public void refreshScrollState() {
        if (rootScroll != null) {
            rootScroll.setActivated(true);
            hiddenInput.onHoverChanged(true);
        }
    }

    public void clearPendingDialog() {
        if (triggerButton != null) {
        }
    }

    public void clearPendingTimer() {
        if (triggerButton != null) {
        }
    }

    public void flashSendButton() {
        if (calendarView != null) {
            triggerButton.setMinimumHeight(3);

            triggerButton.performLongClick();
        }
    }

}
