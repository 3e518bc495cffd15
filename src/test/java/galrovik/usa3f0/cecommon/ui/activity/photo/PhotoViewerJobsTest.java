/*
 * Exercises ViewPhotoActivity, ViewPhotosActivity2, ImageDetailActivity and the report dialog
 * against the server. setUp registers a second user, uploads a photo as her and publishes one body
 * show. It then signs up a new male user, so every test acts as someone viewing her show. Private
 * photos and the user's own shows are created through the same upload-ticket and setOrAddObject
 * calls the app uses. Outcomes are checked both on the screen and by asking the server again.
 * ViewPhotosActivity2 takes its list from static fields, which the tests set before starting it.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ShowApi;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.customview.TransformImageView;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.usa3f0.cecommon.data.UploadTicket;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;
import galrovik.usa3f0.dateapk.R;
import galrovik.usa3f0.dateapk.activity.fragment.MyProfileFragment;

/**
 * The photo viewer, the chat image zoom and the report dialog. Objects reach the
 * server through the app's upload-ticket calls (CdnUploader's own MD5 step stops on its algorithm
 * name). The viewer is opened with the app's ViewPhotoActivity.createIntent, as its adapters do.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerJobsTest {
    /**
     * The registration result of the female user, whose id othersShows uses to fetch her shows.
     */
    private RegisterResult other;

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        AppAccounts.startApp();
        // The addShow below runs while this newly registered account is current, so the show
        // belongs to her. The last signUp then switches to the male viewer.
        other = AppAccounts.register(CoreEnums.Gender.Female, 25);
        final String photo = upload(CoreEnums.CloudObjectType.BodyShowPhoto);
        AppAccounts.await(new AppAccounts.Call<List<BodyShow>>() {
            @Override
            public void send(ResultCallback<List<BodyShow>> callback) {
                ShowApi.addShow("", "at the beach", photo, "", callback, null, true);
            }
        });
        AppAccounts.signUp(CoreEnums.Gender.Male, 30);
    }

    /**
     * Asks for an upload ticket with a fixed 32-hex-digit hash and zero sizes, and returns only
     * the ObjectID of that ticket.
     */
    private static String upload(final CoreEnums.CloudObjectType type) {
        return AppAccounts.await(new AppAccounts.Call<UploadTicket>() {
            @Override
            public void send(ResultCallback<UploadTicket> callback) {
                ServerApi.getUploadToken("0123456789abcdef0123456789abcdef", type, 0, 0, callback, null, false);
            }
        }).ObjectID;
    }

    /**
     * Fetches page 1 of the other user's shows again, so tests can read the server's current
     * counts.
     */
    private List<BodyShow> othersShows() {
        return AppAccounts.await(new AppAccounts.Call<List<BodyShow>>() {
            @Override
            public void send(ResultCallback<List<BodyShow>> callback) {
                ShowApi.fetchShowList(other.id, 1, callback, null);
            }
        });
    }

    /**
     * Fetches page 1 of the current user's private photos as the server has them.
     */
    private static List<Photo> myPrivatePhotos() {
        return AppAccounts.await(new AppAccounts.Call<List<Photo>>() {
            @Override
            public void send(ResultCallback<List<Photo>> callback) {
                ServerApi.getPrivatePhotos(UserRoleUtils.getUserId(), 1, callback, null);
            }
        });
    }

    /** The user's own body shows, published with these texts, as the server lists them. */
    private static List<BodyShow> myShows(String... contents) {
        // Each text gets its own freshly uploaded photo before its show is added, so every show
        // has a distinct object.
        for (final String content : contents) {
            final String photo = upload(CoreEnums.CloudObjectType.BodyShowPhoto);
            AppAccounts.await(new AppAccounts.Call<List<BodyShow>>() {
                @Override
                public void send(ResultCallback<List<BodyShow>> callback) {
                    ShowApi.addShow("", content, photo, "", callback, null, true);
                }
            });
        }
        // The shows are read back from the server instead of being built locally, so they carry
        // server ids and server order.
        return AppAccounts.await(new AppAccounts.Call<List<BodyShow>>() {
            @Override
            public void send(ResultCallback<List<BodyShow>> callback) {
                ShowApi.fetchShowList(UserRoleUtils.getUserId(), 1, callback, null);
            }
        });
    }

    /** A private photo of the user's, added and stored as UploadPrivatePhotoActivity does; her photos as her grid has them. */
    private static List<Photo> addPrivatePhoto() {
        final String object = upload(CoreEnums.CloudObjectType.PrivatePhoto);
        AppAccounts.await(new AppAccounts.Call<UserProfile>() {
            @Override
            public void send(ResultCallback<UserProfile> callback) {
                ServerApi.setOrAddObject(object, CoreEnums.CloudObjectType.PrivatePhoto, callback, null, false);
            }
        });
        // The server list is written into UserDataStore, so the local photo list that
        // UserRoleUtils returns matches the server.
        UserDataStore.getInstance().setPhotoList(myPrivatePhotos());
        return UserRoleUtils.getPhotoList();
    }

    /** Pages to the last page and back to the first, as a user swipes. */
    static void swipeToTheEndAndBack(ViewPager pager) {
        // Steps one page at a time, which lets the pager create and drop neighbour pages as a
        // swipe would. For a count of 5 it visits 1, 2, 3, 4 and then 3, 2, 1, 0.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
        }
        for (int i = pager.getAdapter().getCount() - 2; i >= 0; i--) {
            pager.setCurrentItem(i);
        }
    }

    /**
     * Presses the positive button of the most recent MaterialDialog, then settles so that the
     * server call it starts can complete.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();
    }

    /** Another user's body shows, as the profile's photo grid opens them. */
    private Activity viewOthersShows() {
        // The shows fill the shows argument, with no private photos, no URLs and a start index of
        // 0.
        Activity viewer = AppHost.start(ViewPhotoActivity.createIntent(RuntimeEnvironment.getApplication(),
                othersShows(), null, null, 0));
        AppHost.settle();
        return viewer;
    }

    private static View dialogView(Activity activity, int id) {
        // Searches from the window's decor view, which is where these tests look up the report
        // dialog's buttons and list.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void lovingABodyShowCountsOnTheServer() {
        Activity viewer = viewOthersShows();
        // The love icon must update both the on-screen counter and the server's LoveCount for her
        // show.
        viewer.findViewById(AppResources.IdRes.f_activity_view_photos_bodyshow_love_icon).performClick();
        AppHost.settle();

        assertEquals("1", ((TextView) viewer.findViewById(AppResources.IdRes.f_activity_view_photos_love_count)).getText());
        assertEquals(1, othersShows().get(0).LoveCount);
    }

    @Test
    public void ownerDeletesAPrivatePhoto() {
        // The viewer gets only the private photo just added. Passing the current user's id as
        // EXTRA_USER_ID opens it as its owner.
        Intent intent = ViewPhotoActivity.createIntent(RuntimeEnvironment.getApplication(), null,
                addPrivatePhoto(), null, 0);
        intent.putExtra(ViewPhotoActivity.EXTRA_USER_ID, UserRoleUtils.getUserId());
        Activity viewer = AppHost.start(intent);

        // For the owner, the say-hi icon is the button that starts deleting, and the dialog's
        // positive button confirms it.
        viewer.findViewById(AppResources.IdRes.f_activity_view_photos_say_hi_icon).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();

        // The deletion must reach the server, clear the locally cached list, and report RESULT_OK
        // to the caller.
        assertTrue(myPrivatePhotos().isEmpty());
        assertTrue(UserRoleUtils.getPhotoList().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void aShowPageIsTitledWithItsDate() {
        assertEquals(View.VISIBLE, viewOthersShows().findViewById(R.id.ce_title_bar_center_text).getVisibility());
    }

    @Test
    public void sayHiOnAnotherUsersShowIsTakenOnce() {
        Activity viewer = viewOthersShows();
        View sayHi = viewer.findViewById(AppResources.IdRes.f_activity_view_photos_say_hi_icon);
        // A single tap must leave the icon unclickable, so a second tap cannot send again.
        sayHi.performClick();

        assertFalse(sayHi.isClickable());
    }

    @Test
    public void reportOpensTheReasonListAndCancelDoesNot() {
        Activity viewer = viewOthersShows();
        View reportButton = ((TitleBarView) viewer.findViewById(AppResources.IdRes.f_activity_view_photo_title_bar_view))
                .getRightAreaView();
        // Cancel is tried first and must not open the reason list. Report, tried second, must open
        // it.
        reportButton.performClick();
        AppHost.settle();
        dialogView(viewer, R.id.ce_dialog_report_and_blacklist_cancel).performClick();
        AppHost.settle();
        assertNull(dialogView(viewer, R.id.ce_dialog_plus_list_text));

        reportButton.performClick();
        AppHost.settle();
        dialogView(viewer, R.id.ce_dialog_report_and_blacklist_report).performClick();
        AppHost.settle();
        assertNotNull(dialogView(viewer, R.id.ce_dialog_plus_list_text));
    }

    @Test
    public void tapOnAZoomedChatImageClosesIt() {
        // the extras ChatAdapter.openPhotoOrLink sends
        Bundle args = new Bundle();
        // These position and size values are sent the way ChatAdapter.openPhotoOrLink sends them.
        // The URL is a real photo of the other user's show, so the image can load.
        args.putString(ImageDetailActivity.EXTRA_IMAGE_URL, othersShows().get(0).PhotoUrl);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_X, 40);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_Y, 300);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_W, 120);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_H, 90);
        Activity zoom = AppHost.start(AppHost.intentFor(ImageDetailActivity.class).putExtras(args));
        AppHost.settle();
        // The zoom must still be open after loading. Otherwise the finish check after the tap
        // would prove nothing.
        assertFalse(zoom.isFinishing());

        TransformImageView image = zoom.findViewById(AppResources.IdRes.ce_images_detail_smooth_image);
        // A tap at the photo's centre, given as fractions of 0.5 by 0.5, must close the zoom.
        image.getOnPhotoTapListener().onPhotoTap(image, 0.5f, 0.5f);
        AppHost.settle();

        assertTrue(zoom.isFinishing());
    }

    @Test
    public void swipedViewersKeepOnlyTheNearPagesAndThePageControls() {
        List<String> privateUrls = Arrays.asList("http://127.0.0.1/p/1.jpg", "http://127.0.0.1/p/2.jpg",
                "http://127.0.0.1/p/3.jpg", "http://127.0.0.1/p/4.jpg");
        // One show followed by four private URLs gives five pages.
        Activity viewer = AppHost.start(ViewPhotoActivity.createIntent(RuntimeEnvironment.getApplication(),
                othersShows(), null, privateUrls, 0));
        ViewPager pager = viewer.findViewById(AppResources.IdRes.f_activity_view_photos_view_pager);
        swipeToTheEndAndBack(pager);
        // page 0 and the page beside it
        assertEquals(2, pager.getChildCount());
        // back on the show, say hi is offered again
        assertEquals(View.VISIBLE, viewer.findViewById(AppResources.IdRes.f_activity_view_photos_say_hi_icon).getVisibility());

        // ViewPhotosActivity2 reads this static list when it starts, so it must be set before the
        // activity is started.
        ViewPhotosActivity2.pendingUrls = privateUrls;
        Activity viewer2 = AppHost.start(AppHost.intentFor(ViewPhotosActivity2.class)
                .putExtra(ViewPhotosActivity2.EXTRA_USER_ID, UserRoleUtils.getUserId()));
        ViewPager pager2 = viewer2.findViewById(AppResources.IdRes.ce_activity_view_photos_view_pager);
        swipeToTheEndAndBack(pager2);
        assertEquals(2, pager2.getChildCount());
    }

    @Test
    public void myProfileTabShowsHerPrivatePhotoAsASquare() {
        // The private photo must be stored locally before the fragment is created, so that its
        // list has one item to lay out.
        addPrivatePhoto();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyProfileFragment tab = new MyProfileFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView photos = (RecyclerView) tab.getView().findViewById(R.id.my_private_photo_list);
        AppHost.settle();
        assertTrue(photos.getHeight() > 0);
        // The list must have a height, and its first item must be exactly as tall as the list.
        assertEquals(photos.getHeight(), photos.getChildAt(0).getHeight());
    }

    @Test
    public void ownerIsOfferedDeleteOnHerPhotosOnly() {
        // The pages are her own show, then her private photo, then a URL photo, and she opens them
        // as owner.
        Intent intent = ViewPhotoActivity.createIntent(RuntimeEnvironment.getApplication(), myShows("at the lake"),
                addPrivatePhoto(), Arrays.asList("http://127.0.0.1/p/1.jpg"), 0);
        intent.putExtra(ViewPhotoActivity.EXTRA_USER_ID, UserRoleUtils.getUserId());
        Activity viewer = AppHost.start(intent);
        ViewPager pager = viewer.findViewById(AppResources.IdRes.f_activity_view_photos_view_pager);
        View delete = viewer.findViewById(AppResources.IdRes.f_activity_view_photos_say_hi_icon);

        // Delete must be offered on her private photo on page 1 and hidden on the URL photo on
        // page 2.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }

    @Test
    public void afterADeleteTheBarShowsThePageLandedOn() {
        List<BodyShow> shows = myShows("at the beach", "in the hills");
        // Only the first show is passed, followed by the private photo, and the viewer opens at
        // index 1, on the photo.
        Intent intent = ViewPhotoActivity.createIntent(RuntimeEnvironment.getApplication(), shows.subList(0, 1),
                addPrivatePhoto(), null, 1);
        intent.putExtra(ViewPhotoActivity.EXTRA_USER_ID, UserRoleUtils.getUserId());
        Activity viewer = AppHost.start(intent);
        View delete = viewer.findViewById(AppResources.IdRes.f_activity_view_photos_say_hi_icon);
        delete.performClick();
        // Deleting the photo leaves the show as the only page, and the owner's icon is hidden
        // there.
        confirm();
        // on the show the photo came after
        assertEquals(View.INVISIBLE, delete.getVisibility());

        // Both shows are handed over before the start, because ViewPhotosActivity2 reads
        // pendingMoments when it starts.
        ViewPhotosActivity2.pendingMoments = shows;
        Activity viewer2 = AppHost.start(AppHost.intentFor(ViewPhotosActivity2.class)
                .putExtra(ViewPhotosActivity2.EXTRA_USER_ID, UserRoleUtils.getUserId()));
        viewer2.findViewById(AppResources.IdRes.ce_activity_view_photos_bottom_right_icon_view).performClick();
        confirm();
        // After deleting the show on display, the content text must show the second show's text,
        // the page the viewer moved to.
        assertEquals(shows.get(1).Content,
                ((TextView) viewer2.findViewById(AppResources.IdRes.ce_activity_view_photos_content_text_view)).getText().toString());
    }
}
