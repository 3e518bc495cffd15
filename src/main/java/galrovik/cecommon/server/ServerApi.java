package galrovik.cecommon.server;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.AlertInfo;
import galrovik.usa3f0.cecommon.data.ChatMessage;
import galrovik.usa3f0.cecommon.data.ChatUserInfo;
import galrovik.usa3f0.cecommon.data.ContentResult;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Questionnaire;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.utils.CommonUtils;

public class ServerApi {

	/**
	 * The seed and key fields are public, static and mutable. Any caller can change them, and the
	 * adjust methods update them on every matching request.
	 */
	public static int seedA = 69;

	public static int seedB = 20;

	public static String keyC = "vfyhxvjbbzlq";

	public static String keyD = "zxirvjspugpm";

	public static int seedE = 47;

	/**
	 * Built once when the class loads. String.replace removes every literal (non-regex) occurrence
	 * of the resolved filler, so this value depends on the resource being readable at class
	 * initialization.
	 */
	private static final String baseUrl = "Mesthat,.sageV2".replace(CommonUtils.resolveString(AppResources.StringRes.base_url_filler),"");

	/**
	 * 请求最新的问题库
	 * @param version  版本
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
	public static void requestVersion(int version ,ResultCallback<Questionnaire> requestCallback, final Context context){
		ServerParams params=new ServerParams();
        // The counters change before the request is sent, so they move even when the request later
        // fails.
        adjustSeedA();
		// Every path and parameter key in this class is built the same way: the matching filler
		// resource is removed from the literal at call time.
		params.setUrl(baseUrl).setPath("UpdateQuestionsLibrattendeesary".replace(CommonUtils.resolveString(AppResources.StringRes.request_version_path_filler),""))
				.addParam("versio(254 usern".replace(CommonUtils.resolveString(AppResources.StringRes.request_version_key_filler),""),version);
		// The anonymous TypeToken subclass keeps the generic target type at runtime, so Gson can
		// read it despite erasure.
		ServerClient.request(params,requestCallback,context,new TypeToken<Questionnaire>() {});
	}

    /**
     * 更新计数器 seedA 和 seedE
     */
    public static void adjustSeedA() {
        // Java's % keeps the sign of the dividend. From the start value 69, the first call gives
        // 69 - 90 = -21, and -21 % 15 = -6, so the inner branch is skipped. seedA then keeps
        // falling by 90 per call and silently wraps once it passes Integer.MIN_VALUE.
        seedA-=90;
        if(seedA%15==0){
        seedE-=52;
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
		params.setUrl(baseUrl).setPath("changeSend".replace(CommonUtils.resolveString(AppResources.StringRes.send_message_path_filler),""))
				.addParam("years.IntoUserId".replace(CommonUtils.resolveString(AppResources.StringRes.send_message_user_filler),""),toUserId)
				.addParam("sendcontent".replace(CommonUtils.resolveString(AppResources.StringRes.send_message_content_filler),""),sendContent)
				.addParam("consearchestentType".replace(CommonUtils.resolveString(AppResources.StringRes.send_message_type_filler),""),contentType);
		ServerClient.request(params,requestCallback,context,new TypeToken<ContentResult>() {});

	}

	/**
	 *
	 * @param forcedUserId  用户id
	 * @param forcedSendContent 发送的信息内容
	 * @param forcedContentType 类型
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
	public static void sendMessageForced(long forcedUserId, String forcedSendContent, CoreEnums.MessageContentType forcedContentType,
										 final ResultCallback<ContentResult> requestCallback, final Context context){

		ServerParams params=new ServerParams();
		params.setUrl(baseUrl).setPath("Seinept 751nd".replace(CommonUtils.resolveString(AppResources.StringRes.send_forced_path_filler),""))
				.addParam("toUse635rId".replace(CommonUtils.resolveString(AppResources.StringRes.send_forced_user_filler),""),forcedUserId)
				.addParam("woodscontent".replace(CommonUtils.resolveString(AppResources.StringRes.send_forced_content_filler),""),forcedSendContent)
				.addParam("contentTfailedype".replace(CommonUtils.resolveString(AppResources.StringRes.send_forced_type_filler),""),forcedContentType);
		// Apart from the literals, this differs from sendMessage only in the two trailing flags
		// passed to ServerClient.request.
		ServerClient.request(params,requestCallback,context,new TypeToken<ContentResult>() {},true,true );
	}

	/**
	 *
	 * @param senUserId  用户id
	 * @param senContent 发送的信息内容
	 * @param senContentType 类型
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
    public static void sendMessageNoCache(long senUserId, String senContent, CoreEnums.MessageContentType senContentType,
                                          final ResultCallback<ContentResult> requestCallback, Context context){

        ServerParams params=new ServerParams();
        params.setUrl(baseUrl).setPath("(ECOSOC;Send".replace(CommonUtils.resolveString(AppResources.StringRes.send_no_cache_path_filler),""))
                .addParam("tSmart)oUserId".replace(CommonUtils.resolveString(AppResources.StringRes.send_no_cache_user_filler),""),senUserId)
                .addParam("contwars;ent".replace(CommonUtils.resolveString(AppResources.StringRes.send_no_cache_content_filler),""),senContent)
                .addParam("cattacks.ontentType".replace(CommonUtils.resolveString(AppResources.StringRes.send_no_cache_type_filler),""),senContentType);
        // Uses the ServerClient.request overload with one trailing flag, set to false here.
        ServerClient.request(params,requestCallback,context,new TypeToken<ContentResult>() {},false );
    }

	/**
	 * 接收所有的信件
	 * @param requestLogId  请求参数
	 * @param requestCallback  回调
	 * @param context  上下文
	 */
	public static void getReceivedMessages(long requestLogId,final ResultCallback<List<ChatMessage>> requestCallback,final Context context){
		ServerParams params=new ServerParams();
		params.setUrl(baseUrl).setPath("MyReceivedstack's".replace(CommonUtils.resolveString(AppResources.StringRes.received_messages_path_filler),""))
				.addParam("messageIlesserdAfter".replace(CommonUtils.resolveString(AppResources.StringRes.received_messages_key_filler),""),requestLogId);
		// The List<ChatMessage> element type survives only through this TypeToken. A raw List
		// would not keep it.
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
		params.setUrl(baseUrl).setPath("GetChatUscriticserInfos".replace(CommonUtils.resolveString(AppResources.StringRes.chat_user_infos_path_filler),""))
				.addParams("isummer,d".replace(CommonUtils.resolveString(AppResources.StringRes.chat_user_infos_key_filler),""),requestChatUserInfoIds);
		ServerClient.request(params,requestCallback,context,new TypeToken<List<ChatUserInfo>>(){});
	}

    /**
     * 更新计数器 seedA 和 seedB
     */
    public static void adjustSeedB() {
        // From the start values, one call gives seedA 81 and seedB 36. Since 36 % 76 = 36, the
        // inner branch is skipped.
        seedA+=12;
        seedB+=16;
        if(seedB%76==0){
        seedB+=34;
        seedA+=28;
        }
    }

    /**
     * Takes no parameters and only sets a path. It moves the counters through adjustSeedA.
     */
    public static void getReportCases(ResultCallback<AlertInfo> replyAlerCallBack, Context context) {
        ServerParams params=new ServerParams();
        adjustSeedA();
        params.setUrl(baseUrl).setPath("Repuse-caseslyMsgGoClick".replace(CommonUtils.resolveString(AppResources.StringRes.report_cases_path_filler),""));
        ServerClient.request(params,replyAlerCallBack,context,new TypeToken<AlertInfo>() {});

    }

    /**
     *请求设置回复问题的对话框内容
     * @param replyAlerCallBack 回调
     * @param context  上下文
     */
	public static void getReplyAlertInfo(ResultCallback<AlertInfo> replyAlerCallBack, Context context) {
		ServerParams params=new ServerParams();
        // Unlike getReportCases, this moves the counters through adjustSeedB, so it changes seedB
        // as well as seedA.
        adjustSeedB();
        params.setUrl(baseUrl).setPath("ReplyMsgAler11-daytInfo".replace(CommonUtils.resolveString(AppResources.StringRes.reply_alert_path_filler),""));
		ServerClient.request(params,replyAlerCallBack,context,new TypeToken<AlertInfo>() {});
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
        adjustSeedB();
         params.setUrl(baseUrl).setPath("GetChatMemWest.berInfo".replace(CommonUtils.resolveString(AppResources.StringRes.chat_member_path_filler),""))
						.addParams("helpedid".replace(CommonUtils.resolveString(AppResources.StringRes.chat_member_key_filler),""),requestChatMemberIds);
		ServerClient.request(params,requestCallback,context,new TypeToken<List<UserProfile>>() {
		});
	}

}
