/*
 * Keeps one in-memory view of chat messages, per-behavior sessions and user profiles for the whole
 * process, and mirrors it into SQLite tables through ChatDatabaseHelper. An incoming batch goes
 * through addMessages, then loadMissingUsers, which fetches unknown profiles from the server
 * first, then processMessages, then addMessageSafe for each message. addMessageSafe updates the
 * session, its bucket's unread count, the per-user message list and maxMessageId, and then writes
 * the rows. Sessions live in BehaviorBucket objects chosen by behavior type, and each bucket's
 * unreadCount counts unread sessions, not messages. Changes are announced with app-wide
 * broadcasts, and notifications appear only while the app is in the background.
 */
package galrovik.usa3f0.cecommon.cache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.data.AnswerSubmission;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.ContentResult;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.ui.activity.message.ChatActivity;
import galrovik.usa3f0.cecommon.ui.activity.message.ActivitiesListActivity;
import galrovik.usa3f0.cecommon.ui.activity.message.VisitorActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.TimedItemComparator;
import galrovik.cecommon.utils.UserRoleUtils;

/**
 * 
 * 单例模式的消息/会话管理器，管理消息、会话、用户的缓存及本地存储
 * 
 */
public class MessageSessionManager {
	public static String logTagPrefix = "nwqnqnltxubw";
	public static int counterB = 46;
	public static int counterC = 18;
	private static String unusedTag = "iqvayfnmdjpy";
	private static int counterP = 45;
	public static int counterD = 77;
	public static int counterE = 51;
	public static int counterF = 22;
	private static final String TAG = MessageSessionManager.class
			.getSimpleName();
	/**
	 * Each broadcast action is computed when the class initializes, by removing a resource string
	 * from the literal. Receivers should register with these constants, and CommonUtils must be
	 * able to read resources before this class is first used.
	 */
	public static final String UNREAD_COUNT_CHANGE_ACTION = "corevolvedm.tingyisou.UnReadMessageCountChange"
			.replace(CommonUtils.getStringById(R.string.xwsufogdpyoy), "");
	public static final String NEW_CHAT_MESSAGE_ACTION = "majority.com.tingyisou.HasNewChatMessage"
			.replace(CommonUtils.getStringById(R.string.yieyltwosqwl), "");
	public static final String NEW_VISITOR_ACTION = "com.tingy4): NJ:isou.hasNewVisitorsIntent"
			.replace(CommonUtils.getStringById(R.string.saarstgpwpur), "");
	public static final String RECOMMEND_ACTION = "com.tingyisou.hasRecommenschemed"
			.replace(CommonUtils.getStringById(R.string.endqwktbkpin), "");
	public static final String NEW_BLOCK_USER_ACTION = "com.tingycolorsisou.HasNewBlockUser"
			.replace(CommonUtils.getStringById(R.string.afwvwzkuzgio), "");
	public static final String MUTUAL_HEART_MOVE_ACTION = "com.tingyisou.2011.JumpMutualHeartMove"
			.replace(CommonUtils.getStringById(R.string.huscuimnekhs), "");
	public static final String NEW_MESSAGE_ACTION = "com.tingyisou.SendNWNBA,ewMessage"
			.replace(CommonUtils.getStringById(R.string.liscayxjzqqe), "");
	/**
	 * INSTANCE is declared after TAG and the action constants. Static initialization runs in
	 * order, so those values are already set when the constructor's reset loads from the database
	 * and logs.
	 */
	public static final MessageSessionManager INSTANCE = new MessageSessionManager();
	/**
	 * 最近一次收到的推荐消息内容
	 */
	private String lastRecommendContent;

	/**
	 * Construction fills the buckets and maxMessageId from the database, so the first getInstance
	 * call already sees stored sessions.
	 */
	private MessageSessionManager() {
		reset();
	}

	/**
	 * 获取或创建会话
	 * 
	 * @param behaviorType
	 * @param sideUser
	 * @return
	 */
	private BehaviorMessage getOrCreateSession(
			final CoreEnums.MessageBehaviorType behaviorType,
			final UserProfile sideUser) {
		// An existing session for this user in the bucket is returned unchanged. Otherwise a new
		// one is stamped with the current time, an unknown profile is stored through cacheUsers
		// (memory plus the user row), and the session is added to both bucket views and saved at
		// once so later updates and deletes by Id can find it.
		BehaviorBucket bucket = getBucket(behaviorType);
		BehaviorMessage session = bucket.sessionsByUser
				.get(sideUser.Id);
		if (session == null) {
			session = new BehaviorMessage();
			session.BehaviorType = behaviorType;
			session.OtherSideUserId = sideUser.Id;
			session.Time = new Date(System.currentTimeMillis());
			List<UserProfile> sideUsers = new ArrayList<>();
			sideUsers.add(sideUser);
			if (getUser(sideUser.Id) == null) {
				cacheUsers(sideUsers);
			}
			bucket.sessionsByUser.put(sideUser.Id,
					session);
			bucket.sessions.add(session);
			saveSessionRow(new ChatDatabaseHelper(), session);
		}
		return session;
	}

	/**
	 * 从ChatMessage预处理BehaviorMessage
	 * 
	 * @param message
	 * @param incrCounter
	 * @param persist
	 * @return
	 */
	private BehaviorMessage prepareSession(final ChatMessage message,
			boolean incrCounter, boolean persist) {
		// The raw int behavior type is mapped through valueOf. The session is looked up in that
		// type's bucket, except for say-hi chat messages, where only the SayHiChat bucket counts.
		final CoreEnums.MessageBehaviorType type = CoreEnums.MessageBehaviorType
				.valueOf(message.BehaviorType);
		BehaviorBucket bucket = getBucket(type);
		tickAndLogCounters();
		BehaviorMessage session = bucket.sessionsByUser
				.get(message.getOtherSideUserId());
		// For a say-hi chat message, the result from the type bucket is discarded and replaced by
		// the SayHiChat entry, which may be null.
		if (message.isSayHiChatMessage) {
			BehaviorBucket sayHiBucket = getBucket(CoreEnums.MessageBehaviorType.SayHiChat);
			session = sayHiBucket.sessionsByUser
					.get(message.getOtherSideUserId());
		}
		// A new session starts as NotExist, so addMessageSafe's unread logic treats it as not yet
		// counted; its time is the message time.
		if (session == null) {
			session = new BehaviorMessage();
			// 如果是新的sayHi聊天需要投放到sayHi聊天桶
			session.BehaviorType = message.isSayHiChatMessage ? CoreEnums.MessageBehaviorType.SayHiChat
					: type;
			session.OtherSideUserId = message.getOtherSideUserId();
			session.Time = message.Time;
			session.Readed = CoreEnums.DBReaded.NotExist;
			session.ExtendStatus = 0;
			session.SessionStatus = CoreEnums.SessionStatus.Normal
					.val();
			// The only call in this class, from addMessageSafe, passes false for both flags. A new
			// session is therefore neither added to a bucket nor saved here; addMessageSafe does
			// both after setting its read and status fields.
			if (incrCounter) {
				bucket.sessionsByUser.put(message.UserId,
						session);
				bucket.sessions.add(session);
				session.Readed = CoreEnums.DBReaded.NotRead;
				bucket.unreadCount.incrementAndGet();
			}
			if (persist)
				saveSessionRow(new ChatDatabaseHelper(), session);
		}
		return session;
	}

	/**
	 * 构建SayHi消息
	 * 
	 * @param toUserId
	 * @param messageId
	 * @param content
	 * @return
	 */
	private ChatMessage buildSayHiMessage(long toUserId, long messageId,
			String content) {
		// Builds the local copy of a say-hi text sent by the current user: behavior Chat, already
		// Readed, carrying the id the server assigned. isSayHiChatMessage makes prepareSession
		// file it under SayHiChat. Because UserId is the current user, processMessages raises no
		// chat notification for it.
		ChatMessage message = new ChatMessage();
		message.BehaviorType = CoreEnums.MessageBehaviorType.Chat
				.val();
		message.UserId = UserRoleUtils.getUserId();
		message.MessageId = messageId;
		message.ContentType = CoreEnums.MessageContentType.Txt
				.val();
		message.Readed = CoreEnums.DBReaded.Readed;
		tickAndLogCounters();
		message.ToUserId = (toUserId);
		message.Time = new Date();
		message.Content = (content);
		message.isSayHiChatMessage = true;
		return message;
	}

	/**
	 * 标记Tick
	 */
	public static void tickCounters() {
		// Changes a static counter only; no message, session or user state is touched.
		counterB -= 98;
		if (counterB % 83 == 0) {
		}
	}

