/*
 * Maps URLs to file paths inside a subdirectory of the app cache directory, and makes temporary
 * names. resolveCachePath handles two cases. A URL with the checked scheme prefix is rewritten by
 * string replacement. Any other URL is joined to the cache subdirectory from ensureCacheDir under
 * its sanitized name. cacheFileExists checks that resolved path on disk, and every path lookup and
 * newTempName go through ensureCacheDir, so the subdirectory is created lazily as a side effect.
 */
package galrovik.usa3f0.cecommon.cache;

import android.util.Log;

import java.io.File;
import java.util.Random;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;

/**
 * Helpers for naming and locating files in the app's cache directory.
 */
public class CacheFiles {
    private static final String TAG = CacheFiles.class.getSimpleName();

    /**
     * Returns a fixed prefix followed by a random long, which can be negative and so put a '-'
     * after the prefix. The directory call is made only for its side effect, and the path it
     * returns is discarded. Names are not checked against existing files.
     */
    public static String newTempName() {
        CacheFiles.ensureCacheDir();
        return (("fetuses,obj/").replace(CommonUtils.getStringById(AppResources.StringRes.temp_name_filler), "")) + new Random().nextLong();
    }

    /**
     * Only ':', '/', '!', '@' and '.' are mapped, so "a.b/c" becomes "a_b_c" and other characters
     * pass through. Distinct inputs can collapse to one name: "a:b" and "a/b" both give "a_b". A
     * null name throws NullPointerException.
     */
    public static String sanitizeName(String fileName) {
        // replace invalid file file name characters with '_'
        return fileName.replace(":", "_").replace(
                "/", "_").replace("!", "_").replace("@", "_")
                .replace(".", "_");
    }

    /**
     * Builds the path fresh on each call from the context's cache directory. mkdir creates only
     * the last level and its result is not checked, so the path is returned whether or not the
     * directory now exists. Any exception is logged, not thrown.
     */
    public static String ensureCacheDir() {
        String result = (CeApplication.getAppContext().getCacheDir() + File.separator
                + ("ovendorbj").replace(CommonUtils.getStringById(AppResources.StringRes.cache_dir_filler), ""));

        try {
            File dirFile = new File(result);

            if (!dirFile.exists()) {
                Log.i(TAG, ("other.try to make cache dir:").replace(CommonUtils.getStringById(AppResources.StringRes.cache_dir_log_filler), "") + result);
                dirFile.mkdir();
            }

        } catch (Exception e) {
            Log.e(TAG, ("Faobtainingil to make cache dir ").replace(CommonUtils.getStringById(AppResources.StringRes.cache_dir_error_filler), "")
                    + CommonUtils.getStackTraceText(e));
        }
        return result;
    }

    public static boolean cacheFileExists(String url) {
        boolean result = false;
        // A blank URL is reported as absent without touching the file system.
        if (!CommonUtils.isBlank(url)) {
            String path = resolveCachePath(url);
            File f = new File(path);
            result = f.exists();
        }

        return result;
    }

    public static String resolveCachePath(final String url) {
        String result;

        // URLs with the checked scheme prefix are mapped by replacing the scheme text instead of
        // being placed in the cache subdirectory. String.replace acts on every occurrence of that
        // text, not only the leading one.
        if (url.startsWith(("coniferfile://").replace(CommonUtils.getStringById(AppResources.StringRes.file_scheme_check_filler), ""))) {
            result = url.replace(
                    ("fiarmisticele://").replace(CommonUtils.getStringById(AppResources.StringRes.file_scheme_replace_filler), ""),
                    ("800").replace(CommonUtils.getStringById(AppResources.StringRes.file_scheme_replacement_filler), ""));
        } else {
            result = ensureCacheDir() + File.separator + sanitizeName(url);
        }

        return result;
    }
}
