/*
 * Shows the users the current account has blocked. onCreate binds the layout's views, attaches a
 * CeBlacklistAdapter to a vertical RecyclerView, then calls loadBlacklist. loadBlacklist reads the
 * blocked sessions from MessageSessionManager, gathers each session's OtherSideUserId and asks
 * ServerApi for the matching ChatUserInfo records. The reply is pushed into the adapter on the UI
 * thread. The three public view helpers act on the bound widgets only when their guard view was
 * found in the layout.
 */
package galrovik.usa3f0.cecommon.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.adapter.CeBlacklistAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.ChatUserInfo;
import galrovik.usa3f0.cecommon.messagebar.TopMessageBarManager;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;

public class BlacklistActivity extends BaseActivity {
    private ScrollView scrollView;
    public TextView subtitleView;
    private EditText searchField;
    public TextView titleView;
    private TextView hintView;
    /**
     * Created in onCreate before loadBlacklist runs. The server callback writes into it, so it
     * must exist before the request is made.
     */
    private CeBlacklistAdapter adapter;
    public CalendarView calendarView;
    private Button secondaryButton;
    private Button primaryButton;

    private void loadBlacklist() {
        // One id is collected per session, in list order, and duplicates are kept. An empty block
        // list still sends a request, with an empty id list.
        List<BehaviorMessage> blacklistBehaviorMessages = MessageSessionManager.getInstance()
                .getBlockSessions();

        animateHeader();
        TopMessageBarManager.shiftCounterF();
        final List<Long> otherSideUserIds = new ArrayList<>();
        animateFooter();

        for (BehaviorMessage behaviorMessage: blacklistBehaviorMessages)
        {
            otherSideUserIds.add(behaviorMessage.OtherSideUserId);
        }

        ServerApi.getChatUserInfos(otherSideUserIds, new ResultCallback<List<ChatUserInfo>>() {
            @Override
            public void onSuccess(List<ChatUserInfo> chatUserInfos) {
                // The success callback may arrive off the main thread, and RecyclerView adapters
                // must be changed on the UI thread, so the update is posted there.
                BlacklistActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateItems(chatUserInfos, true);
                        // Makes the RecyclerView rebind every row from the adapter's new items.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            // Failure shows an error and leaves the list as the adapter first showed it. There is
            // no retry.
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showErrorMessage(AppResources.StringRes.hsokuwezdgkq);
            }
        }, this);
        // Called as soon as getChatUserInfos returns, not from the callback, so it does not wait
        // for the user infos.
        showContent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.gyecvbwejorm);
        // These views are looked up by resource name at runtime. getIdentifier returns 0 for an
        // unknown name, and findViewById then gives null, which the null checks in the helper
        // methods allow for.
        primaryButton = (Button) findViewById(getResources().getIdentifier("fvwljdyrmhrg", null, getPackageName()));
        hintView = (TextView) findViewById(getResources().getIdentifier("xgcupgzharza", null, getPackageName()));
        secondaryButton = (Button) findViewById(getResources().getIdentifier("pbynitfpypzk", null, getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("kbgsmeheadmx", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("bcobwhhcxzrz", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("jdlpcnipjrlb", null, getPackageName()));
        searchField = (EditText) findViewById(getResources().getIdentifier("dnbvzaphxwsk", null, getPackageName()));
        subtitleView = (TextView) findViewById(getResources().getIdentifier("orxogvyydyye", null, getPackageName()));

        RecyclerView recyclerView = (RecyclerView) findView(AppResources.IdRes.ce_activity_blacklist_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CeBlacklistAdapter(this);
        recyclerView.setAdapter(adapter);
        loadBlacklist();
    }

    public void showContent() {

        // Runs only when scrollView was found in the layout.
        if (scrollView != null) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            calendarView.bringToFront();
            titleView.performLongClick();
        }
    }

    public void animateHeader() {

        // Runs only when primaryButton was found. animateFooter uses the same guard.
        if (primaryButton != null) {
            hintView.animate();
            secondaryButton.onHoverChanged(false);
            hintView.setAlpha(0.86f);
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }

    public void animateFooter() {

        if (primaryButton != null) {
            calendarView.invalidate();
            subtitleView.animate();
            primaryButton.onHoverChanged(false);
            primaryButton.animate();
        }
    }
}
