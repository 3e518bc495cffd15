/*
 * Base class for a grid screen that restores the saved member session when it is created. onCreate
 * binds views, makes the status bar translucent on API 19 and above, and then calls
 * loadMemberInfo. That method records the subclass's app version and checks the stored
 * credentials. With no usable credentials it calls onNoMemberInfo; otherwise it logs in with the
 * saved id and password. A good result is stored in UserDataStore and the member's batch-hi flag
 * goes to onBatchHiAlertChanged, while a failure or empty result goes to onMemberInfoError.
 */
package galrovik.usa3f0.cecommon.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.LoginResult;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;

public abstract class MemberGridActivity extends BaseActivity {
    public static final String TAG = MemberGridActivity.class.getSimpleName();
    private CheckBox toggleCheckBox;
    public GridView gridView;
    public ImageButton menuButton;
    public TextView headerView;
    private GridView secondGridView;
    public TextView subtitleView;
    public CheckBox filterCheckBox;
    private ImageButton actionButton;

    protected abstract void onBatchHiAlertChanged(boolean batchHiAlert);

    protected abstract void onNoMemberInfo();

    protected abstract void onMemberInfoError();

    public abstract CoreEnums.AppVersion getAppVersion();

    private void loadMemberInfo() {
        CeApplication.getInstance().setAppVersion(getAppVersion());
        showHeaderMenu();
        // A missing id, a missing password or a logged-out flag each counts as having no session,
        // so no request is sent and the subclass hook decides what to show.
        if (UserDataStore.getInstance().getUserId() == null || UserDataStore.getInstance().getPassword() == null || UserDataStore.getInstance().isLoggedOut()) {
            onNoMemberInfo();
            return;
        }

        ServerConfig.setDelay(UserDataStore.getInstance().getUserId());

        ServerApi.login(UserDataStore.getInstance().getUserId(), UserDataStore.getInstance().getPassword(), new ResultCallback<LoginResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                onMemberInfoError();
            }

            @Override
            public void onSuccess(LoginResult result) {
                // A success with no result or no Member is handled like a failure, so the stored
                // profile is not replaced with null.
                if (result == null || result.Member == null) {
                    onMemberInfoError();
                    return;
                }

                // Profile and area list are saved before the subclass hook runs, so
                // onBatchHiAlertChanged can read them back from UserDataStore.
                UserDataStore.getInstance().setProfile(result.Member);
                UserDataStore.getInstance().setAreaList(result.Area);
                onBatchHiAlertChanged(result.Member.ShowBatchHiAlert);
            }
        }, null);
    }


    public void showHeaderMenu() {
        // Acts only when toggleCheckBox was bound in onCreate, and loadMemberInfo calls it on
        // every load.
        if (this.toggleCheckBox != null) {
            this.menuButton.showContextMenu();
            this.gridView.setLongClickable(false);
            this.headerView.bringToFront();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.wrlaphhmaxrj);
        gridView = (GridView) findViewById(getResources().getIdentifier("vndedbkuukaa" , null ,getPackageName()));
        menuButton = (ImageButton) findViewById(getResources().getIdentifier("ubgsnzqgnora" , null , getPackageName()));
        headerView = (TextView) findViewById(getResources().getIdentifier("qudjzdolfqvq" , null , getPackageName()));
        secondGridView = (GridView) findViewById(getResources().getIdentifier("adxksuqkrwne" , null , getPackageName()));
        subtitleView = (TextView) findViewById(getResources().getIdentifier("woueojndaszh" , null , getPackageName()));
        filterCheckBox = (CheckBox) findViewById(getResources().getIdentifier("gichqpdtxigc" , null , getPackageName()));
        toggleCheckBox = (CheckBox) findViewById(getResources().getIdentifier("srhwspewxjhm" , null , getPackageName()));
        actionButton = (ImageButton) findViewById(getResources().getIdentifier("ergtekvowsqu" , null , getPackageName()));
        // FLAG_TRANSLUCENT_STATUS first exists at API 19, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= 19)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Runs last so the views bound above are already set when showHeaderMenu uses them.
        loadMemberInfo();
    }
}
