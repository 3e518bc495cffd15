/*
 * Shared settings screen. onCreate inflates one layout and binds four entries: change password,
 * about, logout and blacklist. It then hands the title bar to the subclass. Subclasses decide what
 * change password and about do, and which activity getTargetClass returns for logout. Logout goes
 * through a confirmation dialog. Its confirm button sets the logout flag in UserDataStore, then
 * starts the target activity in a fresh task with the exit extra and finishes this one.
 */
package galrovik.usa3f0.cecommon.ui.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.activity.BlacklistActivity;
import galrovik.usa3f0.cecommon.activity.LoginActivity;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;

/**
 * Subclasses must implement setTitleBar, onModifyPassword, onAbout and getTargetClass; the base
 * class owns the layout and all click wiring.
 */
public abstract class SettingBaseActivity extends BaseActivity {

    public ImageButton backButton;
    public EditText passwordInput;
    public GridView gridView;
    public VideoView videoView;
    public CalendarView calendarView;
    public TextView titleView;

    /**
     * 设置标题栏
     */
    protected abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.f_activity_setting);
        playerView = (VideoView) findViewById(getResources().getIdentifier("veryjcwjtzfa", null, getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("vwkgxmfkaezj", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("niogtmupdxcw", null, getPackageName()));
        passwordInput = (EditText) findViewById(getResources().getIdentifier("posrvnpxqtld", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("ltutvjwqwimd", null, getPackageName()));
        tipView = (TextView) findViewById(getResources().getIdentifier("ovhtfwlabzdk", null, getPackageName()));
        backButton = (ImageButton) findViewById(getResources().getIdentifier("biexkfeyhtyq", null, getPackageName()));
        actionTextView = (TextView) findViewById(getResources().getIdentifier("wbdtntbedydo", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("nryoqdjisggq", null, getPackageName()));
        TitleBarView titleBar = (TitleBarView) findView(AppResources.IdRes.f_activity_setting_title_bar);
        findView(AppResources.IdRes.f_activity_setting_modify_password)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onModifyPassword();
                    }
                });

        findView(AppResources.IdRes.f_activity_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAbout();
            }
        });

        findView(AppResources.IdRes.f_activity_setting_exit_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        findView(AppResources.IdRes.f_activity_setting_block_line)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBlockListActivity();
                    }
                });

        // setTitleBar runs last, after every view is bound and every listener set, so a subclass
        // sees a fully built layout.
        setTitleBar(titleBar);
    }

    /**
     * 跳转到黑名单页面
     */
    private void openBlockListActivity() {
        // An explicit intent opens BlacklistActivity on top of this screen, which stays on the
        // back stack.
        Intent intent = new Intent(SettingBaseActivity.this, BlacklistActivity.class);
        startActivity(intent);
        hideMenu();
    }

    /**
     * 修改密码页面
     */
    protected abstract void onModifyPassword();

    /**
     * 关于页面
     */
    protected abstract void onAbout();

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, AppResources.LayoutRes.dialog_exit, null);
        hideMenu();
        ((TextView) view.findViewById(AppResources.IdRes.dialog_exit_hint_content)).setText(AppResources.StringRes.exit_login_hint);
        resetGrid();
        dialogBuilder.setView(view);
        // The dialog built here is discarded; show() below builds and displays its own, and that
        // returned instance is the one the buttons close.
        dialogBuilder.create();
        refreshTip();
        // Declared final so the anonymous listeners below can capture it and dismiss it.
        final AlertDialog dialog = dialogBuilder.show();
        view.findViewById(AppResources.IdRes.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(AppResources.IdRes.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // 设置退出标志
                UserDataStore.getInstance().setLogoSigned(true);
                // The flag is written before exitLogin starts the next activity, so it is already
                // stored when that activity launches.
                exitLogin();
            }
        });
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // The subclass chooses the destination; the launch carries LoginActivity.EXTRA_EXIT set to
        // true.
        Intent intent = new Intent(this, getTargetClass());
        intent.putExtra(LoginActivity.EXTRA_EXIT, true);
        resetGrid();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        hideMenu();
        // FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK removes every activity in
        // the existing task, so the target starts alone and Back cannot return to settings.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resetGrid();
        startActivity(intent);
        refreshTip();
        finish();
    }

    protected abstract Class<?> getTargetClass();

    public void hideMenu() {
        if (passwordInput != null) {
            // setLeft moves the button's left edge to 71 pixels within its parent; the next layout
            // pass can overwrite this.
            backButton.setLeft(71);
            passwordInput.showContextMenu();
        }
    }

    public void resetGrid() {
        if (gridView != null) {
            videoView.setActivated(false);
            gridView.onHoverChanged(true);
            gridView.bringToFront();
            // performClick fires whatever click listener actionTextView has, if any.
            actionTextView.performClick();
        }
    }

    /**
     * These fields are assigned in onCreate like the public ones above; they are only declared
     * after the methods.
     */
    private TextView tipView;
    private VideoView playerView;
    private TextView actionTextView;

    public void refreshTip() {
        if (tipView != null) {
        }
    }
}
