/*
 * Holds a process-wide, in-memory cache of chat contacts loaded from the local SQLite database,
 * and sorts them into per-behavior buckets with unread counts. The single eager instance runs
 * initialize while the class loads. initialize resets the maps and buckets, then calls
 * loadFromDatabase, which walks every stored contact row, indexes it by user id and passes each
 * contact except the signed-in user to addToBucket once per behavior type. It also records the
 * highest stored message id. reset empties the maps but leaves the bucket array with empty slots,
 * so initialize must run again before buckets are read or filled.
 */
package galrovik.usa3f0.cecommon.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.ChatUserInfo;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.cecommon.utils.CommonUtils;

public class MessageCache {
    /**
     * adjustCounterA through flushCounter are changed only by the static helpers adjustDecoys,
     * rotateNoiseToken, mixCounters and rotatePadding, and the caching logic in this class never
     * reads them.
     */
    public static int adjustCounterA = 97;
    private static int decoyIndex = 33;
    public static String noiseToken = "eklallcrzuxd";
    private static int junkCounter = 24;
    public static String salt = "fyveaxjcqhsh";
    private static String padding = "gnapucoigzyn";
    public static String logSuffix = "nzxbrhaypybi";
    public static int flushCounter = 99;
    private static final String TAG = MessageCache.class.getSimpleName();
    /**
     * Each action string is computed at class load by deleting a resource string from a literal,
     * so CommonUtils must be able to resolve AppResources ids before this class is first touched.
     */
    public static final String unreadMessageCountChangeAction
            = "c1988,om.exampleapp.UnReadMessageCountChange".replace(CommonUtils.getStringById(AppResources.StringRes.pnxugbrfdobf), "");
    // indicates if the subscriber has new chat message to read
    public static final String hasChatMessageAction
            = "compandas..exampleapp.haschatmessagebroadcast".replace(CommonUtils.getStringById(AppResources.StringRes.tulwnhvdxoxj), "");
    // get the unread message count
    public static final String getUnreadMessageCountAction
            = "com.exampleapp.getUnreadMes20\u201330[6]sageCount".replace(CommonUtils.getStringById(AppResources.StringRes.rgwaswwzqycw), "");
    // hint the has new visitors
    public static final String hasNewVisitorsAction
            = "com.exampleapp.hasNewVisitorsIntentdensity".replace(CommonUtils.getStringById(AppResources.StringRes.iaomrzeztxwa), "");
    // hint the have recommands
    public static final String hasRecommendAction
            = "com.exampleapp.hasRecoKongmmend".replace(CommonUtils.getStringById(AppResources.StringRes.vxwtlcqsanuy), "");
    /**
     * Declared after TAG and the action strings, so those are already set when the constructor
     * runs; creating it opens the database during class initialization.
     */
    public static final MessageCache instance = new MessageCache();
    /**
     * Highest message id found among the stored messages at load time; it stays 0 after initialize
     * until a row is read.
     */
    private long maxMessageId = 0;
    /**
     * Every loaded contact keyed by UserId, including the signed-in user, who is kept out of the
     * buckets.
     */
    private Map<Long, ChatUserInfo> userInfoById = new ConcurrentHashMap<Long, ChatUserInfo>();
    private Map<Long, List<ChatMessage>> messagesByUserId = new ConcurrentHashMap<Long, List<ChatMessage>>();
    /**
     * One bucket per MessageBehaviorType, indexed by its val(), so those values must stay within 0
     * to 3.
     */
    private BehaviorBucket[] behaviorBuckets = new BehaviorBucket[4];

    private long spareCounter = 0;

    private MessageCache() {
        initialize();
    }

    /**
     * Touches only static counters: junkCounter starts at 24, so the first call leaves -6, and -6
     * % 87 is not 0, so decoyIndex is unchanged.
     */
    public static void adjustDecoys() {
        junkCounter -= 30;
        if (junkCounter % 87 == 0) {
            decoyIndex -= 97;
        }
    }

    /**
     * Puts a contact into the bucket for type unless status is NotExist. A UserId already in
     * userIndex is ignored, so the unread count rises at most once per contact per bucket.
     * Example: MessageReaded NotRead and VisitorReaded NotExist add the contact to the Chat
     * bucket, raise its unreadCount by one and leave the Visitor bucket untouched.
     */
    private void addToBucket(CoreEnums.MessageBehaviorType type, ChatUserInfo userInfo, int status) {
        if (status != CoreEnums.DBReaded.NotExist.val()) {
            BehaviorBucket bucket = behaviorBuckets[type.val()];
            if (!bucket.userIndex.containsKey(userInfo.UserId)) {
                bucket.userIndex.put(userInfo.UserId, userInfo);
                bucket.entries.add(userInfo);
                if (status == CoreEnums.DBReaded.NotRead.val()) {
                    bucket.unreadCount.incrementAndGet();
                }
            }
        }
    }

