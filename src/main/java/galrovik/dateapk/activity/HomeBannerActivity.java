/*
 * Shows a banner layout. On creation it binds four views, then starts two ServerApi requests. The
 * first passes the argument 41L and ignores both its result and any failure. The second passes 72,
 * and on success it clicks the banner and changes the footer's activated state, background colour
 * and minimum height, without reading the returned list.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserDetail;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.dateapk.R;

public class HomeBannerActivity extends BaseActivity {

    private LinearLayout contentLayout;
    private RelativeLayout bannerLayout;
    private TextView titleView;
    private RelativeLayout footerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xpzewnvrcrlh);
        this.contentLayout = (LinearLayout) findViewById(R.id.fdxosneoxsou);
        this.bannerLayout = (RelativeLayout) findViewById(R.id.tbtfaxqcheyg);
        this.titleView = (TextView) findViewById(R.id.qhpluwlpldgt);
        this.footerLayout = (RelativeLayout) findViewById(R.id.ymgfwtucdtos);
        // Both requests start as soon as the views are bound. Neither handles failure, so on an
        // error the layout simply stays as inflated.
        ServerApi.getViewProfileWithBodyShow(41L, new ResultCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail userDetail) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        ServerApi.getMaleHeartMoveList(72, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> userProfiles) {
                HomeBannerActivity.this.bannerLayout.performClick();
                HomeBannerActivity.this.footerLayout.setActivated(false);
                HomeBannerActivity.this.footerLayout.setBackgroundColor(0xf);
                HomeBannerActivity.this.footerLayout.setMinimumHeight(0xa);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
