/*
 * Level numbers come from CoreEnums.VipLevel.val() and are appended to fixed name prefixes to find
 * resources by name. Each level therefore needs drawables named vip_icon_N and vip_big_icon_N, and
 * strings named vip_level_N, vip_short_desc_N and vip_desc_N. A missing drawable gives id 0, while
 * a missing string throws.
 */
package galrovik.cecommon.utils;

import android.content.Context;
import android.util.Log;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.data.CoreEnums;

/**
 * VIP level lists offered by the store screens, and each level's icons and texts. The resources
 * are looked up by a name prefix followed by the level number, e.g. vip_level_2.
 */
public class VipUtils {
    private static String logTag = "tnvkczoyhmwe";

    /**
     * Every level that can be bought, lowest first.
     */
    public static int[] getVipLevelList() {
        // Each call builds a new array, so a caller may change its copy without affecting other
        // callers.
        return new int[]{CoreEnums.VipLevel.MessageVip.val(), CoreEnums.VipLevel.DiamondVip.val(),
                CoreEnums.VipLevel.TopVip.val()};
    }

    /**
     * The levels that unlock private photos and contact details.
     */
    public static int[] getDiamondAndTopLevels() {
        return new int[]{CoreEnums.VipLevel.DiamondVip.val(), CoreEnums.VipLevel.TopVip.val()};
    }

    /**
     * The levels that unlock messaging.
     */
    public static int[] getMessageAndTopLevels() {
        return new int[]{CoreEnums.VipLevel.MessageVip.val(), CoreEnums.VipLevel.TopVip.val()};
    }

    public static int getVipIcon(int level) {
        // For a level with no vip_icon_ drawable the id is 0.
        return UiUtils.getDrawableId(CeApplication.getAppContext(), "vip_icon_" + level);
    }

    public static int getVipBigIcon(int level) {
        return UiUtils.getDrawableId(CeApplication.getAppContext(), "vip_big_icon_" + level);
    }

    public static int getVipBigIconByLevel(CoreEnums.VipLevel level) {
        return getVipBigIcon(level.val());
    }

    /**
     * Display name of the level.
     */
    public static String getVipLevelResource(int level) {
        // This reads through the application context. getVipLevelStringByLevel reads the same
        // resource name through the caller's context instead.
        return CommonUtils.getStringByName("vip_level_" + level);
    }

    public static String getVipLevelStringByLevel(Context context, CoreEnums.VipLevel level) {
        return getStringByName(context, "vip_level_" + level.val());
    }

    public static String getVipShortDescription(int level) {
        return CommonUtils.getStringByName("vip_short_desc_" + level);
    }

    public static String getVipDescription(Context context, int level) {
        return getStringByName(context, "vip_desc_" + level);
    }

    private static String getStringByName(Context context, String name) {
        // This is the same lookup as CommonUtils.getStringByName, but through the given context,
        // so the text follows that context's configuration. An unknown name throws.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static void logAndRotateKeys() {
        Log.i("pwgjxabnvdsu", logTag + "ihzrqkcetfol");
        KeyRotator.rotateKeys();
    }
}
