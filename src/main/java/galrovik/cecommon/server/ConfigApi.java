/*
 * Requests the client configuration and delivers it as ConfigData: fetchConfig puts the configUrl
 * segment and a path into a ServerParams, and ServerClient.request sends it and parses the JSON
 * reply for the callback. The other static methods rewrite this class's own fields with fixed
 * prefixes plus random integers and fixed arithmetic steps.
 */
package galrovik.cecommon.server;

import android.content.Context;

import java.util.Random;

import galrovik.usa3f0.cecommon.data.ConfigData;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.cecommon.utils.CommonUtils;

public class ConfigApi {
	public static String sessionKey = "nmzukrridthr";
	private static String tempKey = "hsnthtmmbdfp";
	public static String nonceValue = "xxqxkzlxsakb";
	private static int delay = 71;
	public static String cacheTag = "elujqpphchwz";
	public static int revision = 36;
	private static int limit = 85;
	public static int stage = 90;
	/**
	 * Each call lowers stage by 41 and raises revision by 33; from its starting 36, revision first
	 * reaches a multiple of 81 (729) on the 21st call, and only then are cacheTag and nonceValue
	 * also replaced.
	 */
	public static void mutateState() {
		sessionKey = "bhoaqlufngsi" + new Random().nextInt();
		stage -= 41;
		revision += 33;
		if (revision % 81 == 0) {
			cacheTag = "ozrkxoqfemsx" + new Random().nextInt();
			nonceValue = "jwxbhvwpwxdm" + new Random().nextInt();
		}
	}
	/**
	 * Computed once when the class loads, by removing a resource string looked up by id from the
	 * literal.
	 */
	private static final String configUrl = "connectedClientConfig".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes34), "");

	public static void fetchConfig(ResultCallback<ConfigData> resultCallback, Context context) {
		final ServerParams params = new ServerParams();
		refreshSession();
		params.setUrl(configUrl).setPath("AppcitrusConfig".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes35), ""));
		refreshSession();
		// The short overload means an asynchronous GET, with a progress dialog only when context
		// is non-null.
		ServerClient.request(params, resultCallback, context, new com.google.gson.reflect.TypeToken<ConfigData>() {});
	}

	public static void refreshSession() {
		sessionKey = "qtmlnafxwdra" + new Random().nextInt();
		if (sessionKey.length() % 84 == 0) {
			stage += 64;
			stage -= 3;
			stage += 74;
		}
	}
	public static void refreshNonceValue() {
		limit -= 10;
		nonceValue = "jweuboznbsop" + new Random().nextInt();
		if (nonceValue.length() % 63 == 0) {
			cacheTag = "liyladvstopg" + new Random().nextInt();
		}
	}
}
