/*
 * Reuses ModifyPasswordActivity unchanged so that AccountSettingsActivity can launch it for
 * password changes.
 */
package galrovik.dateapk.activity;

import galrovik.usa3f0.cecommon.ui.activity.setting.ModifyPasswordActivity;

public class SettingsActivity extends ModifyPasswordActivity {

}
