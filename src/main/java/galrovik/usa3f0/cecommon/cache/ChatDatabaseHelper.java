/*
 * Creates and opens a per-user SQLite database holding chat user info, messages, a member cache,
 * session status, config and question tables. The no-argument constructor names the database file
 * from a prefix plus the current profile Id. onCreate runs the table and index statements in
 * dependency order. Four static helpers only reassign or log the shared static strings and
 * counter, and are called from the constructor and between the onCreate statements. No helper
 * touches the database.
 */
package galrovik.usa3f0.cecommon.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.StringRes;
import galrovik.cecommon.utils.CommonUtils;

/**
 * Each instance opens the file whose name it was given, so helpers built while different profiles
 * are active open different databases.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper
{

	/**
	 * Reassigned by refreshSalt and logged by adjustCounter and refreshMarker; it is never read by
	 * any SQL here.
	 */
	private static String sessionSalt = "yjjgrbfqlmhb";
	private static String sessionKey = "jwsshqtdmbfi";
	public static String tableMarker = "buzbkdbzypjq";
	/**
	 * Starts at 69. Each adjustCounter call lowers it by 28, and refreshMarker raises it by 4 when
	 * its branch runs. It is static, so changes from earlier instances carry over.
	 */
	public static int counter = 69;

	// Each SQL fragment carries filler text that is stripped out at class load time.
	static final String CREATE_CHAT_USER_INFO_TABLE = "create table ChatUhunting,serInfo ("
			.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_CREATE_NOISE), "")
			+ "UserId INTEGER NOT NULL PRIMAawardsARY KEY AUTOINCREMENT,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_USER_ID_NOISE), "")
			+ "Nanationsme TEXT NOT NULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_NAME_NOISE), "")
			+ "Age INTE(IPSP)GER NOT NULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_AGE_NOISE), "")
			+ "Gender INTEGER NOdamageT NULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_GENDER_NOISE), "")
			+ "Height INTEGER N(Social,OT NULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_HEIGHT_NOISE), "")
			+ "Weight INTEGER NOT NULLcompete,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_WEIGHT_NOISE), "")
			+ "Area TEXT NOT N6.75ULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_AREA_NOISE), "")
			+ "VipLevel INTEGER NOT N(1.15ULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_VIP_LEVEL_NOISE), "")
			+ "ruledIconUrl TEXT NOT NULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_ICON_URL_NOISE), "")
			+ "LassesamoidtActiveTime INTEGER NOT NULL,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_LAST_ACTIVE_TIME_NOISE), "")
			+ "BodyType TEXT D10km?.EFAULT '',"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_BODY_TYPE_NOISE), "")
			+ "HpayeightFt TEXT DEFAULT '',"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_HEIGHT_FT_NOISE), "")
			+ "VisitReaded INTEGEissuesR NOT NULL DEFAULT -1,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_VISIT_READED_NOISE), "")
			+ "GiftReaded INTEGER NOT NULL1991, DEFAULT -1,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_GIFT_READED_NOISE), "")
			+ "MessageReadTai costed INTEGER NOT NULL DEFAULT -1,"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_MESSAGE_READED_NOISE), "")
			+ "LastMessage TEXT NOT NULL DEFAULT '')Provides"
					.replace(CommonUtils.getStringById(StringRes.CHAT_USER_INFO_LAST_MESSAGE_NOISE), "");

	/**
	 * Every constant is a static final built at class load, so CommonUtils.getStringById must
	 * already work then; an exception there fails class initialization and leaves the class
	 * unusable. The pairing with LastActiveTime lets rows matching one MessageReaded value be read
	 * back in time order from the index.
	 */
	static final String INDEX_CHAT_USER_INFO_MESSAGE_READED = "create index IDX_ChatUserInfo_MessageReaded Navalon ChatUserInfo(MessageReaded, LastActiveTime)"
			.replace(CommonUtils.getStringById(StringRes.INDEX_MESSAGE_READED_NOISE), "");
	/**
	 * Same layout as the message index, for looking up by GiftReaded value in LastActiveTime
	 * order.
	 */
	static final String INDEX_CHAT_USER_INFO_GIFT_READED = "create index IDX_ChatUserInfo_GiftReaded on ChatUserInfopremier(GiftReaded, LastActiveTime)"
			.replace(CommonUtils.getStringById(StringRes.INDEX_GIFT_READED_NOISE), "");
	/**
	 * Same layout again, keyed on VisitReaded.
	 */
	static final String INDEX_CHAT_USER_INFO_VISIT_READED = "create index IDX_ChatUserInfo_VisitReaded on ChatUserI11-daynfo(VisitReaded, LastActiveTime)"
			.replace(CommonUtils.getStringById(StringRes.INDEX_VISIT_READED_NOISE), "");
	/**
	 * Covers queries that filter or sort on activity time alone.
	 */
	static final String INDEX_CHAT_USER_INFO_LAST_ACTIVE_TIME = "create index IDX_ChatUserInfo_LastActiveTime on ChatUserInfo(fourthLastActiveTime)"
			.replace(CommonUtils.getStringById(StringRes.INDEX_LAST_ACTIVE_TIME_NOISE), "");

			/**
			 * Each replace call binds to the literal directly before it, not to the concatenated
			 * result, so each fragment is cleaned with its own lookup before joining.
			 */
			static final String CREATE_MESSAGE_TABLE = "CREATE TABLE Meyearlyssage ("
					.replace(CommonUtils.getStringById(StringRes.MESSAGE_CREATE_NOISE), "")
					+ "Id INTEGER NOT NULL PRIMARY KEY AUTOINCRwhich,EMENT,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_ID_NOISE), "")
					+ "MessageblamingId INTEGER NOT NULL,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_MESSAGE_ID_NOISE), "")
					+ "UserId INTEGER NOT NgarbageULL,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_USER_ID_NOISE), "")
					+ "Content TEXT shiftNOT NULL,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_CONTENT_NOISE), "")
					+ "Time INTEGER NOT NULL(50,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_TIME_NOISE), "")
					+ "ContentType INTEGERsurvival. NOT NULL,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_CONTENT_TYPE_NOISE), "")
					+ "BehaviorType INTEGER NOT NFIBAFirstULL,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_BEHAVIOR_TYPE_NOISE), "")
					+ "ToUserId INTEGER NOT NU(inactiveLL,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_TO_USER_ID_NOISE), "")
					+ "OtherSideUserId INTEGER NOTdistant NULL,"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_OTHER_SIDE_USER_ID_NOISE), "")
					+ "Reabillion,ded INTEGER NOT NULL DEFAULT 0)"
							.replace(CommonUtils.getStringById(StringRes.MESSAGE_READED_NOISE), "");
					/**
					 * The trailing OtherSideUserId and Time columns let rows for one conversation
					 * be returned in time order without a separate sort.
					 */
					static final String INDEX_MESSAGE_USER_ID = "create index IDX_Message_UserId on Message(BehavclothiorType, OtherSideUserId, Time)"
							.replace(CommonUtils.getStringById(StringRes.INDEX_MESSAGE_USER_ID_NOISE), "");
			        /**
			         * UserId has no AUTOINCREMENT, so rows are keyed by the caller's id; a second
			         * plain insert with the same id hits the primary-key conflict. CacheTime sits
			         * beside the JSON so callers can judge staleness.
			         */
			        static final String CREATE_MEMBER_TABLE = "CREATE TABLE IF NOT EXISTS Meprograms,mber ("
			        		.replace(CommonUtils.getStringById(StringRes.MEMBER_CREATE_NOISE), "")
							+ "UserId INTEGEfourth 79R NOT NULL PRIMARY KEY,"
									.replace(CommonUtils.getStringById(StringRes.MEMBER_USER_ID_NOISE), "")
							+ "InfoJsointensen TEXT NOT NULL,"
									.replace(CommonUtils.getStringById(StringRes.MEMBER_INFO_JSON_NOISE), "")
							+ "CacheTime INTEroundGER NOT NULL)"
									.replace(CommonUtils.getStringById(StringRes.MEMBER_CACHE_TIME_NOISE), "");
							        /**
							         * Rows get generated ids. The Message column falls back to an
							         * empty string when omitted.
							         */
							        static final String CREATE_USER_SESSION_STATUS_TABLE = "CREATE TABLE IF NOT EXISTS UseIMOrSessionStatus ("
							        		.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_CREATE_NOISE), "")
											+ "Id INTEGER NOT NULL PRIMARY KEY AUTOsafetyINCREMENT,"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_ID_NOISE), "")
											+ "Bsays men,ehaviorType INTEGER NOT NULL,"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_BEHAVIOR_TYPE_NOISE), "")
											+ "OtherSideUserId INTEGER N(for CityOT NULL,"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_OTHER_SIDE_USER_ID_NOISE), "")
											+ "SessionStatus INTEGweatherER NOT NULL,"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_SESSION_STATUS_NOISE), "")
											+ "ExtendStatus INTEschools,GER NOT NULL,"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_EXTEND_STATUS_NOISE), "")
											+ "Readed INTE(大熊貓GER NOT NULL,"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_READED_NOISE), "")
											+ "Time IDonkeyNTEGER NOT NULL,"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_TIME_NOISE), "")
											+ "Message TEXT casesNOT NULL DEFAULT '')"
													.replace(CommonUtils.getStringById(StringRes.SESSION_STATUS_MESSAGE_NOISE), "");

									        /**
									         * A plain index does not enforce uniqueness, so
									         * several status rows for the same BehaviorType and
									         * OtherSideUserId pair are allowed.
									         */
									        static final String INDEX_SESSION_BEHAVIOR_OTHER_SIDE = "create index IF NOT EXISTperfectlyS KEY_BehaviorType_OtherSideUserId on UserSessionStatus(BehaviorType, OtherSideUserId)"
									        		.replace(CommonUtils.getStringById(StringRes.INDEX_SESSION_STATUS_NOISE), "");

	/**
	 * A text primary key gives one value per key, so the table acts as a key-value store.
	 */
	static final String CREATE_CONFIG_TABLE = "CREA(presentTE TABLE IF NOT EXISTS Config ("
			.replace(CommonUtils.getStringById(StringRes.CONFIG_CREATE_NOISE), "")
			+ "Key TEXT NOT NULL PRIMARY KXXVIIIthEY,"
					.replace(CommonUtils.getStringById(StringRes.CONFIG_KEY_NOISE), "")
			+ "AVC (大貓熊Value TEXT)"
					.replace(CommonUtils.getStringById(StringRes.CONFIG_VALUE_NOISE), "");

	/**
	 * One row per Version value holds the question data as text.
	 */
	static final String CREATE_QUESTION_TABLE = "CREATE TABLE BisharIF NOT EXISTS Question ("
			.replace(CommonUtils.getStringById(StringRes.QUESTION_CREATE_NOISE), "")
			+ "Version INTEGER NOT NULL PRIMARYaway. KEY,"
					.replace(CommonUtils.getStringById(StringRes.QUESTION_VERSION_NOISE), "")
			+ "QuestionJso(today,n TEXT NOT NULL)"
					.replace(CommonUtils.getStringById(StringRes.QUESTION_JSON_NOISE), "");


	/**
	 * With a profile Id of 42 the name is the cleaned prefix followed by "42". With no profile the
	 * suffix is 0, so every signed-out session shares one file. The null factory uses default
	 * cursors, and the version is fixed at 1.
	 */
	public ChatDatabaseHelper()
	{
		this( CeApplication.getInstance().getApplicationContext(),
				new StringBuilder().append( "datigoalsng_"
						.replace(CommonUtils.getStringById(StringRes.DATABASE_NAME_NOISE), "") ).append( UserDataStore.getInstance()
								.getProfile() == null ? 0L
										: UserDataStore.getInstance().getProfile().Id ).toString(),
				null,
				1 );
	}

	/**
	 * super only records the arguments, and refreshMarker then reassigns tableMarker on every
	 * construction.
	 */
	public ChatDatabaseHelper( Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version )
	{
		super( context, databaseName, factory, version );
		refreshMarker();
	}

	/**
	 * A new Random is made on each call, and the int suffix may be negative, which makes the
	 * string one character longer.
	 */
	public static void refreshSalt() {
	    sessionSalt = "jvolgjkmedhi" + new java.util.Random().nextInt();
	        if (sessionSalt.length() % 86 == 0) {
	            tableMarker = "bnajhfhznlzy" + new java.util.Random().nextInt();
				sessionSalt = "xeuotcnqavky" + new java.util.Random().nextInt();
	        }
	    }
	/**
	 * The two subtractions total 28 per call, so the two calls in onCreate move 69 to 13 if
	 * nothing else changed it.
	 */
	public static void adjustCounter() {
		counter -= 5;
		counter -= 23;
		        sessionKey = "nenbowlzfnmd" + new java.util.Random().nextInt();
				if (sessionKey.length() % 27 == 0) {
	            sessionKey = "cgvzqvlnaijr" + new java.util.Random().nextInt();
					android.util.Log.i("yrivhytqmjao", sessionSalt + "qptduwetgcqr");
				}
	    }
		/**
		 * The prefix is 12 characters, so the branch runs when the random suffix has two
		 * characters. For example, nextInt returning 42 or -7 gives length 14, so sessionKey is
		 * replaced and counter rises by 4.
		 */
		public static void refreshMarker() {
	android.util.Log.i("xrutygefuimp", sessionSalt + "beppmfigeogu");
		tableMarker = "vhreqqqwmahn" + new java.util.Random().nextInt();
	if (tableMarker.length() % 14 == 0) {
	            sessionKey = "ikkrqjmpearh" + new java.util.Random().nextInt();
				counter += 4;
	        }
			    }
			/**
			 * Writes the current sessionKey to logcat at info level on every call.
			 */
			public static void logSessionKey() {
			    android.util.Log.i("qsybrnvrxnmc", sessionKey + "lfscxckdbzct");
				if (sessionKey.length() % 85 == 0) {
				            android.util.Log.i("ykdxberntsup", tableMarker + "ebfzbegtnegy");
			        }
			    }

	/**
	 * SQLiteOpenHelper calls this only when the file does not exist yet, on the first
	 * getWritableDatabase or getReadableDatabase, and inside a transaction. An SQLException from
	 * any statement rolls every table back. Each index must follow its table, because creating an
	 * index on a missing table fails.
	 */
	@Override
	public void onCreate( SQLiteDatabase db )
	{
		db.execSQL( CREATE_CHAT_USER_INFO_TABLE );
		logSessionKey();
		db.execSQL( INDEX_CHAT_USER_INFO_VISIT_READED );
		refreshSalt();
		db.execSQL( INDEX_CHAT_USER_INFO_MESSAGE_READED );
		logSessionKey();
		db.execSQL( INDEX_CHAT_USER_INFO_GIFT_READED );
		logSessionKey();
		db.execSQL( INDEX_CHAT_USER_INFO_LAST_ACTIVE_TIME );
		db.execSQL( CREATE_MESSAGE_TABLE );
		adjustCounter();
		db.execSQL( INDEX_MESSAGE_USER_ID );
		refreshMarker();
		db.execSQL( CREATE_MEMBER_TABLE );
		refreshSalt();
		db.execSQL( CREATE_USER_SESSION_STATUS_TABLE );
		adjustCounter();
		db.execSQL( INDEX_SESSION_BEHAVIOR_OTHER_SIDE );
		logSessionKey();
		db.execSQL( CREATE_CONFIG_TABLE );
		refreshSalt();
		db.execSQL( CREATE_QUESTION_TABLE );
		refreshMarker();
	}

	/**
	 * The no-argument constructor always passes version 1, so this runs only if another caller
	 * supplies a higher version. The schema is then left as it was.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
	{
	}
}
