/*
 * Tests message polling at the server-call level between two users, alice and bob, both signed up
 * in setUp. send and poll log in as the given user before each call, because the server answers
 * for whoever is logged in. Both return the result that AppAccounts.await collects from the
 * callback. The tests check that a received message is not returned again once polling starts from
 * its id. They also check that Bob's poll from the id of his own later reply still returns the
 * message he has not yet fetched.
 */
package galrovik.usa3f0.cecommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.ContentResult;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/**
 * The message poll at the server-call level (the local store behind it is blocked): the poll's
 * ServerApi.getReceivedMessages after the highest id held, as CeApplication.pollMessages asks it,
 * and ServerApi.sendMessage, between two users made through the app's register call.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingJobTest {
    /**
     * Registration results; their id is the user id used as sender and recipient.
     */
    private RegisterResult alice;
    private RegisterResult bob;

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        alice = AppAccounts.signUp(CoreEnums.Gender.Female, 25);
        bob = AppAccounts.signUp(CoreEnums.Gender.Male, 30);
    }

    /**
     * Returns the new message's id from the server's ContentResult.
     */
    private static long send(RegisterResult from, final RegisterResult to, final String text) {
        AppAccounts.logIn(from);
        return AppAccounts.await(new AppAccounts.Call<ContentResult>() {
            @Override
            public void send(ResultCallback<ContentResult> callback) {
                ServerApi.sendMessage(to.id, text, CoreEnums.MessageContentType.Txt, callback, null);
            }
        }).MessageId;
    }

    /**
     * Polls as who, passing maxMessageId as the highest message id that user already holds; 0 here
     * means the user holds none.
     */
    private static List<ChatMessage> poll(RegisterResult who, final long maxMessageId) {
        AppAccounts.logIn(who);
        return AppAccounts.await(new AppAccounts.Call<List<ChatMessage>>() {
            @Override
            public void send(ResultCallback<List<ChatMessage>> callback) {
                ServerApi.getReceivedMessages(maxMessageId, callback, null);
            }
        });
    }

    @Test
    public void aSentMessageReachesItsRecipientOnceHoweverOftenPolled() {
        long id = send(alice, bob, "Hello Bob");
        List<ChatMessage> got = poll(bob, 0);
        assertEquals(1, got.size());
        ChatMessage m = got.get(0);
        assertEquals(id, m.MessageId);
        assertEquals(alice.id, m.UserId);
        assertEquals(bob.id, m.ToUserId);
        assertEquals("Hello Bob", m.Content);
        assertEquals(CoreEnums.MessageContentType.Txt.val(), m.ContentType);
        assertEquals(CoreEnums.MessageBehaviorType.Chat.val(), m.BehaviorType);
        // Polling twice from the received id returns nothing both times, so a poll never brings an
        // already-fetched message back.
        assertTrue(poll(bob, id).isEmpty());
        assertTrue(poll(bob, id).isEmpty());
    }

    @Test
    public void aMessageNotYetPolledSurvivesTheRecipientsOwnHigherId() {
        send(alice, bob, "First");
        // Bob's own sent message raises the highest id his app holds before his next poll.
        long own = send(bob, alice, "Reply before polling");
        // Polls from own as the highest id Bob holds; First must still come back, and the check
        // below expects its id to be above own.
        List<ChatMessage> got = poll(bob, own);
        assertEquals(1, got.size());
        assertEquals("First", got.get(0).Content);
        assertTrue(got.get(0).MessageId > own);
        // Polling from First's id then returns nothing.
        assertTrue(poll(bob, got.get(0).MessageId).isEmpty());
    }
}
