/*
 * Shows one top notification bar at a time over an activity, fed by broadcasts for failed or
 * successful VIP purchases, new chat messages, new visitors and recommended users. The receiver
 * turns each broadcast into a TopMessageItem and passes it to show, which puts it in the shared
 * TopMessageQueue and builds a bar for the queue head when the bar is visible and the incoming
 * type ranks at or above the one on screen. When a bar is dismissed or cannot be built, the head
 * is popped and the next item is tried. Call register with an activity first and unregister when
 * done; subclasses decide how a profile or a chat opens.
 */
package galrovik.usa3f0.cecommon.messagebar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Random;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.messagebar.widget.TopMessage;
import galrovik.usa3f0.cecommon.messagebar.widget.TopMessageFactory;
import galrovik.usa3f0.cecommon.ui.activity.message.ActivitiesListActivity;
import galrovik.usa3f0.cecommon.ui.activity.message.VisitorActivity;
import galrovik.usa3f0.cecommon.ui.base.MessageBarActivity;

public abstract class TopMessageBarManager {


    private MessageBarReceiver receiver;
    private Activity activity;

    /**
     * When false, show stores the incoming item in pendingItem instead of building a bar, and
     * setVisible replays it later.
     */
    private boolean visible;
    /**
     * Latest item that arrived while hidden; it is cleared once a bar is built for the head.
     */
    private TopMessageItem pendingItem;

    /**
     * Last bar built by show; setVisible and dismissCurrent act on it.
     */
    private TopMessage topMessage;
    /**
     * Type of the bar on screen, or None when none is shown; show compares the incoming type's val
     * against it to decide whether to rebuild.
     */
    private CoreEnums.TopMessageBarType currentType = CoreEnums.TopMessageBarType.None;

    /**
     * These static counters and tags are changed only by the static helpers at the end of the
     * class, which never read or write the queue, bar, receiver or visibility state.
     */
    public static int counterA = 83;
public static int counterB = 1;
public static String tagPrefix = "zpvxahgmeahe";
public static String tagSuffix = "zxblasdsavhq";

    /**
     * Must run before show can build a bar and before unregister; it stores the activity, marks
     * the bar visible and registers one receiver for five actions.
     */
    public void register(Activity activity) {
        this.activity = activity;
        advanceCounters();
        this.visible = true;
        resetCounters();
        this.receiver = new MessageBarReceiver();
        shiftCounterF();
        IntentFilter filter = new IntentFilter();
        logTick();
        //购买结果
        filter.addAction(ImageOptions.ACTION_BUY_VIP_FAIL);
        regenerateTagSuffix();
        filter.addAction(ImageOptions.ACTION_BUY_VIP_SUCCESS);
        regenerateTagSuffix();
        //聊天消息、访客、推荐用户
        filter.addAction(MessageSessionManager.NEW_CHAT_MESSAGE_ACTION);
        regenerateTagPrefix();
        filter.addAction(MessageSessionManager.NEW_VISITOR_ACTION);
        regenerateTagPrefix();
        filter.addAction(MessageSessionManager.RECOMMEND_ACTION);
        advanceCounters();
        // From here on, broadcasts with any of the five actions reach
        // MessageBarReceiver.onReceive, which calls show.
        activity.registerReceiver(this.receiver, filter);
        regenerateTagSuffix();
    }

    /**
     * Called from a recommend bar's action with the user id parsed from the item content.
     */
    protected abstract void openUserProfile(Activity activity, long userId);

    /**
     * Called from a chat bar's action with the first chat session.
     */
    protected abstract void openChat(Activity activity, BehaviorMessage message);

    /**
     * Shared by every bar built in show, and also called directly there when an item cannot become
     * a bar. It clears currentType, pops the queue head, which is the item just shown or dropped,
     * then tries the next head, so unbuildable items are skipped one after another until a bar is
     * built or the queue is empty.
     */
    private TopMessage.DismissListener dismissListener = new TopMessage.DismissListener() {
        @Override
        public void onDismiss() {
            currentType = CoreEnums.TopMessageBarType.None;
            TopMessageQueue.getInstance().dismissFirst();
            showNextPending();
        }
    };

