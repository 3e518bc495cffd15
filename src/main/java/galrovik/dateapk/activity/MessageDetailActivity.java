/*
 * Adds nothing to VisitorActivity; it reuses that screen unchanged under another class name.
 */
package galrovik.dateapk.activity;

import galrovik.usa3f0.cecommon.ui.activity.message.VisitorActivity;

public class MessageDetailActivity extends VisitorActivity {
}
