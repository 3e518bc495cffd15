/*
 * Adds nothing to HeartMoveActivity; it reuses that screen unchanged under another class name.
 */
package galrovik.dateapk.activity;

import galrovik.usa3f0.cecommon.ui.activity.message.HeartMoveActivity;

public class MessageListActivity extends HeartMoveActivity {
}
