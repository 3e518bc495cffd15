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
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi2;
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

/**
 * Jobs 17 (photo viewer), 18 (chat image zoom) and the report dialog of job 32. Objects reach the
 * server through the app's upload-ticket calls (CdnUploader's own MD5 step stops on its algorithm
 * name). The viewer is opened with the app's ViewPhotoActivity.createIntent, as its adapters do.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerJobsTest {
    private RegisterResult other;

    @Before
    public void setUp() {
        AppHost.useStandInServer();
        AppAccounts.startApp();
        other = AppAccounts.register(CoreEnums.Gender.Female, 25);
        final String photo = upload(CoreEnums.CloudObjectType.BodyShowPhoto);
        AppAccounts.await(new AppAccounts.Call<List<BodyShow>>() {
            @Override
            public void send(ResultCallback<List<BodyShow>> callback) {
                ShowApi.searchShows("", "at the beach", photo, "", callback, null, true);
            }
        });
        AppAccounts.signUp(CoreEnums.Gender.Male, 30);
    }

    private static String upload(final CoreEnums.CloudObjectType type) {
        return AppAccounts.await(new AppAccounts.Call<UploadTicket>() {
            @Override
            public void send(ResultCallback<UploadTicket> callback) {
                ServerApi2.getUploadToken("0123456789abcdef0123456789abcdef", type, 0, 0, callback, null, false);
            }
        }).ObjectID;
    }

    private List<BodyShow> othersShows() {
        return AppAccounts.await(new AppAccounts.Call<List<BodyShow>>() {
            @Override
            public void send(ResultCallback<List<BodyShow>> callback) {
                ShowApi.fetchShowList(other.id, 1, callback, null);
            }
        });
    }

    private static List<Photo> myPrivatePhotos() {
        return AppAccounts.await(new AppAccounts.Call<List<Photo>>() {
            @Override
            public void send(ResultCallback<List<Photo>> callback) {
                ServerApi2.getPrivatePhotos(UserRoleUtils.getUserId(), 1, callback, null);
            }
        });
    }

    /** Another user's body shows, as the profile's photo grid opens them. */
    private Activity viewOthersShows() {
        Activity viewer = AppHost.start(ViewPhotoActivity.createIntent(RuntimeEnvironment.getApplication(),
                othersShows(), null, null, 0));
        AppHost.settle();
        return viewer;
    }

    private static View dialogView(Activity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void lovingABodyShowCountsOnTheServer() {
        Activity viewer = viewOthersShows();
        viewer.findViewById(AppResources.IdRes.f_activity_view_photos_bodyshow_love_icon).performClick();
        AppHost.settle();

        assertEquals("1", ((TextView) viewer.findViewById(AppResources.IdRes.f_activity_view_photos_love_count)).getText());
        assertEquals(1, othersShows().get(0).LoveCount);
    }

    @Test
    public void ownerDeletesAPrivatePhoto() {
        final String object = upload(CoreEnums.CloudObjectType.PrivatePhoto);
        AppAccounts.await(new AppAccounts.Call<UserProfile>() {
            @Override
            public void send(ResultCallback<UserProfile> callback) {
                ServerApi2.setOrAddObject(object, CoreEnums.CloudObjectType.PrivatePhoto, callback, null, false);
            }
        });
        UserDataStore.getInstance().setPhotoList(myPrivatePhotos());
        Intent intent = ViewPhotoActivity.createIntent(RuntimeEnvironment.getApplication(), null,
                UserRoleUtils.getProfileItems(), null, 0);
        intent.putExtra(ViewPhotoActivity.EXTRA_USER_ID, UserRoleUtils.getUserId());
        Activity viewer = AppHost.start(intent);

        viewer.findViewById(AppResources.IdRes.f_activity_view_photos_say_hi_icon).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.settle();

        assertTrue(myPrivatePhotos().isEmpty());
        assertTrue(UserRoleUtils.getProfileItems().isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void sayHiOnAnotherUsersShowIsTakenOnce() {
        Activity viewer = viewOthersShows();
        View sayHi = viewer.findViewById(AppResources.IdRes.f_activity_view_photos_say_hi_icon);
        sayHi.performClick();

        assertFalse(sayHi.isClickable());
    }

    @Test
    public void reportOpensTheReasonListAndCancelDoesNot() {
        Activity viewer = viewOthersShows();
        View reportButton = ((TitleBarView) viewer.findViewById(AppResources.IdRes.f_activity_view_photo_title_bar_view))
                .getRightAreaView();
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
        args.putString(ImageDetailActivity.EXTRA_IMAGE_URL, othersShows().get(0).PhotoUrl);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_X, 40);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_Y, 300);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_W, 120);
        args.putInt(ImageDetailActivity.EXTRA_IMAGE_H, 90);
        Activity zoom = AppHost.start(AppHost.intentFor(ImageDetailActivity.class).putExtras(args));
        AppHost.settle();
        assertFalse(zoom.isFinishing());

        TransformImageView image = zoom.findViewById(AppResources.IdRes.ce_images_detail_smooth_image);
        image.getOnPhotoTapListener().onPhotoTap(image, 0.5f, 0.5f);
        AppHost.settle();

        assertTrue(zoom.isFinishing());
    }
}
