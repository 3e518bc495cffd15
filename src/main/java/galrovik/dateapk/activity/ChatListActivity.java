/*
 * Inflates a chat-style screen, caches its views in fields, then runs two local view tweaks and
 * sends two server requests. The field lookups must finish before setupHeader and refreshChatView
 * run, because refreshChatView reads those fields. The profile request touches the message list on
 * success. The greeting request and both failure paths do nothing, so the screen looks the same
 * whatever the server returns.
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

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserDetail;
import galrovik.usa3f0.dateapk.R;

public class ChatListActivity extends BaseActivity {

    private LinearLayout toolbarLayout;
    private ImageView avatarImage;
    private Button sendButton;
    private LinearLayout messageList;
    private View emptyView;
    private RelativeLayout chatContainer;
    private LinearLayout bottomBar;

    public void setupHeader() {
    }

    /**
     * Needs the fields assigned in onCreate; called earlier it would throw NullPointerException on
     * the null views. The 68 passed to setMinimumHeight is in pixels, not dp.
     */
    public void refreshChatView() {
        avatarImage.invalidate();
        messageList.setMinimumHeight(68);
        bottomBar.animate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ylqlbdhxstou);

        toolbarLayout = (LinearLayout) findViewById(R.id.msfnfbuvcnfv);
        avatarImage = (ImageView) findViewById(R.id.upeaxvxdyvzt);
        sendButton = (Button) findViewById(R.id.cslprwablqzh);
        messageList = (LinearLayout) findViewById(R.id.uindtmpncecg);
        emptyView = findViewById(R.id.ykdawqdoazku);
        chatContainer = (RelativeLayout) findViewById(R.id.hvjelizfpnty);
        bottomBar = (LinearLayout) findViewById(R.id.cfpnhbhbkjgb);

        setupHeader();
        refreshChatView();

        // The ids 51 and 94 are fixed in the code, so every launch sends the same two requests
        // with the same arguments.
        ServerApi.getViewProfileWithBodyShow(51L, new ResultCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail result) {
                messageList.onHoverChanged(false);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);

        ServerApi.sendHi(94L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
