/*
 * Base for VIP price lists built on one ProductInfo: a header row, one row per PriceList entry,
 * then a footer row. getItemViewType maps positions to these three kinds, and getView dispatches
 * to the matching abstract builder that subclasses supply. It keeps both the activity and its
 * application context, plus an AdapterConfig for subclasses.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import galrovik.usa3f0.cecommon.data.AdapterConfig;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.ui.base.BuyVipBaseActivity;

public abstract class PriceListAdapter extends BaseAdapter {

    public final static String TAG = PriceListAdapter.class.getSimpleName();

    protected Context context;
    protected BuyVipBaseActivity activity;
    protected ProductInfo productInfo;
    protected AdapterConfig mDataSource;

    public PriceListAdapter(BuyVipBaseActivity activity, ProductInfo productInfo, AdapterConfig dataSource) {
        // Holds the application context, not the activity, while the activity itself is kept in
        // its own field.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.productInfo = productInfo;
        this.mDataSource = dataSource;
    }

    public abstract View getHeaderView(int position, View convertView);

    public abstract View getItemView(int position, View convertView);

    public abstract View getFooterView(int position, View convertView);

    @Override
    public int getCount() {
        // A null product or an empty price list gives no rows at all, header and footer included.
        if (productInfo == null || productInfo.PriceList.size() == 0)
            return 0;
        // Both branches count header plus prices plus footer. For example, 3 prices give 5 rows.
        if (productInfo.VipLevel == CoreEnums.VipLevel.MessageVip.val())
            return 1 + productInfo.PriceList.size() + 1;
        else
            return 1 + productInfo.PriceList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int totalTypeCount = getViewTypeCount();
        // Position 0 is the header (type 0), positions 1 to PriceList.size() are prices (type 1),
        // and anything after is the footer (type 2). For example, with 3 prices, 0 maps to 0, 1 to
        // 3 map to 1, and 4 maps to 2.
        if (position == 0) {
            return 0;
        } else {
            int priceListCount = productInfo.PriceList.size();
            if (position <= priceListCount) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        // convertView is not passed on. Each builder receives null and returns a new view on every
        // call.
        switch (getItemViewType(position)) {
            case 0:
                result = getHeaderView(position, null);
                break;
            case 1:
                result = getItemView(position, null);
                break;
            case 2:
                result = getFooterView(position, null);
                break;
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 3 to cover the type values 0, 1 and 2 that getItemViewType returns.
        return 3;
    }
}
