/*
 * Checks paging on the Nearby and Recommend fragments after a failed load-more. Each fragment is
 * hosted in a plain FragmentActivity. setUp restarts the StandinServer, starts the app, signs up
 * the user, registers 100 women and logs the user back in, because each registration took over the
 * session. failingLoadMore clears the cookie store so the server refuses the call, then logs in
 * again. The next load-more must then fetch the same page the failed one asked for.
 */
package galrovik.usa3f0.dateapk.activity.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.net.CookieHandler;
import java.net.CookieManager;

import me.maxwin.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galrovik.standin.server.StandinServer;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;
import galrovik.usa3f0.dateapk.R;

/**
 * The two home lists (the main tab's pages, run in a plain host as MainTabActivity stops in
 * initPages): a load-more that fails gives its page back, so the next load-more shows that page.
 * A fresh server holds the user and 100 others: a page of 99 users and a second page of one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsPagingTest {
    private RegisterResult me;

    @Before
    public void setUp() {
        // Stopping first gives a server with no users left over, so the page sizes below hold.
        StandinServer.stop();
        AppHost.useStandInServer();
        // Starts the app once so it records its version before any account exists.
        AppAccounts.startApp();
        me = AppAccounts.signUp(CoreEnums.Gender.Male, 30);
        for (int i = 0; i < 100; i++) {
            // The ages cycle through 20 to 49.
            AppAccounts.register(CoreEnums.Gender.Female, 20 + i % 30);
        }
        // The last registration took over the session; this makes the user the caller again.
        AppAccounts.logIn(me);
    }

    private static XListView show(Fragment page, int listId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's view at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final XListView list = (XListView) page.getView().findViewById(listId);
        // The footer turns visible once the first page has arrived with load-more on.
        AppHost.settleUntil(() -> footer(list).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The list's footer, shown while load-more is on; a tap loads more, with a spinner until the reply. */
    private static ViewGroup footer(ListView list) {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The footer is the adapter's last row; child 0 of that row is the clickable footer
        // layout.
        return (ViewGroup) ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0);
    }

    private static void loadMore(ListView list) {
        final ViewGroup footer = footer(list);
        footer.performClick();
        // Child 0 of the footer is the spinner; its turning GONE means the reply has been handled.
        AppHost.settleUntil(() -> footer.getChildAt(0).getVisibility() == View.GONE);
    }

    /** A load-more that the server refuses, as it refuses a lost session. */
    private void failingLoadMore(ListView list) {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        loadMore(list);
        // Logs in again so the next load-more succeeds.
        AppAccounts.logIn(me);
    }

    private static int rows(ListView list) {
        // Counts the wrapped adapter, so the header and footer rows are not included.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void nearbyShowsTheSecondPageAfterAFailedLoadMore() {
        XListView list = show(new NearbyFragment(), R.id.e_fragment_nearby_list_content);
        // 99 users at three per row give 33 rows; the failed load-more adds none, and the retried
        // second page of one user adds a 34th.
        assertEquals(33, rows(list)); // three users a row
        failingLoadMore(list);
        assertEquals(33, rows(list));
        loadMore(list);
        assertEquals(34, rows(list));
    }

    /** The recommend list shows only users with body shows; load-more stays on while a page has users. */
    @Test
    public void recommendAsksForTheSecondPageAfterAFailedLoadMore() {
        XListView list = show(new RecommendFragment(), R.id.e_fragment_recommend_list_view);
        failingLoadMore(list);
        loadMore(list);
        // The second page still had a user, so load-more stays on; the next load-more brings an
        // empty page and hides the footer.
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        loadMore(list);
        assertEquals(View.GONE, footer(list).getVisibility());
    }
}
