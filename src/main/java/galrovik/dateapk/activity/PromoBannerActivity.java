/*
 * Shows a banner screen by inflating a layout and binding a banner container and an overlay
 * container. It then sends three server requests with fixed arguments. The overlay is dimmed
 * synchronously in onCreate. The banner's visibility and hover state, and the overlay's activated
 * state, change only when the second or third request succeeds. Failures of all three requests,
 * and success of the first, leave the screen unchanged.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserDetail;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.dateapk.R;

public class PromoBannerActivity extends BaseActivity {

    public void prepareLayout() {
    }

    /**
     * After this method the overlay sits above its siblings and is drawn at 10% opacity. The
     * banner is marked for redraw in between.
     */
    public void dimOverlay() {
        overlayLayout.bringToFront();
        bannerLayout.invalidate();
        overlayLayout.bringToFront();
        overlayLayout.setAlpha(0.1f);
    }
    private RelativeLayout bannerLayout;
    private LinearLayout overlayLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ybtpffyxpyrp);
        bannerLayout = (RelativeLayout) findViewById(R.id.kjehuiocjfby);
        overlayLayout = (LinearLayout) findViewById(R.id.kmtaqzpolwli);
        prepareLayout();
        dimOverlay();
        // Requests profile detail for a fixed id. Neither outcome touches any view here.
        ServerApi.getViewProfileWithBodyShow(4L, new ResultCallback<UserDetail>() {
            @Override public void onSuccess(UserDetail result) {
            }

            @Override public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        // Only a successful list fetch makes the banner visible. If this request fails, the banner
        // keeps its layout-defined visibility.
        ServerApi.getMaleHeartMoveList(47, new ResultCallback<List<UserProfile>>() {
            @Override public void onSuccess(List<UserProfile> result) {
                bannerLayout.setVisibility(View.VISIBLE);

            }

            @Override public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        // On success, the banner is put into hover state and the overlay into activated state,
        // which changes any state-dependent drawables they use.
        ServerApi.invitePrivatePhoto(69L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override public void onSuccess(ServerClient.EmptyResult result) {
                bannerLayout.onHoverChanged(true);
                overlayLayout.setActivated(true);
            }

            @Override public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
