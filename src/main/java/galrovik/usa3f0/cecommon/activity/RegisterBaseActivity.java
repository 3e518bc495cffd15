/*
 * Abstract base for registration screens. registerUser sends gender and age to ServerApi.register.
 * On success it wipes the local caches, resets the stores and saves the new account's id,
 * password, profile and area list. It then requests the reply alert info and finally passes the
 * result to the subclass's onRegistered.
 */
package galrovik.usa3f0.cecommon.activity;

import android.util.Log;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.CacheFiles;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.AlertInfo;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CacheCleaner;
import galrovik.cecommon.utils.CommonUtils;

public abstract class RegisterBaseActivity extends BaseActivity {
    protected static final String logTag = RegisterBaseActivity.class.getSimpleName();

    protected abstract void onRegistered(RegisterResult registerResult);

    protected void registerUser(CoreEnums.Gender gender, int currentAge) {
        // The two float arguments are always sent as 0 from here.
        ServerApi.register(gender, currentAge, 0f, 0f, new ResultCallback<RegisterResult>() {
            @Override
            public void onSuccess(RegisterResult registerResult) {
                Log.d(logTag, "register success1950, \uff1a".replace(CommonUtils.getStringById(AppResources.StringRes.yswufmasglzm), "") + registerResult);

                // All clearing and resets run before the new values are set, so the fresh account
                // data is not wiped. Unlike login, the cache directory is cleared as well.
                UserDataStore.getInstance().clearLoved();
                CacheCleaner.clearAll(RegisterBaseActivity.this, CacheFiles.ensureCacheDir());
                CacheCleaner.clearSharedPrefs(RegisterBaseActivity.this);
                CacheCleaner.clearDatabases(RegisterBaseActivity.this);
                UserDataStore.getInstance().reset();
                UserDataStore.getInstance().setUserId(registerResult.id);
                UserDataStore.getInstance().setPassword(registerResult.password);
                UserDataStore.getInstance().setProfile(registerResult.Member);
                UserDataStore.getInstance().setAreaList(registerResult.Area);
                // Configured with the newly issued id rather than a typed one.
                ServerConfig.setInterval(registerResult.id);
                UserDataStore.getInstance().setLogoSigned(false);
                UserDataStore.getInstance().setProfileModified(false);
                MessageSessionManager.getInstance().reset();
                // onRegistered is called once loadReplyAlertInfo returns, not from its callback,
                // so the alert may not be stored yet.
                loadReplyAlertInfo();

                RegisterBaseActivity.this.onRegistered(registerResult);
            }

            // Failure is logged and shown. onRegistered is not called, so the screen stays open.
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Log.d(logTag, CommonUtils.getErrorMessage(e));
                showErrorMessage(AppResources.StringRes.hsokuwezdgkq);
            }
        }, this);
    }

    /**
     * Passes null where the other calls pass the activity. A failure only logs, and the previously
     * stored reply alert is left as it was.
     */
    public void loadReplyAlertInfo() {
        ServerApi.getReplyAlertInfo(new ResultCallback<AlertInfo>() {
            @Override
            public void onSuccess(AlertInfo result) {
                UserDataStore.getInstance().setReplyAlert(result);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                Log.d(logTag, "load reply msg alert ibreak,nfo is fail".replace(CommonUtils.getStringById(AppResources.StringRes.lwshapqewqdg), "")

                        + e.getMessage());
            }
        }, null);
    }
}
