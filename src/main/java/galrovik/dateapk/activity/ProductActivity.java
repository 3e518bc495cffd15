/*
 * Binds a header, a footer and a logo view, then applies a fixed run of hover, click, alpha, color
 * and z-order changes to them. It then issues three ServerApi requests. Only the
 * invitePrivatePhoto and second getPagedList callbacks act on success, bringing the header
 * forward, focusing it and calling static helpers. The first getPagedList callback and all failure
 * handlers are empty. The helper methods read the view fields, so they run after the lookups.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.cecommon.server.GifApi;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.utils.VipUtils;
import galrovik.usa3f0.cecommon.utils.billing.IabException;
import galrovik.usa3f0.dateapk.R;

public class ProductActivity extends BaseActivity {

    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private ImageView logoImage;

    public void initLayouts() {
        headerLayout.onHoverChanged(false);
        footerLayout.onHoverChanged(false);
        // 0x56 has a zero alpha byte, so the header background is transparent; the same holds for
        // 0x54 on the logo in updateLogoColor.
        headerLayout.setBackgroundColor(0x56);
        logoImage.onHoverChanged(true);
    }

    public void playIntro() {
        // performLongClick runs the logo's long-click listener and, if none consumes the event,
        // tries to show its context menu.
        logoImage.performLongClick();
        // bringToFront puts the footer on top of its parent's drawing order. The header is brought
        // forward again only if invitePrivatePhoto succeeds.
        footerLayout.bringToFront();
    }

    public void hideHeaderAlpha() {
        // Alpha 0.1f leaves the footer 10 percent opaque. It is the footer, not the header, that
        // fades here.
        footerLayout.setAlpha(0.1f);
        footerLayout.onHoverChanged(false);
    }

    public void showMenuAndVerify() {
        logoImage.showContextMenu();
        VipUtils.logAndRotateKeys();
    }

    public void updateLogoColor() {
        logoImage.setBackgroundColor(0x54);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cnzboluyivcx);

        // 绑定视图
        headerLayout = (RelativeLayout) findViewById(R.id.hnakteaxdzka);
        footerLayout = (RelativeLayout) findViewById(R.id.edznexppymll);
        logoImage = (ImageView) findViewById(R.id.sfolptjincie);

        // 使用方法
        initLayouts();
        playIntro();
        hideHeaderAlpha();
        showMenuAndVerify();
        updateLogoColor();
        triggerFooterClick();

        // 20 and 58 are the first arguments of two separate getPagedList calls; only the second
        // callback does anything.
        ServerApi.getPagedList(20, new ResultCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> result) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        ServerApi.invitePrivatePhoto(65L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                headerLayout.bringToFront();
                GifApi.rotateToken();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        ServerApi.getPagedList(58, new ResultCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> result) {
                // After a static billing-state call, success focuses the header, opens its context
                // menu and clears its hover hook.
                IabException.clearBillingState();
                headerLayout.requestFocus();
                headerLayout.showContextMenu();
                headerLayout.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    public void triggerFooterClick() {
        footerLayout.performClick();
    }
}
