/*
 * Hosts the main tabbed pager and an area button that narrows searches by region. Tapping the
 * button opens VipSearchActivity with the area it shows. When that page returns with result code
 * 100, the button text becomes the chosen area's abbreviation from the cached area list. The area
 * code is then sent to the server as the search filter's Province. Once the server call succeeds,
 * the nearby page is reloaded and the recommend page refreshed, both on the UI thread.
 */
package galrovik.usa3f0.dateapk.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import me.xiaopan.psts.PagerSlidingTabStrip;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.adapter.MainPagerAdapter;
import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.AreaItem;
import galrovik.usa3f0.cecommon.data.SearchCondition;
import galrovik.dateapk.activity.VipSearchActivity;

public class MainFragment extends BaseFragment {

    private final static String TAG = MainFragment.class.getSimpleName();

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private MainPagerAdapter pagerAdapter;
    private TextView areaButton;

    /**
     * Only the nearby page is told to reload, with true.
     */
    private void reloadNearbyPage() {
        // Both pages are reached through the pager adapter each time; this fragment keeps no
        // reference of its own to them.
        pagerAdapter.getNearbyPage().reload(true);
    }

    private void refreshRecommendPage() {
        pagerAdapter.getRecommendPage().onRefresh();
    }

    private void setAreaFilter(String areaCode) {
        // A new condition is filled with just the area code as Province before it is sent.
        SearchCondition condition = new SearchCondition();
        condition.Province = areaCode;
        ServerApi.setSearchFilter(condition, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult response) {
                // The reloads are posted to the UI thread and happen only when the filter call
                // succeeds; on failure both pages keep their current data.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadNearbyPage();
                        refreshRecommendPage();

                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "searfinal,ch".replace(CommonUtils.getStringById(R.string.main_result_log_mask), ""));
        // Request code 1 matches the area button's launch, result code 100 is the only result that
        // changes the area, and a null intent is ignored.
        if (requestCode == 1 && resultCode == 100) {
            if (data != null) {
                final String area = data.getStringExtra(VipSearchActivity.EXTRA_AREA_RENDERING);
                String areaCode = data.getStringExtra(VipSearchActivity.EXTRA_AREA);
                Log.d(TAG, String.format("arearetrieved: %s, area code: %s"
                        .replace(CommonUtils.getStringById(R.string.main_area_log_mask), ""), area, areaCode));
                // Every cached area whose Value equals the returned name sets the button text, so
                // with duplicates the last match wins. If none matches, the text stays as it was,
                // but the area code is still sent as the filter below.
                for (AreaItem item : UserDataStore.getInstance().getAreaList()) {
                    if (item.Value.equals(area)) {
                        final String abbr = item.Abbr;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                areaButton.setText(abbr);
                            }
                        });
                    }
                }
                setAreaFilter(areaCode);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        areaButton = (TextView) findViewById(R.id.e_main_fragment_filter_button);
        areaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipSearchActivity.class);
                // The button's current text is passed as the area extra, so the search page starts
                // from what the button shows.
                intent.putExtra(VipSearchActivity.EXTRA_AREA, areaButton.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
        // Before any search, the button shows the area stored in the cached profile.
        areaButton.setText(UserDataStore.getInstance().getProfile().Area);

        viewPager = (ViewPager) findViewById(R.id.e_vp_fragment_main);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.e_main_tabs);

        // Uses the activity's fragment manager, so the pages are managed by the activity, not by
        // this fragment's child manager.
        pagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        // Bound only after the pager has its adapter, so the strip attaches to a pager that
        // already has its pages.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
