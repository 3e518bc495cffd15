/*
 * Exercises the profile input screens one by one: the introduction editor, the label chooser, the
 * voice recorder and the free-text input. Each screen is started as EditProfileActivity starts it,
 * for a user registered through the screens in setUp. Each test drives the views directly and then
 * checks the result code and extras the screen sets. Where a screen saves data, the test also
 * checks the cached user and the server profile. Blank input, the six-label limit, a missing audio
 * permission and a clip the server cannot serve are each covered.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.cache.CacheFiles;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UploadTicket;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/** Introduction, labels, voice clip, free-text input; as EditProfileActivity starts them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInputJobsTest {
    @Before
    public void setUp() {
        AppHost.useStandInServer();
        // Registering through the screens leaves a current user in the cache and on the server,
        // which the introduction test checks against.
        AppAccounts.registerOnScreen();
    }

    @Test
    public void introductionIsRefusedBlankAndOtherwiseSavedAndReturned() {
        Activity intro = AppHost.start(IntroductionEditActivity.class);
        EditText text = (EditText) intro.findViewById(AppResources.IdRes.f_include_intercept_introduction_edit_text);
        View confirm = intro.findViewById(AppResources.IdRes.f_include_intercept_introduction_confirm_button);
        // Text made only of spaces counts as blank. The screen must show the refusal toast and
        // stay open.
        text.setText("   ");
        confirm.performClick();
        AppHost.settle();
        assertEquals(intro.getString(AppResources.StringRes.lrzgmucmqgiu), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());

        text.setText("I like hiking");
        confirm.performClick();
        AppHost.settle();
        // The screen returns result code 23 with the text. It must also update both the cached
        // current user and the server profile.
        assertEquals(23, shadowOf(intro).getResultCode());
        assertEquals("I like hiking", shadowOf(intro).getResultIntent().getStringExtra(IntroductionEditActivity.EXTRA_INTRODUCTION));
        assertEquals("I like hiking", UserRoleUtils.getCurrentUser().Description);
        assertEquals("I like hiking", AppAccounts.profile().Description);
    }

    /**
     * Passes the position as both the position and the id, as a grid with position-based ids would
     * report it.
     */
    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void chosenLabelsComeBackWithResultNine() {
        Activity labels = AppHost.start(LabelSelectActivity.class);
        GridView characters = (GridView) labels.findViewById(AppResources.IdRes.f_include_intercept_label_character_list);
        // Tapping characters 0 and 2 must return result code 9, with their texts listed in tap
        // order.
        tap(characters, 0);
        tap(characters, 2);
        labels.findViewById(AppResources.IdRes.f_include_intercept_label_confirm_button).performClick();
        assertEquals(9, shadowOf(labels).getResultCode());
        assertEquals(Arrays.asList(((TextView) characters.getChildAt(0)).getText().toString(),
                        ((TextView) characters.getChildAt(2)).getText().toString()),
                shadowOf(labels).getResultIntent().getStringArrayListExtra(LabelSelectActivity.RESULT_LABELS));
    }

    @Test
    public void atMostSixLabelsAndAGivenLabelCanBeDropped() {
        // A first instance is used only to read the first six label texts, so the second can be
        // started with them already chosen.
        GridView probe = (GridView) AppHost.start(LabelSelectActivity.class)
                .findViewById(AppResources.IdRes.f_include_intercept_label_character_list);
        ArrayList<String> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            six.add(((TextView) probe.getChildAt(i)).getText().toString());
        }
        Activity labels = AppHost.start(AppHost.intentFor(LabelSelectActivity.class).putStringArrayListExtra(LabelSelectActivity.EXTRA_LABELS, six));
        GridView characters = (GridView) labels.findViewById(AppResources.IdRes.f_include_intercept_label_character_list);
        // With six labels already chosen, the seventh tap must show the limit toast.
        tap(characters, 6);
        assertEquals(labels.getString(AppResources.StringRes.wqulajttfkkf), ShadowToast.getTextOfLatestToast());
        // Dropping label 0 frees a slot, so the tap on label 6 after it is accepted and the count
        // stays at six.
        tap(characters, 0);
        tap(characters, 6);
        labels.findViewById(AppResources.IdRes.f_include_intercept_label_confirm_button).performClick();
        ArrayList<String> chosen = shadowOf(labels).getResultIntent().getStringArrayListExtra(LabelSelectActivity.RESULT_LABELS);
        assertEquals(6, chosen.size());
        assertFalse(chosen.contains(six.get(0)));
        assertTrue(chosen.contains(((TextView) characters.getChildAt(6)).getText().toString()));
    }

    @Test
    public void withoutTheAudioPermissionPressingShowsTheDialogAndNothingIsRecorded() {
        // No audio permission is granted anywhere in this class, so pressing to record must show
        // the dialog.
        Activity voice = AppHost.start(AppHost.intentFor(VoiceRecordActivity.class).putExtra(VoiceRecordActivity.EXTRA_FROM_PROFILE, true));
        View press = voice.findViewById(AppResources.IdRes.f_recording_press_to_recording);
        // The event is built with down time, event time, action, x, y and meta state. Only the
        // action matters here.
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        voice.findViewById(AppResources.IdRes.f_recording_confirm_button).performClick();
        // Confirming without a recording still returns result code 100, but with no recording
        // path.
        assertEquals(100, shadowOf(voice).getResultCode());
        assertNull(shadowOf(voice).getResultIntent().getStringExtra(VoiceRecordActivity.EXTRA_RECORDING_PATH));
    }

    @Test
    public void aProfileVoiceClipTheServerCannotServeIsNotCached() {
        // a clip whose upload never reached the server: its download answers 404
        final String clip = AppAccounts.await((ResultCallback<UploadTicket> callback) -> ServerApi.getUploadToken(
                "0123456789abcdef0123456789abcdef", CoreEnums.CloudObjectType.Recording, 0, 0, callback, null, false)).ObjectID;
        // Setting the never-uploaded object as the recording gives the cached profile a clip the
        // server cannot deliver.
        UserDataStore.getInstance().setProfile(AppAccounts.await((ResultCallback<UserProfile> callback) ->
                ServerApi.setOrAddObject(clip, CoreEnums.CloudObjectType.Recording, callback, null, false)));
        // EXTRA_FROM_PROFILE makes the screen start from the profile's existing clip, and settling
        // lets its download attempt end.
        AppHost.start(AppHost.intentFor(VoiceRecordActivity.class).putExtra(VoiceRecordActivity.EXTRA_FROM_PROFILE, true));
        AppHost.settle();
        assertFalse(CacheFiles.cacheFileExists(clip));
    }

    @Test
    public void typedTextIsReturnedAndBlankTextIsNot() {
        Activity input = AppHost.start(InputTextActivity.class);
        EditText field = (EditText) input.findViewById(R.id.ce_activity_input_txt_edit_text);
        field.setText("See you at eight");
        ((TitleBarView) input.findViewById(R.id.ce_activity_input_txt_title_bar)).getRightAreaView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("See you at eight", shadowOf(input).getResultIntent().getStringExtra(InputTextActivity.EXTRA_LEAVE_WORD));

        // An untouched field counts as blank: the screen must close with RESULT_CANCELED and no
        // text.
        Activity blank = AppHost.start(InputTextActivity.class);
        ((TitleBarView) blank.findViewById(R.id.ce_activity_input_txt_title_bar)).getRightAreaView().performClick();
        assertTrue(blank.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).getResultCode());
    }
}
