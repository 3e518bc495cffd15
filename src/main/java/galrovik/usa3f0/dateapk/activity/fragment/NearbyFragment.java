/*
 * Runs a pull-to-refresh list of users from the home user endpoint, driven by XListView's refresh
 * and load-more callbacks. A refresh always asks for page 1 and replaces the list on success. A
 * load-more increments page first and appends what comes back. Every reply, success or failure,
 * ends in stopRefreshing(), which stops both spinners on the UI thread. The first load runs from
 * onActivityCreated as a load-more of page 1, so it appends to the empty adapter made in
 * onCreateView.
 */
package galrovik.usa3f0.dateapk.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

import galrovik.cecommon.server.ConfigApi;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.adapter.HeadIconAdapter;
import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.cecommon.data.UserProfile;

/**
 * Pull-to-refresh list of home users with paging. page holds the page of the last load-more; a failed
 * one gives it back.
 */
public class NearbyFragment extends BaseFragment implements XListView.IXListViewListener {

    public interface Callback {

    }

    static final String TAG = NearbyFragment.class.getSimpleName();
    
    private XListView pullListView;
    private HeadIconAdapter listAdapter;
    public VideoView videoView;
    public StackView stackView;
    public TextView titleView;
    public TextView countView;

    private Callback listener;
    private VideoView headerVideo;

    /**
     * Set to 1 in onCreateView, onRefresh and after a successful refresh; loadNearby() reads it
     * only for load-more requests.
     */
    private int page = 1;

    private void stopRefreshing() {
        // Posted to the UI thread because the failure callback calls it directly, as well as the
        // UI-thread success path; the time shown is the device's local time of the reply.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pullListView.stopRefresh();
                pullListView.stopLoadMore();
                pullListView.setRefreshTime(new Date().toLocaleString());
            }
        });
    }

    private void loadNearby(final boolean refresh) {
        // A refresh asks for page 1 without touching the field, and the field is set to 1 only
        // once the reply succeeds.
        int currentPage = page;
        if (refresh) {
            currentPage = 1;
        }
        ServerApi.getHomeUserList(currentPage, new ResultCallback<List<UserProfile>>() {

            @Override
            public void onSuccess(final List<UserProfile> list) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty page turns load-more off, so the list stops asking past
                        // the last page; any non-empty reply turns it back on.
                        pullListView.setPullLoadEnable(list != null && !list.isEmpty());
                        // Clearing waits for the reply, so reload(), which skips onRefresh()'s
                        // early clear, keeps the old users when its request fails.
                        if (refresh) {
                            page = 1;
                            listAdapter.clearUsers();
                        }
                        listAdapter.addUsers(list);
                        stopRefreshing();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // A failed load stops the spinners and leaves the list as it was. A failed
                // load-more gives its page back, so the next load-more asks for it again.
                if (!refresh) {
                    page--;
                }
                stopRefreshing();
            }
        }, getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        // Inflated with a null parent. The list and its adapter are wired here and page reset to
        // 1, so every new view starts from the first page with an adapter ready for the first
        // load.
        View view = inflater.inflate(R.layout.fragment_nearby, null);
        // these views are looked up by their resource names
        headerVideo = (VideoView) view.findViewById(getResources().getIdentifier("aensjmwyvtaq", null, getContext().getPackageName()));
        titleView = (TextView) view.findViewById(getResources().getIdentifier("oyeyfmhpdrsp", null, getContext().getPackageName()));
        videoView = (VideoView) view.findViewById(getResources().getIdentifier("optbkfpzwjca", null, getContext().getPackageName()));
        countView = (TextView) view.findViewById(getResources().getIdentifier("odjonbrlibmn", null, getContext().getPackageName()));
        stackView = (StackView) view.findViewById(getResources().getIdentifier("ahvzcqexgchq", null, getContext().getPackageName()));

        pullListView = (XListView) view.findViewById(R.id.e_fragment_nearby_list_content);
        listAdapter = new HeadIconAdapter(getActivity());
        pullListView.setAdapter(listAdapter);
        pullListView.setPullRefreshEnable(true);
        // Load-more stays off until a load returns a non-empty page.
        pullListView.setPullLoadEnable(false);
        pullListView.setXListViewListener(this);
        page = 1;

        // Logs the milliseconds spent building the view.
        Log.d(TAG, "useset ".replace(CommonUtils.getStringById(R.string.nearby_view_log_prefix_mask), "")
                + (System.currentTimeMillis() - startTime)
                + " to ssummers.tart".replace(CommonUtils.getStringById(R.string.nearby_view_log_suffix_mask), ""));
        return view;
    }

    public void disableLongClick() {
        if (headerVideo != null) {
            stackView.setLongClickable(false);
        }
    }

    public void checkTitle() {
        if (titleView != null) {
        }
    }

    public void hideVideo() {
        if (countView != null) {
            videoView.onHoverChanged(true);
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    public void highlightTitle() {
        if (countView != null) {
            headerVideo.setActivated(false);
            titleView.setActivated(true);
            titleView.setAlpha(0.81f);
            titleView.performLongClick();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkTitle();
        long startTime = System.currentTimeMillis();
        checkTitle();
        // Uses page 1 as set in onCreateView, and the time logged below covers only starting the
        // request and the title calls, since the reply arrives later through the callback.
        loadNearby(false);
        highlightTitle();
        Log.d(TAG, "uaway.se ".replace(CommonUtils.getStringById(R.string.nearby_load_log_prefix_mask), "")
                + (System.currentTimeMillis() - startTime)
                + " tplayedo start".replace(CommonUtils.getStringById(R.string.nearby_load_log_suffix_mask), ""));
        checkTitle();

        ConfigApi.refreshNonceValue();
    }

    public void reload(boolean fromBackground) {
        // Runs a refresh of page 1 without clearing the list first, so the old users stay on
        // screen until a successful reply replaces them.
        loadNearby(true);
    }

    @Override
    public void onRefresh() {
        // The list is emptied and load-more switched off before the request, so a failed
        // pull-to-refresh leaves the list empty.
        page= 1;
        disableLongClick();
        listAdapter.clearUsers();
        checkTitle();
        pullListView.setPullLoadEnable(false);
        checkTitle();
        loadNearby(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideVideo();
        Log.d(TAG, "onRbestesume".replace(CommonUtils.getStringById(R.string.nearby_hide_video_log_mask), ""));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request: with page at 2 this asks for 3, and a failure puts it
        // back to 2.
        page++;
        loadNearby(false);
        hideVideo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        checkTitle();
        listener = null;
        highlightTitle();
    }
}
