/*
 * Stores remote config as raw ints and maps them to enums only in the getters. Unlike CoreEnums
 * valueOf, the getters never return null: an unknown number falls back to a default.
 * isPopVipInterceptor goes through that same mapping.
 */
package galrovik.usa3f0.cecommon.data;

/**
 * Remote app config. The int fields hold CoreEnums values; the getters read them as enums.
 */
public class ConfigData {

    public int ChatVipInterceptor;

    public int SingleMessageViewer;

    public boolean ShowUserLastMessage;

    /**
     * Only the exact Popup value is Popup; any other value is Trigger.
     */
    public CoreEnums.ChatVipInterceptor getChatVipInterceptor() {
        // For example, 1 gives Popup, while 0 and an unexpected 7 both give Trigger.
        return ChatVipInterceptor == CoreEnums.ChatVipInterceptor.Popup.val()
                ? CoreEnums.ChatVipInterceptor.Popup : CoreEnums.ChatVipInterceptor.Trigger;
    }

    public boolean isPopVipInterceptor() {
        return getChatVipInterceptor() == CoreEnums.ChatVipInterceptor.Popup;
    }

    /**
     * Only the exact Visitor value is Visitor; any other value is Activity.
     */
    public CoreEnums.SingleMessageViewer getSingleMessageViewer() {
        // For example, 0 gives Visitor, while 1 and any unknown number give Activity.
        return SingleMessageViewer == CoreEnums.SingleMessageViewer.Visitor.val()
                ? CoreEnums.SingleMessageViewer.Visitor : CoreEnums.SingleMessageViewer.Activity;
    }
}
