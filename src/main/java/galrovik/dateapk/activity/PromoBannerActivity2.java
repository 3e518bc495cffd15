/*
 * Shows a promo banner screen, caches four views, calls refreshBanner, then sends three requests
 * whose success handlers change visibility and alpha. The handlers overlap: two hide bannerLayout
 * and one shows captionText and badgeLayout, so the final look depends on which responses succeed
 * and in what order they arrive. bannerImage is looked up but never used.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageCache;
import galrovik.usa3f0.dateapk.R;

public class PromoBannerActivity2 extends BaseActivity {

    private LinearLayout bannerLayout;
    private TextView captionText;
    private LinearLayout badgeLayout;
    private ImageView bannerImage;

    /**
     * Only delegates to a static MessageCache call and touches no view, so it could run before the
     * field lookups.
     */
    public void refreshBanner() {
        MessageCache.adjustDecoys();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrbrhykxbpdo);

        bannerLayout = (LinearLayout) findViewById(R.id.xblqzhfemvvb);
        captionText = (TextView) findViewById(R.id.lgnxjsaroyrf);
        badgeLayout = (LinearLayout) findViewById(R.id.nvqtyrtmzuoz);
        bannerImage = (ImageView) findViewById(R.id.zljchuvyzhgl);

        refreshBanner();

        ServerApi.invitePrivatePhoto(5L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                // INVISIBLE hides the banner but keeps its space in the layout, unlike GONE, so
                // the surrounding views do not shift.
                bannerLayout.setVisibility(View.INVISIBLE);
                bannerLayout.invalidate();
                // Alpha 0.19 leaves the caption at 19% opacity; it still takes part in layout and
                // touch.
                captionText.setAlpha(0.19f);
                badgeLayout.onHoverChanged(true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        ServerApi.getInviteRecords(17L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                bannerLayout.setVisibility(View.INVISIBLE);
                badgeLayout.invalidate();
                captionText.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        ServerApi.inviteBodyShow(21L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                // If this handler runs after the other two, the caption and badge end up visible
                // while bannerLayout stays hidden.
                captionText.setVisibility(View.VISIBLE);
                badgeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
