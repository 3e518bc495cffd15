/*
 * Lays out a detailed profile screen with thirty cached views, runs configureHeader, then sends a
 * profile fetch and a greeting request. Only a few fields are used after lookup: actionBar and
 * topBar in configureHeader, profileImage, payButton and likeButton on profile success, and
 * bannerView and tabLayout on greeting success. The other fields are only stored. Both failure
 * handlers are empty, so on any error the screen keeps the state configureHeader gave it.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserDetail;
import galrovik.usa3f0.dateapk.R;

public class ProfileDetailActivity2 extends BaseActivity {

    /**
     * Field order mirrors the lookup order in onCreate; any field added here needs a matching
     * findViewById call after setContentView, or it stays null.
     */
    private LinearLayout mainLayout;
    private View headerView;
    private RelativeLayout cardLayout;
    private TextView titleText;
    private LinearLayout tabLayout;
    private RelativeLayout sidebarLayout;
    private View bannerView;
    private LinearLayout galleryLayout;
    private RelativeLayout infoContainer;
    private RelativeLayout extraContainer;
    private ImageView profileImage;
    private View topBar;
    private RelativeLayout footerContainer;
    private TextView priceText;
    private Button payButton;
    private LinearLayout infoPanel;
    private View separatorOne;
    private TextView nameText;
    private LinearLayout photoStrip;
    private RelativeLayout tagContainer;
    private RelativeLayout detailsContainer;
    private LinearLayout actionBar;
    private View highlightView;
    private Button likeButton;
    private LinearLayout reviewList;
    private Button messageButton;
    private View dividerTwo;
    private LinearLayout summaryPanel;
    private RelativeLayout statsContainer;
    private Button closeButton;

    /**
     * bringToFront moves topBar to the end of its parent's child list, so it draws above its
     * siblings; if that parent is a LinearLayout, it also moves to the last slot on the next
     * layout pass.
     */
    public void configureHeader() {
        actionBar.onHoverChanged(false);
        topBar.bringToFront();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zuxbkaimbxgt);

        // Each id must exist in the inflated layout with the cast type. A missing id leaves the
        // field null and fails only when the field is first used; a wrong widget type throws
        // ClassCastException right here.
        mainLayout = (LinearLayout) findViewById(R.id.izrkdehwtaug);
        headerView = findViewById(R.id.qqhxhiqmjcpo);
        cardLayout = (RelativeLayout) findViewById(R.id.zheqhsfkpogi);
        titleText = (TextView) findViewById(R.id.emooommgwakq);
        tabLayout = (LinearLayout) findViewById(R.id.kwtqpjvbqfsi);
        sidebarLayout = (RelativeLayout) findViewById(R.id.zexcmdijjucq);
        bannerView = findViewById(R.id.zerdynacovya);
        galleryLayout = (LinearLayout) findViewById(R.id.omoylwmhurlp);
        infoContainer = (RelativeLayout) findViewById(R.id.zomsawjvfhgt);
        extraContainer = (RelativeLayout) findViewById(R.id.smlfuxcurdox);
        profileImage = (ImageView) findViewById(R.id.naxhbdrdbjqc);
        topBar = findViewById(R.id.xmqlpxnruxyl);
        footerContainer = (RelativeLayout) findViewById(R.id.vsdtrxxbjmzf);
        priceText = (TextView) findViewById(R.id.kmyjcagbdaqw);
        payButton = (Button) findViewById(R.id.pbtnoxpszkzr);
        infoPanel = (LinearLayout) findViewById(R.id.bpwaxrlpwoac);
        separatorOne = findViewById(R.id.nbwrhszsveij);
        nameText = (TextView) findViewById(R.id.aqxpczaqlxeo);
        photoStrip = (LinearLayout) findViewById(R.id.wddnfxycvbfc);
        tagContainer = (RelativeLayout) findViewById(R.id.ilzdimqvpfcx);
        detailsContainer = (RelativeLayout) findViewById(R.id.wwyzbonlasyi);
        actionBar = (LinearLayout) findViewById(R.id.qoanwrzromys);
        highlightView = findViewById(R.id.sxoewgeqaiyk);
        likeButton = (Button) findViewById(R.id.qeotscpeljpc);
        reviewList = (LinearLayout) findViewById(R.id.pmbrjduiwgme);
        messageButton = (Button) findViewById(R.id.bhyaillhgror);
        dividerTwo = findViewById(R.id.ntbglvdvxrxx);
        summaryPanel = (LinearLayout) findViewById(R.id.tsafdpkkpmuh);
        statsContainer = (RelativeLayout) findViewById(R.id.gaovntcsbxrq);
        closeButton = (Button) findViewById(R.id.blgyktknhpdq);

        configureHeader();

        // Profile id 58 is fixed, so every launch requests the same record; the returned
        // UserDetail is ignored, and only its arrival changes the views.
        ServerApi.getViewProfileWithBodyShow(58L, new ResultCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail result) {
                // showContextMenu shows nothing unless a context menu was registered for
                // profileImage, which this class does not do.
                profileImage.showContextMenu();
                payButton.animate();
                likeButton.setActivated(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        // Target 30 is a constant. On success, the banner takes focus only if it is focusable, and
        // requestFocus reports that in its boolean result, which is not checked.
        ServerApi.sendHi(30L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                bannerView.requestFocus();
                tabLayout.setActivated(true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
