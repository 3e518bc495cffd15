/*
 * Covers the my-profile tab and the screens it opens: the tab itself, profile editing with its
 * label and introduction sub-screens, the profile save call, private photos and body shows.
 * myProfilePage runs the tab inside a plain FragmentActivity. forResult drives a sub-screen: it
 * takes the caller's next for-result intent, starts that screen, lets a lambda act on it, then
 * feeds the screen's result code and intent back into the caller. Each test starts from a user
 * registered by AppAccounts.registerOnScreen, so AppAccounts.profile and
 * UserRoleUtils.getCurrentUser hold that user.
 */
package galrovik.dateapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.ParamEditText;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.ui.activity.photo.PhotoPathResultActivity;
import galrovik.usa3f0.cecommon.ui.activity.photo.PickedPhoto;
import galrovik.usa3f0.cecommon.ui.activity.photo.UploadHeadPhotoActivity;
import galrovik.usa3f0.cecommon.ui.activity.photo.UploadPrivatePhotoActivity;
import galrovik.usa3f0.cecommon.ui.activity.profile.LabelSelectActivity;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;
import galrovik.usa3f0.dateapk.R;
import galrovik.usa3f0.dateapk.activity.fragment.MyProfileFragment;

/** My profile tab, edit profile, private photos, body shows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobsTest {
    @Before
    public void setUp() {
        AppHost.useStandInServer();
        AppAccounts.registerOnScreen();
    }

    /** MainTabActivity, the tab's host, stops in initPages (blocker 2): the tab runs in a plain host. */
    private static View myProfilePage(FragmentActivity host) {
        // commitNow attaches the fragment synchronously, so getView is set on return; a plain
        // commit would leave the transaction pending and the method would return null.
        MyProfileFragment tab = new MyProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    @Test
    public void myProfileTabShowsTheUserAndOpensEachScreenForItsResult() {
        // setup takes the host through create, start and resume, so the fragment is added to a
        // running activity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View page = myProfilePage(host);
        assertTrue(((TextView) page.findViewById(R.id.e_fragment_my_profile_id_view)).getText().toString()
                .contains(String.valueOf(UserRoleUtils.getUserId())));
        // lines and screens are parallel arrays: a click on lines[i] must open screens[i].
        int[] lines = {R.id.e_fragment_my_profile_my_photo_line, R.id.e_fragment_my_profile_my_private_photo_line,
                R.id.e_fragment_my_profile_head_area, R.id.e_fragment_my_profile_edit_profile};
        List<Class<?>> screens = Arrays.<Class<?>>asList(ProfileSettingsActivity.class, CustomToolbarActivity.class,
                UploadHeadPhotoActivity.class, EditProfileActivity.class);
        for (int i = 0; i < lines.length; i++) {
            page.findViewById(lines[i]).performClick();
            ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(screens.get(i).getName(), opened.intent.getComponent().getClassName());
            // A request started from a fragment carries the fragment's index in its upper 16 bits,
            // so only the low 16 are compared. The tab uses codes 2 to 5 in the order of lines;
            // the edit-profile line, for example, is i = 3 with code 5.
            assertEquals(i + 2, opened.requestCode & 0xffff);
        }
    }

    /** Starts the screen the caller asked for with the request code, lets it act, and hands its result back. */
    private static void forResult(Activity caller, int requestCode, Consumer<Activity> act) {
        // Fails unless the caller's next for-result start used exactly requestCode. These requests
        // come straight from an activity, so no mask is applied.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        Activity screen = AppHost.start(asked.intent);
        act.accept(screen);
        // receiveResult delivers the screen's result to the caller's onActivityResult with the
        // original intent; this is how the edit screen receives the chosen labels or introduction.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void editProfileSavesTheChangedFieldsAndTakesBackLabelsAndIntroduction() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        myProfilePage(host).findViewById(R.id.e_fragment_my_profile_edit_profile).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        // Code 5 is the edit-profile line's code, as in the tab test above.
        assertEquals(5, opened.requestCode & 0xffff);
        Activity edit = AppHost.start(opened.intent);
        for (int id : new int[]{R.id.f_include_intercept_input_nickname, R.id.f_include_intercept_input_birthday,
                R.id.f_include_intercept_input_often_local, R.id.f_include_intercept_select_height,
                R.id.f_include_intercept_select_income, R.id.f_include_intercept_select_education,
                R.id.f_include_intercept_select_work, R.id.f_include_intercept_select_constellation,
                R.id.f_include_intercept_select_body_type}) {
            // Each of these inputs must carry a server parameter name, since ServerApi.setProfile
            // takes ParamEditText inputs that are named this way.
            assertNotNull(((ParamEditText) edit.findViewById(id)).getServerParamName());
        }
        // The profile before saving, kept to check that an untouched field such as Birthday
        // survives the save.
        UserProfile before = AppAccounts.profile();

        final List<String> chosen = new ArrayList<>();
        edit.findViewById(R.id.f_include_intercept_select_label_area).performClick();
        forResult(edit, 1, labels -> {
            GridView characters = (GridView) labels.findViewById(AppResources.IdRes.f_include_intercept_label_character_list);
            // Picks the first character label by position; its text is then read from the result
            // intent instead of being assumed.
            characters.performItemClick(characters.getChildAt(0), 0, 0);
            labels.findViewById(AppResources.IdRes.f_include_intercept_label_confirm_button).performClick();
            chosen.addAll(shadowOf(labels).getResultIntent().getStringArrayListExtra(LabelSelectActivity.RESULT_LABELS));
        });
        // Once the labels come back, the label list is shown.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.f_include_intercept_select_label_list).getVisibility());
        edit.findViewById(R.id.e_activity_edit_introduction_line).performClick();
        forResult(edit, 2, intro -> {
            ((EditText) intro.findViewById(AppResources.IdRes.f_include_intercept_introduction_edit_text)).setText("I like hiking");
            intro.findViewById(AppResources.IdRes.f_include_intercept_introduction_confirm_button).performClick();
            // Settling lets the confirm's work finish before forResult collects the result.
            AppHost.settle();
        });
        assertEquals("I like hiking", ((TextView) edit.findViewById(R.id.e_activity_edit_introduction_content_view)).getText().toString());

        ((ParamEditText) edit.findViewById(R.id.f_include_intercept_input_nickname)).setText("Robin");
        ParamEditText work = (ParamEditText) edit.findViewById(R.id.f_include_intercept_select_work);
        work.performClick();
        // Chooses item 1 of the work dialog; work.getValue then yields whatever that item set, so
        // the test does not depend on the list's contents.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((TitleBarView) edit.findViewById(R.id.e_activity_edit_profile_title_bar)).getRightAreaView().performClick();
        // settleUntil returns whether its condition was met, so the save's server round trip must
        // end with the screen finishing.
        assertTrue(AppHost.settleUntil(edit::isFinishing));
        UserProfile after = AppAccounts.profile();
        // Name, work and labels are compared as one list, so a mismatch shows all three together.
        assertEquals(Arrays.asList("Robin", work.getValue(), chosen), Arrays.asList(after.Name, after.Work, Arrays.asList(after.Labels)));
        assertEquals(before.Birthday, after.Birthday);
        // The change must also reach the cached current user, not only the profile that
        // AppAccounts.profile reads.
        assertEquals("Robin", UserRoleUtils.getCurrentUser().Name);
        assertEquals(work.getValue(), UserRoleUtils.getCurrentUser().Work);
    }

    @Test
    public void editProfileOpensForAProfileWithoutLabels() {
        UserProfile me = UserRoleUtils.getCurrentUser();
        // A profile with null Labels is stored before the screen opens, so onCreate has to cope
        // with it: the label prompt is expected visible and the list gone.
        me.Labels = null;
        UserDataStore.getInstance().setProfile(me);
        Activity edit = AppHost.start(EditProfileActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.f_include_intercept_select_label).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.f_include_intercept_select_label_list).getVisibility());
    }

    @Test
    public void profileSaveSendsOnlyTheChangedFields() {
        // Two inputs are built by hand: name's text equals its default hint, while work's text
        // differs from its empty hint.
        ParamEditText name = new ParamEditText(RuntimeEnvironment.getApplication());
        name.setDefaultHint("Alice").setServerParamName("timedname");
        name.setText("Alice");
        ParamEditText work = new ParamEditText(RuntimeEnvironment.getApplication());
        work.setDefaultHint("").setServerParamName("work2-2.4");
        work.setText("Nurse");
        final List<ParamEditText> inputs = Arrays.asList(name, work);
        final boolean[] sent = new boolean[1];
        // setProfile's return value is captured inside the call, to show whether a request went
        // out at all.
        UserProfile saved = AppAccounts.await(new AppAccounts.Call<UserProfile>() {
            @Override
            public void send(ResultCallback<UserProfile> callback) {
                sent[0] = ServerApi.setProfile(inputs, callback, null);
            }
        });
        assertTrue(sent[0]);
        // Only work changed, so the server holds Nurse while the name comes back empty, meaning
        // the unchanged name was not sent.
        assertEquals("Nurse", saved.Work);
        assertEquals("", saved.Name);
        // Once work is back to its empty hint no field differs from its hint, so setProfile must
        // send nothing and return false, here with a null callback.
        work.setText("");
        assertFalse(ServerApi.setProfile(inputs, null, null));
    }

    @Test
    public void privatePhotosOpenTheUploadScreenFromTheTitleBar() {
        Activity photos = AppHost.start(CustomToolbarActivity.class);
        ((TitleBarView) photos.findViewById(R.id.f_activity_private_title_bar)).getRightAreaView().performClick();
        ShadowActivity.IntentForResult upload = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(UploadPrivatePhotoActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(1, upload.requestCode);
    }

    @Test
    public void bodyShowEditorTakesThePickedPhotoAndRefusesToPublishWithoutOne() throws Exception {
        Activity shows = AppHost.start(ProfileSettingsActivity.class);
        ((TitleBarView) shows.findViewById(R.id.ce_activity_my_body_show_title_bar)).getRightAreaView().performClick();
        ShadowActivity.IntentForResult edit = shadowOf(shows).getNextStartedActivityForResult();
        assertEquals(1, edit.requestCode);
        Activity editor = AppHost.start(edit.intent);
        TitleBarView bar = (TitleBarView) editor.findViewById(R.id.f_activity_edit_body_show_title_bar);
        // Publishing before any photo is picked only shows the no-photo toast.
        bar.getRightAreaView().performClick();
        assertEquals(editor.getString(R.string.ce_show_no_photo), ShadowToast.getTextOfLatestToast());

        // PickedPhoto.onDevice is called before the picker opens, and pickAndCrop then completes
        // the pick on the picker screen.
        PickedPhoto.onDevice();
        editor.findViewById(R.id.f_activity_edit_body_show_selected_photo_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The editor asks for a photo with request code 9, and the screen that opens must be a
        // PhotoPathResultActivity.
        assertEquals(9, pick.requestCode);
        Activity picker = AppHost.start(pick.intent);
        assertTrue(picker instanceof PhotoPathResultActivity);
        PickedPhoto.pickAndCrop(picker);
        // Handing the picker's result back to the editor swaps the select button for the photo
        // area.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.f_activity_edit_body_show_photo_area).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.f_activity_edit_body_show_selected_photo_button).getVisibility());
    }
}
