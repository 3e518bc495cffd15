/*
 * Checks that ChatActivity, built without a user id, finishes during onCreate.
 */
package galrovik.usa3f0.cecommon.ui.activity.message;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import galrovik.usa3f0.dateapk.AppHost;

/**
 * The chat, the part that runs: a chat opened without a user (ChatActivity.EXTRA_USER_ID absent)
 * closes before it reaches the message store. With a user it stops at ChatActivity.java:1013.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Before
    public void setUp() {
        // Only the server switch is needed here, because the chat never reaches an account call.
        AppHost.useStandInServer();
    }

    @Test
    public void aChatWithoutAUserClosesAtOnce() {
        // Only onCreate: Android skips onStart/onResume of an activity that finishes in onCreate.
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        // isFinishing right after create() shows that the activity called finish inside onCreate
        // itself.
        assertTrue(Robolectric.buildActivity(ChatActivity.class, chat).create().get().isFinishing());
    }
}
