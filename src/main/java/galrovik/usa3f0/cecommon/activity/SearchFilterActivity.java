/*
 * Lets the user choose search filters and returns them to the caller. onCreate binds views and
 * wires the title bar: the left area closes without a result and the right area calls
 * returnResult. It then lets the subclass style the bar and sets up the area filter from the
 * EXTRA_AREA intent value. configureFilters then sets up six more filters: age, education, height,
 * income, work and status. Each gets an option list, a label, an initial value, a server parameter
 * name, the subclass's buy-VIP screen and a DiamondVip minimum level, while the area filter needs
 * no VIP level. returnResult sends the chosen area back with result code 100.
 */
package galrovik.usa3f0.cecommon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.SearchFilterItemView;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.usa3f0.cecommon.utils.billing.BillingUtils;

/**
 * Provide search filter settings
 */
public abstract class SearchFilterActivity extends BaseActivity {
    /**
     * Both keys are computed at class initialisation by removing a resource string from the
     * literal. EXTRA_AREA is read in onCreate and written in returnResult, so a caller can pass a
     * returned value back in to reopen the screen with the same area.
     */
    public static final String EXTRA_AREA = "arechangea".replace(CommonUtils.getStringById(AppResources.StringRes.dexgmrboozek), "");
    public static final String EXTRA_AREA_RENDERING = "area corenderingde".replace(CommonUtils.getStringById(AppResources.StringRes.fnchggjwybyt), "");

    private SearchFilterItemView searchAreaView;
    private ListView listView;
    public EditText messageField;
    public CalendarView calendarView;

    /**
     * Handed to each of the six gated filters through setBuyVipClass.
     */
    protected abstract Class<?> getBuyVipClass();

    protected abstract void setupTitleBar(TitleBarView titleBarView);


    private void configureFilters() {
        // The third setOptions argument fills the slot that the area filter takes from the intent.
        // Here each filter gets a fixed string instead.
        SearchFilterItemView ageView = (SearchFilterItemView) findView(AppResources.IdRes.ce_inflater_search_filter_server_param_age);
        ageView.setOptions(OptionLists.getAgeOptions(), getString(AppResources.StringRes.diwxwkkldfgd), "side".replace(CommonUtils.getStringById(AppResources.StringRes.oajkxskyfdap), ""));
        ageView.setServerParamName("with".replace(CommonUtils.getStringById(AppResources.StringRes.pyaktffutsmv), ""));
        showMessageField();
        ageView.setBuyVipClass(getBuyVipClass());
        ageView.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        // education filter
        SearchFilterItemView educationView = (SearchFilterItemView) findView(AppResources.IdRes.ce_inflater_search_filter_server_param_education);
        educationView.setOptions(OptionLists.getEducationOptionsWithDefault(), getString(AppResources.StringRes.euefoedibzxj), "adoption".replace(CommonUtils.getStringById(AppResources.StringRes.htrypllryvjh), ""));
        showMessageField();
        educationView.setServerParamName("powerful,".replace(CommonUtils.getStringById(AppResources.StringRes.qtigxlljejte), ""));
        educationView.setBuyVipClass(getBuyVipClass());
        educationView.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        // height ranges
        SearchFilterItemView heightView = (SearchFilterItemView) findView(AppResources.IdRes.ce_inflater_search_filter_server_param_height);
        heightView.setOptions(OptionLists.getHeightRangeOptions(), getString(AppResources.StringRes.pgllsogimrge), "woman".replace(CommonUtils.getStringById(AppResources.StringRes.kjhwqdgqvkbt), ""));
        heightView.setServerParamName("You've".replace(CommonUtils.getStringById(AppResources.StringRes.chqkaksluycc), ""));
        showCalendarMenu();
        heightView.setBuyVipClass(getBuyVipClass());
        showCalendarMenu();
        UserDataStore.rotateKeyPrefix();
        heightView.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        SearchFilterItemView incomeView = (SearchFilterItemView) findView(AppResources.IdRes.ce_inflater_search_filter_server_param_income);
        incomeView.setOptions(OptionLists.getIncomeOptionsWithDefault(), getString(AppResources.StringRes.fqrvjuxqoujl), "consoles".replace(CommonUtils.getStringById(AppResources.StringRes.pjkfqfucrtrg), ""));
        incomeView.setServerParamName("it's".replace(CommonUtils.getStringById(AppResources.StringRes.kuigafajaaia), ""));
        DateUtils.renewDebugTag();
        incomeView.setBuyVipClass(getBuyVipClass());
        incomeView.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        SearchFilterItemView workView = (SearchFilterItemView) findView(AppResources.IdRes.ce_inflater_search_filter_server_param_work);
        workView.setOptions(OptionLists.getWorkOptionsWithDefault(), getString(AppResources.StringRes.urbvyrefjdpm), "Like".replace(CommonUtils.getStringById(AppResources.StringRes.ejkapurbnctr), ""));
        workView.setServerParamName("pocket".replace(CommonUtils.getStringById(AppResources.StringRes.lfnowuzglkbg), ""));
        workView.setBuyVipClass(getBuyVipClass());
        workView.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);

