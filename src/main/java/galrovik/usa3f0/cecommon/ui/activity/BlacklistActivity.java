/*
 * Shows the users from blocked message sessions as rows in a vertical RecyclerView with dividers.
 * onCreate sets the layout, binds several views by resource name, attaches a BlacklistAdapter, and
 * then calls loadBlacklist. loadBlacklist asks the MessageSessionManager singleton for the blocked
 * sessions, turns each into the other side's profile, and passes that list to the adapter.
 */
package galrovik.usa3f0.cecommon.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.adapter.BlacklistAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.BehaviorMessage;
import galrovik.usa3f0.cecommon.data.UserProfile;

public class BlacklistActivity extends BaseActivity {


    private TextView emptyView;
    private ListView listView;
    public StackView stackView;
    private BlacklistAdapter adapter;


    /**
     * Profiles keep the order of the blocked sessions, and a session whose user lookup returns
     * null is skipped, so three blocked sessions with one unknown user give two rows. The adapter
     * must already exist, which is why onCreate creates it before calling this.
     */
    private void loadBlacklist() {
        List<BehaviorMessage> sessions = MessageSessionManager.getInstance().getBlockSessions();
        List<UserProfile> users = new ArrayList<>();

        updateEmptyView();
        for (BehaviorMessage session : sessions) {
            UserProfile user = MessageSessionManager.getInstance().getUser(session.OtherSideUserId);
            if (user != null) {
                users.add(user);
            }
        }

        adapter.updateItems(users, true);
        updateEmptyView();
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (this.emptyView != null) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.yggryjdrqxav);
        // With a null defType, getIdentifier finds a resource only if the name carries its own
        // type qualifier, and it returns 0 when nothing matches.
        stackView = (StackView) findViewById(getResources().getIdentifier("lnhcyuzgmioi" , null , getPackageName()));
        emptyView =(TextView) findViewById(getResources().getIdentifier("vrmznplidzxs" , null ,getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("fxzuoqkufkfo" , null , getPackageName()));

        RecyclerView recyclerView = (RecyclerView) findViewById(AppResources.IdRes.c_activity_blacklist_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));

        // The adapter is attached before loading so the items go into the adapter the RecyclerView
        // actually displays.
        adapter = new BlacklistAdapter(this);
        recyclerView.setAdapter(adapter);
        loadBlacklist();
    }
}
