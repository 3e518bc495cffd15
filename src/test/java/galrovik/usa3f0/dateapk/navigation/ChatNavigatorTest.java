/*
 * Tests ChatNavigator without the message store. The top-bar queue is checked through show, which
 * only queues before register. Two navigation hooks are checked through the intents they start
 * from a plain host activity. TopMessageQueue is a shared singleton, so setUp empties it before
 * each test. head() pops one item at a time as a "type:content" string, returning null once the
 * queue is empty.
 */
package galrovik.usa3f0.dateapk.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galrovik.dateapk.activity.UserDetailActivity;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.messagebar.TopMessageItem;
import galrovik.usa3f0.cecommon.messagebar.TopMessageQueue;
import galrovik.usa3f0.cecommon.ui.activity.message.ChatActivity;
import galrovik.usa3f0.dateapk.AppHost;

/**
 * The parts that run without the message store: the bar's queue as the manager fills it
 * (before register(), which reaches MessageSessionManager, show() only queues) and the app's
 * navigation hooks behind a tapped bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNavigatorTest {
    private final ChatNavigator bar = new ChatNavigator();
    private final TopMessageQueue queue = TopMessageQueue.getInstance();
    private Activity host;

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        // Empties the shared singleton so items from another test do not change the order checked
        // here.
        while (!queue.isEmpty()) {
            queue.dismissFirst();
        }
        // A plain activity serves as host, so the intents the hooks start can be read from its
        // shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String head() {
        // getFirst is read before dismissFirst, so head() returns the item it removes, or null
        // when nothing is queued.
        TopMessageItem first = queue.getFirst();
        queue.dismissFirst();
        return first == null ? null : first.type + ":" + first.content;
    }

    @Test
    public void barsWaitLowestTypeFirstAndOnePerType() {
        bar.show(new TopMessageItem(CoreEnums.TopMessageBarType.Recommend, "12;Ann"));
        bar.show(new TopMessageItem(CoreEnums.TopMessageBarType.Chat, "1"));
        bar.show(new TopMessageItem(CoreEnums.TopMessageBarType.PayFail, "vip.top.30"));
        bar.show(new TopMessageItem(CoreEnums.TopMessageBarType.Chat, "2"));
        // The items leave in a different order than they were shown: PayFail, then Chat, then
        // Recommend. The second Chat's "2" replaced the first's "1", one item per type.
        assertEquals("PayFail:vip.top.30", head());
        assertEquals("Chat:2", head());
        assertEquals("Recommend:12;Ann", head());
        assertNull(head());
    }

    @Test
    public void aBuySuccessDropsTheQueuedPayFailOnly() {
        bar.show(new TopMessageItem(CoreEnums.TopMessageBarType.Visitor, ""));
        bar.show(new TopMessageItem(CoreEnums.TopMessageBarType.PayFail, "vip.top.30"));
        queue.removePayFailFirst();
        // A second removal with no PayFail left must leave the queue as it is; Visitor is still
        // first.
        queue.removePayFailFirst();
        assertEquals(CoreEnums.TopMessageBarType.Visitor, queue.getFirst().type);
    }

    @Test
    public void aRecommendBarOpensThatUsersProfile() {
        bar.openUserProfile(host, 12L);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison instead of reading as 12.
        assertEquals(12L, next.getLongExtra(UserDetailActivity.EXTRA_MEMBER_ID, -1));
    }

    @Test
    public void aChatBarOutsideTheMainTabsOpensTheChatWithTheOtherSide() {
        BehaviorMessage session = new BehaviorMessage();
        // Only the other side's id is set; it is the one value the test expects in ChatActivity's
        // extra.
        session.OtherSideUserId = 34L;
        bar.openChat(host, session);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(34L, next.getLongExtra(ChatActivity.EXTRA_USER_ID, -1));
    }
}
