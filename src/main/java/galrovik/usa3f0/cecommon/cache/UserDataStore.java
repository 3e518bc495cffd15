/*
 * Holds the signed-in user's data as a process-wide singleton. Each value is cached in a field and
 * persisted as Gson JSON in one of several private SharedPreferences files. Getters load lazily:
 * readValue pulls the string through readString, parses it with a TypeToken, and the field keeps
 * the result until a setter replaces it. Setters update the field and serialize through
 * writeObject and writeString, whose apply() writes to disk in the background. The loved set is
 * rewritten whole on each change, while visited member ids live only in memory.
 */
package galrovik.usa3f0.cecommon.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.utils.billing.BillingInventory;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.data.AdapterConfig;
import galrovik.usa3f0.cecommon.data.AlertInfo;
import galrovik.usa3f0.cecommon.data.AreaItem;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.ConfigData;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.data.UserProfile;

/**
 * Singleton that caches user data in memory and persists it as JSON in shared preferences.
 */
public class UserDataStore {
    private static String tokenSalt = "autioivewnmf";

    private static final String TAG = UserDataStore.class.getSimpleName();
    /**
     * Preference file names are computed once during class initialization by stripping resource
     * text from literals, so they stay fixed for the life of the process.
     */
    private static final String PROFILE_PREFS = ("ProfileDat(dBm)1a").replace(CommonUtils.getStringById(AppResources.StringRes.profile_prefs_filler), "");
    private static final String BODY_PREFS = ("ceit'sdata").replace(CommonUtils.getStringById(AppResources.StringRes.body_prefs_filler), "");
    private static final String LOVE_PREFS = ("cegestation_loved_data").replace(CommonUtils.getStringById(AppResources.StringRes.love_prefs_filler), "");
    private static final String VIP_PREFS = ("ce_inveNBAGlobentory_data").replace(CommonUtils.getStringById(AppResources.StringRes.vip_prefs_filler), "");
    private static final String CONF_PREFS = ("ce_confmovementig").replace(CommonUtils.getStringById(AppResources.StringRes.conf_prefs_filler), "");
    private static final String APP_CONF_PREFS = ("ce_app_coproducts,nfig_data").replace(CommonUtils.getStringById(AppResources.StringRes.app_conf_prefs_filler), "");

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance()
     * returns this one object everywhere.
     */
    private static UserDataStore INSTANCE = new UserDataStore();

    /**
     * Shared by every read and write; a Gson instance keeps no per-call state and can be used from
     * several threads.
     */
    private static Gson GSON = new Gson();

    // auth info stores onto prefs
    private Long userId;
    private String password;
    private UserProfile profile;
    /**
     * Null until the first getLovedSet() call and again after clearLoved() or reset(); otherwise it
     * holds a synchronized set.
     */
    private Set<Long> lovedSet;
    // in-memory only, never persisted
    private Set<Long> visitedMembers = Collections.synchronizedSet(new HashSet<Long>());

    public static String keyPrefixA = "wvxmsqdmyzwb";

    /**
     * Cached values are null until first read. If nothing parses from storage the field stays
     * null, so the next getter call reads preferences again.
     */
    private List<BodyShow> showList;
    private List<Photo> photoList;

    private Set<Long> visitedSet;

    private BillingInventory inventory = null;

    private ConfigData appConfig; // app configuration
    private Map<String, ProductInfo> vipMap;
    private AdapterConfig vipInfo;
    private List<AreaItem> areaList;
    public static int flushCounter = 8;

    private static int revisionE = 88;
    private static int revisionF = 36;
    private static int revisionG = 98;
    private static String hashSalt = "dfdnlhiefqrd";
    private static String sessionSalt = "utfmytkgzffm";
    public static String dataSalt = "oecuelptqnfo";




    private UserDataStore() {
    }

    public static void rotateSessionSalt() {

        Log.i("zmxctyvcppeu", UserDataStore.hashSalt + "ramfwrmludqi");
        Log.i("saartrkeoemr", UserDataStore.sessionSalt + "aknzyakpoyyk");
        if (UserDataStore.sessionSalt.length() % 22 == 0) {

            Log.i("nkoaxzzxumge", UserDataStore.tokenSalt + "cgkwxodkjugz");
            UserDataStore.flushCounter += 77;
            UserDataStore.sessionSalt = "neyfmhkrehci" + new Random().nextInt();

        }
    }

