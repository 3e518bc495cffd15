/*
 * Binds nine views from one layout and sets an initial look on four of them through
 * applyInitialState and hideBanner. It then sends two ServerApi requests. Only the home-list
 * request acts on success, putting listLayout through its hover hook and calling
 * CrashHandler.shuffleA. The sendHi callbacks and both failure handlers do nothing. The setup
 * methods must run after the lookups because they dereference the fields.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.utils.CrashHandler;
import galrovik.usa3f0.dateapk.R;

public class ProfileDetailActivity3 extends BaseActivity {

    private RelativeLayout rootLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout dimmedLayout;
    private ImageView avatarImage;
    private RelativeLayout hiddenLayout;
    private Button actionButton;
    private RelativeLayout visibleLayout;
    private LinearLayout listLayout;
    private Button submitButton;

    public void applyInitialState() {
        // 0.16f alpha leaves dimmedLayout 16 percent opaque while it still takes up space and
        // receives touches.
        dimmedLayout.setAlpha(0.16f);
        // This calls the hover-change hook directly; it does not change the hovered state that
        // setHovered tracks.
        rootLayout.onHoverChanged(true);
        // VISIBLE is set explicitly, so the layout shows even if the XML starts it hidden.
        visibleLayout.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        // INVISIBLE keeps the banner's space reserved; GONE would let siblings move into it.
        hiddenLayout.setVisibility(View.INVISIBLE);
    }

    public void prepareData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uesfidpuynzw);

        // 绑定视图
        rootLayout = (RelativeLayout) findViewById(R.id.evquippghdec);
        bottomLayout = (RelativeLayout) findViewById(R.id.esclyzdclxdp);
        dimmedLayout = (LinearLayout) findViewById(R.id.hzvjahrlugyg);
        avatarImage = (ImageView) findViewById(R.id.hpgmaixvwghv);
        hiddenLayout = (RelativeLayout) findViewById(R.id.tbgldzyxpeky);
        actionButton = (Button) findViewById(R.id.ryyqroykjydl);
        visibleLayout = (RelativeLayout) findViewById(R.id.cthmcsslqrsm);
        listLayout = (LinearLayout) findViewById(R.id.epgtpaqvbevp);
        submitButton = (Button) findViewById(R.id.wrvhiuseekrw);

        // 使用方法
        applyInitialState();
        hideBanner();
        prepareData();

        // 39L is sendHi's first argument. Success and failure are both ignored, so this call
        // leaves the screen unchanged.
        ServerApi.sendHi(39L,
            new ResultCallback<ServerClient.EmptyResult>() {

                @Override
                public void onSuccess(ServerClient.EmptyResult result) {

                }

                @Override
                public void onFailure(Request request,
                                      Response response, Exception e) {
                }
            },
            null);

        // 96 is passed as getHomeUserList's first argument. The list itself is not read; only a
        // successful reply triggers the changes below.
        ServerApi.getHomeUserList(96,
                new ResultCallback<List<UserProfile>>() {


                    @Override
                    public void onSuccess(List<UserProfile> result) {
                        listLayout.onHoverChanged(true);
                        CrashHandler.shuffleA();
                    }

                    @Override
                    public void onFailure(Request request,
                                          Response response, Exception e) {
                    }
                },
                null);
    }
}
