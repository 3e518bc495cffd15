/*
 * Backs a two-page pager, with a RecommendFragment at index 0 and a NearbyFragment at index 1.
 * Both are created once in the constructor, so getItem and the typed getters return the same
 * instances.
 */
package galrovik.dateapk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.dateapk.activity.fragment.NearbyFragment;
import galrovik.usa3f0.dateapk.activity.fragment.RecommendFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private BaseFragment[] pages = new BaseFragment[2];  // Two pages!

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        pages[0] = new RecommendFragment();
        pages[1] = new NearbyFragment();
    }

    @Override
    public Fragment getItem(int position) {
        return getPageAt(position);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    public NearbyFragment getNearbyPage() {
        // This cast holds only because the constructor puts the NearbyFragment at index 1.
        return (NearbyFragment) pages[1];
    }

    public BaseFragment getPageAt(int position) {    // means index
        // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        return pages[position];
    }

    public RecommendFragment getRecommendPage() {
        return (RecommendFragment) pages[0];
    }
}
