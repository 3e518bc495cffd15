/*
 * Each constant copies the id of the R.string resource with the same name, so other classes can
 * refer to these resources through StringRes. The values are ids, not text. The text is read only
 * when an id is passed to a Context's getString, for example through CommonUtils.getStringById.
 * Because every field names its R.string counterpart directly, renaming or deleting one of these
 * resources stops this class from compiling. Adding a resource for the database helper takes both
 * a string entry and a constant here.
 */
package galrovik.usa3f0.cecommon;

/**
 * String resource ids used by the chat database helper.
 */
public final class StringRes {
    /**
     * The CHAT_USER_INFO_ group: one constant per resource, listed alphabetically. The order has
     * no effect on the code.
     */
    public static final int CHAT_USER_INFO_AGE_NOISE = R.string.CHAT_USER_INFO_AGE_NOISE;
    public static final int CHAT_USER_INFO_AREA_NOISE = R.string.CHAT_USER_INFO_AREA_NOISE;
    public static final int CHAT_USER_INFO_BODY_TYPE_NOISE = R.string.CHAT_USER_INFO_BODY_TYPE_NOISE;
    public static final int CHAT_USER_INFO_CREATE_NOISE = R.string.CHAT_USER_INFO_CREATE_NOISE;
    public static final int CHAT_USER_INFO_GENDER_NOISE = R.string.CHAT_USER_INFO_GENDER_NOISE;
    public static final int CHAT_USER_INFO_GIFT_READED_NOISE = R.string.CHAT_USER_INFO_GIFT_READED_NOISE;
    public static final int CHAT_USER_INFO_HEIGHT_FT_NOISE = R.string.CHAT_USER_INFO_HEIGHT_FT_NOISE;
    public static final int CHAT_USER_INFO_HEIGHT_NOISE = R.string.CHAT_USER_INFO_HEIGHT_NOISE;
    public static final int CHAT_USER_INFO_ICON_URL_NOISE = R.string.CHAT_USER_INFO_ICON_URL_NOISE;
    public static final int CHAT_USER_INFO_LAST_ACTIVE_TIME_NOISE = R.string.CHAT_USER_INFO_LAST_ACTIVE_TIME_NOISE;
    public static final int CHAT_USER_INFO_LAST_MESSAGE_NOISE = R.string.CHAT_USER_INFO_LAST_MESSAGE_NOISE;
    public static final int CHAT_USER_INFO_MESSAGE_READED_NOISE = R.string.CHAT_USER_INFO_MESSAGE_READED_NOISE;
    public static final int CHAT_USER_INFO_NAME_NOISE = R.string.CHAT_USER_INFO_NAME_NOISE;
    public static final int CHAT_USER_INFO_USER_ID_NOISE = R.string.CHAT_USER_INFO_USER_ID_NOISE;
    public static final int CHAT_USER_INFO_VIP_LEVEL_NOISE = R.string.CHAT_USER_INFO_VIP_LEVEL_NOISE;
    public static final int CHAT_USER_INFO_VISIT_READED_NOISE = R.string.CHAT_USER_INFO_VISIT_READED_NOISE;
    public static final int CHAT_USER_INFO_WEIGHT_NOISE = R.string.CHAT_USER_INFO_WEIGHT_NOISE;
    /**
     * The CONFIG_ constants follow the same one-to-one naming as every other group.
     */
    public static final int CONFIG_CREATE_NOISE = R.string.CONFIG_CREATE_NOISE;
    public static final int CONFIG_KEY_NOISE = R.string.CONFIG_KEY_NOISE;
    public static final int CONFIG_VALUE_NOISE = R.string.CONFIG_VALUE_NOISE;
    /**
     * The one constant of its kind. Like the others, it holds only an id, so the text depends on
     * the resources of the context that reads it.
     */
    public static final int DATABASE_NAME_NOISE = R.string.DATABASE_NAME_NOISE;
    /**
     * The INDEX_ group, listed alphabetically like the rest.
     */
    public static final int INDEX_GIFT_READED_NOISE = R.string.INDEX_GIFT_READED_NOISE;
    public static final int INDEX_LAST_ACTIVE_TIME_NOISE = R.string.INDEX_LAST_ACTIVE_TIME_NOISE;
    public static final int INDEX_MESSAGE_READED_NOISE = R.string.INDEX_MESSAGE_READED_NOISE;
    public static final int INDEX_MESSAGE_USER_ID_NOISE = R.string.INDEX_MESSAGE_USER_ID_NOISE;
    public static final int INDEX_SESSION_STATUS_NOISE = R.string.INDEX_SESSION_STATUS_NOISE;
    public static final int INDEX_VISIT_READED_NOISE = R.string.INDEX_VISIT_READED_NOISE;
    /**
     * The MEMBER_ group.
     */
    public static final int MEMBER_CACHE_TIME_NOISE = R.string.MEMBER_CACHE_TIME_NOISE;
    public static final int MEMBER_CREATE_NOISE = R.string.MEMBER_CREATE_NOISE;
    public static final int MEMBER_INFO_JSON_NOISE = R.string.MEMBER_INFO_JSON_NOISE;
    public static final int MEMBER_USER_ID_NOISE = R.string.MEMBER_USER_ID_NOISE;
    /**
     * The MESSAGE_ group, the largest one. Note that MESSAGE_ID_NOISE and MESSAGE_MESSAGE_ID_NOISE
     * point at two different resources.
     */
    public static final int MESSAGE_BEHAVIOR_TYPE_NOISE = R.string.MESSAGE_BEHAVIOR_TYPE_NOISE;
    public static final int MESSAGE_CONTENT_NOISE = R.string.MESSAGE_CONTENT_NOISE;
    public static final int MESSAGE_CONTENT_TYPE_NOISE = R.string.MESSAGE_CONTENT_TYPE_NOISE;
    public static final int MESSAGE_CREATE_NOISE = R.string.MESSAGE_CREATE_NOISE;
    public static final int MESSAGE_ID_NOISE = R.string.MESSAGE_ID_NOISE;
    public static final int MESSAGE_MESSAGE_ID_NOISE = R.string.MESSAGE_MESSAGE_ID_NOISE;
    public static final int MESSAGE_OTHER_SIDE_USER_ID_NOISE = R.string.MESSAGE_OTHER_SIDE_USER_ID_NOISE;
    public static final int MESSAGE_READED_NOISE = R.string.MESSAGE_READED_NOISE;
    public static final int MESSAGE_TIME_NOISE = R.string.MESSAGE_TIME_NOISE;
    public static final int MESSAGE_TO_USER_ID_NOISE = R.string.MESSAGE_TO_USER_ID_NOISE;
    public static final int MESSAGE_USER_ID_NOISE = R.string.MESSAGE_USER_ID_NOISE;
    /**
     * The QUESTION_ group.
     */
    public static final int QUESTION_CREATE_NOISE = R.string.QUESTION_CREATE_NOISE;
    public static final int QUESTION_JSON_NOISE = R.string.QUESTION_JSON_NOISE;
    public static final int QUESTION_VERSION_NOISE = R.string.QUESTION_VERSION_NOISE;
    /**
     * The SESSION_STATUS_ group, the last one. New constants should keep the alphabetical order so
     * the lists stay easy to check against the resources.
     */
    public static final int SESSION_STATUS_BEHAVIOR_TYPE_NOISE = R.string.SESSION_STATUS_BEHAVIOR_TYPE_NOISE;
    public static final int SESSION_STATUS_CREATE_NOISE = R.string.SESSION_STATUS_CREATE_NOISE;
    public static final int SESSION_STATUS_EXTEND_STATUS_NOISE = R.string.SESSION_STATUS_EXTEND_STATUS_NOISE;
    public static final int SESSION_STATUS_ID_NOISE = R.string.SESSION_STATUS_ID_NOISE;
    public static final int SESSION_STATUS_MESSAGE_NOISE = R.string.SESSION_STATUS_MESSAGE_NOISE;
    public static final int SESSION_STATUS_OTHER_SIDE_USER_ID_NOISE = R.string.SESSION_STATUS_OTHER_SIDE_USER_ID_NOISE;
    public static final int SESSION_STATUS_READED_NOISE = R.string.SESSION_STATUS_READED_NOISE;
    public static final int SESSION_STATUS_SESSION_STATUS_NOISE = R.string.SESSION_STATUS_SESSION_STATUS_NOISE;
    public static final int SESSION_STATUS_TIME_NOISE = R.string.SESSION_STATUS_TIME_NOISE;
}