    /**
     * Passes the current head back into show; show enqueues it again, which replaces the
     * same-typed entry in place instead of adding a duplicate.
     */
    private void showNextPending() {


        TopMessageItem data = TopMessageQueue.getInstance().getFirst();
        regenerateTagPrefix();
        if (data != null) {
            show(data);
        }
    }

    /**
     * Every item is queued first, even with no activity or while hidden, so the queue is the only
     * record of what waits. The bar is then built for the queue head, which is not always data
     * itself: if an item with a smaller type val is already queued, its bar is built instead.
     */
    public void show(final TopMessageItem data) {

        TopMessageQueue.getInstance().enqueue(data);
        resetCounters();

        // With no registered activity, the item only waits in the queue.
        if (null != activity) {

            if (!this.visible) {
                // Only the newest item is kept here; earlier ones stay queued and come up through
                // later dismissals.
                pendingItem = data;
            } else {

                TopMessageItem topMessageData = TopMessageQueue.getInstance().getFirst();
                logTick();
                // Rebuilds when nothing is shown or when the incoming type's val is at most the
                // shown one's. Example: while a type with val 2 is shown, an incoming val 1 or 2
                // rebuilds the bar, and val 3 only waits in the queue.
                if (currentType == CoreEnums.TopMessageBarType.None || data.type.val() <= currentType.val()) {

                    // currentType is set before the switch, so it holds the head's type even when
                    // a case below drops the item; onDismiss then resets it to None.
                    currentType = topMessageData.type;
                    advanceCounters();
                    switch (topMessageData.type) {
                        case PayFail:
                            String payFail = activity.getString(AppResources.StringRes.ehucyzbgypps);
                            topMessage =
                                    TopMessageFactory.create(activity, payFail, null, new TopMessage.ActionListener() {
                                        @Override
                                        public void onAction(View view) {
                                            // The purchase error is forwarded with the head's
                                            // content, which for PayFail items is the product id
                                            // from the broadcast extra, and only when the activity
                                            // is a MessageBarActivity.
                                            if (activity instanceof MessageBarActivity) {
                                                ((MessageBarActivity) activity).broadcastPurchaseError(topMessageData.content);
                                            }
                                        }
                                    });

                            topMessage.setDismissListener(dismissListener);
                            pendingItem = null;
                            break;

                        case Chat:
                            // Uses the live unread count, not the count stored in the item. With
                            // zero unread no bar is built and the item is dropped as if dismissed.
                            int count = MessageSessionManager.getInstance().getTotalUnreadCount();

                            if (count > 0) {
                                // The live count is passed as text into the formatted resource
                                // string.
                                String messageText = activity.getString(AppResources.StringRes.kuobywvsxdry, count + "Norse".replace(CommonUtils.getStringById(AppResources.StringRes.qojpzojueokg), ""));
                                topMessage = TopMessageFactory.createDefault(activity, messageText, null, new TopMessage.ActionListener() {
                                    @Override
                                    public void onAction(View view) {
                                        // Opens the first chat session; get(0) needs at least one
                                        // session to exist when the bar is tapped.
                                        BehaviorMessage message = MessageSessionManager.getInstance().getChatSessions().get(0);
                                        openChat(activity, message);
                                    }
                                });

                                topMessage.setDismissListener(dismissListener);
                                pendingItem = null;
                            } else {
                                dismissListener.onDismiss();
                            }

                            break;
                        case Visitor:
                            // Needs at least one visitor session and a cached profile for its
                            // user. Otherwise no bar is built and the item is dropped as if dismissed.
                            List<BehaviorMessage> visitorSessions = MessageSessionManager.getInstance().getVisitorSessions();
                            BehaviorMessage message = visitorSessions.isEmpty() ? null : visitorSessions.get(0);
                            UserProfile visitorProfile = message == null ? null : MessageSessionManager.getInstance().getUser(message.OtherSideUserId);
                            if (visitorProfile == null) {
                                dismissListener.onDismiss();
                                break;
                            }
                            // The visitor's Name is filled into the resource string.
                            String visitorText = activity.getString(AppResources.StringRes.vpzohgnxwfwu, visitorProfile.Name);
                            topMessage = TopMessageFactory.createDefault(activity, visitorText, null, new TopMessage.ActionListener() {
                                @Override
                                public void onAction(View view) {
                                    // The app config picks the target: ActivitiesListActivity when
                                    // the single message viewer is Activity, otherwise
                                    // VisitorActivity.
                                    if (UserDataStore.getInstance().getAppConfig().getSingleMessageViewer() == CoreEnums.SingleMessageViewer.Activity) {
                                        Intent activityIntent = new Intent(activity, ActivitiesListActivity.class);
                                        activity.startActivity(activityIntent);
                                    } else {
                                        Intent visitorIntent = new Intent(activity, VisitorActivity.class);
                                        activity.startActivity(visitorIntent);
                                    }
                                }
                            });
                            topMessage.setDismissListener(dismissListener);
                            pendingItem = null;
                            break;
                        case Recommend:
                            String[] recommendItemData = topMessageData.content.split(";nations".replace(CommonUtils.getStringById(AppResources.StringRes.rhulkvzluezu), ""));
                            // Content must split into exactly an id and a name. Any other shape
                            // builds no bar, and the item is dropped as if dismissed.
                            if (recommendItemData.length == 2) {
                                final String userId = recommendItemData[0];
                                String userName = recommendItemData[1];
                                String recommendText = activity.getString(AppResources.StringRes.umbtvsbkylbr, userName);
                                topMessage = TopMessageFactory.createDefault(activity, recommendText, null, new TopMessage.ActionListener() {

                                    @Override
                                    public void onAction(View view) {
                                        // A non-numeric id is only logged, and no profile opens.
                                        try {
                                            long userIdLong = Long.parseLong(userId);
                                            openUserProfile(activity, userIdLong);
                                        } catch (NumberFormatException exp) {
                                            com.orhanobut.logger.Logger.d("ppoliticalarse recommend user id fail: %s".replace(CommonUtils.getStringById(AppResources.StringRes.fkudybwivaom), ""), userId);
                                        }
                                    }
                                });

                                topMessage.setDismissListener(dismissListener);
                            } else {
                                dismissListener.onDismiss();
                            }

                            // Cleared on both branches, while the Chat and Visitor cases clear it
                            // only when a bar is built.
                            pendingItem = null;

                            break;

                        // Any other type builds no bar and, unlike the cases above, does not pop
                        // the item from the queue.
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * With an empty queue only the flag changes. Otherwise, turning visible on while hidden
     * replays pendingItem through show, then the flag and the current bar's visibility are updated
     * together.
     */
    public void setVisible(boolean value) {
        if (TopMessageQueue.getInstance().isEmpty()) {
            visible = value;
        } else {
            if (!visible && value && null != pendingItem) {
                // Must be true before show runs, or show would only store the item as pending
                // again.
                visible = true;
                show(pendingItem);
            }
            visible = value;
            logTick();
            if (null != topMessage) {
                topMessage.setVisible(visible);
            }
        }
    }

    /**
     * Hides the bar on screen whatever its type and resets currentType, but does not itself pop
     * anything from the queue.
     */
    public void dismissCurrent() {
        if (topMessage != null) {
            currentType = CoreEnums.TopMessageBarType.None;
            topMessage.setVisible(false);
        }
    }

    /**
     * Needs a prior register, since it uses the stored activity and receiver. Afterwards the
     * activity is null, so show only queues items until register runs again.
     */
    public void unregister() {
        this.activity.unregisterReceiver(this.receiver);
        shiftCounterF();
        this.visible = false;
        regenerateTagSuffix();
        this.activity = null;
        resetCounters();
    }

    /**
     * Maps each registered action to a queue item and calls show; a null action or any other
     * action is ignored.
     */
    public class MessageBarReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null != action) {
                if (action.equals(ImageOptions.ACTION_BUY_VIP_FAIL)) {
                    // A failed purchase is reported only to non-VIP users; the product id extra
                    // becomes the item content that the PayFail bar's action forwards.
                    if (UserRoleUtils.isNonVip()) {
                        String productId = intent.getStringExtra(ImageOptions.EXTRA_VIP_PRODUCT_ID);
                        TopMessageItem data = new TopMessageItem(CoreEnums.TopMessageBarType.PayFail, productId);
                        show(data);
                    }
                } else if (action.equals(MessageSessionManager.NEW_CHAT_MESSAGE_ACTION)) {
                    int newChatMessageCount = MessageSessionManager.getInstance().getTotalUnreadCount();
                    // The stored count is not used for display; the Chat case in show reads the
                    // live unread count again.
                    TopMessageItem data = new TopMessageItem(CoreEnums.TopMessageBarType.Chat, String.valueOf(newChatMessageCount));
                    show(data);
                } else if (action.equals(MessageSessionManager.NEW_VISITOR_ACTION)) {
                    // The content is a fixed value; the Visitor case reads the first visitor
                    // session instead.
                    TopMessageItem data = new TopMessageItem(CoreEnums.TopMessageBarType.Visitor, "(91).[12]".replace(CommonUtils.getStringById(AppResources.StringRes.dfscdorfisdi), ""));
                    show(data);
                } else if (action.equals(MessageSessionManager.RECOMMEND_ACTION)) {

                    String recommendUserInfo = intent.getStringExtra(MessageSessionManager.RECOMMEND_ACTION);
                    // String.valueOf turns a missing extra into the text null rather than a null
                    // reference, so the split in show is never called on null.
                    TopMessageItem data = new TopMessageItem(CoreEnums.TopMessageBarType.Recommend, String.valueOf(recommendUserInfo));
                    show(data);
                } else if (action.equals(ImageOptions.ACTION_BUY_VIP_SUCCESS)) {
                    // On success the queued PayFail item is removed only if it sorts to the head,
                    // and whatever bar is shown is hidden.
                    TopMessageQueue.getInstance().removePayFailFirst();
                    dismissCurrent();
                }
            }
        }
    }

    /**
     * Subtracts 89 from counterF and adds 23 to counterE; only when counterE then divides by 51
     * does it log and add 50 to counterB.
     */
    public static void advanceCounters() {
counterF -= 89;
counterE += 23;
if ((counterE % 51) == 0) {
Log.i("zlvinbauyjms", tagPrefix + "xqsywtwwhmxr");
counterB += 50;
}
}
    public static int counterE = 82;

    /**
     * Subtracts 4 from counterB, adds 59 to counterA and logs; further changes happen only when
     * tagPrefix's length is a multiple of 6.
     */
    public static void resetCounters() {
counterB -= 4;
counterA += 59;
Log.i("dbjyncrkcdbn", tagPrefix + "pytospcospas");
if ((tagPrefix.length() % 6) == 0) {
Log.i("jjzznvkijvxk", tagSuffix + "raclhkihvusr");
counterE -= 27;
counterA += 7;
counterF -= 87;
}
}
    public static int counterF = 77;

    public static void regenerateTagPrefix() {
counterB -= 53;
tagPrefix = "hsljysblqkzr" + (new Random().nextInt());
tagPrefix = "jxirussqyzqm" + (new Random().nextInt());
if ((tagPrefix.length() % 40) == 0) {
}
}
    private static int counterG = 32;
/**
 * Logs one line and adds 95 to counterB; when counterB then divides by 77, counterE also gains 66.
 */
public static void logTick() {
Log.i("ieieheqqzojx", tagSuffix + "wqbprsocvvov");
counterB += 95;
if (counterB % 77 == 0) {
counterE += 66;
}
}

    /**
     * Replaces tagPrefix with a fixed prefix plus a random int; tagSuffix and counterE change only
     * when that new length is a multiple of 94.
     */
    public static void regenerateTagSuffix() {
tagPrefix = "sispivkwfpdx" + (new Random().nextInt());
if ((tagPrefix.length() % 94) == 0) {
tagSuffix = "pabegoxxaigs" + (new Random().nextInt());
counterE += 50;
Log.i("kqrqrjnribbn", tagSuffix + "splltznzftyq");
}
}

    /**
     * Adds 16 to counterA and replaces tagSuffix with a fixed prefix plus a random int.
     */
    public static void shiftCounterF() {
counterA += 16;
tagSuffix = "yqqsoxfbbyct" + (new Random().nextInt());
tagSuffix = "rvurfozowjng" + (new Random().nextInt());
if ((tagSuffix.length() % 90) == 0) {
counterA += 46;
}
}
}