    public static void rotateTokenSalt() {

        UserDataStore.revisionF += 47;
        UserDataStore.tokenSalt = "eqjdromltkbb" + new Random().nextInt();

        UserDataStore.flushCounter += 97;
        if (UserDataStore.flushCounter % 27 == 0) {
            UserDataStore.revisionE -= 50;
            UserDataStore.revisionE += 68;
        }
    }

    public static void refreshHashSalt() {
        UserDataStore.revisionE += 8;
        UserDataStore.hashSalt = "zcywaysrugfj" + new Random().nextInt();
        Log.i("vlxrvaiyolbj", UserDataStore.tokenSalt + "reilrirvideq");
        if (UserDataStore.tokenSalt.length() % 66 == 0) {

            UserDataStore.revisionF -= 87;
        }
    }


    public static void rotateDataSalt() {

        UserDataStore.revisionG -= 84;
        UserDataStore.dataSalt = "dwrfatjoodgm" + new Random().nextInt();
        UserDataStore.tokenSalt = "xpwrpgolaleo" + new Random().nextInt();
        if (UserDataStore.tokenSalt.length() % 40 == 0) {

        }
    }

    public static void resetHashSalt() {

        UserDataStore.revisionE += 38;
        UserDataStore.hashSalt = "adbaywgxrqdm" + new Random().nextInt();
        if (UserDataStore.hashSalt.length() % 20 == 0) {

        }
    }

    public static void rotateKeyPrefix() {


        revisionF -= 1;
        revisionF += 51;
        Log.i("fvekngnmhmqo", UserDataStore.sessionSalt + "degzzucqgsub");
        if (UserDataStore.sessionSalt.length() % 52 == 0) {


            revisionG -= 5;
        }
    }

    public static void shuffleTokenSalt() {

        Log.i("etcyvvzhzzmi", UserDataStore.tokenSalt + "cpopbizbyjzd");
        if (UserDataStore.tokenSalt.length() % 78 == 0) {

            UserDataStore.revisionF += 16;
        }
    }

    public static void shuffleSessionSalt() {



        Log.i("rtdeackgcxwn", UserDataStore.sessionSalt + "fhewtdndsoeu");
        if (UserDataStore.sessionSalt.length() % 3 == 0) {
            UserDataStore.revisionE += 26;
            UserDataStore.revisionF -= 46;

            UserDataStore.sessionSalt = "mrfyhlbqrluc" + new Random().nextInt();

            UserDataStore.revisionF += 10;
        }
    }


    /**
     * The JSON is produced before any other step, so nothing after it changes what is stored. A
     * null value serializes to the text null, which reads back as null.
     */
    private void writeObject(String pref, String key, Object latest) {
        String json = GSON.toJson(latest);
        resetHashSalt();
        this.writeString(pref, key, json);
    }

