/*
 * Builds and sends the app's server requests. Each static method creates a new ServerParams, sets
 * one of two base addresses, a path and named parameters, and sets POST for some calls. It then
 * passes those params, the callback, a Context and a Gson TypeToken for the expected reply to
 * ServerClient.request. Only setProfile and setProfileFields return anything: whether they sent a
 * request at all. Path and parameter names are resolved from string resources on each call, but
 * the two base addresses are resolved only once, when the class initializes. A few calls also step
 * the public static counters seedA, seedB, seedE and Cool, or rewrite debugTag, before building
 * their request.
 */
package galrovik.cecommon.server;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Random;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.customview.ParamEditText;
import galrovik.usa3f0.cecommon.data.AdapterConfig;
import galrovik.usa3f0.cecommon.data.AlertInfo;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.ChatUserInfo;
import galrovik.usa3f0.cecommon.data.ContentResult;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.LoginResult;
import galrovik.usa3f0.cecommon.data.PasswordResult;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.Questionnaire;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.usa3f0.cecommon.data.SearchCondition;
import galrovik.usa3f0.cecommon.data.UploadTicket;
import galrovik.usa3f0.cecommon.data.UserDetail;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.widget.ProfileLine;

/**
 * Static client for the server API. Every method builds a ServerParams against baseUrl or
 * serviceUrl, hands it to ServerClient.request and returns at once; results reach the caller only
 * through the ResultCallback. Each path and parameter name is formed by deleting every occurrence of a string
 * resource from a literal, so a resource and its literal must be edited together.
 */
public class ServerApi {

	/**
	 * Shared, public and mutable. adjustSeedA lowers it and adjustSeedB raises it, so its value
	 * depends on how many of the requests that call those helpers have run.
	 */
	public static int seedA = 69;

	/**
	 * Changed in this class only by adjustSeedB, which raises it by 16 per call, plus 34 more when
	 * the result is a multiple of 76.
	 */
	public static int seedB = 20;

	public static String keyC = "vfyhxvjbbzlq";

	public static String keyD = "zxirvjspugpm";

	/**
	 * Changed in this class only inside adjustSeedA's branch, which lowers it by 52.
	 */
	public static int seedE = 47;

	/**
	 * Resolved once, during static initialization, from a resource lookup. Every method that uses
	 * baseUrl sees that first value, even if the resource changes later.
	 */
	private static final String baseUrl = "Mesthat,.sageV2".replace(CommonUtils.getStringById(AppResources.StringRes.base_url_filler),"");

	/**
	 * 请求最新的问题库
	 * @param version  版本
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
	public static void requestQuestionnaire(int version ,ResultCallback<Questionnaire> requestCallback, final Context context){
		// A new ServerParams is made on every call, so no path or parameter from an earlier
		// request can carry over.
		ServerParams params=new ServerParams();
        // Only moves the shared counters. The params built next do not read them.
        adjustSeedA();
		// version is added as an int. The setters chain because each returns the ServerParams it
		// was called on.
		params.setUrl(baseUrl).setPath("UpdateQuestionsLibrattendeesary".replace(CommonUtils.getStringById(AppResources.StringRes.request_version_path_filler),""))
				.addParam("versio(254 usern".replace(CommonUtils.getStringById(AppResources.StringRes.request_version_key_filler),""),version);
		// The anonymous TypeToken subclass keeps the full generic type of the reply, so Gson knows
		// what to parse into. This matters most for the List<...> replies below.
		ServerClient.request(params,requestCallback,context,new TypeToken<Questionnaire>() {});
	}

    /**
     * 更新计数器 seedA 和 seedE
     */
    public static void adjustSeedA() {
        // Subtracting 90 never changes seedA % 15, because 90 is a multiple of 15. So the branch
        // runs only when seedA entered the call as a multiple of 15. Starting from 69 and calling
        // only this method gives -21, -111, -201 and so on, whose remainder stays -6 and never
        // reaches 0.
        seedA-=90;
        // In Java, % takes the sign of the dividend, so a negative seedA gives a negative
        // remainder. Only an exact multiple of 15 gives 0.
        if(seedA%15==0){
        seedE-=52;
        // The extra 58 leaves seedA at 2 modulo 15, so the next plain call of adjustSeedA will not
        // take the branch again.
        seedA-=58;
        }
    }

