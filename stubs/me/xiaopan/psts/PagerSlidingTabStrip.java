// Stand-in for xiaopan's PagerSlidingTabStrip (me.xiaopan.psts.PagerSlidingTabStrip): a small
// working replacement written from this app's calls. The tabs are the child views of the one
// ViewGroup placed inside the strip in XML; tapping tab i shows page i, and the tab of the shown
// page is marked selected (so its selector drawables and colours apply).
package me.xiaopan.psts;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private ViewPager viewPager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
    }

    private ViewGroup getTabsLayout() {
        return getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        ViewGroup tabs = getTabsLayout();
        if (tabs != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                final int index = i;
                tabs.getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        ViewGroup tabs = getTabsLayout();
        if (tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
