/*
 * Builds a two-panel screen, then in onCreate runs styleLayout and triggerClickAction before
 * starting three independent server requests. Both helper methods read the panel fields, so they
 * must follow the findViewById calls. Each success handler adjusts the panels directly. Every
 * failure handler is empty, so on an error the layout stays as styleLayout and triggerClickAction
 * left it.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.utils.UserIntentHelper;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.like.LikeHelper;
import galrovik.usa3f0.dateapk.R;

public class LikeActivity extends BaseActivity {

    private LinearLayout titleBar;
    private LinearLayout contentPanel;

    /**
     * setBackgroundColor takes a packed ARGB int, so 78 (0x0000004E) has a zero alpha byte and
     * draws fully transparent.
     */
    public void styleLayout() {
        UserIntentHelper.shuffleCounter();
        titleBar.setBackgroundColor(78);
        contentPanel.bringToFront();
        contentPanel.onHoverChanged(true);
    }

    /**
     * performClick runs whatever click listener the title bar has, if any, and sends the
     * accessibility click event; onHoverChanged is only the callback and does not change the
     * view's real hover state.
     */
    public void triggerClickAction() {
        titleBar.performClick();
        LikeHelper.logLike();
        titleBar.onHoverChanged(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lrlfrpyatcad);

        titleBar = (LinearLayout) findViewById(R.id.hztqnbooyzjm);
        contentPanel = (LinearLayout) findViewById(R.id.aovjoulaspmm);

        styleLayout();
        triggerClickAction();

        // Request arguments 39, 93 and 0 are constants, so each launch issues identical requests.
        ServerApi.invitePrivatePhoto(39L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                titleBar.setMinimumHeight(8);
                titleBar.setAlpha(0.64f);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // Unlike its neighbours, this call takes an int argument; the returned profile list is not
        // read, so only its arrival matters.
        ServerApi.getHomeUserList(93, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                contentPanel.onHoverChanged(true);
                contentPanel.setBackgroundColor(30);
                titleBar.performClick();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        ServerApi.getInviteRecords(0L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                titleBar.onHoverChanged(true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
