/*
 * Binds two linear layouts, an icon and a button, then runs a fixed sequence of helpers that
 * click, hide, activate, focus and recolor those views. It ends by requesting a paged list whose
 * success callback opens a context menu and calls GifApi.logState. Every helper dereferences the
 * fields, so all of them must run after the view lookups.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.cecommon.server.GifApi;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.utils.billing.BillingUtils;
import galrovik.usa3f0.dateapk.R;

public class PaymentActivity extends BaseActivity {

    private LinearLayout listLayout;
    private LinearLayout detailLayout;
    private ImageView iconImage;
    private Button actionButton;

    public void clickIcon() {
        // performClick runs the icon's click listener, if one is set, as if the user had tapped
        // it.
        iconImage.performClick();
    }

    public void initHeader() {
    }

    public void initFooter() {
    }

    public void hideButtonAndReset() {
        // INVISIBLE hides the button but keeps its space in the layout, unlike GONE.
        actionButton.setVisibility(View.INVISIBLE);
        listLayout.onHoverChanged(false);
        iconImage.setActivated(false);
    }

    public void showDetailAndRegister() {
        detailLayout.onHoverChanged(false);
        detailLayout.invalidate();
        detailLayout.setActivated(true);
        // A static billing refresh, made after the detail layout is marked activated.
        BillingUtils.refreshBilling();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuwgwornuswe);

        // 绑定视图
        listLayout = (LinearLayout) findViewById(R.id.ebbmjobxmnms);
        detailLayout = (LinearLayout) findViewById(R.id.inxdknqgoapu);
        iconImage = (ImageView) findViewById(R.id.fuejkooffzvb);
        actionButton = (Button) findViewById(R.id.uovobuxyckae);

        // 使用方法
        clickIcon();
        initHeader();
        initFooter();
        hideButtonAndReset();
        showDetailAndRegister();
        startListAnimation();
        focusListAndColor();

        // 3 is passed as getPagedList's first argument and null as its last. Failures are ignored,
        // and the result list itself is never read.
        ServerApi.getPagedList(3, new ResultCallback<List<Object>>() {
            @Override
            public void onSuccess(List<Object> result) {
                listLayout.showContextMenu();
                GifApi.logState();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }

    public void startListAnimation() {
        listLayout.animate();
        actionButton.showContextMenu();
    }

    public void focusListAndColor() {
        listLayout.requestFocus();
        // setBackgroundColor takes ARGB, so 0x3E and 0x60 carry a zero alpha byte and paint fully
        // transparent backgrounds.
        iconImage.setBackgroundColor(0x3E);
        actionButton.setBackgroundColor(0x60);
    }
}