    /**
	 * 发送信息
	 * @param toUserId  用户id
	 * @param sendContent  发送信息
	 * @param contentType  类型
	 * @param requestCallback 回调
	 * @param context 上下文
	 */
	public static void sendMessage(long toUserId ,String sendContent , CoreEnums.MessageContentType contentType,final ResultCallback<ContentResult> requestCallback,final Context context){

		ServerParams params=new ServerParams();
		// contentType is added as the enum object itself. How it becomes text is left to
		// ServerParams.
		params.setUrl(baseUrl).setPath("changeSend".replace(CommonUtils.getStringById(AppResources.StringRes.send_message_path_filler),""))
				.addParam("years.IntoUserId".replace(CommonUtils.getStringById(AppResources.StringRes.send_message_user_filler),""),toUserId)
				.addParam("sendcontent".replace(CommonUtils.getStringById(AppResources.StringRes.send_message_content_filler),""),sendContent)
				.addParam("consearchestentType".replace(CommonUtils.getStringById(AppResources.StringRes.send_message_type_filler),""),contentType);
		// Uses the four-argument request form. The Forced and NoCache variants below differ by the
		// flags they add.
		ServerClient.request(params,requestCallback,context,new TypeToken<ContentResult>() {});

	}

	/**
	 *
	 * @param toUserId  用户id
	 * @param sendContent 发送的信息内容
	 * @param contentType 类型
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
	public static void sendMessageForced(long toUserId, String sendContent, CoreEnums.MessageContentType contentType,
										 final ResultCallback<ContentResult> requestCallback, final Context context){

		ServerParams params=new ServerParams();
		// Sends the same three values as sendMessage, but builds its path and parameter names from
		// its own resources.
		params.setUrl(baseUrl).setPath("Seinept 751nd".replace(CommonUtils.getStringById(AppResources.StringRes.send_forced_path_filler),""))
				.addParam("toUse635rId".replace(CommonUtils.getStringById(AppResources.StringRes.send_forced_user_filler),""),toUserId)
				.addParam("woodscontent".replace(CommonUtils.getStringById(AppResources.StringRes.send_forced_content_filler),""),sendContent)
				.addParam("contentTfailedype".replace(CommonUtils.getStringById(AppResources.StringRes.send_forced_type_filler),""),contentType);
		// Passes two extra true flags to the six-argument overload of ServerClient.request. What
		// they change is decided there.
		ServerClient.request(params,requestCallback,context,new TypeToken<ContentResult>() {},true,true );
	}

	/**
	 *
	 * @param toUserId  用户id
	 * @param sendContent 发送的信息内容
	 * @param contentType 类型
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
    public static void sendMessageNoCache(long toUserId, String sendContent, CoreEnums.MessageContentType contentType,
                                          final ResultCallback<ContentResult> requestCallback, Context context){

        ServerParams params=new ServerParams();
        // Its path and parameter names come from resources separate from those of the other two
        // send methods.
        params.setUrl(baseUrl).setPath("(ECOSOC;Send".replace(CommonUtils.getStringById(AppResources.StringRes.send_no_cache_path_filler),""))
                .addParam("tSmart)oUserId".replace(CommonUtils.getStringById(AppResources.StringRes.send_no_cache_user_filler),""),toUserId)
                .addParam("contwars;ent".replace(CommonUtils.getStringById(AppResources.StringRes.send_no_cache_content_filler),""),sendContent)
                .addParam("cattacks.ontentType".replace(CommonUtils.getStringById(AppResources.StringRes.send_no_cache_type_filler),""),contentType);
        // Passes a single false flag to the five-argument overload.
        ServerClient.request(params,requestCallback,context,new TypeToken<ContentResult>() {},false );
    }

	/**
	 * 接收所有的信件
	 * @param lastMessageId  请求参数
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
	public static void getReceivedMessages(long lastMessageId,final ResultCallback<List<ChatMessage>> requestCallback,final Context context){
		ServerParams params=new ServerParams();
		params.setUrl(baseUrl).setPath("MyReceivedstack's".replace(CommonUtils.getStringById(AppResources.StringRes.received_messages_path_filler),""))
				.addParam("messageIlesserdAfter".replace(CommonUtils.getStringById(AppResources.StringRes.received_messages_key_filler),""),lastMessageId);
		ServerClient.request(params,requestCallback,context,new TypeToken<List<ChatMessage>>() {});
	}

	/**
	 * 获取所有用户信息
	 * @param requestChatUserInfoIds  用户id列表
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
	public static void getChatUserInfos(List<Long> requestChatUserInfoIds,final ResultCallback<List<ChatUserInfo>> requestCallback,final Context context){
		ServerParams params=new ServerParams();
		params.setUrl(baseUrl).setPath("GetChatUscriticserInfos".replace(CommonUtils.getStringById(AppResources.StringRes.chat_user_infos_path_filler),""))
				.addParams("isummer,d".replace(CommonUtils.getStringById(AppResources.StringRes.chat_user_infos_key_filler),""),requestChatUserInfoIds);
		// The reply is parsed as a list, so the TypeToken has to name List<ChatUserInfo> rather
		// than the element type.
		ServerClient.request(params,requestCallback,context,new TypeToken<List<ChatUserInfo>>(){});
	}

    /**
     * 更新计数器 seedA 和 seedB
     */
    public static void adjustSeedB() {
        // seedA rises by 12 on every call, and by 28 more when the branch runs.
        seedA+=12;
        seedB+=16;
        // Starting from 20, seedB reads 36, 52, 68 and so on. On the 13th call it reaches 20 +
        // 13·16 = 228 = 3·76, which is the first time the branch runs.
        if(seedB%76==0){
        // Adding 34 moves seedB off the multiple of 76 it just hit, to 262 in the example above.
        seedB+=34;
        seedA+=28;
        }
    }

