/*
 * Specialises the shared search filter screen: it sets this app's VIP icon and title-bar text
 * colour, and returns BuyVipActivity as the class the base screen asks for when buying VIP.
 */
package galrovik.dateapk.activity;

import android.widget.ImageView;

import galrovik.usa3f0.cecommon.activity.SearchFilterActivity;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.dateapk.R;

public class VipSearchActivity extends SearchFilterActivity {

    @Override
    protected void setupTitleBar(TitleBarView titleBarView) {
        ImageView vipSign = (ImageView) findViewForId(R.id.ce_inflater_search_vip_icon_view);
        vipSign.setImageResource(R.drawable.jiwwvumfianb);
        titleBarView.setRightTextColorRes(R.color.hxdvfrgeafte);
    }

    @Override
    protected Class<?> getBuyVipClass() {
        return BuyVipActivity.class;
    }

}
