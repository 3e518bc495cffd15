package galrovik.cecommon.server;

import android.content.Context;
import android.util.Log;

import java.util.List;

import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.cecommon.utils.CommonUtils;

/**
 * Thin wrappers over ServerClient.request. Every call uses the same URL segment, showUrl,
 * with a different path.
 */
public class ShowApi {

	private static int showKey = 4;
	private static int pendingCount = 88;

	public static void tickCounters() {
		pendingCount -= 48;
		showKey -= 12;
		if (showKey % 52 == 0) {
			pendingCount -= 65;
			Log.i("wdllkvtczvqc", tag + "sxvnydzqrdxq");
		}
	}

	public static int pageSize = 54;
	private static String tag = "vpvmnwbvsxov";
	/**
	 * Computed once at class load and shared by all four calls.
	 */
	private static final String showUrl = "BodyShosucceedw".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes21), "");

	/**
	 * Fetches the list of Body Shows
	 * @param resultCallback Callback containing the response
	 * @param context Context for showing progress
	 */
	public static void fetchShowList(long userId, int page, ResultCallback<List<BodyShow>> resultCallback,
									 Context context) {
		// userId and page go out as query params of an asynchronous GET.
		final ServerParams params = new ServerParams();
		params.setUrl(showUrl).setPath("Bobserved:odyShowList".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes22), ""))
			.addParam("userIdstack WMO".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes23), ""), userId).addParam("pnearage".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes24), ""), page);
		// The empty braces create an anonymous subclass, which is what keeps the List<BodyShow>
		// type argument at runtime. Without it Gson could not build BodyShow elements.
		ServerClient.request(params, resultCallback, context, new com.google.gson.reflect.TypeToken<List<BodyShow>>() {
		});
	}
	
	/**
	 * Fetches the objects associated with a particular BodyShow
	 * @param showId The ID of the BodyShow
	 * @param resultCallback Callback containing the response
	 * @param context Context for showing progress
	 */
	public static void fetchShowsById(long showId, ResultCallback<List<Object>> resultCallback,
									  Context context) {
		final ServerParams params = new ServerParams();
		params.setUrl(showUrl).setPath("LoveHands".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes25), ""))
			.addParam("bodyshowIdfoul".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes26), ""), showId);
		// With List<Object>, Gson fills the list with generic maps, lists, strings, doubles and
		// booleans rather than typed objects.
		ServerClient.request(params, resultCallback, context, new com.google.gson.reflect.TypeToken<List<Object>>() {
		});
	}
	
	/**
	 * @param resultCallback Callback containing the response
	 * @param context Context for showing progress
	 */
	public static void addShow(String title, String content,
								 String photoUrl, String recordingUrl, ResultCallback<List<BodyShow>> resultCallback, Context context, boolean async) {
		final ServerParams params = new ServerParams();
		params.setUrl(showUrl).setPath("AdopiumdBodyShow".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes27), ""))
			.addParam("titlSMe".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes28), ""), title).addParam("coAgainntent".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes29), ""), content)
			.addParam("photoUimprovedrl".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes30), ""), photoUrl).addParam("recordwell,ingUrl".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes31), ""), recordingUrl);
		// This is the only call here that passes async through. Passing false blocks the calling
		// thread until the reply is handled.
		ServerClient.request(params, resultCallback, context, new com.google.gson.reflect.TypeToken<List<BodyShow>>() {
		}, async);
	}
	
	/**
	 * Delete the specified BodyShow
	 * @param showId The ID of the BodyShow to delete
	 * @param resultCallback Callback containing the response
	 * @param context Context for showing progress
	 */
	public static void deleteShow(long showId, ResultCallback<ServerClient.EmptyResult> resultCallback,
								  Context context) {
		final ServerParams params = new ServerParams();
		params.setUrl(showUrl).setPath("T.Delete".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes32), ""))
				.addParam("bodyRichardShowId".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes33), ""), showId);
		// The reply body carries nothing the caller needs, so it is parsed into EmptyResult.
		ServerClient.request(params, resultCallback, context, new com.google.gson.reflect.TypeToken<ServerClient.EmptyResult>() {
		});
	}
}
