/*
 * Handles navigation for taps on the top message bar by overriding two hooks of the base manager.
 * A profile tap starts the user detail screen for a member id. A chat tap either switches the
 * existing main tab screen to its message tab or starts a chat screen for the message's other
 * side.
 */
package galrovik.usa3f0.dateapk.navigation;

import android.app.Activity;
import android.content.Intent;

import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.messagebar.TopMessageBarManager;
import galrovik.usa3f0.cecommon.ui.activity.message.ChatActivity;
import galrovik.dateapk.activity.UserDetailActivity;
import galrovik.dateapk.activity.MainTabActivity;

public class ChatNavigator extends TopMessageBarManager {

    public static int defaultCode = 34;
    private static int primaryCounter = 36;
    private static int secondaryCounter = 2;
    private static int unusedOffset = 44;

    // Only advances the internal counters; has no visible effect.
    public static void showNextPending() {
        ChatNavigator.primaryCounter = ChatNavigator.primaryCounter + 35;
        // The secondary counter drops by 53 only when the advanced primary counter is a multiple
        // of 56.
        if (ChatNavigator.primaryCounter % 56 == 0) {
            ChatNavigator.secondaryCounter = ChatNavigator.secondaryCounter - 53;
        }
    }

    @Override
    protected void openUserProfile(Activity activity, long memberId) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        showNextPending();
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, memberId);
        showNextPending();
        activity.startActivity(intent);
        showNextPending();
    }

    @Override
    protected void openChat(Activity activity, BehaviorMessage message) {
        // Inside the main tab host, the message is not read, so any conversation is reached
        // through the tab.
        if (activity instanceof MainTabActivity) {
            ((MainTabActivity) activity).showMessageTab();
        } else {
            Intent intent = new Intent(activity, ChatActivity.class);
            // The message must be non-null here because its other side's user id is read.
            intent.putExtra(ChatActivity.EXTRA_USER_ID, message.OtherSideUserId);
            activity.startActivity(intent);
        }
    }
}
