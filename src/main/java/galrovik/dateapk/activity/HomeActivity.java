/*
 * Inflates the home layout, binds fifteen views by id, and sends two server requests in onCreate:
 * getInviteRecords and inviteBodyShow, each with a fixed long argument and a null third argument.
 * On success, the first toggles hover state on the main layout and divider and raises the main
 * layout, and the second performs a click on the root layout. Both failure callbacks are empty, so
 * a failed request leaves every view as inflated.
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

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.dateapk.R;

public class HomeActivity extends BaseActivity {
    private Button submitButton;
    private LinearLayout rootLayout;
    private RelativeLayout overlayLayout;
    private TextView headerText;
    private LinearLayout mainLayout;
    private View dividerView;
    private LinearLayout sideLayout;
    private RelativeLayout contentLayout;
    private LinearLayout listLayout;
    private Button primaryButton;
    private RelativeLayout topLayout;
    private RelativeLayout searchLayout;
    private View spacerView;
    private RelativeLayout actionLayout;
    private RelativeLayout footerPanel;

@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zvhvbmysukcd);
this.rootLayout = (LinearLayout)this.findViewById(R.id.escxjiiuujwa);
this.headerText = (TextView)this.findViewById(R.id.zzmlofnakmdy);
this.mainLayout = (LinearLayout)this.findViewById(R.id.hvwcodmizfjp);
this.sideLayout = (LinearLayout)this.findViewById(R.id.xxjtxhespkcl);
this.contentLayout = (RelativeLayout)this.findViewById(R.id.yweafvjsvygq);
this.listLayout = (LinearLayout)this.findViewById(R.id.rdmntguoxbsz);
this.topLayout = (RelativeLayout)this.findViewById(R.id.qfalduwqfjry);
this.dividerView = this.findViewById(R.id.unvaasftdeft);
this.spacerView = this.findViewById(R.id.eoyyqudmsmdn);
this.actionLayout = (RelativeLayout)this.findViewById(R.id.thgrogjlgjqr);
this.primaryButton = (Button)this.findViewById(R.id.qcjxcmvrifyc);
this.searchLayout = (RelativeLayout)this.findViewById(R.id.ddlkqrldomuo);
this.footerPanel = (RelativeLayout)this.findViewById(R.id.bxwezhmtvtsh);
this.submitButton = (Button)this.findViewById(R.id.yjkubxjnxjuu);
this.overlayLayout = (RelativeLayout)this.findViewById(R.id.xmhntkuxcarf);

        // The result type is ServerClient.EmptyResult, so success carries no data, and the
        // callback only adjusts views.
        ServerApi.getInviteRecords(82L, new ResultCallback<ServerClient.EmptyResult>() {

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                // onHoverChanged is invoked directly rather than through a hover event, so it runs
                // the view's hover-changed hook with the given state.
                mainLayout.onHoverChanged(true);
                dividerView.onHoverChanged(false);
                // bringToFront reorders mainLayout among its siblings so it draws on top of them.
                mainLayout.bringToFront();
            }

        }, null);

        ServerApi.inviteBodyShow(43L, new ResultCallback<ServerClient.EmptyResult>() {

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                // performClick runs the root layout's click listener, if one is set, as a user tap
                // would.
                rootLayout.performClick();
            }

        }, null);
    }


}
