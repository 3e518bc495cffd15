/*
 * Runs a pull-to-refresh list of recommended users, fetched from the same male heart move endpoint
 * as the swipe page. Each reply is cut down to users with body show photos before it reaches the
 * adapter. A tap on a row opens that user's detail page. The page field drives every request:
 * load-more increments it before fetching, refresh resets it to 1, and a failed load-more gives it
 * back.
 */
package galrovik.usa3f0.dateapk.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.adapter.RecommendAdapter;
import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.dateapk.activity.UserDetailActivity;

public class RecommendFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView listView;
    private RecommendAdapter adapter;

    /**
     * Starts at 1, so the first load from onActivityCreated asks for page 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend, container, false);
    }

    private void stopRefreshing() {
        // Posted to the UI thread because the failure callback calls it directly.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime(new Date().toLocaleString());
            }
        });
    }

    private void loadRecommend(final boolean refresh) {
        // The refresh flag does not choose the page here. Callers set page first, and onRefresh() resets
        // it to 1.
        ServerApi.getMaleHeartMoveList(page, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(final List<UserProfile> users) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Decided from the unfiltered reply: a page of 10 users with only 3 body
                        // show users shows 3 rows and keeps load-more on, while an empty or null
                        // page turns it off.
                        listView.setPullLoadEnable(users != null && !users.isEmpty());
                        List<UserProfile> withBodyShow = new ArrayList<UserProfile>();
                        if (users != null) {
                            // keep only users that have body show photos
                            for (UserProfile userProfile : users) {
                                if (userProfile.BodyShowSummary != null && userProfile.BodyShowSummary.size() > 0) {
                                    withBodyShow.add(userProfile);
                                }
                            }
                        }
                        // A null reply reaches the adapter as an empty list.
                        adapter.setUsers(withBodyShow, refresh);
                        adapter.notifyDataSetChanged();
                        stopRefreshing();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // A failed load-more gives its page back, so the next load-more asks for it again.
                if (!refresh) {
                    page--;
                }
                stopRefreshing();
            }
        }, getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (XListView) findViewById(R.id.e_fragment_recommend_list_view);
        adapter = new RecommendAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is not a refresh, so if it fails, page drops from 1 to 0 and the next
        // load-more asks for page 1 again.
        loadRecommend(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecommend(true);
        // Load-more is switched off once the request has started, and a non-empty reply turns it
        // back on.
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        loadRecommend(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list view's header takes position 0
        UserProfile user = adapter.getUser(position - 1);
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, user.Id);
        startActivity(intent);
    }
}