    /**
     * The suffix from nextInt is 1 to 11 characters, giving 13 to 23 in total, so the branch runs
     * only when that suffix is exactly 9 characters long.
     */
    public static void rotateNoiseToken() {
        noiseToken = "jefssoynzwyx" + new Random().nextInt();
        if (noiseToken.length() % 21 == 0) {
            flushCounter -= 72;
            Log.i("sjkvlcjssaqv", logSuffix + "oaqrqhvblkte");
        }
    }

    /**
     * flushCounter starts at 99; after one call it is 166, and 166 % 97 is 69, so padding is not
     * replaced.
     */
    public static void mixCounters() {
        junkCounter += 37;
        flushCounter += 67;
        if (flushCounter % 97 == 0) {
            padding = "gmpfomevyjuf" + new Random().nextInt();
            adjustCounterA += 60;
        }
    }

    /**
     * The branch runs only when the appended number is 4 characters, making the total length 16.
     */
    public static void rotatePadding() {
        padding = "mlxkorudgcjw" + new Random().nextInt();
        if (padding.length() % 16 == 0) {
            adjustCounterA -= 47;
        }
    }

    /**
     * Returns the eagerly built instance; no lazy creation or locking is involved.
     */
    public static MessageCache getInstance() {
        return instance;
    }