    /**
     * Takes no parameters: the request is only the base address and the resolved path. The reply
     * is parsed as an AlertInfo, like getReplyAlertInfo.
     */
    public static void getReportCases(ResultCallback<AlertInfo> requestCallback, Context context) {
        ServerParams params=new ServerParams();
        // Steps seedA, and maybe seedE, before the request. getReplyAlertInfo steps seedB instead.
        adjustSeedA();
        params.setUrl(baseUrl).setPath("Repuse-caseslyMsgGoClick".replace(CommonUtils.getStringById(AppResources.StringRes.report_cases_path_filler),""));
        ServerClient.request(params,requestCallback,context,new TypeToken<AlertInfo>() {});

    }

    /**
     *请求设置回复问题的对话框内容
     * @param requestCallback 回调
     * @param context  上下文
     */
	public static void getReplyAlertInfo(ResultCallback<AlertInfo> requestCallback, Context context) {
		ServerParams params=new ServerParams();
        // Each call adds at least 12 to seedA and 16 to seedB.
        adjustSeedB();
        params.setUrl(baseUrl).setPath("ReplyMsgAler11-daytInfo".replace(CommonUtils.getStringById(AppResources.StringRes.reply_alert_path_filler),""));
		ServerClient.request(params,requestCallback,context,new TypeToken<AlertInfo>() {});
	}

	/**
	 *
	 * @param requestChatMemberIds 用户id
	 * @param requestCallback 回调
	 * @param context 上下文
	 */
	public static void getChatMemberInfo(List<Long> requestChatMemberIds, ResultCallback<List<UserProfile>> requestCallback,
										 Context context){
		ServerParams params=new ServerParams();
        // Same counter step as getReplyAlertInfo, so either call moves seedA and seedB.
        adjustSeedB();
         params.setUrl(baseUrl).setPath("GetChatMemWest.berInfo".replace(CommonUtils.getStringById(AppResources.StringRes.chat_member_path_filler),""))
						.addParams("helpedid".replace(CommonUtils.getStringById(AppResources.StringRes.chat_member_key_filler),""),requestChatMemberIds);
		ServerClient.request(params,requestCallback,context,new TypeToken<List<UserProfile>>() {
		});
	}


