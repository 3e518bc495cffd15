/*
 * Builds a search-results screen and, in onCreate, caches nine views and then runs seven helper
 * methods in a fixed order. No network calls are made; the helpers change view state and call
 * static methods on BillingHelper, CdnUploader and QuestionStore. Every helper except
 * resetSettings reads fields, so they must all run after the lookups.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.utils.billing.BillingHelper;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.cecommon.server.CdnUploader;
import galrovik.usa3f0.dateapk.R;

public class SearchResultsActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    private RelativeLayout scrollContainer;
    private LinearLayout promoPanel;
    private ImageView heroImage;
    private RelativeLayout bottomContainer;
    private Button submitButton;
    private RelativeLayout ratingContainer;
    private LinearLayout footerPanel;
    private Button cancelButton;

    /**
     * setLeft places the view's left edge 13 px from its parent's left, but the next layout pass
     * recomputes it, so the shift lasts only until relayout.
     */
    public void setupLayout() {
        rootLayout.setLeft(13);
        promoPanel.performClick();
    }

    public void bindButtons() {
        cancelButton.setActivated(false);
        submitButton.performLongClick();
        heroImage.onHoverChanged(true);
        promoPanel.onHoverChanged(true);
    }

    public void applyRatingAlpha() {
        ratingContainer.setAlpha(0.59f);
    }

    /**
     * The same relayout caveat applies to the 94 px offset; the two static calls take no view
     * input.
     */
    public void loadBillingState() {
        BillingHelper.refreshState();
        bottomContainer.animate();
        CdnUploader.refreshTags();
        bottomContainer.setLeft(94);
    }

    /**
     * Despite the name, it changes no settings: it only calls one static QuestionStore method.
     */
    public void resetSettings() {
        QuestionStore.logNoiseTag();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uesfidpuynzw);

        rootLayout = (RelativeLayout) findViewById(R.id.evquippghdec);
        scrollContainer = (RelativeLayout) findViewById(R.id.esclyzdclxdp);
        promoPanel = (LinearLayout) findViewById(R.id.hzvjahrlugyg);
        heroImage = (ImageView) findViewById(R.id.hpgmaixvwghv);
        bottomContainer = (RelativeLayout) findViewById(R.id.tbgldzyxpeky);
        submitButton = (Button) findViewById(R.id.ryyqroykjydl);
        ratingContainer = (RelativeLayout) findViewById(R.id.cthmcsslqrsm);
        footerPanel = (LinearLayout) findViewById(R.id.epgtpaqvbevp);
        cancelButton = (Button) findViewById(R.id.wrvhiuseekrw);

        setupLayout();
        bindButtons();
        applyRatingAlpha();
        loadBillingState();
        resetSettings();
        // styleFooter and focusScroll are declared after onCreate but still need the fields, so
        // calling them before the lookups would hit null views.
        styleFooter();
        focusScroll();
    }

    public void styleFooter() {
        promoPanel.setBackgroundColor(29);
        footerPanel.invalidate();
        ratingContainer.onHoverChanged(true);
    }

    public void focusScroll() {
        scrollContainer.requestFocus();
        promoPanel.animate();
        footerPanel.performClick();
    }
}