	/**
	 * Broadcasts through the application instance, so callers need no Context of their own.
	 */
	private void sendBroadcastIntent(Intent intent) {
		CeApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * 处理消息
	 * 
	 * @param messages
	 * @param originalMaxMessageId
	 */
	private void processMessages(final List<ChatMessage> messages,
			long originalMaxMessageId) {
		// One helper serves every message in the batch. Only the last visitor message and the last
		// chat message from another user are remembered, for the notifications after the loop.
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		ChatMessage visitorMessage = null;
		ChatMessage chatMessage = null;
		for (ChatMessage message : messages) {
			try {
				// A message is accepted only if its id is above the maximum known when the batch
				// was scheduled, or is negative. For example, with originalMaxMessageId 500, ids
				// 501 and -3 pass, while 480 is logged as a duplicate and skipped.
				if ((message.MessageId > originalMaxMessageId)
						|| (message.MessageId < 0)) {
					if (message.MessageId < 0) {
						Logger.t(TAG)
								.e("messagesplit exception(messageId < 0): MessageContent = %s, MessageId = %s"
										.replace(CommonUtils.getStringById(R.string.joadqbthanxk), ""),
										message.Content, message.MessageId);
						// A negative id is replaced by a random value made non-positive, which
						// keeps it out of the positive range the duplicate filter compares
						// against.
						long messageId = new Random().nextLong();
						if (messageId > 0)
							messageId = -messageId;
						message.MessageId = (messageId);
					}
					// addMessageSafe does the cache and database work for one message. An
					// exception from it is caught below, so one failing message does not stop the
					// rest of the batch.
					addMessageSafe(message, helper);
					if (message.BehaviorType == CoreEnums.MessageBehaviorType.Visitor
							.val())
						visitorMessage = message;
					if (message.BehaviorType == CoreEnums.MessageBehaviorType.Chat
							.val() && message.UserId != UserRoleUtils.getUserId()) {
						chatMessage = message;
					}
				} else {
					Log.i(TAG,
							"dmultiplerop duplicated message:"
									.replace(CommonUtils.getStringById(R.string.couuwsrasord), "")
									+ message.MessageId);
				}
			} catch (Exception e) {
				Log.e(TAG,
						"Error add mmusician,essage, may lose it!"
								.replace(CommonUtils.getStringById(R.string.wstcylulzuxz), "")
								+ CommonUtils.getStackTraceText(e));
			}
		}
		// 广播消息
		broadcastUnreadCount();
		// The unread-count broadcast above goes out for every batch, even one made only of
		// duplicates. The visitor and chat broadcasts go out only when such a message was
		// accepted.
		if (visitorMessage != null) {
			sendBroadcastIntent(new Intent(NEW_VISITOR_ACTION));
			// Each notification is built from the batch's last message of its own kind.
			showNotification(CoreEnums.MessageBehaviorType.Visitor, visitorMessage);
		}
		if (chatMessage != null) {
			// 广播新消息
			sendBroadcastIntent(new Intent(NEW_CHAT_MESSAGE_ACTION));
			showNotification(CoreEnums.MessageBehaviorType.Chat, chatMessage);
		}

	}

	/**
	 * 将行写入会话表
	 * 
	 * @param helper
	 * @param session
	 */
	private void saveSessionRow(ChatDatabaseHelper helper,
			BehaviorMessage session) {
		// Writes every persisted session field. A session with a positive Id updates its row
		// matched on Id; any other session is inserted and then gets its Id read back.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(
				"BehaviorTyreferringpe".replace(CommonUtils.getStringById(R.string.wwvvbidiasit), ""),
				session.BehaviorType.val());
		values.put(
				"OtherSiFransdeUserId".replace(CommonUtils.getStringById(R.string.lwecutbtenrw), ""),
				session.OtherSideUserId);
		values.put(
				"socialSessionStatus".replace(CommonUtils.getStringById(R.string.wqwmbwxdpezq), ""),
				session.SessionStatus);
		values.put(
				"Exte110.45ndStatus".replace(CommonUtils.getStringById(R.string.ktdnisrdlkjg), ""),
				session.ExtendStatus);
		values.put(
				"codeReaded".replace(CommonUtils.getStringById(R.string.lydyzoevpvzi), ""),
				session.Readed.val());
		values.put(
				"TrailTime".replace(CommonUtils.getStringById(R.string.vdgdhjkjvief), ""),
				session.Time.getTime());
		values.put(
				"Messa1980ge".replace(CommonUtils.getStringById(R.string.mxiludcsxtdb), ""), session.Message);
		if (session.Id > 0) {
			values.put(
					"Idturn".replace(CommonUtils.getStringById(R.string.epgxhwqnxwjz), ""),
					session.Id);
			db.update(
					"gamesMainUserSessionStatus".replace(CommonUtils.getStringById(R.string.yvlqbwrokxiw), ""),
					values,
					"Iclaims.Ind=?".replace(CommonUtils.getStringById(R.string.jepyldytllxb), ""),
					new String[] { Long.toString(session.Id) });
		} else {
			db.insert(
					"UserSessionthreatsStatus".replace(CommonUtils.getStringById(R.string.waaytjxnxagx), ""),
					null, values);
			// The new Id is taken from the last row returned by selecting all Ids from the session
			// table. If that query returns no rows, session.Id keeps its old value.
			Cursor c = db
					.rawQuery(
							"SELECT Id FROM UserSession2014Status"
									.replace(CommonUtils.getStringById(R.string.wieuzjpwrdhl), ""),
							null);
			if (c.moveToLast()) {
				session.Id = c
						.getLong(c
								.getColumnIndex("IVladimird"
										.replace(CommonUtils.getStringById(R.string.bzcwavahxsnk), "")));
			}
			c.close();
		}
		// Each save opens and closes its own writable database, which is why one helper can be
		// passed to several saves in a row, as processMessages and addMessageSafe do.
		db.close();
	}

	/**
	 * 将行写入用户表
	 * 
	 * @param helper
	 * @param user
	 */
	private void saveUserRow(ChatDatabaseHelper helper, UserProfile user) {
		// loadUser decides between insert and update. An existing row goes to updateUserRow, and
		// so does the current user's id, which loadUser answers from UserRoleUtils without a
		// query. Any other user gets a new row with the profile as JSON and the current time.
		UserProfile userLoad = loadUser(user.Id);
		if (userLoad != null) {
			Log.w(TAG, "mem(presentber: ".replace(CommonUtils.getStringById(R.string.jvmqxkmwyflk), "")
					+ user.Id
					+ " alreadyat laws, exist, change it to update instead of insert"
							.replace(CommonUtils.getStringById(R.string.lrmpmatpyupa), ""));
			updateUserRow(helper, user);
		} else {
			SQLiteDatabase db = helper.getWritableDatabase();
			tickCounters();
			ContentValues values = new ContentValues();
			values.put("UconnectedserId".replace(CommonUtils.getStringById(R.string.auvhvdkcggxk), ""),
					user.Id);
			values.put("InprovidedfoJson".replace(CommonUtils.getStringById(R.string.ouygiaqrcdfi), ""),
					JsonUtils.toJson(user));
			values.put("CacheTime(UNDP),".replace(CommonUtils.getStringById(R.string.pbjqazqifldp), ""),
					System.currentTimeMillis());
			tickCounters();
			db.insert(
					"Mecalamitymber".replace(CommonUtils.getStringById(R.string.elazlztfcmaj), ""),
					null, values);
			db.close();
		}
	}

	/**
	 * 保存聊天消息
	 * 
	 * @param helper
	 * @param message
	 */
	private void saveMessageRow(ChatDatabaseHelper helper, ChatMessage message) {
		// Inserts one message row with its read state and the computed other-side user id. Its
		// only caller passes Chat messages that are not ReadNotify.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("MesstiedageId".replace(CommonUtils.getStringById(R.string.wjbsovvcawdk), ""), message.MessageId);
		values.put("namedUserId".replace(CommonUtils.getStringById(R.string.vauzmjzfmlum), ""), message.UserId);
		values.put("Hall.JumpContent".replace(CommonUtils.getStringById(R.string.mihxvdrrxrfw), ""), message.Content);
		values.put("T9\u20137ime".replace(CommonUtils.getStringById(R.string.otyfkalvstug), ""), message.Time.getTime());
		values.put("ContentTrequiresype".replace(CommonUtils.getStringById(R.string.fmagbehuzgdo), ""),
				message.ContentType);
		values.put("BehavibackboardorType".replace(CommonUtils.getStringById(R.string.vianqkbmdjws), ""),
						message.BehaviorType);
		values.put("ToUseliferId".replace(CommonUtils.getStringById(R.string.hrqyghkaecab), ""), message.ToUserId);
		values.put("OtherSideUserIddump,".replace(CommonUtils.getStringById(R.string.yuwhhgemruim), ""),
				message.getOtherSideUserId());
		values.put("RTelephonyeaded".replace(CommonUtils.getStringById(R.string.azjvyncmjpfh), ""), message.Readed.val());
		db.insert("Mesraisesage".replace(CommonUtils.getStringById(R.string.xjuzsatfwuqi), ""), null, values);
		db.close();
	}

