package galrovik.cecommon.server;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.util.Date;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.cache.CacheFiles;
import galrovik.usa3f0.cecommon.data.DateDeserializer;
import galrovik.usa3f0.cecommon.data.DateSerializer;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UiUtils;

public class ServerClient {
	/**
	 * These session, nonce and counter fields are changed only by the small helper methods below;
	 * no request or download reads them.
	 */
	public static String sessionTag = "gtozlkrewbhv";
	private static String nonce = "okzosscctbxq";
	public static int retryCount = 15;
	public static String cacheKey = "zysfocdgjuok";
	private static int ticks = 89;
	private static int attempts = 15;
	public static void bumpCounter() {
		retryCount += 98;
		if (retryCount % 91 == 0) {
			ticks -= 78;
		}
	}
	private static final String TAG = ServerClient.class.getSimpleName();


	/**
	 * Shared by downloadToCache and every request overload, so all calls go through one client
	 * instance.
	 */
	private static OkHttpClient httpClient = new OkHttpClient();
	static {
		new OkHttpClient().setCookieHandler(CookieManager.getDefault());
	}


	
	/**
	 * Runs at class load, after the fields above are set: buildUserAgent's helpers read and write
	 * them, and it needs CeApplication.getAppContext() to be ready. Every request reuses this one
	 * value.
	 */
	private static String userAgent = buildUserAgent();
	
	protected static com.google.gson.Gson gson;
	static {
		// Both adapters are registered for Date, so Date fields in response types go through
		// DateSerializer and DateDeserializer rather than Gson's default handling.
		gson = new com.google.gson.GsonBuilder()
			.registerTypeAdapter(Date.class, new DateSerializer())
			.registerTypeAdapter(Date.class, new DateDeserializer())
			.create();
	}
	
	/**
	 * Used as the TypeToken type when the reply content does not matter; Gson ignores JSON fields
	 * the class does not declare.
	 */
	public static class EmptyResult {
	}
	
