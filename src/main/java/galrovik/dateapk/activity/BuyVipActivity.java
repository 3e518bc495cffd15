/*
 * Shows one VIP purchase list per VIP level. initViews binds the discount text, takes the levels
 * from the VIP_LEVELS intent extra or falls back to VipUtils.getVipLevelList, then reads the
 * cached product map from UserDataStore. If that map is not null, fetchDiscounts asks
 * ServerApi.getVipInfo for an AdapterConfig and, on success, moves to the UI thread to fill the
 * discount text and the lists. Failures are ignored, so the screen stays as laid out.
 */
package galrovik.dateapk.activity;

import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Map;

import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.ExpandableListView;
import galrovik.usa3f0.cecommon.data.AdapterConfig;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.ui.base.BuyVipBaseActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.VipUtils;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.adapter.VipBuyPage;

public class BuyVipActivity extends BuyVipBaseActivity {
    /**
     * Levels to show. They are set in initViews before any list is bound, and an empty extra is
     * treated the same as a missing one.
     */
    private int[] vipLevels;
    private TextView discountText;

    private void fetchDiscounts(final Map<String, ProductInfo> discountMap) {

        ServerApi.getVipInfo(new ResultCallback<AdapterConfig>() {

            @Override
            public void onFailure(Request request, Response response, Exception e1) {
            }

            @Override
            public void onSuccess(final AdapterConfig adapterConfig) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread moves the binding onto the UI thread, since it changes
                        // views.
                        bindDiscountLists(discountMap, adapterConfig);
                    }
                });
            }

        }, null, true);
    }

    private void bindDiscountLists(Map<String, ProductInfo> discountMap, AdapterConfig adapterConfig) {
        if (!discountMap.isEmpty()) {
            Map.Entry<String, ProductInfo> entry = discountMap.entrySet().iterator().next();
            ProductInfo productInfo = entry.getValue();
            // Only the first entry the map's iterator yields supplies the discount description.
            // With an empty map the text is left as inflated.
            discountText.setText(productInfo.DiscountDesc);
        }

        // One list view and one product entry per VIP level
        for (int level : vipLevels) {
            // The product-map key for this level is a base string with a resource string removed,
            // followed by the level number. A key absent from the map hands a null ProductInfo to
            // VipBuyPage.
            String productDiscounts = "usually".replace(CommonUtils.getStringById(R.string.mbrduzvqmnqk), "") + level;
            // The list view's resource name is built the same way and resolved through
            // getIdByName, so each level needs a view with that name in the layout.
            String listViewId = "e_actwars;ivity_buy_vip_list_".replace(CommonUtils.getStringById(R.string.zbtluuonvegk), "") + level;

            ExpandableListView listView = (ExpandableListView) findViewById(getIdByName(listViewId));
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new VipBuyPage(this, discountMap.get(productDiscounts), adapterConfig));
        }
    }



    private void broadcastPurchaseSuccess() {
        UserDataStore userDataStore = UserDataStore.getInstance();
        final Map<String, ProductInfo> discountMap = userDataStore.getVipMap();

        if (discountMap != null) {
            fetchDiscounts(discountMap);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rmwrewngnvsp;
    }

    @Override
    protected void initViews() {
        discountText = (TextView) findViewById(R.id.e_activity_buy_vip_discount_text);


        vipLevels = getIntent().getIntArrayExtra(VIP_LEVELS);
        if (vipLevels == null || vipLevels.length == 0) {
            vipLevels = VipUtils.getVipLevelList();
        }

        // The fetch starts only after vipLevels is set, because bindDiscountLists iterates it.
        broadcastPurchaseSuccess();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