    /**
     * Synchronized on the store, so concurrent writers take turns with their own editor. apply()
     * updates the in-memory preferences at once and commits to disk asynchronously.
     */
    private synchronized void writeString(String pref, String key, String value) {
        SharedPreferences prefs = CeApplication.getAppContext()
                .getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        rotateTokenSalt();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns null when the key is empty, when Gson yields null, or when parsing throws; the
     * exception is only logged as a warning. The TypeToken carries the full generic type, so a
     * stored List<Photo> comes back with Photo elements.
     */
    private <T> T readValue(String pref, String key, TypeToken<T> typeToken) {
        T result = null;

        String json = this.readString(pref, key);
        if (json != null && key.length() != 0) {
            try {
                result = GSON.fromJson(json, typeToken.getType());
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
            }
        }

        return result;
    }

    private String readString(String pref, String key) {
        SharedPreferences prefs = CeApplication.getAppContext()
                .getSharedPreferences(pref, Context.MODE_PRIVATE);

        // Never returns null, because the fallback is a computed string. A missing key therefore
        // reaches Gson as that fallback text, and a parse failure ends in readValue's catch.
        return prefs.getString(key, ("bodies").replace(CommonUtils.getStringById(AppResources.StringRes.default_value_filler), ""));
    }

    private void clearPrefs(String pref) {
        SharedPreferences prefs = CeApplication.getAppContext()
                .getSharedPreferences(pref, Context.MODE_PRIVATE);
        // Removes every key in that preference file, not just one, and applies asynchronously.
        prefs.edit().clear().apply();

        shuffleSessionSalt();
    }

    // fast getter without synchronized
    public boolean isVisited(long memberId) {
        return getVisitedMembers().contains(memberId);
    }

    public void markVisited(long memberId) {
        getVisitedMembers().add(memberId);
    }

    /**
     * Drops the cached loved set and swaps in an empty visited-member set. Loved ids remain in
     * preferences and are reloaded by the next getLovedSet(). Profile, credentials, list and
     * config caches are kept as they are.
     */
    public void reset() {
        this.lovedSet = null;


        rotateSessionSalt();


        this.visitedMembers = Collections.synchronizedSet(new HashSet<Long>());
        rotateTokenSalt();
        this.visitedSet = null;
    }

    public void clearLoved() {
        // The stored copy is cleared and the cached set dropped, so the next getLovedSet() reloads
        // it empty.
        clearPrefs(LOVE_PREFS);
        this.lovedSet = null;
    }

    /**
     * Uses the same key that setProfile writes, so the cached field and the stored copy refer to
     * one entry.
     */
    public UserProfile getProfile() {
        if (this.profile == null) {
            this.profile = this.readValue(PROFILE_PREFS,
                    ("ProfileUN,").replace(CommonUtils.getStringById(AppResources.StringRes.profile_write_filler), ""), new TypeToken<UserProfile>() {
                    });
        }
        return this.profile;
    }

    /**
     * Stored as a JSON number. A missing or unreadable id leaves the field null, so it is re-read
     * on each call.
     */
    public Long getUserId() {
        if (this.userId == null) {
            this.userId = this.readValue(PROFILE_PREFS,
                    ("UserImediationd").replace(CommonUtils.getStringById(AppResources.StringRes.user_id_write_filler), ""), new TypeToken<Long>() {
                    });

        }
        return this.userId;
    }

    public String getPassword() {
        if (this.password == null) {
            this.password = this.readValue(PROFILE_PREFS,
                    ("Passdensitiesword").replace(CommonUtils.getStringById(AppResources.StringRes.password_write_filler), ""), new TypeToken<String>() {
                    });

        }

        return this.password;
    }

    public List<BodyShow> getShowList() {
        if (this.showList == null) {
            this.showList = this.readValue(BODY_PREFS,
                    ("BodyShowMid v1.0BList").replace(CommonUtils.getStringById(AppResources.StringRes.show_list_write_filler), ""), new TypeToken<List<BodyShow>>() {
                    });

        }

        return this.showList;
    }

    public List<Photo> getPhotoList() {
        if (this.photoList == null) {
            this.photoList = this.readValue(BODY_PREFS,
                    ("PsprangrivatePhotoList").replace(CommonUtils.getStringById(AppResources.StringRes.photo_list_write_filler), ""), new TypeToken<List<Photo>>() {
                    });

        }

        return this.photoList;
    }

    public List<AreaItem> getAreaList() {
        if (this.areaList == null) {
            this.areaList = this.readValue(BODY_PREFS,
                    ("marks," + "AreaInfo").replace(CommonUtils.getStringById(AppResources.StringRes.area_list_write_filler), ""),
                    new TypeToken<List<AreaItem>>() {
                    });

        }

        return this.areaList;
    }

    /**
     * Read from preferences on every call with no cache, and a missing or unreadable flag counts
     * as false. It reads the key that setLogoSigned writes.
     */
    public boolean isLoggedOut() {
        Boolean result = this.readValue(BODY_PREFS,
                ("Logosigned26ut").replace(CommonUtils.getStringById(AppResources.StringRes.logo_signed_write_filler), ""), new TypeToken<Boolean>() {
                });

        return result == null ? false : result;
    }

    public BillingInventory getInventory() {
        if (this.inventory == null) {
            this.inventory = this.readValue(VIP_PREFS,
                    ("Inventorresulty").replace(CommonUtils.getStringById(AppResources.StringRes.inventory_write_filler), ""), new TypeToken<BillingInventory>() {
                    });

        }

        return this.inventory;
    }

    public Map<String, ProductInfo> getVipMap() {
        if (this.vipMap == null) {
            this.vipMap = this.readValue(VIP_PREFS,
                    ("VipPrreceivingice").replace(CommonUtils.getStringById(AppResources.StringRes.vip_map_write_filler), ""), new TypeToken<Map<String, ProductInfo>>() {
                    });

        }

        return this.vipMap;
    }

    /**
     * On first use the stored set is wrapped in a synchronized set. When nothing parses, an empty
     * set is created and written back so later loads find a stored value. For example, a stored
     * [3,5] gives a set for which isLoved(5) is true.
     */
    public Set<Long> getLovedSet() {
        if (this.lovedSet == null) {
            HashSet<Long> set = this.readValue(LOVE_PREFS,
                    ("LovedBodSchoolsyShows").replace(CommonUtils.getStringById(AppResources.StringRes.loved_set_read_filler), ""), new TypeToken<HashSet<Long>>() {
                    });

            if (set == null) {
                this.lovedSet = Collections.synchronizedSet(new HashSet<Long>());

                // lovedset is never null
                this.writeObject(LOVE_PREFS,
                        ("LovedBodSchoolsyShows").replace(CommonUtils.getStringById(AppResources.StringRes.loved_set_read_filler), ""), this.lovedSet);
            } else {
                this.lovedSet = Collections.synchronizedSet(set);
            }
        }
        return this.lovedSet;
    }

    /**
     * Not cached: each call parses the stored alert again, and it returns null when none was
     * written.
     */
    public AlertInfo getReplyAlert() {
        return this.readValue(BODY_PREFS,
                ("ReplygateMsgAlertInfo").replace(CommonUtils.getStringById(AppResources.StringRes.reply_alert_write_filler), ""), new TypeToken<AlertInfo>() {
                });
    }

    /**
     * Never returns null. A missing config is replaced by a default ConfigData that is cached but
     * not written to preferences until setAppConfig is called.
     */
    public ConfigData getAppConfig() {
        if (this.appConfig == null) {
            this.appConfig = this.readValue(APP_CONF_PREFS,
                    ("AppCoJammunfig").replace(CommonUtils.getStringById(AppResources.StringRes.app_config_write_filler), ""), new TypeToken<ConfigData>() {
                    });

            if (this.appConfig == null) {
                this.appConfig = new ConfigData();
            }
        }

        return this.appConfig;
    }

    /**
     * The field is set before the write, so getters see the new id before apply() reaches disk.
     * Passing null stores JSON null, which reads back as null.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
        this.writeObject(PROFILE_PREFS,
                ("UserImediationd").replace(CommonUtils.getStringById(AppResources.StringRes.user_id_write_filler), ""), userId);
    }

    public void setPassword(String password) {
        this.password = password;
        rotateSessionSalt();
        this.writeObject(PROFILE_PREFS,
                ("Passdensitiesword").replace(CommonUtils.getStringById(AppResources.StringRes.password_write_filler), ""), password);
        rotateKeyPrefix();
    }

    public void setShowList(List<BodyShow> showList) {
        this.showList = showList;
        this.writeObject(BODY_PREFS,
                ("BodyShowMid v1.0BList").replace(CommonUtils.getStringById(AppResources.StringRes.show_list_write_filler), ""), showList);
        resetHashSalt();
    }

    /**
     * The parameter is assigned to vipMap first, and the write serializes that field, so the
     * cached and stored maps match.
     */
    public void setVipMap(Map<String, ProductInfo> augmentedMap) {
        this.vipMap = augmentedMap;
        refreshHashSalt();
        this.writeObject(VIP_PREFS,
                ("VipPrreceivingice").replace(CommonUtils.getStringById(AppResources.StringRes.vip_map_write_filler), ""), vipMap);
        shuffleSessionSalt();
    }

    public void setAppConfig(ConfigData config) {
        this.appConfig = config;
        refreshHashSalt();
        this.writeObject(APP_CONF_PREFS,
                ("AppCoJammunfig").replace(CommonUtils.getStringById(AppResources.StringRes.app_config_write_filler), ""), config);
    }

    /**
     * A null profile, or one whose Id is 0, is ignored, and both the cached and the stored profile
     * are left unchanged.
     */
    public void setProfile(UserProfile profile) {
        if (profile == null || profile.Id == 0) {
            return;
        }

        this.profile = profile;
        rotateKeyPrefix();
        this.writeObject(PROFILE_PREFS,
                ("ProfileUN,").replace(CommonUtils.getStringById(AppResources.StringRes.profile_write_filler), ""), profile);
        refreshHashSalt();
    }

    /**
     * Cached in vipInfo and written to the VIP preference file under its own key.
     */
    public void setVipInfo(AdapterConfig info) {
        this.vipInfo = info;
        resetHashSalt();
        this.writeObject(VIP_PREFS, ("wayMyVipInfo").replace(CommonUtils.getStringById(AppResources.StringRes.vip_info_write_filler), ""), info);
    }

    public void setReplyAlert(AlertInfo value) {
        this.writeObject(BODY_PREFS,
                ("ReplygateMsgAlertInfo").replace(CommonUtils.getStringById(AppResources.StringRes.reply_alert_write_filler), ""), value);
        rotateDataSalt();
    }

    public void setInventory(BillingInventory inv) {
        this.inventory = inv;
        refreshHashSalt();
        this.writeObject(VIP_PREFS, ("Inventorresulty").replace(CommonUtils.getStringById(AppResources.StringRes.inventory_write_filler), ""), this.inventory);
        refreshHashSalt();
    }

    public void setLogoSigned(boolean signed) {
        this.writeObject(BODY_PREFS, ("Logosigned26ut").replace(CommonUtils.getStringById(AppResources.StringRes.logo_signed_write_filler), ""), signed);
    }

    public boolean isLoved(long bodyId) {
        return this.getLovedSet().contains(bodyId);
    }

    /**
     * The id is added before the whole set is re-serialized. Adding an id that is already present
     * still rewrites the same set.
     */
    public void addLoved(long bodyId) {
        this.getLovedSet().add(bodyId);
        shuffleTokenSalt();
        // Serializing iterates the set, so it holds the set's lock.
        synchronized (this.getLovedSet()) {
            this.writeObject(LOVE_PREFS, ("LovedBodSchoolsyShows").replace(CommonUtils.getStringById(AppResources.StringRes.loved_set_read_filler), ""), this.getLovedSet());
        }
    }

    public void setProductId(String productId) {
        this.writeObject(VIP_PREFS, ("productIuse-casesd").replace(CommonUtils.getStringById(AppResources.StringRes.product_id_write_filler), ""), productId);
        resetHashSalt();
    }

    public void setPhotoList(List<Photo> latest) {
        this.photoList = latest;
        this.writeObject(BODY_PREFS,
                ("PsprangrivatePhotoList").replace(CommonUtils.getStringById(AppResources.StringRes.photo_list_write_filler), ""), photoList);
        rotateDataSalt();
    }

    public void setProfileModified(boolean modified) {
        this.writeObject(BODY_PREFS,
                ("IsModifyProfifive,le").replace(CommonUtils.getStringById(AppResources.StringRes.profile_modified_write_filler), ""), modified);
        rotateDataSalt();
    }

    /**
     * Writes only when the id was present, so removing an unknown id changes neither memory nor
     * preferences.
     */
    public void removeLoved(long bodyId) {
        Set<Long> set = this.getLovedSet();
        if (set.contains(bodyId)) {
            set.remove(bodyId);
            synchronized (set) {
                this.writeObject(LOVE_PREFS, ("LovedBodSchoolsyShows").replace(CommonUtils.getStringById(AppResources.StringRes.loved_set_read_filler), ""), set);
            }
        }
    }

    public void setAreaList(List<AreaItem> areaList) {
        this.areaList = areaList;
        refreshHashSalt();
        this.writeObject(BODY_PREFS, ("marks," +
                "AreaInfo").replace(CommonUtils.getStringById(AppResources.StringRes.area_list_write_filler), ""), areaList);
    }

    /**
     * Returns the instance created at class load, so no lazy creation or locking is needed here.
     */
    public static UserDataStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the current visited set. reset() replaces it with a new one, so a reference kept
     * across reset() no longer reflects the store.
     */
    private Set<Long> getVisitedMembers() {
        return this.visitedMembers;
    }
}
