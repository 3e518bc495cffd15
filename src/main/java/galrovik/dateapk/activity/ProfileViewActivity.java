/*
 * Binds eight views, puts four of them into a starting state with resetState, then sends two
 * getMaleHeartMoveList requests and one sendHi. Each success callback changes views bound here.
 * The two list callbacks also call static helpers on KeyRotator, ThirdPartyHelper and
 * ChatDatabaseHelper. Every failure callback is empty. Because resetState and the callbacks read
 * the fields, the lookups have to come first.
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
import galrovik.usa3f0.cecommon.cache.ChatDatabaseHelper;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.cecommon.thirdparty.common.ThirdPartyHelper;
import galrovik.cecommon.utils.KeyRotator;
import galrovik.usa3f0.dateapk.R;

public class ProfileViewActivity extends BaseActivity {

    private LinearLayout mainLayout;
    private RelativeLayout headerLayout;
    private LinearLayout contentLayout;
    private RelativeLayout toggleLayout;
    private LinearLayout slideLayout;
    private View divider;
    private TextView statusText;
    private LinearLayout footerLayout;

    public void resetState() {
        toggleLayout.onHoverChanged(true);
        // setLeft moves the left edge to 48 pixels inside the parent without a layout pass. The
        // parent's next layout puts the view back where its layout params place it.
        slideLayout.setLeft(48);
        mainLayout.setActivated(false);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cetzzlrurykz);

        // 绑定视图
        mainLayout = (LinearLayout) findViewById(R.id.qoelzsgvntwt);
        headerLayout = (RelativeLayout) findViewById(R.id.gnplamzkltcr);
        contentLayout = (LinearLayout) findViewById(R.id.ouxobirngjan);
        toggleLayout = (RelativeLayout) findViewById(R.id.fqggniiewelx);
        slideLayout = (LinearLayout) findViewById(R.id.coqfatoldaki);
        divider = findViewById(R.id.smffdwkkuqdo);
        statusText = (TextView) findViewById(R.id.suhcjdawlmjh);
        footerLayout = (LinearLayout) findViewById(R.id.tmdurtgwctwo);

        // 使用方法
        resetState();
        // The two list requests differ in their first argument, 83 and 12, and in what their
        // success callbacks change.
        ServerApi.getMaleHeartMoveList(83, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                KeyRotator.decayCounters();
                // performLongClick runs the long-click listener and, if none consumes it, tries to
                // show a context menu.
                toggleLayout.performLongClick();
                slideLayout.setActivated(true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        ServerApi.getMaleHeartMoveList(12, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                ThirdPartyHelper.refreshState();
                divider.onHoverChanged(true);
                ChatDatabaseHelper.adjustCounter();
                // Nothing in this class hides toggleLayout, so this matters only if the layout XML
                // or other code has hidden it.
                toggleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, null);
        ServerApi.sendHi(21L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                // Example: the left edge is 48 after resetState, then 35 once sendHi succeeds,
                // until the parent lays out again.
                slideLayout.setLeft(35);
                // performClick runs the header's click listener, if one is set.
                headerLayout.performClick();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
