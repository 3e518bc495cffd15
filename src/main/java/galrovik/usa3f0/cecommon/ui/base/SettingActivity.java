/*
 * Shows a settings screen with a toolbar, a list filled by SettingAdapter with dividers, and an
 * exit button. Exit starts the app's default intent with LOGOUT_ACTION set to true. It uses
 * NEW_TASK and CLEAR_TASK so the existing task is cleared and that screen becomes its root, and
 * then this activity finishes.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.ui.adapter.SettingAdapter;

public class SettingActivity extends ToolbarActivity implements View.OnClickListener {
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, and the return value still comes from the superclass.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ajsqnmgzwbfi;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.setting_act_toolbar);
        setupToolbarTitleRes(toolbar, R.string.rptisedcicvd);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.setting_act_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The divider orientation is taken from the layout manager, so it matches the list
        // direction.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(new SettingAdapter(this));
        findViewById(R.id.setting_act_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_act_exit) {
            Intent intent = CeApplication.getInstance().getAppConfig().getDefaultIntent(this);
            intent.putExtra(SessionBaseActivity.LOGOUT_ACTION, true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK only works together with NEW_TASK. With both set, every activity already
            // in the task is removed before the default screen starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }
}
