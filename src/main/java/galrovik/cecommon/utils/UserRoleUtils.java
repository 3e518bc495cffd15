/*
 * Answers gender and VIP questions about the current user by reading the profile from
 * UserDataStore on every call, and passes through its show and photo lists. VIP checks compare the
 * profile's numeric VipLevel with the val() of CoreEnums.VipLevel constants, so results follow the
 * numeric order of those values.
 */
package galrovik.cecommon.utils;

import java.util.List;

import galrovik.app.cecommon.R;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.cache.UserDataStore;

public class UserRoleUtils {

    public static String roleKey = "qjkqanrbvtgb";

    /**
     * Any gender value other than Male gives the female icon.
     */
    public static int getGenderIconRes() {
        return UserDataStore.getInstance().getProfile().Gender ==
                CoreEnums.Gender.Male.val() ? R.drawable.ce_gender_male :
                R.drawable.ce_gender_female;
    }

    private static int roleSeed = 53;

    /**
     * Takes the level as a parameter instead of reading the profile. Levels at or above
     * MessageAndDiamondVip pass.
     */
    public static boolean isAtLeastMessageAndDiamondVip(int vipLevel) {
        return vipLevel >= CoreEnums.VipLevel.MessageAndDiamondVip.val();
    }

    public static int maleIconRes = 70;

    /**
     * The mirror of getGenderIconRes: male users get the female icon and everyone else the male
     * icon.
     */
    public static int getOppositeGenderIconRes() {
        return UserDataStore.getInstance().getProfile().Gender ==
                CoreEnums.Gender.Male.val() ? R.drawable.ce_gender_female :
                R.drawable.ce_gender_male;
    }

    public static int femaleIconRes = 67;

    public static CoreEnums.Gender getGender() {
        return CoreEnums.Gender.valueOf(UserDataStore.getInstance().getProfile().Gender);
    }

    public static CoreEnums.VipLevel getVipLevel() {
        return CoreEnums.VipLevel.valueOf(UserDataStore.getInstance().getProfile().VipLevel);
    }

    /**
     * Compares the raw stored number with None's value directly, without the valueOf conversion
     * that isNonVip uses.
     */
    public static boolean hasVip() {
        return UserDataStore.getInstance().getProfile().VipLevel > CoreEnums.VipLevel.None.val();
    }

    /**
     * Gives the same answer as isDiamondVip.
     */
    public static boolean isDiamondVipAlias() {
        return isDiamondVip();
    }

    public static boolean isNonVip() {
        return getVipLevel() == CoreEnums.VipLevel.None;
    }

    /**
     * True for MessageVip, or for any level whose value is above DiamondVip's. A user exactly at
     * DiamondVip gets false here but true from isDiamondVip. Each getVipLevel call reads the
     * profile again.
     */
    public static boolean isMessageTierVip() {
        return getVipLevel() == CoreEnums.VipLevel.MessageVip||getVipLevel().val() >
                CoreEnums.VipLevel.DiamondVip.val();
    }

    public static boolean isDiamondVip() {
        return getVipLevel().val() >= CoreEnums.VipLevel.DiamondVip.val();
    }

    /**
     * A null profile would throw NullPointerException here and in each of the profile getters.
     */
    public static long getUserId() {
        return UserDataStore.getInstance().getProfile().Id;
    }

    public static UserProfile getCurrentUser() {
        return UserDataStore.getInstance().getProfile();
    }

    public static List<BodyShow> getShowList() {
        return UserDataStore.getInstance().getShowList();
    }

    public static List<Photo> getPhotoList() {
        return UserDataStore.getInstance().getPhotoList();
    }
}
