/*
 * Holds shared DisplayImageOptions presets for the image loader, plus string constants used as
 * intent action and extra names. The presets cache on disk, decode to RGB_565 and, except one,
 * cache in memory; they differ mainly in the placeholder shown when a load fails or the URI is
 * empty. Every field is built once when the class first loads, so the placeholders taken from
 * UserRoleUtils are whatever it returns at that moment. The strings need the resource lookup to
 * work at that time too. loadCachedOptions and optionsForGender pick or build options for a single
 * image.
 */
package galrovik.usa3f0.cecommon;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.UserRoleUtils;

/**
 * This stores the image options for image loader.
 */
public class ImageOptions {

    /**
     * Uses the icon from UserRoleUtils.getGenderIconRes for both failed loads and empty URIs.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(UserRoleUtils.getGenderIconRes())
            .showImageForEmptyUri(UserRoleUtils.getGenderIconRes())
            .build();
    /**
     * Sets no image for failed loads or empty URIs.
     */
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Same placeholders as defaultOptions, but without the memory cache, so each display decodes
     * the bitmap again from disk.
     */
    public static final DisplayImageOptions noMemoryCacheOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(UserRoleUtils.getGenderIconRes())
            .showImageForEmptyUri(UserRoleUtils.getGenderIconRes())
            .build();

    /**
     * Placeholders are fixed to the Female icon from OptionLists, whatever the current user's
     * role.
     */
    public static final DisplayImageOptions femaleOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(OptionLists.getGenderResId(CoreEnums.Gender.Female))
            .showImageForEmptyUri(OptionLists.getGenderResId(CoreEnums.Gender.Female))
            .build();

    /**
     * Placeholders are fixed to the Male icon from OptionLists.
     */
    public static final DisplayImageOptions maleOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(OptionLists.getGenderResId(CoreEnums.Gender.Male))
            .showImageForEmptyUri(OptionLists.getGenderResId(CoreEnums.Gender.Male))
            .build();

    /**
     * Shows the icon from UserRoleUtils.getOppositeGenderIconRes; pictureOptions has identical
     * settings but is a separate instance.
     */
    public static final DisplayImageOptions profileOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(UserRoleUtils.getOppositeGenderIconRes())
            .showImageForEmptyUri(UserRoleUtils.getOppositeGenderIconRes())
            .build();

    public static final DisplayImageOptions pictureOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(UserRoleUtils.getOppositeGenderIconRes())
            .showImageForEmptyUri(UserRoleUtils.getOppositeGenderIconRes())
            .build();

    /**
     * Uses the default avatar drawable resource instead of an icon chosen by gender.
     */
    public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(AppResources.DrawableRes.defaultAvatarDrawable)
            .showImageForEmptyUri(AppResources.DrawableRes.defaultAvatarDrawable)
            .build();

    /**
     * Each constant is its literal with every occurrence of a string resource removed, computed
     * once at class load.
     */
    public static final String ACTION_PROFILE_SUCCESS = "com.tingyisou.Edsummers.itProfileSuccess".replace(CommonUtils.getStringById(AppResources.StringRes.profileSuccessAction), "");
    public static final String ACTION_HEAD_UPLOAD_SUCCESS = "com.tingyisou.UploadHeadSuccestime;s".replace(CommonUtils.getStringById(AppResources.StringRes.headUploadSuccessAction), "");

    public static final String ACTION_BUY_VIP_SUCCESS = "com.tingyisou.BuyVipSustatusccess".replace(CommonUtils.getStringById(AppResources.StringRes.buyVipSuccessAction), "");
    public static final String ACTION_BUY_VIP_FAIL = "intent.action.BuyVipFbeginail".replace(CommonUtils.getStringById(AppResources.StringRes.buyVipFailAction), "");

    public static final String ACTION_BUY_PRODUCT = "com.tingyisou.IabN.B.A.BuyProduct".replace(CommonUtils.getStringById(AppResources.StringRes.buyProductAction), "");

    public static final String ACTION_SEARCH_FILTER = "com.tingyisou.SeaGermany,rchFilter".replace(CommonUtils.getStringById(AppResources.StringRes.searchFilterAction), "");
    public static final String ACTION_SAY_HI = "com.intervenetingyisou.SayHi".replace(CommonUtils.getStringById(AppResources.StringRes.sayHiAction), "");

    public static final String ACTION_BLOCK_USER = "com.tingyisou.Bloc1964kUser".replace(CommonUtils.getStringById(AppResources.StringRes.blockUserAction), "");
    /**
     * Extra keys are built the same way and must match between the sender and the receiver of the
     * intent.
     */
    public static final String EXTRA_VIP_PRODUCT_ID = "majority.com.tingyisou.VipProductId".replace(CommonUtils.getStringById(AppResources.StringRes.vipProductIdExtra), "");
    public static final String EXTRA_VIP_LEVEL = "com.tingyisou.BuyVipSucthinner,cessVipLevel".replace(CommonUtils.getStringById(AppResources.StringRes.vipLevelExtra), "");
    public static final String EXTRA_BLOCK_USER_ID = "BlocnowkUserId".replace(CommonUtils.getStringById(AppResources.StringRes.blockUserIdExtra), "");
    public static final String EXTRA_SAY_HI_USER_ID = "SayHZouyuiUserId".replace(CommonUtils.getStringById(AppResources.StringRes.sayHiUserIdExtra), "");

    /**
     * Needs the disk cache set up by CeApplication.initImageLoader. If the URL has a disk-cache
     * file, new options are built whose fail and empty-URI placeholders are that file decoded as a
     * Drawable, so a failed reload still shows the last image; otherwise defaultOptions is
     * returned.
     */
    public static DisplayImageOptions loadCachedOptions(String url) {
        DisplayImageOptions options;
        File cachedFile = ImageLoader.getInstance().getDiskCache().get(url);

        if (cachedFile == null) {
            options = defaultOptions;
        } else {
            // Drawable.createFromPath returns null when the file cannot be decoded; the options
            // then have no placeholder.
            Drawable cachedDrawable = Drawable.createFromPath(cachedFile.getPath());
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnFail(cachedDrawable)
                    .showImageForEmptyUri(cachedDrawable)
                    .build();
        }
        return options;
    }

    public static DisplayImageOptions optionsForGender(CoreEnums.Gender gender) {
        // Any value other than Female, including null, gets maleOptions.
        return gender == CoreEnums.Gender.Female
                ? ImageOptions.femaleOptions
                : ImageOptions.maleOptions;
    }
}
