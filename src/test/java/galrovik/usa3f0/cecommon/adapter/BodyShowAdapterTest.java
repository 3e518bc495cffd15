/*
 * Checks that BodyShowAdapter rebinds a recycled row correctly. The test starts
 * ProfileSettingsActivity as a freshly signed-up user and takes the adapter from the activity's
 * body-show list. It feeds that adapter a sparse show and a full show. The row built for the
 * sparse show is then passed back as the convertView for the full show. All three parts of the
 * reused row must end up visible.
 */
package galrovik.usa3f0.cecommon.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galrovik.dateapk.activity.ProfileSettingsActivity;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/** My body shows: the rows of the screen's own list adapter. */
@RunWith(RobolectricTestRunner.class)
public class BodyShowAdapterTest {
    @Before
    public void setUp() {
        // The server switch comes first so that the sign-up call and the later screen start both
        // go to it.
        AppHost.useStandInServer();
        AppAccounts.signUp(CoreEnums.Gender.Male, 30);
    }

    /**
     * Builds a show from the three fields the row displays, plus a publish time of now.
     */
    private static BodyShow show(String recording, String content, String photo) {
        BodyShow show = new BodyShow();
        show.RecordingUrl = recording;
        show.Content = content;
        show.PhotoUrl = photo;
        show.PublishTime = new Date();
        return show;
    }

    @Test
    public void aRowReusedForAFullShowShowsItsRecordingTextAndPhoto() {
        Activity screen = AppHost.start(ProfileSettingsActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.ce_activity_my_body_show_list);
        BodyShowAdapter adapter = (BodyShowAdapter) list.getAdapter();
        // Show 0 has an empty recording, an empty text and the photo string "null". Show 1 has all
        // three filled in. The trailing true is passed through to updateItems as given.
        adapter.updateItems(Arrays.asList(show("", "", "null"),
                show("http://127.0.0.1/a.amr", "at the beach", "http://127.0.0.1/a.jpg")), true);

        // The inner call builds a row for show 0 with no convertView. The outer call rebinds that
        // same row to show 1, which is the recycling path a ListView takes. Any part left in its
        // show-0 state would fail the loop below.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);

        for (int id : new int[]{AppResources.IdRes.ce_inflater_my_body_show_recording_player_area,
                AppResources.IdRes.ce_inflater_my_body_show_content, AppResources.IdRes.ce_inflater_my_body_show_photo}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
    }
}
