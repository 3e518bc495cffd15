// Stand-in for bingoogolapple's BGABanner (cn.bingoogolapple.bgabanner.BGABanner): a small working
// replacement written from this app's calls. A ViewPager of ImageViews, one per model; the Adapter
// fills each page, the Delegate hears page clicks, and with auto-play on the pages advance every
// few seconds while the banner is attached.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each model as a centre-cropped ImageView page of a ViewPager that the Adapter fills, and
 * sends page clicks to the Delegate. Unlike the library, it draws no indicator dots and reads none
 * of the banner's own XML attributes.
 */
public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final List<Object> models = new ArrayList<Object>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                // The modulo sends the last page back to page 0, so the pager scrolls back across
                // every page. The library's auto-play instead keeps moving forward in an endless
                // loop.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
            }
            scheduleAutoPlay();
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Shows one page per model. The tips (page captions) are not shown by this stand-in. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        viewPager.setAdapter(new BannerPagerAdapter());
        scheduleAutoPlay();
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        scheduleAutoPlay();
    }

    private void scheduleAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && models.size() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView itemView = new ImageView(container.getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final Object model = models.get(position);
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
