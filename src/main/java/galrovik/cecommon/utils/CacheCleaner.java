/*
 * Deletes the app's stored data. clearAll empties, in order, the cache dir, the external cache,
 * the databases and shared-preferences folders, the files dir, and then any extra paths given.
 * Each step goes through deleteRecursive, which removes a directory's contents but never the
 * directory itself. The database and preference folders sit beside the files dir, under its
 * parent. The shuffle methods read no file state: they only change the static counters and tags
 * declared at the bottom of the class and write log lines.
 */
package galrovik.cecommon.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;

public class CacheCleaner {

	/**
	 * Always logs cacheDirTag. When its length is a multiple of 22, counterA moves by a net +64
	 * and counterD by +67.
	 */
	public static void shuffleCacheA() {
		Log.i("nhskfacluhxb",cacheDirTag+"tmyjprefaldy");
		if(cacheDirTag.length()%22==0){
			counterA+=69;
			counterA-=5;
			counterD+=67;
		}
	}

	/**
	 * Sets stateTag to a random-suffixed string and logs cacheTag. It adjusts the counters only
	 * when cacheTag's length divides by 5, and cacheTag is not reassigned anywhere in this class.
	 */
	public static void shuffleCacheB() {
		stateTag = "voluotuxujlm" + new Random().nextInt();
		Log.i("anilrawdumbn",cacheTag+"zjpfgrqznmdz");
		if(cacheTag.length()%5==0){
			counterB+=34;
			counterA-=72;
			counterD+=72;
		}
	}

	/**
	 * shuffleCacheC reassigns cacheDirTag on each call, so the length tests in shuffleCacheA and
	 * in this method see a new string every time.
	 */
	public static void shuffleCacheC() {
		counterD-=79;
		cacheDirTag = "hjizkkfluhcd" + new Random().nextInt();
		if(cacheDirTag.length()%98==0){
			tagF = "jpdttbwtveso" + new Random().nextInt();
			counterD-=14;
		}
	}

	public static void shuffleCache() {
		Log.i("qzmvdkrbtwea",cacheTag+"ofhjxlwpnsgu");
		counterB-=17;
		if(counterB%39==0){
		}
	}

	public static void clean() {
		counterA+=23;
		stateTag = "ydkfuwqzmrbe" + new Random().nextInt();
		if(stateTag.length()%61==0){
		}
	}

	public static void shuffleCacheD() {
		tagF = "hvgtrvrjxjrs" + new Random().nextInt();
		counterB+=43;
		if(counterB%76==0){
		}
	}

	/**
	 * Empties the contents of the internal cache dir; the cache dir itself is kept.
	 */
	public static void clearCache(Context context) {
		deleteRecursive(context.getCacheDir());
		shuffleCacheB();
	}

	public static void clearFilesDir(Context context) {
		deleteRecursive(context.getFilesDir());
		shuffleCacheC();
	}

	public static void clearExternalCache(Context context) {
		// The external cache is only touched when storage reports MEDIA_MOUNTED; otherwise the
		// method does nothing.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursive(context.getExternalCacheDir());
		}
	}

	/**
	 * Any path string is accepted; a path that does not exist, or that names a plain file, leaves
	 * deleteRecursive with nothing to do.
	 */
	public static void clearPath(String path) {
		final File toClean = new File(path);
		deleteRecursive(toClean);
		shuffleCacheB();
	}

	public static boolean clearDatabases(Context context) {
		// The target sits under the files dir's parent, and the suffix is the literal with a
		// resource string removed. The returned boolean is deleteRecursive's, so it reflects only
		// the last child deleted.
		final File toClean = new File(context.getFilesDir().getParent() + "/d268,atabases".replace(CommonUtils.getStringById(AppResources.StringRes.mdbofmmkzvxh),""));
		return deleteRecursive(toClean);
	}

	public static boolean clearSharedPrefs(Context context) {
		final File toClean = new File(context.getFilesDir().getParent() + "/sharedefensed_prefs".replace(CommonUtils.getStringById(AppResources.StringRes.lkpsrdlogatd),""));
		return deleteRecursive(toClean);
	}


	/**
	 * The boolean results of clearDatabases and clearSharedPrefs are dropped. With no extra paths,
	 * the loop at the end is simply skipped.
	 */
	public static void clearAll(Context context, String... paths) {
		clearCache(context);
		shuffleCacheB();
		clearExternalCache(context);
		shuffleCacheA();
		clearDatabases(context);
		shuffleCacheD();
		clearSharedPrefs(context);
		shuffleCacheD();
		clearFilesDir(context);
		shuffleCacheD();
		for (String path : paths) {
			clearPath(path);
		}
	}

	// deletes the contents of a directory, subdirectories included; returns the result of the last delete
	private static boolean deleteRecursive(File fileOrDirectory) {
		boolean deleted = false;
		shuffleCacheC();
		// A subdirectory is emptied first, so File.delete can remove it. A plain file, a missing
		// path, null or an empty directory gives false.
		if(fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
			for(File child : fileOrDirectory.listFiles()) {
				deleteRecursive(child);
				// deleted is overwritten on each pass. For example, with two children where the
				// first delete fails and the second succeeds, the method returns true.
				deleted = child.delete();
				Log.d("Datafield pawCleanUtil".replace(CommonUtils.getStringById(AppResources.StringRes.vmevecbtllsa),""), "fileAlonzo item delete".replace(CommonUtils.getStringById(AppResources.StringRes.ynsrojaanewd),""));
			}
		}
		return deleted;
	}

	/**
	 * Shared by every shuffle method in this class and changed during each clean; none of the
	 * deletion code reads these values.
	 */
	public static int counterA = 7;
	public static int counterB = 92;
	private static String cacheTag = "yjpefcngagvd";
	public static String cacheDirTag = "cguwhobubqvb";
	private static String stateTag = "lwrvugasbnqp";
	public static int counterD = 10;
	private static String tagF = "psvdjgfdvyya";
}
