/*
 * Sets up the main screen: caches eight views, calls refreshViews, then sends three server
 * requests whose success handlers change view state. refreshViews calls static methods on
 * MessageCache and ServerApi before invalidating contentLayout, so it needs the fields to be
 * assigned first. Result payloads are never read; only the success path reacts, and failures are
 * dropped without any change to the screen.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.cecommon.utils.billing.IabException;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageCache;
import galrovik.usa3f0.cecommon.thirdparty.swipestack.animation.LogHelper;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.dateapk.R;

public class MainScreenActivity extends BaseActivity {

    private LinearLayout contentLayout;
    private Button actionButton;
    private LinearLayout footerLayout;
    private RelativeLayout headerLayout;
    private View dividerView;
    private LinearLayout listLayout;
    private TextView titleText;
    private RelativeLayout overlayLayout;

    /**
     * The two static calls take no arguments and return nothing, so whatever they do acts outside
     * this activity's fields; invalidate then only schedules a redraw of contentLayout.
     */
    public void refreshViews() {
        MessageCache.adjustDecoys();
        ServerApi.adjustSeedA();
        contentLayout.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qnuufvwpkvdk);

        contentLayout = (LinearLayout) findViewById(R.id.flulmiddkagm);
        actionButton = (Button) findViewById(R.id.wcaksxkecsgq);
        footerLayout = (LinearLayout) findViewById(R.id.lpvoiayshkwy);
        headerLayout = (RelativeLayout) findViewById(R.id.bjalxmeykyvp);
        dividerView = findViewById(R.id.mzxvdpsyyqdh);
        listLayout = (LinearLayout) findViewById(R.id.ucpxelxgimns);
        titleText = (TextView) findViewById(R.id.kbhquaafunxv);
        overlayLayout = (RelativeLayout) findViewById(R.id.kqhibsymambz);

        refreshViews();

        // showContextMenu opens a menu only if one was registered for the view, and this class
        // registers none.
        ServerApi.getPagedList(90, new ResultCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> result) {
                contentLayout.onHoverChanged(false);
                dividerView.onHoverChanged(false);
                listLayout.showContextMenu();
                titleText.showContextMenu();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // The value 90 is reused here as a long, separate from the int page argument given to
        // getPagedList above.
        ServerApi.invitePrivatePhoto(90L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                overlayLayout.setAlpha(0.63f);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // Besides the view changes, this handler calls two static methods from other packages, so
        // a successful user-list response also triggers their side effects.
        ServerApi.getHomeUserList(48, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                IabException.touch();
                dividerView.setActivated(false);
                overlayLayout.bringToFront();
                LogHelper.rotatePrefixes();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
