/*
 * Settings screen built on SettingBaseActivity that fills in its hooks: it names LoginActivity as
 * the target class, leaves the title bar untouched, and opens SettingsActivity for password
 * changes and TermActivity for the about entry.
 */
package galrovik.dateapk.activity;

import android.content.Intent;

import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.ui.activity.setting.SettingBaseActivity;
import galrovik.usa3f0.cecommon.ui.activity.setting.TermActivity;

public class AccountSettingsActivity extends SettingBaseActivity {


	@Override
	protected Class<?> getTargetClass() {
		return LoginActivity.class;
	}

	@Override
	protected void setTitleBar(TitleBarView titleBar) {

	}

	@Override
	protected void onModifyPassword() {
		startActivity(new Intent(AccountSettingsActivity.this, SettingsActivity.class));
	}



	@Override
	protected void onAbout() {
		startActivity(new Intent(AccountSettingsActivity.this, TermActivity.class));
	}

}