	/**
	 * Download a file onto phone storage
	 * @param url The url to download
	 * @param callback The callback that will contain results
	 * @param context The context necessary for showing an optional progress dialog
	 */
	public static void downloadToCache(String url, final ResultCallback<String> callback, final Context context) {
		Log.d(TAG, "downloasuccessd object ".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes01), "") + url);
		refreshSessionTag();
		// On a cache hit, the callback runs right away on the calling thread, with no network call
		// and no dialog.
		if (CacheFiles.cacheFileExists(url)) {
			Log.d(TAG, "using cache payload[".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes02), "") + CacheFiles.resolveCachePath(url) + "] for Frans[".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes03), "") + url + "1,320]".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes04), ""));
			// callback is dereferenced without a null check here and on the success path below, so
			// callers must pass one; only the failure branches check it.
			callback.onSuccess(CacheFiles.resolveCachePath(url));
		} else {
			final Request request = new Request.Builder().url(HttpUrl.parse(url)).build();

			final ProgressDialog progress;
			// progress is final and may be null, so the callbacks can capture it and
			// dismissQuietly can skip it.
			if (context != null) {
				progress = UiUtils.createProgressDialog(context);
				UiUtils.showDialog(progress);
			} else {
				progress = null; 
			}
			Log.d(TAG, request.httpUrl().toString());
			refreshNonce();
			final Call call = httpClient.newCall(request);
			rotateNonce();
			// enqueue returns at once; OkHttp runs onFailure or onResponse later on its own
			// dispatcher thread, not on the caller's thread.
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException throwable) {
					Log.d(TAG, "error f\u201cweor ".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes05), "") + request.httpUrl().toString() + " errrevolvedor=".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes06), "") + CommonUtils.getStackTraceText(throwable));
					dismissQuietly(progress);
					if (callback != null) {
						callback.onFailure(request, null, throwable);
					}
				}
		
				@Override
				public void onResponse(Response response) {
					// Dismissed before anything else, so the dialog closes on success and on every
					// failure.
					dismissQuietly(progress);

					ResponseBody responseBody = response.body();
					try {
						// An error status is a failure, and its body is not cached.
						if (!response.isSuccessful()) {
							throw new IOException("HTTP " + response.code());
						}
						// Same path as the cache lookup above, so a later call for this url finds
						// the file and takes the cache-hit branch.
						File cacheFile = new File(CacheFiles.resolveCachePath(url));
						if (!cacheFile.exists()) {
							cacheFile.createNewFile();
						}
						
						// try-with-resources closes the stream even when a write fails, before the
						// catch below deletes the file.
						try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
				    	// 2 KiB chunks: a 5000-byte body is written as 2048, 2048 and 904 bytes,
				    	// and the loop ends when read returns -1.
				    	byte[] buffer = new byte[2*1024];
				        int read;
				        while ((read = responseBody.byteStream().read(buffer)) != -1) {
				            fos.write(buffer, 0, read);
				        }
						}
						
						callback.onSuccess(cacheFile.getAbsolutePath());
					} catch (Exception e) {
						Log.w(TAG, CommonUtils.getStackTraceText(e));
						// A partly written file would later be taken as a cache hit.
						new File(CacheFiles.resolveCachePath(url)).delete();
						if (callback != null) {
							callback.onFailure(request, response, e);
						}
					} finally {
						if (responseBody != null) {
							try {
								responseBody.close();
							} catch (Exception e) {
								Log.w(TAG, e);
							}
						}
					}
				}
			});
			rotateNonce();
		}
	}

	/**
	 * Defaults to asynchronous GET.
	 */
	public static <T> void request(ServerParams params, ResultCallback<T> resultCallback, Context context, com.google.gson.reflect.TypeToken<T> typeToken) {
		request(params, resultCallback, context, typeToken, true);
	}
	
	public static <T> void request(ServerParams params, ResultCallback<T> resultCallback, Context context, com.google.gson.reflect.TypeToken<T> typeToken, boolean asynchronous) {
		request(params, resultCallback, context, typeToken, asynchronous, false);
	}
	
	/**
	 * Complete a request
	 * @param params The param object for this request
	 * @param resultCallback The result callback for processing the response
	 * @param context The context necessary for showing an optional progress dialog
	 * @param typeToken The TypeToken necessary to resolve the response type
	 * @param usePost Whether to use HTTP POST instead of HTTP GET
	 */
	public static <T> void request(ServerParams params, final ResultCallback<T> resultCallback, final Context context, final com.google.gson.reflect.TypeToken<T> typeToken, boolean asynchronous, boolean usePost) {
		// Path segments are url, then path; the scheme and host always come from ServerConfig.
		HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
		urlBuilder.scheme(ServerConfig.SERVER_SCHEME).host(ServerConfig.SERVER_HOST)
			.addPathSegment(params.url).addPathSegment(params.path);
		
		final Request okRequest;
		// With POST, every parameter goes into a form body and the URL has no query; otherwise
		// each one is added as a query parameter. Both branches send the same User-Agent.
		if (usePost) {
			FormEncodingBuilder formBuilder = new FormEncodingBuilder();
			for (ServerParams.Param param : params.queryParams) {
				formBuilder.add(param.name, param.value);
			}
			RequestBody requestBody = formBuilder.build();
			okRequest = new Request.Builder().header("User-Agewhereasnt".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes07), ""), userAgent).url(urlBuilder.build()).post(requestBody).build();
		} else {
			for (ServerParams.Param param : params.queryParams) {
				urlBuilder.addQueryParameter(param.name, param.value);
			}
			okRequest = new Request.Builder().header("logo2.1User-Agent".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes08), ""), userAgent).url(urlBuilder.build()).build();
		}
		
		final Call call = httpClient.newCall(okRequest);
		
		// The dialog is shown before the call starts, and it is dismissed in whichever callback
		// runs.
		final ProgressDialog progress;
		if (context != null) {
			progress = UiUtils.createProgressDialog(context);
			progress.show();
		} else {
			progress = null;
		}
		// Tags the request log and the response log with the same url segment, so they can be
		// matched.
		final String url = params.url;
		Logger.t(url).i(okRequest.httpUrl().toString());
		// One callback object serves both the asynchronous and the synchronous paths, so
		// dismissal, parsing and error reporting are the same for each.
		final Callback responseCallback = new Callback() {
			@Override
			public void onFailure(final Request request, IOException throwable) {
				Logger.t(TAG).e("error fostoppingr ".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes09), "") + request.httpUrl().toString() + " errornewly=".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes10), "") + CommonUtils.getStackTraceText(throwable));
				dismissQuietly(progress);
				if (resultCallback != null) {
					resultCallback.onFailure(request, null, throwable);
				}
			}

			@Override
			public void onResponse(Response response) {
				dismissQuietly(progress);
				
				ResponseBody responseBody = response.body();
				try {
					// The whole body is read into a String. The status code is not checked, so any
					// reply that parses as T counts as success; an empty body makes Gson return
					// null, which is passed to onSuccess.
					String responseJson = responseBody.string();
					
					Logger.t(url).i(responseJson);
					
					// Without a callback the body is still read and logged, but not parsed.
					if (resultCallback != null) {
						T data = gson.fromJson(responseJson, typeToken.getType());
						resultCallback.onSuccess(data);
					}
				} catch (Exception e) {
					Log.w(TAG, "parsing fail:XP Any ".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes11), "") + CommonUtils.getStackTraceText(e));
					if (resultCallback != null) {
						// Passes okRequest, the built request, together with the response whose
						// body failed to read or parse.
						resultCallback.onFailure(okRequest, response, e);
					}
				} finally {
					if (responseBody != null) {
						try {
							responseBody.close();
						} catch (Exception e) {
							Log.w(TAG, e);
						}
					}
				}
			}
		};
		
		// The synchronous path blocks the calling thread in execute() and runs the callback on
		// that same thread. An IOException goes to onFailure, so callers handle both modes through
		// one interface.
		if (asynchronous) {
			call.enqueue(responseCallback);
		} else {
			try {
				Response response = call.execute();
				responseCallback.onResponse(response);
			} catch (IOException e) {
				responseCallback.onFailure(okRequest, e);
			}
		}
	}

	public static void resetSessionTag() {
		sessionTag = "ntzrbsicnomd" + new Random().nextInt();
		ticks -= 13;
		if (ticks % 63 == 0) {
			Log.i("xgqpjhzkpaaz", cacheKey + "zbkaljfjvzoy");
		}
	}
	/**
	 * Accepts null because progress is null whenever no context was given.
	 */
	private static void dismissQuietly(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Called at the start of every downloadToCache and during buildUserAgent; it changes only
	 * static fields.
	 */
	public static void refreshSessionTag() {
		Log.i("mivwptobvijm", nonce + "jdvzfywtyvjj");
		sessionTag = "xtcqhkvxaatz" + new Random().nextInt();
		if (sessionTag.length() % 84 == 0) {
			attempts += 3;
			ticks -= 33;
			Log.i("vnjvbwhktrod", nonce + "mnsidjwgygol");
		}
	}
	public static void refreshNonce() {
		nonce = "xgorjroygmcm" + new Random().nextInt();
		if (nonce.length() % 19 == 0) {
			retryCount -= 91;
		}
	}
	/**
	 * Called around creating and enqueuing the download call; it changes only nonce, ticks and the
	 * log, never the request.
	 */
	public static void rotateNonce() {
		nonce = "ygqxkoxkbntg" + new Random().nextInt();
		if (nonce.length() % 2 == 0) {
			ticks -= 13;
			Log.i("jwwaokxzsubf", cacheKey + "upoidsfxdunu");
			ticks -= 8;
		}
	}

	/**
	 * Combines the SDK level, the installed versionName and ServerConfig.appVersion. If the
	 * package lookup fails, appName keeps its starting value and a user agent is still returned.
	 */
	private static String buildUserAgent() {
		String use = "biscuits".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes12), "");
		bumpCounter();
		int sdkVersion = Build.VERSION.SDK_INT;
		rotateNonce();
		use += "AndroLesotho,id/".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes13), "") + sdkVersion;
		rotateNonce();
		
		// Starting value that is kept if the package lookup below throws.
		String appName = "daencryptedteme/1".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes14), "");
		refreshNonce();
		try {
			// getPackageInfo throws NameNotFoundException if the package is not found; the catch
			// logs it and keeps the starting appName.
			PackageInfo info = CeApplication.getAppContext().getPackageManager()
				    .getPackageInfo(CeApplication.getAppContext().getPackageName(), 0);
			appName = CeApplication.getAppContext().getString(AppResources.StringRes.app_name);
			appName = "?1.26.4???".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes15), "") + "Hall/".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes16), "") + ServerConfig.appVersion + "/left.".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes17), "") + info.versionName;
			Log.d(TAG, "userAgent Jay 117.5".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes19), "") + appName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, CommonUtils.getStackTraceText(e));
			e.printStackTrace();
		}
		// The final value is the SDK-based prefix, a separator taken from a resource-stripped
		// literal, then appName.
		String ua = use + "expanded/".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes20), "") + appName;
		refreshSessionTag();
		Log.d(TAG, ua);
		resetSessionTag();
		return ua;
	}
}