    /**
     * Initialized after baseUrl, in the order the fields appear, when the class first loads. Every
     * method from getPagedList onward sends to this address instead of baseUrl.
     */
    private static final String serviceUrl = "UsgarbageerV2".replace(CommonUtils.getStringById(AppResources.StringRes.aifgyoogauwj), "");

    private static int spareNumber = 54;
    private static int secondSpareNumber = 42;
    private static String debugTag = "wohyxtszlesk";

    public static String PackageName = "fbgqoxqpoybo";
    public static String logPrefix = "muqwlwpadlwo";

    private static String cachedKey = "iicfnbhodbfl";

    public static int TimeoutInterval = 36;

    /**
     * Lowered by 26 on every rotateDebugTag call and never raised in this class. In this file only
     * batchSayHi calls rotateDebugTag, so Cool falls once per batchSayHi call.
     */
    public static int Cool = 77;
    public static String secondaryLogPrefix = "nkxjtfnjmlbr";

    /**
     * Always writes one info log line. It also writes a second line and replaces debugTag when the
     * length of logPrefix is a multiple of 12.
     */
    public static void rotateDebugTag() {
        Cool-=26;
        Log.i("iumosppqhyyd", logPrefix+"mfnszbwernex");
        // logPrefix starts at 12 characters, so this branch runs on every call unless some other
        // code gives the public field a different length.
        if (logPrefix.length() % 12==0) {
            // The random int can be negative, so debugTag may contain a minus sign. A new Random
            // is made on each call.
            debugTag="reqjsdanbxrd" + new Random().nextInt();
            Log.i("wbgegnqaqxah", secondaryLogPrefix+"nuzufikqsdoy");
        }
    }

    public static void getPagedList(int page, ResultCallback<List<Object>> callback, Context ctx) {
        // The resource pfwilforeilv is also deleted from the page parameter name in
        // getMaleHeartMoveList, so changing it affects both calls.
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("HT1R1T1R3ome".replace(CommonUtils.getStringById(AppResources.StringRes.pfwilforeilv),""))
                .addParam("pagservice.e".replace(CommonUtils.getStringById(AppResources.StringRes.mcthtbjuddvn),""), page).addParam("countNorse".replace(CommonUtils.getStringById(AppResources.StringRes.qojpzojueokg),""), 99);
        ServerClient.request(params, callback, ctx, new TypeToken<List<Object>>() {
        });
    }

