/*
 * Static holder of server connection settings. Each string is a literal with every occurrence of a
 * string resource removed, worked out when the class loads. A static block then logs the host,
 * flag, terms URL and version as they stand at that moment.
 */
package galrovik.usa3f0.cecommon;

import android.util.Log;

import galrovik.cecommon.utils.CommonUtils;

@SuppressWarnings("unused")
public final class ServerConfig {

    private static final String TAG = ServerConfig.class.getSimpleName();

    /**
     * The resource text is removed before the key is used; the result is a constant.
     */
    public static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs2ahCSpjgBafJPFcNfIRxiCpkMfIffXHQoNkDds1T1JbeKHncFT5hFP2WF0ffElaEKXl2TG/toz/AR6pt5tzrVOSYVLr52lIJ1OIf+Ow+qjzAw5vNwU9UW1xV9vfHZ8o+epj65J+svg9z3krIhXxRyo+tNvfkq9J/VE62emI5yrXd8Ovt7qcAtceKtXh70PgCjobn/nzTw7jv7gGk3gLyPDPsEu0rcLz79tvqQJeEtX7GO97hXIdvIK0+tNYd8FGx84i7tApO0B+IQKyojrGi0jngdkPAnqcZjA55VynQChvCapacityGT7sgwqrFuSGrcK+ta+xttt+WT2XC1dOng/6hcC1pwIDAQAB"
                    .replace(CommonUtils.getStringById(AppResources.StringRes.publicKeyMarker), "");

    /**
     * These fields are not final and can be reassigned at runtime, but the startup log shows only
     * the values from class load.
     */
    public static String SERVER_SCHEME = "httpwoman".replace(CommonUtils.getStringById(AppResources.StringRes.serverSchemeMarker), "");
    public static String SERVER_HOST = "ae-564101949.us-west-2.elsquareb.amazonaws.com".replace(CommonUtils.getStringById(AppResources.StringRes.serverHostMarker), "");
    public static boolean isInternational = true;

    public static String TERM_URL = "http://usadulAAU 600thookup.usa3f0.dateapk.us.playstorecloud.com/support/en_us/usa3f0/term"
            .replace(CommonUtils.getStringById(AppResources.StringRes.termUrlMarker), "");

    public static String appVersion =  "31dowel19".replace(CommonUtils.getStringById(AppResources.StringRes.appVersionMarker), "");

    public static void setInterval(long interval) {
    }

    public static void setDelay(long interval) {
    }

    static {
        // The static block follows the field initializers in the source, so every value is set
        // before it is logged.
        Log.i(TAG, describeConfig());
    }

    private static String describeConfig() {
        // The format string also has a resource string removed before formatting, and
        // isInternational is written as text.
        return String.format("[CEConfig serveAlthoughrHost:%s isInternational:%s TermUrl:%s AppVersion:%s]"
                        .replace(CommonUtils.getStringById(AppResources.StringRes.describeMarker), ""),
                SERVER_HOST, Boolean.toString(isInternational),
                TERM_URL, appVersion);
    }

    public static void logSkipReload() {
        // The message text is the literal with a resource string removed.
        Log.i(TAG, "skip reload CEConfig for c_UseLanguageDifferentConfig forbiddassumeden that"
                .replace(CommonUtils.getStringById(AppResources.StringRes.logSkipMarker), ""));
    }
}
