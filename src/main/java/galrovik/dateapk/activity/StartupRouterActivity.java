/*
 * Routes app start from the outcomes that MemberGridActivity reports. onNoMemberInfo opens
 * registration, onMemberInfoError opens login, and onBatchHiAlertChanged opens the main tabs with
 * its flag as an extra. Each route finishes this activity, so back does not return to it.
 */
package galrovik.dateapk.activity;

import android.content.Intent;

import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.ui.activity.MemberGridActivity;

public class StartupRouterActivity extends MemberGridActivity {
    @Override
    protected void onNoMemberInfo() {
        this.startActivity(new Intent(this, RegisterActivity.class));
        this.finish();
    }

    @Override
    protected void onMemberInfoError() {
        this.startActivity(new Intent(this, LoginActivity.class));
        this.finish();
    }

    @Override
    protected void onBatchHiAlertChanged(boolean batchHiAlert) {
        this.startActivity(new Intent(this, MainTabActivity.class).putExtra(MainTabActivity.BATCH_HI_ALERT_EXTRA, batchHiAlert));
        this.finish();
    }

    @Override
    public CoreEnums.AppVersion getAppVersion() {
        return CoreEnums.AppVersion.Version_E;
    }
}