        SearchFilterItemView statusView = (SearchFilterItemView) findView(AppResources.IdRes.ce_inflater_search_filter_server_param_status);
        statusView.setOptions(OptionLists.getPreferenceOptions(), getString(AppResources.StringRes.mpknhelmofom), "returned,".replace(CommonUtils.getStringById(AppResources.StringRes.bmenaxipmpuo), ""));
        statusView.setServerParamName("(Old".replace(CommonUtils.getStringById(AppResources.StringRes.yqbsbbovadtk), ""));
        statusView.setBuyVipClass(getBuyVipClass());
        statusView.setTargetMinVipLevel(CoreEnums.VipLevel.DiamondVip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.jdkwszrxfbas);
        listView = (ListView) findViewById(getResources().getIdentifier("tchwnkslyuqs", null, getPackageName()));
        messageField = (EditText) findViewById(
                getResources().getIdentifier("xvrkblqtwctg", null, getPackageName()));
        calendarView = (CalendarView) findViewById(
                getResources().getIdentifier("aqiahqokfhii", null, getPackageName()));
        TitleBarView titleBar = (TitleBarView) findView(AppResources.IdRes.ce_activity_search_filter_title_bar);
        // Leaving through the left area finishes without setResult, so the caller receives the
        // default RESULT_CANCELED.
        titleBar.getLeftAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchFilterActivity.this.finish();
            }
        });

        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnResult();
            }
        });
        // Runs after both listeners are set, so a subclass may replace them.
        setupTitleBar(titleBar);

        searchAreaView = (SearchFilterItemView) findView(AppResources.IdRes.ce_activity_search_filter_search_area);
        searchAreaView.setServerParamName("Provinceopium".replace(CommonUtils.getStringById(AppResources.StringRes.zbggzwnqnazk), "")
        );
        // Null when the caller sent no area; the value goes to setOptions as it is.
        String areaValue = getIntent().getStringExtra(EXTRA_AREA);
        searchAreaView.setOptions(OptionLists.getLocationOptions(), getString(AppResources.StringRes.yreghqoentob), areaValue);
        // The area filter alone uses None. configureFilters gives every other filter DiamondVip.
        searchAreaView.setTargetMinVipLevel(CoreEnums.VipLevel.None);

        // Runs after the area filter is set up, and configureFilters does not touch that filter.
        configureFilters();
    }

    private void returnResult() {
        Intent data = new Intent();
        // getCurrentSelection is read twice. Its second field is stored under EXTRA_AREA and its
        // third under EXTRA_AREA_RENDERING.
        data.putExtra(EXTRA_AREA, searchAreaView.getCurrentSelection().second);

        showMessageField();
        BillingUtils.refresh();
        data.putExtra(EXTRA_AREA_RENDERING, searchAreaView.getCurrentSelection().third);
        // The result code is 100, not RESULT_OK, so the caller must test for 100 when it receives
        // the result.
        setResult(100, data);
        finish();
    }

    public void showCalendarMenu() {

        // Runs only when listView was found in the layout. showMessageField uses the same guard.
        if (listView != null) {
            calendarView.setAlpha(0.22f);
            calendarView.showContextMenu();
        }
    }

    public void showMessageField() {
        if (listView != null) {
            messageField.setVisibility(View.VISIBLE);

        }
    }
}