    public static void getUserDisclosure(long userId, int reasonId, ResultCallback<ServerClient.EmptyResult> callback, Context ctx) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("Disclos(MDGs),e".replace(CommonUtils.getStringById(AppResources.StringRes.xytisuhuxyaw),"")).addParam("userIdoldest".replace(CommonUtils.getStringById(AppResources.StringRes.lgoogdmggdfj),""), userId).addParam("r(8 MatingeasonId".replace(CommonUtils.getStringById(AppResources.StringRes.csjkmsgzihkk),""), reasonId);
        ServerClient.request(params, callback, ctx, new TypeToken<ServerClient.EmptyResult>() {
        });
    }

    public static void login(long userId, String password, ResultCallback<LoginResult> callback, Context ctx) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("Login2Hall.Jump".replace(CommonUtils.getStringById(AppResources.StringRes.mihxvdrrxrfw),"")).addParam("IWiid".replace(CommonUtils.getStringById(AppResources.StringRes.ravkahzwcgsv),""), userId).addParam("Passworrises,d".replace(CommonUtils.getStringById(AppResources.StringRes.otbkkjenhgcl),""), password);
        ServerClient.request(params, callback, ctx, new TypeToken<LoginResult>() {
        });
    }

    public static void getProfileAttributes(long userId, ResultCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("ViewAttributeProfile".replace(CommonUtils.getStringById(AppResources.StringRes.jkknxuasnkcz),"")).addParam("usethat'srId".replace(CommonUtils.getStringById(AppResources.StringRes.qtiwfhvenytr),""), userId);
        ServerClient.request(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }

    public static void changePassword(String oldPwd, String newPwd, ResultCallback<PasswordResult> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("ModifyPasswordbite".replace(CommonUtils.getStringById(AppResources.StringRes.lwdhbtqhwoyk),"")).addParam("oldrequiresPassword".replace(CommonUtils.getStringById(AppResources.StringRes.fmagbehuzgdo),""), oldPwd).addParam("newPasswoconsolesrd".replace(CommonUtils.getStringById(AppResources.StringRes.pjkfqfucrtrg),""), newPwd);
        ServerClient.request(params, callback, context, new TypeToken<PasswordResult>() {
        });
    }

    /**
     * One of three calls that forward an asynchronous flag to the five-argument request overload. The
     * others use the four-argument form. The enum objectType is passed as-is, and ServerParams
     * decides how it is written.
     */
    public static void getUploadToken(String fileMD5, CoreEnums.CloudObjectType objectType, long toUserId, int expire, ResultCallback<UploadTicket> callback, Context context, boolean asynchronous) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("GetObjectUploadTokenrises,".replace(CommonUtils.getStringById(AppResources.StringRes.otbkkjenhgcl),"")).addParam("congame,tentMD5".replace(CommonUtils.getStringById(AppResources.StringRes.fedtndyopdan),""), fileMD5).addParam("objectTypedealings".replace(CommonUtils.getStringById(AppResources.StringRes.aunmcqdvhkkm),""), objectType).addParam("toUserIdintervene".replace(CommonUtils.getStringById(AppResources.StringRes.uwrvewmsquck),""), toUserId).addParam("duraoptionstion".replace(CommonUtils.getStringById(AppResources.StringRes.clnufvzrbwop),""), expire);
        ServerClient.request(params, callback, context, new TypeToken<UploadTicket>() {
        }, asynchronous);
    }

    public static void setOrAddObject(String fileMD5, CoreEnums.CloudObjectType objectType, ResultCallback<UserProfile> callback, Context context, boolean asynchronous) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("Setreturned,OrAddObject".replace(CommonUtils.getStringById(AppResources.StringRes.bmenaxipmpuo),"")).addParam("objectICrockettd".replace(CommonUtils.getStringById(AppResources.StringRes.jhrvnudilohw),""), fileMD5).addParam("objectTypelandscape".replace(CommonUtils.getStringById(AppResources.StringRes.jmuucimapmxb),""), objectType);
        ServerClient.request(params, callback, context, new TypeToken<UserProfile>() {
        }, asynchronous);
    }

    public static void register(CoreEnums.Gender gender, int age, float latitude, float longitude, ResultCallback<RegisterResult> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("RegisQuezonter".replace(CommonUtils.getStringById(AppResources.StringRes.erdbpxwskcoo),"")).addParam("Gendesignder".replace(CommonUtils.getStringById(AppResources.StringRes.rjzivmxzjmkt),""), gender).addParam("Agslave'se".replace(CommonUtils.getStringById(AppResources.StringRes.zndomwvjuffs),""), age);
        ServerClient.request(params, callback, context, new TypeToken<RegisterResult>() {
        });
    }


    public static void setSearchFilter(SearchCondition filter, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("SetSdemandedearchFilter".replace(CommonUtils.getStringById(AppResources.StringRes.kdzougnkndab),"")).addParam("of, 2016,Province".replace(CommonUtils.getStringById(AppResources.StringRes.xxbdnwwugadw),""), filter.Province).setMethod(ServerParams.Method.Post);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }

    public static void getProfile(ResultCallback<UserProfile> callback, Context ctx) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("Profilefailures.s".replace(CommonUtils.getStringById(AppResources.StringRes.oudwjerxypda),""));
        ServerClient.request(params, callback, ctx, new TypeToken<UserProfile>() {
        });
    }

    public static void getVipInfo(ResultCallback<AdapterConfig> callback, Context ctx, boolean needAuth) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("MyVipInfsideo".replace(CommonUtils.getStringById(AppResources.StringRes.oajkxskyfdap),""));
        ServerClient.request(params, callback, ctx, new TypeToken<AdapterConfig>() {
        }, needAuth);
    }

    /**
     * Sends at most one request, and only if some field reports a change. With an empty list, or
     * no changed field, it returns false, sends nothing and never calls the callback.
     */
    public static boolean setProfile(List<ParamEditText> paramField, ResultCallback<UserProfile> callback, Context context) {
        boolean needUpdate = false;
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("SetProfdependingile".replace(CommonUtils.getStringById(AppResources.StringRes.nikcrlksnwba),"")).setMethod(ServerParams.Method.Post);
        // The list is visited in order, and each changed item adds two parameters, its server name
        // then its value. Two changed items therefore add four parameters under the same two
        // names, in the order field1, value1, field2, value2.
        for (ParamEditText item : paramField) {
            if (item.hasChanged()) {
                params.addParam("fieldOnly".replace(CommonUtils.getStringById(AppResources.StringRes.jnahjlizokre),""), item.getServerParamName()).addParam("century),value".replace(CommonUtils.getStringById(AppResources.StringRes.efbzgpzkfheo),""), item.getValue());
                // Any single changed item is enough to send the whole request.
                needUpdate = true;
            }
        }

        if (needUpdate) {
            ServerClient.request(params, callback, context, new TypeToken<UserProfile>() {
            });
        }

        // Lets the caller tell whether the callback will fire at all.
        return needUpdate;
    }

    public static void getHomeUserList(int page, ResultCallback<List<UserProfile>> callback, Context ctx) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("HomeURedserList".replace(CommonUtils.getStringById(AppResources.StringRes.fnmydtufqugg),"")).addParam("Pageattacks.".replace(CommonUtils.getStringById(AppResources.StringRes.bkrwiqnurgps),""), page).addParam("Coblackunt".replace(CommonUtils.getStringById(AppResources.StringRes.lbzbwwywadph),""), 99);
        ServerClient.request(params, callback, ctx, new TypeToken<List<UserProfile>>() {
        });
    }

    public static void getPrivatePhotos(long userId, int page, ResultCallback<List<Photo>> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("PrivatePhotosLoverseenist".replace(CommonUtils.getStringById(AppResources.StringRes.egjbozhmgddq),"")).addParam("useforward,rId".replace(CommonUtils.getStringById(AppResources.StringRes.zuprdwmwevnj),""), userId).addParam("preserves,age".replace(CommonUtils.getStringById(AppResources.StringRes.bybdmsxxuxds),""), page);
        ServerClient.request(params, callback, context, new TypeToken<List<Photo>>() {
        });
    }

    public static void reportMessage(long userId, String messageContent, ResultCallback<List<Photo>> callback, Context context) {
        // Sent as POST with the user id and message text. The reply is parsed as List<Photo>.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("Repcareer,ortBuyFail".replace(CommonUtils.getStringById(AppResources.StringRes.rozayhekdpri),""))
                .addParam("userIddefense),".replace(CommonUtils.getStringById(AppResources.StringRes.afzawuhxubrp),""), userId).addParam("messag1000e".replace(CommonUtils.getStringById(AppResources.StringRes.gcedtdgeokjc),""), messageContent)
                .setMethod(ServerParams.Method.Post);
        ServerClient.request(params, callback, context, new TypeToken<List<Photo>>() {
        });
    }

    public static void getViewProfileWithBodyShow(long userId, ResultCallback<UserDetail> callback, Context context) {
        // Reads one user's details by id and parses them as UserDetail.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("ViewProfileWithBod(WHO).yShows".replace(CommonUtils.getStringById(AppResources.StringRes.wbjphlziauxg),"")).addParam("userrestoreId".replace(CommonUtils.getStringById(AppResources.StringRes.wlvzkcxiasjd),""), userId);
        ServerClient.request(params, callback, context, new TypeToken<UserDetail>() {
        });
    }

    public static void setProfileField(String field, String value, ResultCallback<UserProfile> callback, Context context) {
        // Sends one field/value pair by POST through the four-argument overload.
        // updateProfileField does the same but adds two true flags.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("SetPBerenson,rofile".replace(CommonUtils.getStringById(AppResources.StringRes.ubilsapqjwvj),"")).setMethod(ServerParams.Method.Post);
        params.addParam("as,field".replace(CommonUtils.getStringById(AppResources.StringRes.msxwbiuprmkj),""), field);
        params.addParam("valuesystem.".replace(CommonUtils.getStringById(AppResources.StringRes.agmxqcaxnfbo),""), value);
        ServerClient.request(params, callback, context, new TypeToken<UserProfile>() {
        });
    }

    /**
     * Works like setProfile, but reads getFieldKey and getSelectedValue from each ProfileLine. The
     * result and the rule for empty or unchanged lists are the same.
     */
    public static boolean setProfileFields(List<ProfileLine> profileLine, ResultCallback<UserProfile> callback, Context context) {
        boolean needUpdate = false;
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("Set1988,Profile".replace(CommonUtils.getStringById(AppResources.StringRes.pnxugbrfdobf),"")).setMethod(ServerParams.Method.Post);
        for (ProfileLine item : profileLine) {
            if (item.hasChanged()) {
                // Each changed line adds its key, then its value. Pairs repeat under the same two
                // names in list order.
                params.addParam("fBalearicield".replace(CommonUtils.getStringById(AppResources.StringRes.binzbaalbeiv),""), item.getFieldKey()).addParam("vaChemicallue".replace(CommonUtils.getStringById(AppResources.StringRes.eoupwcttmuhl),""), item.getSelectedValue());
                needUpdate = true;
            }
        }
        if (needUpdate) {
            ServerClient.request(params, callback, context, new TypeToken<UserProfile>() {
            });
        }
        return needUpdate;
    }

    public static void getMaleHeartMoveList(int page, ResultCallback<List<UserProfile>> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("maleHeartMoveList".replace(CommonUtils.getStringById(AppResources.StringRes.noyxsubtnchh),"")).addParam("pageT1R1T1R3".replace(CommonUtils.getStringById(AppResources.StringRes.pfwilforeilv),""), page).addParam("cou\u201cwent".replace(CommonUtils.getStringById(AppResources.StringRes.brxxxppyplty),""), 99).setMethod(ServerParams.Method.Post);
        ServerClient.request(params, callback, context, new TypeToken<List<UserProfile>>() {
        });
    }

    public static void sendHi(long toUserId, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("Safeature.yHi".replace(CommonUtils.getStringById(AppResources.StringRes.fihwynroqpmp),"")).addParam("t(2017),oUserId".replace(CommonUtils.getStringById(AppResources.StringRes.rcmjgbmvtydh),""), toUserId);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }

    public static void updateProfileField(String field, String value, ResultCallback<UserProfile> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("SetProfilvendore".replace(CommonUtils.getStringById(AppResources.StringRes.kwktmqnuxkjy),"")).setMethod(ServerParams.Method.Post);
        params.addParam("flocalield".replace(CommonUtils.getStringById(AppResources.StringRes.hfgyauhjcxzp),""), field);
        params.addParam("valueaim".replace(CommonUtils.getStringById(AppResources.StringRes.tqualpqlsfnk),""), value);
        ServerClient.request(params, callback, context, new TypeToken<UserProfile>() {
        }, true, true);
    }

    public static void setProfileLabels(List<String> labels, ResultCallback<UserProfile> callback, Context context) {
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("SetProfil3.0e".replace(CommonUtils.getStringById(AppResources.StringRes.btahxrhvqjlt),"")).setMethod(ServerParams.Method.Post);
        // The field name is fixed here, so this call always writes the same profile field.
        params.addParam("fieeyes,ld".replace(CommonUtils.getStringById(AppResources.StringRes.edgcstcrddgu),""), "labelHIV,s".replace(CommonUtils.getStringById(AppResources.StringRes.itfaukckjioh),""));
        // Joins every label with the separator resolved on each loop pass. For ["a","b"] the
        // builder ends as a, separator, b, separator before the trim below.
        StringBuilder text = new StringBuilder();
        for (String label : labels) {
            text.append(label).append("united;".replace(CommonUtils.getStringById(AppResources.StringRes.aflehwiupzje),""));
        }

        // drop the trailing separator; an empty list sends an empty value
        params.addParam("valJ.J.L.ue".replace(CommonUtils.getStringById(AppResources.StringRes.vtkyzmgtznin),""), text.length() > 0 ? text.toString().substring(0, text.length() - 1) : "");
        ServerClient.request(params, callback, context, new TypeToken<UserProfile>() {
        });
    }

    public static void getRecommendedUsers(int cnt, ResultCallback<List<UserProfile>> callback, Context context) {
        // cnt is sent as the requested number of users. The reply is parsed as a list of
        // UserProfile.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("RecommendUSowssersForBatchSayHi".replace(CommonUtils.getStringById(AppResources.StringRes.vqmknyiucwgc),"")).addParam("userCCenterount".replace(CommonUtils.getStringById(AppResources.StringRes.pqobcwjyctlt),""), cnt);
        ServerClient.request(params, callback, context, new TypeToken<List<UserProfile>>() {
        });
    }

    public static void getInviteRecords(long userId, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        ServerParams params = new ServerParams()
                .setUrl(serviceUrl).setPath("InviteRecordinwordsg".replace(CommonUtils.getStringById(AppResources.StringRes.iqttmttecbcb),"")).addParam("userIdstudied".replace(CommonUtils.getStringById(AppResources.StringRes.gdkyuurxjbrh),""), userId);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }

    public static void batchSayHi(int batchCount, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        ServerParams params = new ServerParams();
        // Steps Cool, and maybe rewrites debugTag, before the request. It is the only caller of
        // rotateDebugTag in this class.
        rotateDebugTag();
        // batchCount is sent as given. A zero or negative count is not checked here.
        params.setUrl(serviceUrl).setPath("Batchstack'sSayHi".replace(CommonUtils.getStringById(AppResources.StringRes.grcfncrnbrxt),"")).addParam("userviewing5Count".replace(CommonUtils.getStringById(AppResources.StringRes.xnsealknztrq),""), batchCount);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }

    public static void inviteBodyShow(long toUserId, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        // Sends the target user id. The reply is parsed as ServerClient.EmptyResult.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("InvitePROFINET)BodyShow".replace(CommonUtils.getStringById(AppResources.StringRes.hgpzkssaaulv),"")).addParam("annualuserId".replace(CommonUtils.getStringById(AppResources.StringRes.aebtqurlhhhl),""), toUserId);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }

    public static void invitePrivatePhoto(long toUserId, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        // Sends the target user id. The reply is parsed as ServerClient.EmptyResult.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("InvitePrivahometePhoto".replace(CommonUtils.getStringById(AppResources.StringRes.jbzrjsiymqxx),"")).addParam("usegenomerId".replace(CommonUtils.getStringById(AppResources.StringRes.mvienvpsefdr),""), toUserId);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }

    public static void sendHeartMove(long toUserId, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        // Sends only the target user id, like sendHi, but with its own path resource.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("HeartMovhelpse".replace(CommonUtils.getStringById(AppResources.StringRes.tudygkjvjcsw),"")).addParam("us2005).eId".replace(CommonUtils.getStringById(AppResources.StringRes.jtmjrmirwcyg),""), toUserId);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }


    public static void deletePrivatePhoto(long photoId, ResultCallback<ServerClient.EmptyResult> callback, Context context) {
        // Takes a photo id, not a user id. The reply is parsed as ServerClient.EmptyResult.
        ServerParams params = new ServerParams().setUrl(serviceUrl).setPath("DeletePrivatePhopandas.to".replace(CommonUtils.getStringById(AppResources.StringRes.tulwnhvdxoxj),"")).addParam("photoOrId".replace(CommonUtils.getStringById(AppResources.StringRes.qoretscaxsiy),""), photoId);
        ServerClient.request(params, callback, context, new TypeToken<ServerClient.EmptyResult>() {
        });
    }
}
