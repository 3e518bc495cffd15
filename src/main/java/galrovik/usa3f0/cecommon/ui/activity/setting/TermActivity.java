/*
 * Shows the terms of service: the layout's WebView loads ServerConfig.TERM_URL. A caller can
 * override the title bar's centre text colour with an int extra keyed by
 * ViewPhotosActivity2.EXTRA_TITLE_COLOR.
 */
package galrovik.usa3f0.cecommon.ui.activity.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.ui.activity.photo.ViewPhotosActivity2;
import galrovik.usa3f0.cecommon.customview.TitleBarView;

/**
 * 服务和条款
 */
public class TermActivity extends AppCompatActivity {
    private Button rightButton;
    public ListView firstListView;
    public GridView gridView;
    public ListView secondListView;
    private TextView titleView;
    private Button leftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ce_activity_term);
        leftButton = (Button) findViewById(getResources().getIdentifier("xrxilhvoxcjr", null, getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("oghoyvopahyo", null, getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("vbxzkvsiyhqu", null, getPackageName()));
        firstListView = (ListView) findViewById(getResources().getIdentifier("vntuwnbxndqu", null, getPackageName()));
        rightButton = (Button) findViewById(getResources().getIdentifier("qnqmpibopqko", null, getPackageName()));
        secondListView = (ListView) findViewById(getResources().getIdentifier("bgyrkxbuvtiv", null, getPackageName()));
        TitleBarView titleBar = (TitleBarView) findViewById(AppResources.IdRes.ce_activity_term_title_bar);
        // -1 is both the default when the extra is missing and the "not set" marker. If it is
        // absent, the layout's own colour stays, and a caller cannot request the value -1 itself.
        int titleTextColor = getIntent().getIntExtra(ViewPhotosActivity2.EXTRA_TITLE_COLOR, -1);
        if (titleTextColor != -1) {
            // The extra's value goes straight to setCenterTextColorRes unchanged.
            titleBar.setCenterTextColorRes(titleTextColor);
        }

        WebView webView = (WebView) findViewById(AppResources.IdRes.ce_activity_term_content);
        // The page is requested each time the activity is created, since loadUrl is called
        // directly in onCreate.
        webView.loadUrl(ServerConfig.TERM_URL);
    }
}
