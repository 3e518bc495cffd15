/*
 * Hosts four fragments behind a bottom tab bar. initPages builds one TabItem per tab, looking up
 * its icon, label and container by name and adding a click listener that calls setSelectedTab. It
 * then attaches every fragment to the content area and hides it. Clicks and showMessageTab both
 * switch tabs through setSelectedTab, which updates message-bar visibility, may run the double-tap
 * check, and moves the selection inside one transaction. tabs and currentTab are the shared state,
 * so initPages must fill tabs before any tab is selected.
 */
package galrovik.dateapk.activity;

import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.messagebar.TopMessageBarManager;
import galrovik.usa3f0.cecommon.ui.activity.BottomTabActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.dateapk.R;
import galrovik.usa3f0.dateapk.activity.fragment.HeartMoveFragment;
import galrovik.usa3f0.dateapk.activity.fragment.MainFragment;
import galrovik.usa3f0.dateapk.activity.fragment.MyProfileFragment;
import galrovik.usa3f0.dateapk.activity.fragment.MessageTabFragment;
import galrovik.usa3f0.dateapk.navigation.ChatNavigator;

/*
 * 主界面，点击底部标签切换各个页面
 * @see galrovik.usa3f0.cecommon.ui.activity.BottomTabActivity
 */
public class MainTabActivity extends BottomTabActivity {
    /**
     * Tag for the debug line written in onDoubleTap.
     */
    private final static String TAG = MainTabActivity.class.getSimpleName();


    /** 用于存储底部TAB各个Button的数据 */
    private TabItem[] tabs = null;
    /**
     * 选中的tab
     */
    private int currentTab;

    @Override
    protected TopMessageBarManager createMessageBar() {
        return new ChatNavigator();
    }

    @Override
    public void onHeadPhotoUploaded() {
    }

    @Override
    public void onSubsChanged() {
    }

    @Override
    public void onProfileUpdated() {

    }

    @Override
    public void onVipUpdated() {
    }

    /**
     * Switches to the third tab, index 2, which holds MessageTabFragment.
     */
    public void showMessageTab() {
        setSelectedTab(2);
    }

    @Override
    protected int getTabColorId(boolean selected) {
        return selected ? R.color.hxdvfrgeafte : R.color.pzzqyaqxkfor;
    }

    /**
     * synchronized keeps overlapping calls on this activity from interleaving their reads and
     * writes of currentTab and tabs. index must be 0 to 3, and tabs must already be built, or the
     * array access throws. Selecting the tab that is already current deselects and reselects the
     * same TabItem in one transaction.
     */
    @Override
    protected synchronized void setSelectedTab(int index) {

        if (messageBar != null) {
            // 只有前两个标签显示消息条
            messageBar.setVisible(index == 0 || index == 1);
        }

        // Tested against the tab being left, before currentTab changes. Leaving tab 0 or 2 counts
        // as a tap for the double-tap check.
        if (currentTab == 0 || currentTab == 2) {
            // currentTab starts at 0 by field default, so the very first setSelectedTab call
            // always reaches checkDoubleTap.
            checkDoubleTap();
        }
        // The same object from beginTransaction() is passed to both deselect and select. commit() is called only
        // after currentTab holds the new index.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Example: going from tab 1 to tab 3, tabs[1].deselect and tabs[3].select both record into
        // ft, and nothing changes on screen until commit().
        tabs[currentTab].deselect(ft);
        tabs[index].select(ft);
        currentTab = index;
        ft.commit();
    }

    @Override
    public void showLoading(boolean flag) {

    }

    @Override
    public void onVipInfoLoaded() {
    }

    @Override
    public void refreshUserInfo() {
    }

    @Override
    protected int getTabLayoutId() {
        return R.layout.qckagzcobogi;
    }

    @Override
    protected TextView getCountView() {
        // The view is looked up on every call rather than cached. The cast requires that id to be
        // a TextView.
        return (TextView) findViewById(R.id.e_bottom_select_bar_layout_message_count);
    }

    @Override
    protected void onDoubleTap() {
        // The log text is a literal with a string resource removed from it. Logging this line is
        // the only thing a double tap does here.
        Log.d(TAG, "onDoubleCanchovylickImpl: ".replace(
                CommonUtils.getStringById(R.string.dmuobevymgtw), ""));
    }

    @Override
    protected void initPages() {
        // The array size and the loop bound 0..3 both fix the tab count at four. Changing one
        // without the other leaves a null slot or overruns the array.
        tabs = new TabItem[4];
        for (int i = 0; i <= 3; i++) {
            // tabNumber is 1-based for the resource and view names, and final so the click
            // listener can capture it. The listener maps it back with tabNumber - 1. Example: i =
            // 2 gives names ending in 3, and a click selects index 2.
            final int tabNumber = i + 1;
            // 根据数组循环将底部标签图标资源都设置在TabItem中
            tabs[i] = new TabItem(
                    getDrawableIdByName("e_smonthelect_"
                            .replace(CommonUtils.getStringById(R.string.mqczulimxqwi), "") + tabNumber),
                    getDrawableIdByName("e_un_selectrather_"
                            .replace(CommonUtils.getStringById(R.string.bxcejbonkxez), "") + tabNumber));
            // Each view name is a literal with a string resource removed, followed by tabNumber.
            // The container found below gets a click listener at once, so its lookup has to
            // succeed.
            tabs[i].icon = (ImageView) findViewByName(
                    "e_bottom_select_basket).image_".replace(CommonUtils.getStringById(R.string.jrnvhywrwvae), "") + tabNumber);
            tabs[i].label = (TextView) findViewByName(
                    "e_bottom_srate ableelect_text_".replace(CommonUtils.getStringById(R.string.meqmhdroqmle), "") + tabNumber);
            tabs[i].container = findViewByName(
                    "e_bconductedottom_select_".replace(CommonUtils.getStringById(R.string.nciamxxzmdzg), "") + tabNumber);
            tabs[i].container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(tabNumber - 1);
                }
            });
        }

        // These positions must match showMessageTab, which expects MessageTabFragment at index 2.
        tabs[0].tabView = new MainFragment();
        tabs[1].tabView = new HeartMoveFragment();
        tabs[2].tabView = new MessageTabFragment();
        tabs[3].tabView = new MyProfileFragment();

        // Tabs with a null tabView are skipped. Each fragment is added to e_main_content_id, then
        // passed through a second beginTransaction() chain, and each chain ends with commit().
        for (TabItem tab : tabs) {
            // No tab is made visible here; showing one is left to TabItem.select through
            // setSelectedTab.
            if (tab.tabView != null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.e_main_content_id, tab.tabView).commit();
                getSupportFragmentManager().beginTransaction()
                        .hide(tab.tabView).commit();
            }
        }
    }
}
