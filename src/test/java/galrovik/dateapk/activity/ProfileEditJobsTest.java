package galrovik.dateapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi2;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.customview.ParamEditText;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.ui.activity.photo.PhotoPathResultActivity;
import galrovik.usa3f0.cecommon.ui.activity.photo.PickedPhoto;
import galrovik.usa3f0.cecommon.ui.activity.photo.UploadHeadPhotoActivity;
import galrovik.usa3f0.cecommon.ui.activity.photo.UploadPrivatePhotoActivity;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;
import galrovik.usa3f0.dateapk.R;
import galrovik.usa3f0.dateapk.activity.fragment.MyProfileFragment;

/** Jobs 20, 21, 26 and 27: my profile tab, edit profile, private photos, body shows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobsTest {
    @Before
    public void setUp() {
        AppHost.useStandInServer();
        PickedPhoto.registerUser();
    }

    private static Activity start(Class<? extends Activity> screen) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void myProfileTabShowsTheUserAndOpensEachScreenForItsResult() {
        // MainTabActivity, the tab's host, stops in initPages (blocker 2): the tab runs in a plain host
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyProfileFragment tab = new MyProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View page = tab.getView();
        assertTrue(((TextView) page.findViewById(R.id.e_fragment_my_profile_id_view)).getText().toString()
                .contains(String.valueOf(UserRoleUtils.getUserId())));
        int[] lines = {R.id.e_fragment_my_profile_my_photo_line, R.id.e_fragment_my_profile_my_private_photo_line,
                R.id.e_fragment_my_profile_head_area, R.id.e_fragment_my_profile_edit_profile};
        List<Class<?>> screens = Arrays.<Class<?>>asList(ProfileSettingsActivity.class, CustomToolbarActivity.class,
                UploadHeadPhotoActivity.class, EditProfileActivity.class);
        for (int i = 0; i < lines.length; i++) {
            page.findViewById(lines[i]).performClick();
            ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(screens.get(i).getName(), opened.intent.getComponent().getClassName());
            assertEquals(i + 2, opened.requestCode & 0xffff);
        }
    }

    @Test
    public void profileSaveSendsOnlyTheChangedFields() {
        ParamEditText name = new ParamEditText(RuntimeEnvironment.getApplication());
        name.setDefaultHint("Alice").setServerParamName("timedname");
        name.setText("Alice");
        ParamEditText work = new ParamEditText(RuntimeEnvironment.getApplication());
        work.setDefaultHint("").setServerParamName("work2-2.4");
        work.setText("Nurse");
        final List<ParamEditText> inputs = Arrays.asList(name, work);
        final boolean[] sent = new boolean[1];
        UserProfile saved = AppAccounts.await(new AppAccounts.Call<UserProfile>() {
            @Override
            public void send(ResultCallback<UserProfile> callback) {
                sent[0] = ServerApi2.setProfile(inputs, callback, null);
            }
        });
        assertTrue(sent[0]);
        assertEquals("Nurse", saved.Work);
        assertEquals("", saved.Name);
        work.setText("");
        assertFalse(ServerApi2.setProfile(inputs, null, null));
    }

    @Test
    public void privatePhotosOpenTheUploadScreenFromTheTitleBar() {
        Activity photos = start(CustomToolbarActivity.class);
        ((TitleBarView) photos.findViewById(R.id.f_activity_private_title_bar)).getRightAreaView().performClick();
        ShadowActivity.IntentForResult upload = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(UploadPrivatePhotoActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(1, upload.requestCode);
    }

    @Test
    public void bodyShowEditorTakesThePickedPhotoAndRefusesToPublishWithoutOne() throws Exception {
        Activity shows = start(ProfileSettingsActivity.class);
        ((TitleBarView) shows.findViewById(R.id.ce_activity_my_body_show_title_bar)).getRightAreaView().performClick();
        ShadowActivity.IntentForResult edit = shadowOf(shows).getNextStartedActivityForResult();
        assertEquals(1, edit.requestCode);
        Activity editor = AppHost.start(edit.intent);
        TitleBarView bar = (TitleBarView) editor.findViewById(R.id.f_activity_edit_body_show_title_bar);
        bar.getRightAreaView().performClick();
        assertEquals(editor.getString(R.string.ce_show_no_photo), ShadowToast.getTextOfLatestToast());

        PickedPhoto.onDevice();
        editor.findViewById(R.id.f_activity_edit_body_show_selected_photo_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(9, pick.requestCode);
        Activity picker = AppHost.start(pick.intent);
        assertTrue(picker instanceof PhotoPathResultActivity);
        PickedPhoto.pickAndCrop(picker);
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.f_activity_edit_body_show_photo_area).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.f_activity_edit_body_show_selected_photo_button).getVisibility());
    }
}
