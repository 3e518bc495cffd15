/*
 * Adds nothing to MessageFragment; the message tab uses it as is.
 */
package galrovik.usa3f0.dateapk.activity.fragment;

import galrovik.usa3f0.cecommon.ui.message.MessageFragment;

public class MessageTabFragment extends MessageFragment {

}
