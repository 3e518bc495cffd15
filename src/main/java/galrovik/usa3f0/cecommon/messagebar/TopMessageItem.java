/*
 * Plain pair queued for the top message bar. The constructor stores both values as given, with no
 * check for null.
 */
package galrovik.usa3f0.cecommon.messagebar;

import galrovik.usa3f0.cecommon.data.CoreEnums;

/**
 * One queued top bar: its type (also its priority, lower val first) and its text.
 */
public class TopMessageItem {

    public CoreEnums.TopMessageBarType type;

    public String content;

    public TopMessageItem(CoreEnums.TopMessageBarType type, String content) {
        this.type = type;
        this.content = content;
    }
}