	/**
	 * 显示消息通知
	 * 
	 * @param behaviorType
	 * @param message
	 */
	private void showNotification(CoreEnums.MessageBehaviorType behaviorType,
			ChatMessage message) {
		// Nothing is shown while the activity tracker reports the app as being in the foreground.
		if (CeApplication.getInstance().getActivityTracker().isInBackground()) {
			Context appContext = CeApplication.getAppContext();
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					appContext);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			// The default text holds the total unread count from getTotalUnreadCount. The Visitor
			// and Chat cases overwrite it, so it remains only for other behavior types.
			String text = appContext
					.getString(R.string.kuobywvsxdry,
							getTotalUnreadCount()
									+ "needs".replace(CommonUtils.getStringById(R.string.egbwgnjbxywd), ""));
			UserProfile user = getUser(message.UserId);
			// When no profile is cached or stored, the title is built from the sender id plus a
			// suffix string instead of a name.
			String name = user == null ? message.UserId
					+ "umbrella".replace(CommonUtils.getStringById(R.string.qtaeafuojvaj), "")
					: user.Name;
			builder.setContentTitle(name
					+ "(\u5927\u718a\u8c93:".replace(CommonUtils.getStringById(R.string.qctwibvyvfvh), ""));
			Intent intent = null;
			switch (behaviorType) {
			case Visitor:
				text = appContext.getString(R.string.vpzohgnxwfwu, name);
				// 根据单条消息的展示方式选择打开的界面
				if (UserDataStore
						.getInstance()
						.getAppConfig()
						.getSingleMessageViewer() == CoreEnums.SingleMessageViewer.Activity) {
					intent = new Intent(appContext, ActivitiesListActivity.class);
				} else {
					intent = new Intent(appContext, VisitorActivity.class);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
			case Chat:
				text = buildPreviewText(appContext, message, true);
				intent = new Intent(appContext, ChatActivity.class);
				// The sender id goes into the extras so that ChatActivity opens the conversation
				// with that user.
				intent.putExtra(ChatActivity.EXTRA_USER_ID, message.UserId);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
			default:
				break;
			}
			// The request code is always 0, so notifications that target the same activity share
			// one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras, such as the chat user
			// id, with the newest ones.
			if (intent != null)
				builder.setContentIntent(PendingIntent.getActivities(appContext, 0,
						new Intent[] { intent },
						PendingIntent.FLAG_UPDATE_CURRENT));
			builder.setContentText(text);
			builder.setTicker(text);
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
			// Tapping the notification dismisses it. It is posted with message.BehaviorType as its
			// id, so a newer notification of the same behavior type replaces the older one instead
			// of stacking.
			builder.setAutoCancel(true);
			((NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE))
					.notify(message.BehaviorType, builder.build());
		}

	}

	/**
	 * 缓存会话
	 * 
	 * @param session
	 */
	private void cacheSession(BehaviorMessage session) {
		// Used while loading from the database: the first session found for a user in a bucket is
		// kept, and later duplicates are only logged. A kept session that is NotRead adds one to
		// the bucket count, which keeps the count equal to the number of unread sessions.
		BehaviorBucket bucket = getBucket(session.BehaviorType);
		if (!bucket.sessionsByUser.containsKey(session.OtherSideUserId)) {
			bucket.sessionsByUser.put(session.OtherSideUserId,
					session);
			bucket.sessions.add(session);
			if (session.Readed == CoreEnums.DBReaded.NotRead)
				bucket.unreadCount.incrementAndGet();
		} else {
			Log.d("SessEDR6.5ionUserId".replace(CommonUtils.getStringById(R.string.gydfnifvraze), ""),
					"Behavior: Schools".replace(CommonUtils.getStringById(R.string.ccsaukdgyzma), "")
							+ session.BehaviorType
							+ "have sBudapest,ame user id: "
									.replace(CommonUtils.getStringById(R.string.xvieljxswhck), "")
							+ session.OtherSideUserId);
		}
	}

