/*
 * Inflates a detail layout, binds seven views by id, then runs a fixed chain of view calls in
 * onCreate: offsets, hiding details, an entry animation, a reset and a left-edge shift. It then
 * requests a paged list with ServerApi.getPagedList. On success it brings the action layout to the
 * front, calls LogTicker.logAndTick and clears the header's hover state, and failures are ignored.
 * Each helper reads fields set by the findViewById calls, so it must run after them.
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
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CacheCleaner;
import galrovik.cecommon.utils.LogTicker;
import galrovik.usa3f0.dateapk.R;

public class DetailActivity extends BaseActivity {
    private RelativeLayout cardLayout;
    private LinearLayout headerLayout;
    private TextView priceText;
    private LinearLayout detailLayout;
    private RelativeLayout sideLayout;
    private View separatorView;
    private RelativeLayout actionLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.euwkgroqjayt);
        this.headerLayout = (LinearLayout)this.findViewById(R.id.tsfxilscshdu);
        this.cardLayout = (RelativeLayout)this.findViewById(R.id.namuxkpbdwdg);
        this.detailLayout = (LinearLayout)this.findViewById(R.id.wplovkvepmak);
        this.separatorView = this.findViewById(R.id.lzywqnfwwabf);
        this.sideLayout = (RelativeLayout)this.findViewById(R.id.iporaomfyteu);
        this.actionLayout = (RelativeLayout)this.findViewById(R.id.kutyhwknpyaq);
        this.priceText = (TextView)this.findViewById(R.id.kgyircqljsaw);
        // The helpers run in this order. actionLayout is left INVISIBLE by playEntryAnimation and
        // again by resetViews, and bringToFront in the callback changes only its drawing order,
        // not its visibility.
        applyLayoutOffsets();
        prepareViews();
        hideDetails();
        playEntryAnimation();
        resetViews();
        adjustLeftEdge();
        ServerApi.getPagedList(66, new ResultCallback<List<Object>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<Object> list) {
                actionLayout.bringToFront();
                LogTicker.logAndTick();
                headerLayout.onHoverChanged(false);
            }
        }, null);
    }

    public void prepareViews(){

    }

    public void hideDetails() {
        actionLayout.performLongClick();
        detailLayout.onHoverChanged(false);
    }

    public void playEntryAnimation() {
        CacheCleaner.shuffleCache();
        // animate() returns the view's ViewPropertyAnimator without setting any property on it.
        cardLayout.animate();
        actionLayout.setVisibility(View.INVISIBLE);
        actionLayout.performClick();
    }

    public void resetViews() {
        priceText.setVisibility(View.INVISIBLE);
        detailLayout.setActivated(true);
        headerLayout.performClick();
        actionLayout.setVisibility(View.INVISIBLE);
    }

    public void applyLayoutOffsets(){
        // These values are raw pixels. setLeft moves a view's left edge directly, and a later
        // layout pass can reposition it.
        detailLayout.setMinimumHeight(61);
        sideLayout.setLeft(18);
        separatorView.setLeft(14);
    }

    public void adjustLeftEdge() {
        headerLayout.setLeft(41);
    }
}
