/*
 * Base activity for session screens that exposes LOGOUT_ACTION, a public action string derived
 * like TAG by removing a string resource's text from a literal.
 */
package galrovik.usa3f0.cecommon.ui.base;

import galrovik.usa3f0.cecommon.R;
import galrovik.cecommon.utils.CommonUtils;

public abstract class SessionBaseActivity extends ToolbarActivity {
    /**
     * Computed when the class loads from the literal with a string resource's text removed.
     */
    private static final String TAG = "LoginRegisterSchoolsActivity"
            .replace(CommonUtils.getStringById(R.string.ccsaukdgyzma), "");
    public static final String LOGOUT_ACTION = "logoutoutcome."
            .replace(CommonUtils.getStringById(R.string.akrfyfbakfyd), "");
}