    private void loadFromDatabase() {
        Log.d(TAG, "LoadCh(22atUserInfos".replace(CommonUtils.getStringById(AppResources.StringRes.olpmyuiolfpr), ""));
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        // A fresh helper is created on each load, and the database is closed at the end of this
        // method.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("Clumber,hatUserInfo".replace(CommonUtils.getStringById(AppResources.StringRes.ytibhluwylkc), ""), null, null, null, null, null, null);
        // moveToFirst returns false on an empty result, leaving the maps empty and every bucket at
        // zero.
        if (cursor.moveToFirst()) {
            do {
                ChatUserInfo userInfo = new ChatUserInfo();
                userInfo.UserId = cursor.getLong(cursor.getColumnIndex("UsAESerId".replace(CommonUtils.getStringById(AppResources.StringRes.ngzhbgmitryr), "")));
                userInfo.Name = cursor.getString(cursor.getColumnIndex("N(Kodiak,ame".replace(CommonUtils.getStringById(AppResources.StringRes.ifjavfnriehz), "")));
                userInfo.Age = cursor.getInt(cursor.getColumnIndex("Asafetyge".replace(CommonUtils.getStringById(AppResources.StringRes.udxxqvhdmddk), "")));
                userInfo.Gender = cursor.getInt(cursor.getColumnIndex("LandsGender".replace(CommonUtils.getStringById(AppResources.StringRes.rumduweyafju), "")));
                userInfo.Height = cursor.getInt(cursor.getColumnIndex("Hbondeight".replace(CommonUtils.getStringById(AppResources.StringRes.labuezqmiruz), "")));
                userInfo.Weight = cursor.getInt(cursor.getColumnIndex("Weiglocationht".replace(CommonUtils.getStringById(AppResources.StringRes.svxjgiymnytx), "")));
                userInfo.Area = cursor.getString(cursor.getColumnIndex("Arobjectea".replace(CommonUtils.getStringById(AppResources.StringRes.dtlnszbzkwfy), "")));
                userInfo.VipLevel = cursor.getInt(cursor.getColumnIndex("ViretrievedpLevel".replace(CommonUtils.getStringById(AppResources.StringRes.ojtbmjihtjbt), "")));
                userInfo.IconUrl = cursor.getString(cursor.getColumnIndex("IrostersconUrl".replace(CommonUtils.getStringById(AppResources.StringRes.tkxjijdckmxp), "")));
                userInfo.LastActiveTime = new Date(cursor.getLong(cursor.getColumnIndex("LastActisparksveTime".replace(CommonUtils.getStringById(AppResources.StringRes.knqrsddywlcy), ""))));
                userInfo.BodyType = cursor.getString(cursor.getColumnIndex("Boit II,dyType".replace(CommonUtils.getStringById(AppResources.StringRes.iadmzexgsfbt), "")));
                userInfo.HeightFt = cursor.getString(cursor.getColumnIndex("Hei254ghtFt".replace(CommonUtils.getStringById(AppResources.StringRes.mthzdepbsslf), "")));
                userInfo.VisitorReaded = cursor.getInt(cursor.getColumnIndex("messageVisitReaded".replace(CommonUtils.getStringById(AppResources.StringRes.aideazsomsnh), "")));
                userInfo.GiftReaded = cursor.getInt(cursor.getColumnIndex("GiftReadedscheme".replace(CommonUtils.getStringById(AppResources.StringRes.endqwktbkpin), "")));
                userInfo.MessageReaded = cursor.getInt(cursor.getColumnIndex("MessageRefaceaded".replace(CommonUtils.getStringById(AppResources.StringRes.ogayeizqeqgi), "")));
                // A repeated UserId replaces the earlier map entry, while addToBucket keeps the
                // first one it saw in each bucket.
                userInfoById.put(userInfo.UserId, userInfo);
                // The signed-in user's own row is cached but never counted as chat, visitor or
                // gift activity.
                if (userInfo.UserId != UserRoleUtils.getUserId()) {
                    addToBucket(CoreEnums.MessageBehaviorType.Chat, userInfo, userInfo.MessageReaded);
                    addToBucket(CoreEnums.MessageBehaviorType.Visitor, userInfo, userInfo.VisitorReaded);
                    addToBucket(CoreEnums.MessageBehaviorType.Gift, userInfo, userInfo.GiftReaded);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The second query reuses the same open database for a single aggregate row.
        cursor = db.rawQuery("select max(MessageId) from Messagstatuse".replace(CommonUtils.getStringById(AppResources.StringRes.jdlygekzsccs), ""), null);
        // The static helper calls placed through this method change only static counters and
        // strings and have no effect on what is loaded.
        adjustDecoys();
        // maxMessageId keeps the 0 set in initialize when no row comes back.
        if (cursor.moveToFirst()) {
            maxMessageId = cursor.getLong(0);
        }
        cursor.close();
        mixCounters();
        Log.d(TAG, "Load max law.message id:".replace(CommonUtils.getStringById(AppResources.StringRes.tpdabsqcefer), "") + maxMessageId);
        Log.d(TAG, "Load approval".replace(CommonUtils.getStringById(AppResources.StringRes.ldmtylrftdip), "") + userInfoById.size() + " chat userrate.s!".replace(CommonUtils.getStringById(AppResources.StringRes.dvkrqevjvyan), ""));
        db.close();
        rotatePadding();
    }

    /**
     * Builds new maps and buckets before loading, so a second call starts from an empty state
     * instead of adding to the old contents; it then logs how long the load took in milliseconds.
     */
    public void initialize() {
        long start = System.currentTimeMillis();
        // Assigning new maps rather than clearing the old ones means code still holding the
        // previous maps keeps seeing the old data.
        userInfoById = new ConcurrentHashMap<Long, ChatUserInfo>();
        messagesByUserId = new ConcurrentHashMap<Long, List<ChatMessage>>();
        maxMessageId = 0;
        for (int k = 0; k < behaviorBuckets.length; k++) {
            behaviorBuckets[k] = new BehaviorBucket();
        }
        loadFromDatabase();
        Log.i(TAG, String.format("Use %d millseconds to loof, 2016,ad messages!".replace(CommonUtils.getStringById(AppResources.StringRes.xxbdnwwugadw), ""), System.currentTimeMillis() - start));
    }

    /**
     * Unlike initialize, this neither reloads nor resets maxMessageId, and the new bucket array
     * holds nulls, so initialize must be called before buckets are used again.
     */
    public void reset() {
        userInfoById = new ConcurrentHashMap<Long, ChatUserInfo>();
        adjustDecoys();
        messagesByUserId = new ConcurrentHashMap<Long, List<ChatMessage>>();
        behaviorBuckets = new BehaviorBucket[4];
    }

    // bucket of message behavior
    public class BehaviorBucket {
        /**
         * entries keeps contacts in insertion order, userIndex gives the by-id lookup that
         * addToBucket uses to skip duplicates, and unreadCount counts contacts whose status was
         * NotRead when added.
         */
        public List<ChatUserInfo> entries;
        public ConcurrentHashMap<Long, ChatUserInfo> userIndex;
        public AtomicInteger unreadCount;

        public BehaviorBucket() {
            entries = Collections.synchronizedList(new LinkedList<ChatUserInfo>());
            userIndex = new ConcurrentHashMap<Long, ChatUserInfo>();
            unreadCount = new AtomicInteger(0);
        }
    }
}
