/*
 * Drives the search-filter screen in Robolectric. Each test signs up a male user aged 30, then
 * opens VipSearchActivity with that profile's Area as the EXTRA_AREA extra, clicks its views and
 * reads the outcome through Robolectric shadows. setUp's order matters: the server must be chosen
 * and the app started before signUp, and the profile read for the extra exists only after signUp.
 * One test follows the area picker to the title-bar confirm. The other checks that a diamond-only
 * filter row sends a non-VIP user to BuyVipActivity instead of opening a picker.
 */
package galrovik.dateapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/**
 * The search filter. MainFragment, which starts it and sends the chosen area to the
 * server, never runs (MainTabActivity.initPages stops on a null tab container), so the filter is
 * started with the Intent MainFragment's area button builds.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * The screen under test; setUp rebuilds it for each test, so clicks never carry over between
     * tests.
     */
    private Activity filter;

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        AppAccounts.startApp();
        AppAccounts.signUp(CoreEnums.Gender.Male, 30);
        filter = AppHost.start(AppHost.intentFor(VipSearchActivity.class)
                .putExtra(VipSearchActivity.EXTRA_AREA, UserDataStore.getInstance().getProfile().Area));
    }

    @Test
    public void pickedAreaGoesBackToTheCallerWithResult100() {
        filter.findViewById(AppResources.IdRes.ce_activity_search_filter_search_area).performClick();
        // Item 1 of the area dialog; the assertions below expect it to render as New York, with an
        // area value starting with NY.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((TitleBarView) filter.findViewById(AppResources.IdRes.ce_activity_search_filter_title_bar))
                .getRightAreaView().performClick();

        assertTrue(filter.isFinishing());
        assertEquals(100, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("New York", result.getStringExtra(VipSearchActivity.EXTRA_AREA_RENDERING));
        assertTrue(result.getStringExtra(VipSearchActivity.EXTRA_AREA).startsWith("NY"));
    }

    @Test
    public void diamondFilterSendsAUserWithoutVipToBuyVip() {
        // The dialog that was latest before the click, kept so the test can show that the click
        // opened no new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        filter.findViewById(AppResources.IdRes.ce_inflater_search_filter_server_param_age).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyVipActivity.class.getName(), next.getComponent().getClassName());
        // An unchanged latest dialog proves the click opened no picker for this user.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }
}