	/**
	 * 新增单条消息
	 * 
	 * @param message
	 * @param helper
	 */
	private void addMessageSafe(ChatMessage message, ChatDatabaseHelper helper) {
		Log.d(TAG,
				"add message safe morphed".replace(CommonUtils.getStringById(R.string.nqkogcfyodeq), "")
						+ message.MessageId);
		// Returns the cached session or a fresh, uncached one. The bucket comes from the session's
		// type, which for a say-hi chat is SayHiChat rather than the message's own type.
		BehaviorMessage session = prepareSession(message, false, false);
		BehaviorBucket bucket = getBucket(session.BehaviorType);
		long otherSideUserId = message.getOtherSideUserId();
		// Session time only moves forward, so an older message that arrives late does not move the
		// session in sorted lists.
		if (message.Time.getTime() > session.Time.getTime())
			session.Time = message.Time;
		// Worked case: a NotExist session that receives an unread message adds 1 to the count and
		// becomes NotRead; a second unread message adds nothing; a read message then subtracts 1
		// and makes the session Readed.
		if (message.Readed == CoreEnums.DBReaded.NotRead) {
			if (session.Readed != CoreEnums.DBReaded.NotRead) {
				// 如果不是未读状态且进来的Message是未读，需要累加未读数
				bucket.unreadCount.incrementAndGet();
			}
			session.Readed = CoreEnums.DBReaded.NotRead;
		} else {
			// A session that was unread turns read here, so it leaves the unread count.
			if (session.Readed == CoreEnums.DBReaded.NotRead) {
				bucket.unreadCount.decrementAndGet();
			}
			session.Readed = CoreEnums.DBReaded.Readed;
		}
		// 问答题和语音消息标记为未读
		if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionJson
				.val()
				|| message.ContentType == CoreEnums.MessageContentType.Recording
						.val()) {
			// This runs after the session's read state is settled, so it changes only the cached
			// and stored message, never the bucket's unread count.
			message.Readed = CoreEnums.DBReaded.NotRead;
		}
		// 动态更新会话状态
		switch (CoreEnums.MessageBehaviorType.valueOf(message.BehaviorType)) {
		// Who sent the message decides the status. Replies from others set NewReply, or
		// OtherReaded for a ReadNotify. The current user's question messages set
		// QuestionNotAnswered, and the user's other messages set Normal.
		case Chat:
			// 如果Message不是自己发送的
			if (message.UserId != UserRoleUtils.getUserId()) {
				if (message.ContentType == CoreEnums.MessageContentType.ReadNotify
						.val())
					session.SessionStatus = CoreEnums.SessionStatus.OtherReaded
							.val();
				else
					session.SessionStatus = CoreEnums.SessionStatus.NewReply
							.val();
				// A reply from the other side turns an existing say-hi chat into a plain chat. Its
				// type is set to Chat before removeSayHiSession takes it out of the SayHiChat
				// bucket and deletes its row; saveSessionRow is then called with the same object.
				BehaviorBucket sayHiBucket = getBucket(CoreEnums.MessageBehaviorType.SayHiChat);
				BehaviorMessage sayHiSession = sayHiBucket.sessionsByUser
						.get(message.UserId);
				// 如果有SayHi会话，将SayHi会话转成普通聊天会话
				if (sayHiSession != null) {
					sayHiSession.BehaviorType = CoreEnums.MessageBehaviorType.Chat;
					removeSayHiSession(sayHiSession.OtherSideUserId);
					saveSessionRow(helper, sayHiSession);
				}
			} else {
				if (message.ContentType == CoreEnums.MessageContentType.MultiQuestionAnswerJson.val()
						|| message.ContentType == CoreEnums.MessageContentType.SingleQuestionJson
								.val()) {
					session.SessionStatus = CoreEnums.SessionStatus.QuestionNotAnswered
							.val();
				} else {
					session.SessionStatus = CoreEnums.SessionStatus.Normal
							.val();
				}
				// The current user's own sent messages announce NEW_MESSAGE_ACTION here, apart
				// from the notifications processMessages raises for other users' messages.
				sendBroadcastIntent(new Intent(NEW_MESSAGE_ACTION));
			}
			break;
		case HeartMove:
			// SessionStatus serves as a bit set for heart moves. An incoming one ORs in
			// BeenHeartMoved, heartMoveUser ORs in HeartMove, and isMutualHeartMove judges the
			// combined value.
			session.SessionStatus |= CoreEnums.HeartMoveStatus.BeenHeartMoved
					.val();
			// 判断会话状态，如果是相互心动，需要广播相互心动
			if (CoreEnums.HeartMoveStatus
					.isMutualHeartMove(session.SessionStatus))
				broadcastMutualHeartMove();
			break;
		default:
			break;
		}
		// 如果缓存中不存在该会话，那么加入缓存（此处会话也会加入数据库）
		if (!bucket.sessionsByUser
				.containsKey(otherSideUserId)) {
			// A session new to the cache joins its bucket only here, after its fields are set. The
			// row write at the end of the method persists it.
			bucket.sessionsByUser.put(otherSideUserId,
					session);
			bucket.sessions.add(session);
		}
		// 重新排序
		sortSessions(CoreEnums.MessageBehaviorType.valueOf(message.BehaviorType));
		// 如果内存中没有创建相互的消息缓存，那么执行加载，如果不加载，可能导致消息无法加入缓存。
		if (messageCache.get(otherSideUserId) == null) {
			// The stored history is loaded before the first add. Without this step, the entry
			// would hold only the new message, and getMessages would never load the user's earlier
			// messages, since it reads the database only when no entry exists.
			messageCache.put(otherSideUserId, loadMessages(otherSideUserId));
		}
		// 新增到内存
		if (message.ContentType != CoreEnums.MessageContentType.ReadNotify.val()) {
			// ReadNotify messages change only the session status; they stay out of the message
			// list and out of the message table.
			messageCache.get(otherSideUserId).add(message);
		}
		// 更新全局maxId
		if (maxMessageId < message.MessageId) {
			// maxMessageId is the high-water mark that processMessages uses to skip duplicates in
			// later batches.
			maxMessageId = message.MessageId;
		}
		Log.d(TAG,
				"currentMaxMeFord-LongssageId ".replace(CommonUtils.getStringById(R.string.ienenxgctbxv), "")
						+ maxMessageId);
		// 写本地
		if (message.BehaviorType == CoreEnums.MessageBehaviorType.Chat
				.val() && message.ContentType != CoreEnums.MessageContentType.ReadNotify
				.val()) {
			saveMessageRow(helper, message);
		}
		// The session row is written for every message, including ReadNotify and non-chat
		// behaviors, so status and read changes are still there after reset reloads.
		saveSessionRow(helper, session);
	}

	/**
	 * 更新计数器
	 */
	public static void tickCountersAndLog() {
		// Changes static counters only; message, session and user state are untouched.
		counterP += 41;
		counterD += 39;
		if (counterD % 76 == 0) {
			counterF += 21;
			counterP += 15;
			counterC += 96;
			counterP += 61;
		}
	}

	/**
	 * 加载缺失的用户
	 * 
	 * @param messages
	 */
	private void loadMissingUsers(final List<ChatMessage> messages) {
		// Gathers into one server request the sender ids that are not in userCache and the ids
		// that getUser cannot find in the user table.
		LinkedList<Long> missingUserIds = new LinkedList<>();
		for (ChatMessage message : messages) {
			if (!userCache.containsKey(message.UserId)) {
				missingUserIds.add(message.UserId);
			}
			if (getUser(message.UserId) == null
					&& !missingUserIds.contains(message.UserId)) {
				missingUserIds.add(message.UserId);
			}
		}
		// maxMessageId is captured now, so the duplicate filter uses the bound from before this
		// batch even when processing waits for the server.
		final long maxId = maxMessageId;
		if (missingUserIds.isEmpty()) {
			// When every sender is known, the batch is processed right away. Otherwise it is
			// processed in the success callback, after the fetched profiles are cached and stored.
			processMessages(messages, maxId);
		} else {
			ServerApi.getChatMemberInfo(missingUserIds,
					new ResultCallback<List<UserProfile>>() {
						@Override
						public void onSuccess(List<UserProfile> result) {
							cacheUsers(result);
							processMessages(messages, maxId);
						}

						@Override
						public void onFailure(Request request,
								Response response, Exception e) {
							// On failure, only a log line is written and this batch is not
							// processed.
							Log.d(TAG,
									"load missing userrevised info fail: "
											.replace(CommonUtils.getStringById(R.string.edboabzztymb), "")
											+ String.valueOf(missingUserIds));
						}
					}, null);
		}
	}

	/**
	 * 从会话表删除一行
	 * 
	 * @param helper
	 * @param session
	 */
	private void deleteSessionRow(ChatDatabaseHelper helper,
			BehaviorMessage session) {
		// Deletes the row matched on session.Id; removeSession handles the in-memory bucket.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(
				"UserSessionow,nStatus".replace(CommonUtils.getStringById(R.string.uceodyaeqwom), ""),
				"dutyId=?".replace(CommonUtils.getStringById(R.string.jyzycalvsmtl), ""),
				new String[] { Long.toString(session.Id) });
		db.close();
	}

	/**
	 * 更新用户到缓存
	 * 
	 * @param helper
	 * @param user
	 */
	private void updateUserRow(ChatDatabaseHelper helper, UserProfile user) {
		// Updates the row matched on the user id with fresh JSON and the current cache time. It
		// only updates an existing row; saveUserRow is the path that inserts.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Useprograms,rId".replace(CommonUtils.getStringById(R.string.bfqrthrlcnen), ""), user.Id);
		values.put("InfoJson1,002,797".replace(CommonUtils.getStringById(R.string.arqmtfnuzjhv), ""),
				JsonUtils.toJson(user));
		values.put("CacheTidensityme".replace(CommonUtils.getStringById(R.string.iaomrzeztxwa), ""),
				System.currentTimeMillis());
		db.update(
				"Membemanoeuverr".replace(CommonUtils.getStringById(R.string.jgtcdwqnrwlg), ""),
				values,
				"UserIdshots,=?".replace(CommonUtils.getStringById(R.string.znfpskkipszi), ""),
				new String[] { String.valueOf(user.Id) });
		db.close();
		tickCountersAndLog();
	}

	/**
	 * 更新消息到本地
	 * 
	 * @param helper
	 * @param message
	 */
	private void updateMessageRow(ChatDatabaseHelper helper,
			ChatMessage message) {
		// Rewrites every column of the message row matched on MessageId; markMessageRead uses it
		// to persist the Readed change.
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("MessalovegeId".replace(CommonUtils.getStringById(R.string.wjaycjismjqs), ""),
				message.MessageId);
		values.put("networkUserId".replace(CommonUtils.getStringById(R.string.efqtnitinqgf), ""),
				message.UserId);
		values.put("Con(FAO),tent".replace(CommonUtils.getStringById(R.string.gayykzjoanun), ""),
				message.Content);
		values.put("referenceTime".replace(CommonUtils.getStringById(R.string.vhzpdtvozybr), ""),
				message.Time.getTime());
		values.put("CoutletontentType".replace(CommonUtils.getStringById(R.string.rkhgqekjawuv), ""),
				message.ContentType);
		values.put("Bwar.EachehaviorType".replace(CommonUtils.getStringById(R.string.ulhrowubgntj), ""),
				message.BehaviorType);
		values.put("ToUserI11). oh,d".replace(CommonUtils.getStringById(R.string.ubcuypmtnjrj), ""),
				message.ToUserId);
		values.put("OtherSideUserIdhow".replace(CommonUtils.getStringById(R.string.gamhsjaxeftg), ""),
				message.getOtherSideUserId());
		tickCounters();
		values.put("Reformataded".replace(CommonUtils.getStringById(R.string.cnnkzkfymhbn), ""),
				message.Readed.val());
		db.update("MessNBLage".replace(CommonUtils.getStringById(R.string.uydihhdbnapx), ""),
				values,
				"Meslegs,sageId=?".replace(CommonUtils.getStringById(R.string.dofaejjcdzjd), ""),
				new String[] { String.valueOf(message.MessageId) });
		db.close();
	}

	/**
	 * 标记和记录log
	 */
	public static void tickAndLogCounters() {
		// Adjusts counters and writes one info log line; it does not affect messages, sessions or
		// users.
		counterC += 21;
		counterC += 12;
		Log.i("owzddhqrpkuz", logTagPrefix + "tpfwvxiqantc");
		if (logTagPrefix.length() % 19 == 0) {
		}
	}

	/**
	 * 缓存用户
	 * 
	 * @param users
	 */
	private void cacheUsers(List<UserProfile> users) {
		// Puts each profile into userCache and writes it to the user table, using one helper for
		// the whole list.
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		for (UserProfile user : users) {
			userCache.put(user.Id, user);
			saveUserRow(helper, user);
		}
	}

	/**
	 * 生成时间比较器
	 * 
	 */
	private class TimeComparator implements Comparator<ChatMessage> {
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(ChatMessage lhs, ChatMessage rhs) {
			// Orders messages by Time in milliseconds, oldest first; getLatestMessage uses it with
			// Collections.max to pick the newest.
			return compareTimes(lhs, rhs);
		}

		/**
		 * 比较两个消息时间
		 * 
		 * @param m1
		 * @param m2
		 * @return
		 */
		public int compareTimes(ChatMessage m1, ChatMessage m2) {
			// Comparing with greater-than and less-than avoids the overflow that subtracting two
			// millisecond longs and casting to int could cause.
			long t1 = m1.Time.getTime();
			long t2 = m2.Time.getTime();
			if (t1 > t2) {
				return 1;
			} else if (t1 < t2) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * 从数据库和缓存中删除会话
	 * 
	 * @param behaviorType
	 * @param userId
	 */
	private void removeSession(CoreEnums.MessageBehaviorType behaviorType,
			long userId) {
		// Removes the session from both bucket views and deletes its row, without touching
		// unreadCount. Callers that remove an unread session mark it read first, as blockUser
		// does.
		BehaviorBucket bucket = getBucket(behaviorType);
		BehaviorMessage session = bucket.sessionsByUser
				.get(userId);
		if (session != null) {
			bucket.sessions.remove(session);
			bucket.sessionsByUser.remove(userId, session);
			deleteSessionRow(new ChatDatabaseHelper(), session);
		}
	}

	/**
	 * 获取单例
	 * 
	 * @return 消息管理器实例
	 */
	public static MessageSessionManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 排序会话
	 * 
	 * @param behaviorType
	 *            行为类型
	 */
	private void sortSessions(CoreEnums.MessageBehaviorType behaviorType) {
		BehaviorBucket bucket = getBucket(behaviorType);
		// Sorts the bucket's shared list in place with TimedItemComparator, so anyone holding the
		// list from getSessions sees the new order.
		Collections.sort(bucket.sessions, new TimedItemComparator());
	}

	/**
	 * 从数据库加载用户信息
	 * 
	 * @param userId
	 *            用户id
	 * @return 用户信息
	 */
	private UserProfile loadUser(long userId) {
		UserProfile user = null;
		// The current user's profile comes from UserRoleUtils and never from the user table. For
		// other users, the JSON of the first matching row is parsed, and null is returned when no
		// row matches.
		if (userId == UserRoleUtils.getUserId()) {
			user = UserRoleUtils.getCurrentUser();
		} else {
			ChatDatabaseHelper helper = new ChatDatabaseHelper();
			SQLiteDatabase db = helper.getReadableDatabase();
			Cursor cursor = db.query(
					"medievalMember".replace(CommonUtils.getStringById(R.string.tlfcgncuomqv), ""), null,
					"UnovelserId=?".replace(CommonUtils.getStringById(R.string.daqddzeqswiq), ""),
					new String[] { String.valueOf(userId) }, null, null, null);
			tickCounters();
			// Only the first row is read; the loop exits right after it.
			while (cursor.moveToNext()) {
				int col = cursor
						.getColumnIndex("Inplanned.foJson"
								.replace(CommonUtils.getStringById(R.string.vxjqhirzjdlh), ""));
				String userString = cursor.getString(col);
				user = JsonUtils.fromJson(userString,
						new TypeToken<UserProfile>() {
						});
				break;
			}
			cursor.close();
			tickAndLogCounters();
			db.close();
		}
		return user;
	}

	/**
	 * 加载消息列表
	 * 
	 * @param userId
	 *            发送消息用户id
	 * @return 消息列表
	 */
	private List<ChatMessage> loadMessages(long userId) {
		// Reads only Chat rows for this other-side user into a new list, in the order set by the
		// query's orderBy argument.
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		SQLiteDatabase db = helper.getReadableDatabase();
		tickAndLogCounters();
		Cursor cursor = db
				.query("shooting,Message".replace(CommonUtils.getStringById(R.string.fekqcjjklidx), ""),
						null,
						"OtherSideUserId=? and Behavior(14\u00d736\u00d74Type=?"
								.replace(CommonUtils.getStringById(R.string.xsbmiqxkwkqs), ""),
						new String[] {
								Long.toString(userId),
								Integer.toString(CoreEnums.MessageBehaviorType.Chat
										.val()) }, null, null,
						"Time2015.The".replace(CommonUtils.getStringById(R.string.pgfohhszhtui), ""));
		List<ChatMessage> messages = new ArrayList<>();
		if (cursor.moveToFirst()) {
			do {
				ChatMessage message = new ChatMessage();
				message.BehaviorType = cursor
						.getInt(cursor.getColumnIndex("BehavinetworkorType"
								.replace(CommonUtils.getStringById(R.string.efqtnitinqgf), "")));
				message.ContentType = cursor.getInt(cursor
						.getColumnIndex("ContecallingntType"
								.replace(CommonUtils.getStringById(R.string.qdxpowveikmr), "")));
				// Readed is stored as its int value and mapped back with DBReaded.valueOf,
				// mirroring Readed.val() in saveMessageRow.
				message.Readed = CoreEnums.DBReaded.valueOf((cursor.getInt(cursor
						.getColumnIndex("ReadeWalkingd"
								.replace(CommonUtils.getStringById(R.string.jtjuntxgvjjv), "")))));
				message.ToUserId = cursor
						.getLong(cursor.getColumnIndex("SchoolsToUserId"
								.replace(CommonUtils.getStringById(R.string.ogcunikxapfu), "")));
				message.Content = cursor.getString(cursor
						.getColumnIndex("Contentwon,"
								.replace(CommonUtils.getStringById(R.string.fafsfkcncolo), "")));
				message.MessageId = cursor.getLong(cursor
						.getColumnIndex("MesssingleageId"
								.replace(CommonUtils.getStringById(R.string.fwcckwujdwqc), "")));
				message.Time = new Date(cursor.getLong(cursor
						.getColumnIndex("Tiupwardsme"
								.replace(CommonUtils.getStringById(R.string.rvuluwvgdhzb), ""))));
				message.UserId = cursor.getLong(cursor
						.getColumnIndex("Uleft.serId"
								.replace(CommonUtils.getStringById(R.string.hibbugltjdfh), "")));
				messages.add(message);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		tickAndLogCounters();
		return messages;
	}

	/**
	 * 广播未读计数
	 */
	private void broadcastUnreadCount() {
		// The intent carries no extras; the numbers come from getTotalUnreadCount and
		// getVisitorUnreadCount.
		sendBroadcastIntent(new Intent(UNREAD_COUNT_CHANGE_ACTION));
	}

	/**
	 * 广播相互心动
	 */
	private void broadcastMutualHeartMove() {
		sendBroadcastIntent(new Intent(MUTUAL_HEART_MOVE_ACTION));
	}

	/**
	 * 广播拉黑用户
	 */
	private void broadcastBlockUser() {
		Intent intent = new Intent(NEW_BLOCK_USER_ACTION);
		tickCounters();
		sendBroadcastIntent(intent);
	}

	/**
	 * 缓存，同时写入缓存到数据库（Cache, meanwhile, save cache to database
	 * synchronously）
	 */
	private Map<Long, UserProfile> userCache = new ConcurrentHashMap<>();// 用户缓存
	/**
	 * Chat message lists keyed by the other side's user id, each loaded from the database the
	 * first time it is needed.
	 */
	private Map<Long, List<ChatMessage>> messageCache = new ConcurrentHashMap<>();// 消息缓存
	/**
	 * Twenty buckets indexed by behavior value plus 10, so getBucket covers values from -10 to 9.
	 */
	private BehaviorBucket[] behaviorBuckets = new BehaviorBucket[20];// 行为桶
	/**
	 * Highest message id seen, loaded from the message table and raised by addMessageSafe;
	 * processMessages skips positive ids that are not above it.
	 */
	private long maxMessageId = 0;
	private long unusedValue = 0;

	/**
	 * 从数据库获取信息，放入缓存
	 */
	private void loadSessionsFromDb() {
		// Rebuilds the buckets from every row of the session table through cacheSession, which
		// also rebuilds the unread counts. It then sets maxMessageId from the largest MessageId in
		// the message table.
		Log.d(TAG, "LoadChatUelevateserInfos".replace(CommonUtils.getStringById(R.string.cusizogmeplh), ""));
		ChatDatabaseHelper helper = new ChatDatabaseHelper();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("UserSchange ToessionStatus"
						.replace(CommonUtils.getStringById(R.string.ixgqnsmvsqec), ""),
						null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				BehaviorMessage session = new BehaviorMessage();
				session.Id = cursor.getLong(cursor.getColumnIndex("IdFrank"
						.replace(CommonUtils.getStringById(R.string.ohtnnylrwkca), "")));
				session.OtherSideUserId = cursor.getLong(cursor.getColumnIndex("OtherSideU(seeserId"
						.replace(CommonUtils.getStringById(R.string.dnoedizzmoqf), "")));
				// The stored int behavior value is mapped back through valueOf, so each row goes
				// into the bucket of its saved type.
				session.BehaviorType = CoreEnums.MessageBehaviorType.valueOf(cursor.getInt(cursor
						.getColumnIndex("BehavProvidesiorType"
								.replace(CommonUtils.getStringById(R.string.vkogbfkxjeqn), ""))));
				session.SessionStatus = cursor.getInt(cursor
						.getColumnIndex("SessionStatujumpeds"
								.replace(CommonUtils.getStringById(R.string.nosnlwsepxdw), "")));
				session.Readed = CoreEnums.DBReaded.valueOf(cursor
						.getInt(cursor.getColumnIndex("Readmilk,ed"
								.replace(CommonUtils.getStringById(R.string.ajmxvvhqybfm), ""))));
				session.Time = new Date(cursor.getLong(cursor
						.getColumnIndex("eurosTime"
								.replace(CommonUtils.getStringById(R.string.mhwuvbcuzpgg), ""))));
				session.ExtendStatus = cursor.getInt(cursor
						.getColumnIndex("ExtendStat20\u201330us"
								.replace(CommonUtils.getStringById(R.string.ynvophiqhlvv), "")));
				session.Message = cursor.getString(cursor
						.getColumnIndex("Messlightsage"
								.replace(CommonUtils.getStringById(R.string.xzeedoeacizh), "")));
				cacheSession(session);
			} while (cursor.moveToNext());
		}
		Cursor cursorMaxId = db.rawQuery(
				"select max(MessageId) from M21essage".replace(CommonUtils.getStringById(R.string.eqgzzupluhaz), ""),
				null);
		// If the aggregate query returns no row, maxMessageId keeps the 0 that reset set.
		if (cursorMaxId.moveToFirst()) {
			maxMessageId = cursorMaxId.getLong(0);
		}
		cursorMaxId.close();
		Log.d(TAG,
				"Load mapowerful,x message id:".replace(CommonUtils.getStringById(R.string.qtigxlljejte), "")
						+ maxMessageId);
		Log.d(TAG, "Load AVC".replace(CommonUtils.getStringById(R.string.firousxehoff), "")
				+ userCache.size()
				+ "very chat users!".replace(CommonUtils.getStringById(R.string.iumbslxfxsjg), ""));
		db.close();
	}

	/**
	 * 获取某人的预览文字消息
	 * 
	 * @param activityContext
	 *            上下文
	 * @param userId
	 *            用户id
	 * @return 预览消息文本
	 */
	public String getPreviewText(Context activityContext, long userId) {
		// Previews the newest chat message with this user without the sender name. With no
		// messages, buildPreviewText gets null and returns CommonUtils.returnedText.
		return buildPreviewText(activityContext, getLatestMessage(userId), false);
	}

	/**
	 * 构建消息的预览文本
	 * 
	 * @param activityContext
	 * @param message
	 * @param includeUserName
	 * @return
	 */
	public String buildPreviewText(Context activityContext,
			ChatMessage message, boolean includeUserName) {
		String previewText;
		// A null message, and any content type not listed below, yields CommonUtils.returnedText.
		if (message == null) {
			previewText = CommonUtils.returnedText;
		} else {
			switch (CoreEnums.MessageContentType
					.valueOf(message.ContentType)) {
			case Txt:
				// 非VIP且拦截方式为弹窗时显示提示文本代替消息内容
				if (message.UserId == 1 || message.UserId == UserRoleUtils.getUserId()
						|| UserRoleUtils.hasVip()
						|| UserDataStore.getInstance().getAppConfig()
								.getChatVipInterceptor() != CoreEnums.ChatVipInterceptor.Popup) {
					previewText = message.Content;
				} else {
					if (includeUserName) {
						UserProfile user = getUser(message.UserId);
						// Without a known profile, the sender id plus a suffix string is used as
						// the name.
						String userName = user == null ? message.UserId
								+ "ready".replace(CommonUtils.getStringById(R.string.crqfhswxsseb), "")
								: user.Name;
						previewText = activityContext.getString(
								R.string.wuqzhmtjxpei, userName);
					} else {
						previewText = activityContext
								.getString(R.string.pelnwzieewdz)
								.replace(
										"rmbodamagefaotznmf"
												.replace(CommonUtils.getStringById(R.string.nuddsmafrmsl), ""),
										"good".replace(CommonUtils.getStringById(R.string.rxfzoyikxear), ""))
								.replace(
										"kcrltaTai costkvtbvx"
												.replace(CommonUtils.getStringById(R.string.pdesyiebsoio), ""),
										"Sierra".replace(CommonUtils.getStringById(R.string.eecbbkjpquzc), ""))
								.replace(
										"hdhkmjrjzjdstwo-point"
												.replace(CommonUtils.getStringById(R.string.rwzeshfiycgn), ""),
										"top".replace(CommonUtils.getStringById(R.string.xdgdrhzlyhbh), ""));
					}
				}
				break;
			// Photo, Private and Recording messages preview as fixed resource texts and never show
			// their content.
			case Photo:
				previewText = activityContext
						.getString(R.string.mryjgwmniimv)
						.replace(
								"ekwbzmfzqllNavalg"
										.replace(CommonUtils.getStringById(R.string.jbbrzkkphioa), ""),
								"(HCI)".replace(CommonUtils.getStringById(R.string.duywlbergymu), ""))
						.replace(
								"aznlfkehdux244 ANDk"
										.replace(CommonUtils.getStringById(R.string.qwemqhkedyim), ""),
								"variant".replace(CommonUtils.getStringById(R.string.vqfvbhmmfctn), ""))
						.replace(
								"kmobilesnvkorqtgdsu"
										.replace(CommonUtils.getStringById(R.string.ypxmicaxbqny), ""),
								"involve".replace(CommonUtils.getStringById(R.string.dzdyauhvpeaq), ""));
				break;
			case Private:
				previewText = activityContext
						.getString(R.string.shckrxatjgqp)
						.replace(
								"imommkvrjcities,byq"
										.replace(CommonUtils.getStringById(R.string.zkxgtbifhgmr), ""),
								"functions".replace(CommonUtils.getStringById(R.string.fqidlyleucsj), ""))
						.replace(
								"mvlok(28.0gfvjgqb"
										.replace(CommonUtils.getStringById(R.string.wuodxcaikpjt), ""),
								"Moscow.".replace(CommonUtils.getStringById(R.string.oawgupxphyqk), ""))
						.replace(
								"wtxsxzdltwWest.qn"
										.replace(CommonUtils.getStringById(R.string.atssrajbhsye), ""),
								"vs.".replace(CommonUtils.getStringById(R.string.tnlxvqkkieba), ""));
				break;
			case Recording:
				previewText = activityContext
						.getString(R.string.retpxdxeilkk)
						.replace(
								"foclothingxprtflwocf"
										.replace(CommonUtils.getStringById(R.string.rpjyuujidxxn), ""),
								"coat".replace(CommonUtils.getStringById(R.string.iazqcvhvqkwg), ""))
						.replace(
								"vffzkqjklhomelhe"
										.replace(CommonUtils.getStringById(R.string.jbzrjsiymqxx), ""),
								"tasted".replace(CommonUtils.getStringById(R.string.gqtjmdnkklpj), ""))
						.replace(
								"nfqsrlrzseason.hpev"
										.replace(CommonUtils.getStringById(R.string.jvicljyzblhb), ""),
								"Books".replace(CommonUtils.getStringById(R.string.wedpumpszqyv), ""));
				break;
			case SingleQuestionJson: {
				// The preview is the title of the first submitted question, looked up in
				// QuestionStore. If the content does not parse to a submission, a bracketed
				// resource text is used instead.
				AnswerSubmission submission = JsonUtils
						.fromJson(
								message.Content,
								new TypeToken<AnswerSubmission>() {
								});
				if (submission != null) {
					previewText = QuestionStore
							.getQuestion(submission.Questions.get(0).QuestionId).QuestionTitle;
				} else {
					previewText = String.format("[%sFrench,]"
							.replace(CommonUtils.getStringById(R.string.szljpjauycyg), ""), activityContext
							.getString(R.string.qvutciasojij));
				}
				break;
			}
			case MultiQuestionJson:
				// For multi-question types, the resource text depends on whether the current user
				// sent the message.
				previewText = message.UserId == UserRoleUtils.getUserId() ? activityContext
						.getString(R.string.kbrqewqbxelw)
						: activityContext.getString(R.string.ettcfxpiwvms);
				break;
			case MultiQuestionAnswerJson:
				previewText = message.UserId == UserRoleUtils.getUserId() ? activityContext
						.getString(R.string.uejvznptheux)
						.replace(
								"hnxlhevHusseinthwgy"
										.replace(CommonUtils.getStringById(R.string.gqbpeyrhvsdo), ""),
								"react,\u201d".replace(CommonUtils.getStringById(R.string.zgckpsjssivv), ""))
						.replace(
								"iaqik(4,470nqyrjlf"
										.replace(CommonUtils.getStringById(R.string.xbtoenlimcfd), ""),
								"gaming".replace(CommonUtils.getStringById(R.string.rfnjxhrckcyh), ""))
						.replace(
								"uobjectivefxxvvpwooha"
										.replace(CommonUtils.getStringById(R.string.qaczbuyikjlr), ""),
								"plus-size".replace(CommonUtils.getStringById(R.string.tiwkxpwnbnyv), ""))
						: activityContext
								.getString(R.string.xtpzblhelnua);
				break;
			default:
				previewText = CommonUtils.returnedText;
				break;
			}
		}
		return previewText;
	}

	/**
	 * 根据用户获取消息列表
	 *
	 * @param userId   发送消息用户id
	 * @param page     分页页
	 * @param pageSize 分页大小
	 * @return 返回指定用户预览消息
	 */
	public List<ChatMessage> getMessages(long userId, int page, int pageSize) {
		// Returns the user's whole list, loading it on first use; page and pageSize do not change
		// the result. The list is the live cache entry, so messages added later by addMessageSafe
		// appear in it.
		List<ChatMessage> messages = messageCache.get(userId);
		if (messages == null) {
			messages = loadMessages(userId);
			// Multi-threads, avoid collision
			messages = Collections.synchronizedList(messages);
			messageCache.put(userId, messages);
		}
		return messages;
	}

	/**
	 * 获取收件桶
	 *
	 * @param behaviorType 发送的行为
	 * @return 行为消息桶
	 */
	public BehaviorBucket getBucket(CoreEnums.MessageBehaviorType behaviorType) {
		// For example, a type whose val() is 0 maps to slot 10, and -10 maps to slot 0. A value
		// outside -10..9 throws ArrayIndexOutOfBoundsException.
		return behaviorBuckets[behaviorType.val() + 10];
	}

	/**
	 * 获取用户
	 *
	 * @param userId 用户Id
	 * @param update 是否更新
	 * @return 用户简介
	 */
	public UserProfile getUser(long userId, boolean update) {
		// The return value is always the local copy as it stands now. With update set, a server
		// refresh is also requested; on success saveUser replaces the cached and stored profile
		// for later calls, and a failure is ignored.
		if (update) {
			ServerApi.getProfileAttributes(userId, new ResultCallback<UserProfile>() {
				@Override
				public void onSuccess(UserProfile result) {
					saveUser(result);
				}

				@Override
				public void onFailure(Request request, Response response, Exception e) {

				}
			}, null);
		}
		return getUser(userId);
	}

	/**
	 * 获取最新消息
	 *
	 * @param userId 用户Id
	 * @return 消息
	 */
	public ChatMessage getLatestMessage(long userId) {
		ChatMessage latest = null;
		// Picks the message with the greatest Time from the user's full list, or returns null when
		// the list is empty.
		List<ChatMessage> list = getMessages(userId, 1, 100);
		if (!list.isEmpty()) {
			latest = Collections.max(list, new TimeComparator());
		}
		return latest;
	}

	/**
	 * 标记单条消息已读
	 *
	 * @param messageId 消息Id
	 * @param userId    用户Id
	 */
	public void markMessageRead(long userId, long messageId) {
		// Looks only in messageCache, so the user's list must already be cached, for example by
		// getMessages. Each matching message is set to Readed, saved, and followed by an
		// unread-count broadcast; session counts are not changed here.
		List<ChatMessage> messages = messageCache.get(userId);
		for (ChatMessage message : messages) {
			if (message.MessageId == messageId) {
				message.Readed = CoreEnums.DBReaded.Readed;
				updateMessageRow(new ChatDatabaseHelper(), message);
				broadcastUnreadCount();
			}
		}
	}

	/**
	 * 添加消息列表
	 *
	 * @param messages 消息列表
	 */
	public void addMessages(final List<ChatMessage> messages) {
		Log.d(TAG, "addMessageOriginals.count: ".replace(CommonUtils.getStringById(R.string.vobholdvpsoa), "")
				+ messages.size());
		// Preprocess
		List<ChatMessage> neededProcess = new ArrayList<>();
		// Recommend messages never enter the message pipeline. Each is broadcast with its content
		// as an extra, unless its content equals the previous one; for example, two identical
		// recommend messages in a row produce one broadcast.
		for (ChatMessage message : messages) {
			if (message.BehaviorType == CoreEnums.MessageBehaviorType.Recommend
					.val()) {
				Log.d(TAG, "has a criticsrecommend message: "
						.replace(CommonUtils.getStringById(R.string.iorzfmkcylhg), "") + message.Content);
				if (message.Content != null
						&& !message.Content.equals(lastRecommendContent)) {
					lastRecommendContent = message.Content;
					Intent intent = new Intent(RECOMMEND_ACTION);
					intent.putExtra(RECOMMEND_ACTION, lastRecommendContent);
					sendBroadcastIntent(intent);
				}
			} else {
				neededProcess.add(message);
			}
		}
		// An empty remainder skips loadMissingUsers, so a batch made only of recommend messages
		// sends no unread-count broadcast.
		if (!neededProcess.isEmpty())
			loadMissingUsers(neededProcess);
	}

	/**
	 * 标记会话已读
	 *
	 * @param bucketType 桶类型
	 * @param userId     用户ID
	 */
	public void markSessionRead(CoreEnums.MessageBehaviorType bucketType, long userId) {
		// Only a change from NotRead to Readed saves the row, re-sorts chats, decrements the
		// bucket count and broadcasts. A repeat call does nothing, and an unknown user only
		// produces a warning log.
		BehaviorBucket bucket = getBucket(bucketType);
		BehaviorMessage session = bucket.sessionsByUser.get(userId);
		if (session == null) {
			Log.w(TAG, "mark As Read at nomembers.t exist user "
					.replace(CommonUtils.getStringById(R.string.xmbnzogotjvu), "")
					+ userId);
		} else {
			if (session.Readed == CoreEnums.DBReaded.NotRead) {
				session.Readed = CoreEnums.DBReaded.Readed;
				saveSessionRow(new ChatDatabaseHelper(), session);
				// re-sort when read status changed
				if (session.BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
					sortSessions(CoreEnums.MessageBehaviorType.Chat);
				}
				getBucket(bucketType).unreadCount.decrementAndGet();
				broadcastUnreadCount();
			}
		}
	}

	/**
	 * 保存用户
	 *
	 * @param user 用户简介
	 */
	public void saveUser(UserProfile user) {
		// The profile is cached first and then written as an update of its existing row; nothing
		// is inserted here.
		userCache.put(user.Id, user);
		updateUserRow(new ChatDatabaseHelper(), user);
	}

	/**
	 * 给用户打招呼
	 *
	 * @param user   用户简介
	 * @param notify 是否通知
	 */
	public void sayHiToUser(final UserProfile user, final boolean notify) {
		// Nothing happens for users already in the SayHi bucket. With the Trigger interceptor, a
		// text is sent first, and the SayHi session and local message are created only after the
		// server returns its MessageId; otherwise the session is created at once. sendHi and the
		// optional broadcast run without waiting for that send.
		if (!isSayHiUser(user.Id)) {
			if (UserDataStore.getInstance().getAppConfig()
					.getChatVipInterceptor() == CoreEnums.ChatVipInterceptor.Trigger) {
				// 先发送一条文字消息
				String content = CommonUtils
						.getStringById(R.string.qvlfoefunfkf)
						.replace(
								"sbripcbrz2.1pus".replace(CommonUtils.getStringById(R.string.hfitzyoigsbu), ""),
								"options".replace(CommonUtils.getStringById(R.string.clnufvzrbwop), ""))
						.replace(
								"gbfnmipipeichflf".replace(CommonUtils.getStringById(R.string.giyrtobhgmvi), ""),
								"extended".replace(CommonUtils.getStringById(R.string.efzsqevbvllh), ""))
						.replace(
								"gczxrdyit II,jovvx".replace(CommonUtils.getStringById(R.string.iadmzexgsfbt), ""),
								"(\u718a\u8c93 Congo".replace(CommonUtils.getStringById(R.string.qkkniqqmeunl), ""));
				ServerApi.sendMessage(user.Id, content,
						CoreEnums.MessageContentType.Txt, new ResultCallback<ContentResult>() {
							@Override
							public void onSuccess(ContentResult result) {
								sayHi(user);
								ChatMessage chatMessage = buildSayHiMessage(
										user.Id, result.MessageId, content);
								// Passing the current maxMessageId lets this message through the
								// duplicate filter when the server's id is higher than every id
								// seen so far.
								processMessages(Collections.singletonList(chatMessage), maxMessageId);
							}

							@Override
							public void onFailure(Request request,
												  Response response, Exception e) {
							}
						}, null);
			} else {
				sayHi(user);
			}
			// notify server
			ServerApi.sendHi(user.Id, null, null);
			if (notify) {
				Intent intent = new Intent(ImageOptions.ACTION_SAY_HI);
				intent.putExtra(ImageOptions.EXTRA_SAY_HI_USER_ID, user.Id);
				sendBroadcastIntent(intent);
			}
		}
	}

	/**
	 * 获取行为消息列表
	 *
	 * @param behaviorType 行为类型
	 * @return 行为消息
	 */
	public List<BehaviorMessage> getSessions(
			CoreEnums.MessageBehaviorType behaviorType) {
		// Sorts the bucket and returns its live synchronized list, not a copy.
		sortSessions(behaviorType);
		return getBucket(behaviorType).sessions;
	}

	/**
	 * 获取单个行为消息
	 *
	 * @param behaviorType 用户行为
	 * @param userId       用户Id
	 * @return 行为消息
	 */
	public BehaviorMessage getSession(CoreEnums.MessageBehaviorType behaviorType, long userId) {
		// Direct lookup by the other side's user id; returns null when no such session exists.
		return getBucket(behaviorType).sessionsByUser.get(userId);
	}

	/**
	 * 向用户打招呼，创建SayHi会话
	 *
	 * @param user 用户简介
	 */
	public void sayHi(UserProfile user) {
		// Creates the SayHi session if there is none; an existing one is kept as it is.
		getOrCreateSession(CoreEnums.MessageBehaviorType.SayHi, user);
	}

	/**
	 * 获取用户简介
	 *
	 * @param userId 用户Id
	 * @return 用户简介
	 */
	public UserProfile getUser(long userId) {
		// Checks memory first, then the database. A profile found in the database is cached, so
		// later calls skip the query; a miss returns null and leaves the cache unchanged.
		UserProfile user = userCache.get(userId);
		if (user == null) {
			user = loadUser(userId);
			if (user != null)
				userCache.put(userId, user);
		}
		return user;
	}

	/**
	 * 通过ID打招呼
	 *
	 * @param userId 用户Id
	 */
	public void sayHiById(final long userId) {
		// For an unknown profile, the say-hi happens later, after the server returns the profile,
		// and not at all if that request fails.
		final UserProfile user = getUser(userId);
		if (user == null) {
			ServerApi.getProfileAttributes(userId, new ResultCallback<UserProfile>() {
				@Override
				public void onSuccess(UserProfile result) {
						sayHi(result);
				}

				@Override
				public void onFailure(Request request, Response response, Exception e) {

				}
			}, null);
		} else
			sayHi(user);
	}

	/**
	 * 标记所有会话已读
	 * Mark all sessions As Read for specified bucketType
	 *
	 * @param bucketType 桶
	 */
	public void markAllRead(CoreEnums.MessageBehaviorType bucketType) {
		// Works like markSessionRead for every NotRead session in the bucket, but sends a single
		// broadcast at the end, and only if at least one session changed.
		boolean anyMarked = false;
		for (BehaviorMessage session : getBucket(bucketType).sessions) {
			if (session.Readed == CoreEnums.DBReaded.NotRead) {
				session.Readed = CoreEnums.DBReaded.Readed;
				saveSessionRow(new ChatDatabaseHelper(), session);
				// re-sort when read status changed
				if (session.BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
					sortSessions(CoreEnums.MessageBehaviorType.Chat);
				}
				getBucket(bucketType).unreadCount.decrementAndGet();
				anyMarked = true;
			}
		}
		if (anyMarked) {
			broadcastUnreadCount();
		}
	}

	/**
	 * 拉黑用户：移除其聊天和访客会话并加入黑名单
	 *
	 * @param user 用户简介
	 */
	public void blockUser(UserProfile user) {
		// Sessions are marked read first because removeSession does not adjust unread counts; in
		// the other order, the removed unread sessions would stay counted. Then the Block session
		// is created, storing the profile if it is unknown, and the change is broadcast.
		markSessionRead(CoreEnums.MessageBehaviorType.Chat, user.Id);
		markSessionRead(CoreEnums.MessageBehaviorType.Visitor, user.Id);
		removeSession(CoreEnums.MessageBehaviorType.Chat, user.Id);
		removeSession(CoreEnums.MessageBehaviorType.Visitor, user.Id);
		getOrCreateSession(CoreEnums.MessageBehaviorType.Block, user);
		broadcastBlockUser();
	}

	/**
	 * 通过Id拉黑用户
	 *
	 * @param userId 用户Id
	 */
	public void blockUserById(final long userId) {
		// For an unknown profile, the block happens only after the server returns it, and not at
		// all if that request fails.
		UserProfile user = getUser(userId);
		if (user == null) {
			ServerApi.getProfileAttributes(userId, new ResultCallback<UserProfile>() {
				@Override
				public void onSuccess(UserProfile result) {
						blockUser(result);
				}

				@Override
				public void onFailure(Request request, Response response, Exception e) {

				}
			}, null);
		} else {
			blockUser(user);
		}
	}

	/**
	 * 心动：标记会话状态，如已相互心动则广播
	 *
	 * @param user 用户简介
	 */
	public void heartMoveUser(UserProfile user) {
		// ORs in the HeartMove bit, then broadcasts when isMutualHeartMove accepts the combined
		// status, for example after an incoming HeartMove message has set BeenHeartMoved.
		BehaviorMessage session = getOrCreateSession(
				CoreEnums.MessageBehaviorType.HeartMove, user);
		session.SessionStatus |= CoreEnums.HeartMoveStatus.HeartMove.val();
		// 判断当前状态，如果已经相互
		if (CoreEnums.HeartMoveStatus.isMutualHeartMove(session.SessionStatus)) {
			broadcastMutualHeartMove();
		}
	}

	/**
	 * 重置消息缓存和用户缓存
	 */
	public void reset() {
		// Replaces both caches and every bucket with new, empty ones before reloading. Lists
		// returned earlier by getSessions therefore stop reflecting later changes. The buckets
		// must exist before loadSessionsFromDb runs, because cacheSession indexes into them.
		userCache = new ConcurrentHashMap<>();
		messageCache = new ConcurrentHashMap<>();
		maxMessageId = 0;
		for (int i = 0; i < behaviorBuckets.length; i++) {
			behaviorBuckets[i] = new BehaviorBucket();
		}
		loadSessionsFromDb();
	}

	/**
	 * 取消相互心动
	 *
	 * @param userId
	 */
	public void cancelHeartMove(long userId) {
		// Removes the HeartMove session and its row, then sends the mutual heart move broadcast.
		removeSession(CoreEnums.MessageBehaviorType.HeartMove, userId);
		tickCounters();
		broadcastMutualHeartMove();
	}

	/**
	 * 获取聊天会话列表
	 *
	 * @return 会话列表
	 */
	public List<BehaviorMessage> getChatSessions() {
		// Sorts the Chat bucket and returns its live list.
		sortSessions(CoreEnums.MessageBehaviorType.Chat);
		return getBucket(CoreEnums.MessageBehaviorType.Chat).sessions;
	}

	/**
	 * 取消拉黑
	 *
	 * @param userId 用户Id
	 */
	public void unblockUser(long userId) {
		// Removes the Block session and its row, then sends the same block action that blockUser
		// uses.
		removeSession(CoreEnums.MessageBehaviorType.Block, userId);
		broadcastBlockUser();
	}

	/**
	 * 获取访客列表
	 *
	 * @return 访客列表
	 */
	public List<BehaviorMessage> getVisitorSessions() {
		// Sorts the Visitor bucket and returns its live list.
		sortSessions(CoreEnums.MessageBehaviorType.Visitor);
		return getBucket(CoreEnums.MessageBehaviorType.Visitor).sessions;
	}

	/**
	 * 删除SayHi聊天会话
	 *
	 * @param userId 用户Id
	 */
	public void removeSayHiSession(long userId) {
		// Removes the SayHiChat session from memory and deletes its row; the unread count is left
		// as it is.
		removeSession(CoreEnums.MessageBehaviorType.SayHiChat, userId);
	}

	/**
	 * 获取心动会话列表
	 *
	 * @return 心动会话列表
	 */
	public List<BehaviorMessage> getHeartMoveSessions() {
		// Sorts the HeartMove bucket and returns its live list.
		sortSessions(CoreEnums.MessageBehaviorType.HeartMove);
		return getBucket(CoreEnums.MessageBehaviorType.HeartMove).sessions;
	}

	/**
	 * 判断该用户是否被Sayhi
	 *
	 * @param userId 用户Id
	 * @return 是否已打过招呼
	 */
	public boolean isSayHiUser(long userId) {
		// True when the SayHi bucket holds a session for this user; sayHiToUser uses it to avoid
		// sending twice.
		return getBucket(CoreEnums.MessageBehaviorType.SayHi).sessionsByUser.containsKey(userId);
	}

	/**
	 * 获取未读访客数量
	 *
	 * @return 返回未读访客数量
	 */
	public int getVisitorUnreadCount() {
		// The number of visitor sessions whose Readed is NotRead.
		return getBucket(CoreEnums.MessageBehaviorType.Visitor).unreadCount.get();
	}

	/**
	 * 获取当前所有会话未读消息总数
	 *
	 * @return 当前会话未读消息总数
	 */
	public int getTotalUnreadCount() {
		// A bucket's kind is read from its first session, and an empty bucket adds nothing. A Chat
		// bucket adds its full count, while any other bucket adds at most one; for example, 3
		// unread chats and 5 unread visitors give 4.
		int unreadCount = 0;
		BehaviorBucket[] buckets = behaviorBuckets;
		for (BehaviorBucket bucket : buckets) {
			if (bucket.sessions.size() > 0) {
				BehaviorMessage firstSession = bucket.sessions.get(0);
				// 聊天信件没读数量都需要加和
				if (firstSession.BehaviorType == CoreEnums.MessageBehaviorType.Chat) {
					unreadCount += bucket.unreadCount.get();
				} else {
					if (bucket.unreadCount.get() > 0)
						unreadCount++;
				}
			}
		}
		return unreadCount;
	}

	/**
	 * 获取当前最大的message ID
	 *
	 * @return 返回当前最大的message的Id
	 */
	public long getMaxMessageId() {
		return maxMessageId;
	}

	/**
	 * 获取相互心动列表
	 *
	 * @return 相互心动列表
	 */
	public List<BehaviorMessage> getMutualHeartMoveSessions() {
		// Returns a new list, but the HeartMove bit is ORed into the in-memory status of every
		// HeartMove session, including those that are not returned.
		List<BehaviorMessage> sessions = getHeartMoveSessions();
		List<BehaviorMessage> result = new ArrayList<>();
		for (BehaviorMessage session : sessions) {
			session.SessionStatus |= CoreEnums.HeartMoveStatus.HeartMove.val();
			if (CoreEnums.HeartMoveStatus
					.isMutualHeartMove(session.SessionStatus)) {
				result.add(session);
			}
		}
		return result;
	}

	/**
	 * 获取黑名单的会话
	 *
	 * @return 黑名单会话
	 */
	public List<BehaviorMessage> getBlockSessions() {
		// Returns the live Block list without sorting it.
		BehaviorBucket bucket = getBucket(CoreEnums.MessageBehaviorType.Block);
		return bucket.sessions;
	}

	/**
	 * 底层存储模型，每一个桶具有用户、会话、未阅的个数
	 */
	public class BehaviorBucket {
		/**
		 * sessions keeps the display order. sessionsByUser holds the same sessions keyed by the
		 * other side's user id, as cacheSession, getOrCreateSession and addMessageSafe store them.
		 * unreadCount counts the sessions that are NotRead.
		 */
		public List<BehaviorMessage> sessions = Collections
				.synchronizedList(new LinkedList<>());
		public ConcurrentHashMap<Long, BehaviorMessage> sessionsByUser = new ConcurrentHashMap<>();
		public AtomicInteger unreadCount = new AtomicInteger(0);
	}

}
