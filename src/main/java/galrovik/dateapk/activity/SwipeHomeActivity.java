/*
 * Binds five views, clears the hover hook on one, updates LogHelper counters and opens a context
 * menu on another. It then fires three ServerApi requests whose success callbacks focus, click,
 * invalidate and move those views. The first and third callbacks both call requestFocus, on
 * focusLayout and hoverTarget, so if both succeed the later call decides where focus ends up.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.thirdparty.common.ThirdPartyHelper;
import galrovik.usa3f0.cecommon.thirdparty.swipestack.animation.LogHelper;
import galrovik.usa3f0.dateapk.R;

public class SwipeHomeActivity extends BaseActivity {

    private RelativeLayout menuLayout;
    private LinearLayout focusLayout;
    private TextView titleView;
    private RelativeLayout clickLayout;
    private View hoverTarget;

    public void resetHover() {
        hoverTarget.onHoverChanged(false);
    }

    public void initSwipeStack() {
        // Only a static counter update; no view of this activity is touched.
        LogHelper.updateCounters();
    }

    public void setupContextMenu() {
        menuLayout.showContextMenu();
        // Turning long-click off stops user long presses from reaching the view's long-click
        // handling. It does not undo the showContextMenu call made just before.
        menuLayout.setLongClickable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apddztoaixhl);

        // 绑定视图
        hoverTarget = findViewById(R.id.eijqlwaslzmc);
        menuLayout = (RelativeLayout) findViewById(R.id.jwzytlpixjod);
        focusLayout = (LinearLayout) findViewById(R.id.uuixouwprscp);
        titleView = (TextView) findViewById(R.id.bxyhyutmerqp);
        clickLayout = (RelativeLayout) findViewById(R.id.rxczgpwmplhe);

        // 使用方法
        resetHover();
        initSwipeStack();
        setupContextMenu();

        ServerApi.getProfileAttributes(6L, new ResultCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile result) {
                focusLayout.requestFocus();
                focusLayout.performLongClick();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // 94 is the first argument to both getHomeUserList and getMaleHeartMoveList here.
        ServerApi.getHomeUserList(94, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                // performClick runs clickLayout's listener, if any. The two invalidate calls then
                // schedule redraws of menuLayout and hoverTarget.
                clickLayout.performClick();
                menuLayout.invalidate();
                hoverTarget.invalidate();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        ServerApi.getMaleHeartMoveList(94, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                focusLayout.invalidate();
                ThirdPartyHelper.refreshState();
                // setLeft(48) shifts menuLayout's left edge without a layout pass, so the shift
                // lasts only until the parent lays out again.
                menuLayout.setLeft(48);
                hoverTarget.requestFocus();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
