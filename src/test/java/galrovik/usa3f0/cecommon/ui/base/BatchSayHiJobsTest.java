/*
 * Runs the say-hi and profile screens against accounts made through the app's own calls. setUp
 * registers two women through ServerApi, then a man through RegisterActivity, so the stored
 * account is the man's and the recommend grid has the women to show. The first test follows a
 * chain: batch say-hi, then the fix-profile screen it starts, then the photo picker it starts for
 * a result. The label tests check both saving and the six-label cap, which counts both groups
 * together. The hint test checks the value that goes in and the value that comes back.
 */
package galrovik.usa3f0.cecommon.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.customview.flowlayout.TagFlowLayout;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.ui.activity.photo.PickedPhoto;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;

/** Batch say-hi (fix profile, photo pick, label picker) and the hint input. */
@RunWith(RobolectricTestRunner.class)
public class BatchSayHiJobsTest {
    /**
     * Order matters here: each registration becomes the server's session, so the man registered on
     * screen last is the caller for every call that follows.
     */
    @Before
    public void setUp() {
        AppHost.useStandInServer();
        AppAccounts.register(CoreEnums.Gender.Female, 27);
        AppAccounts.register(CoreEnums.Gender.Female, 31);
        AppAccounts.registerOnScreen();
    }

    @Test
    public void sayHiToTheRecommendedThenFixProfileWithAPickedHeadPhoto() throws Exception {
        Activity batch = AppHost.start(BatchSayHiActivity.class);
        // Lets the grid's server reply arrive before the adapter is counted.
        AppHost.settle();
        GridView grid = (GridView) batch.findViewById(AppResources.IdRes.batch_sayhi_act_grid_view);
        // At least two, not exactly two: the server can still hold users from earlier tests.
        assertTrue(grid.getAdapter().getCount() >= 2);
        batch.findViewById(AppResources.IdRes.batch_sayhi_act_sayhi_button).performClick();
        assertTrue(batch.isFinishing());
        // no head photo yet, so the profile is to be fixed
        Intent next = shadowOf(batch).getNextStartedActivity();
        assertEquals(FixProfileActivity.class.getName(), next.getComponent().getClassName());

        Activity fix = AppHost.start(next);
        // Saving without a head photo shows a dialog and leaves the screen open; nothing is sent
        // yet.
        fix.findViewById(R.id.fix_profile_act_save_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fix.isFinishing());

        // Picking runs through PickedPhoto: onDevice is called before the tap, and pickAndCrop on
        // the picker that the tap starts.
        PickedPhoto.onDevice();
        fix.findViewById(R.id.fix_profile_act_select_head).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(fix).getNextStartedActivityForResult();
        // Pins the request code the fix screen uses for the head pick; the result below is
        // delivered under the same request.
        assertEquals(10, pick.requestCode);
        Activity picker = AppHost.start(pick.intent);
        PickedPhoto.pickAndCrop(picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String head = shadowOf(picker).getResultIntent().getStringExtra(PhotoPickActivity.EXTRA_IMAGE_PATH);
        // The returned path must name a non-empty file, so the crop step really wrote an image.
        assertTrue(new File(head).length() > 0);
        // Hands the picker's own result intent back to the fix screen's onActivityResult, as
        // Android would when the picker finishes.
        shadowOf(fix).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void labelPickerSavesTheChosenTagsToTheProfile() {
        Activity labels = AppHost.start(LabelSelectActivity.class);
        TagFlowLayout characters = (TagFlowLayout) labels.findViewById(R.id.labels_character_layout);
        characters.getChildAt(1).performClick();
        characters.getChildAt(3).performClick();
        ((TitleBarView) labels.findViewById(R.id.title_bar_view)).getRightAreaView().performClick();
        // Saving makes a server call; settle lets its reply run the screen's finish and the update
        // of the current user.
        AppHost.settle();
        assertTrue(labels.isFinishing());
        // The saved labels must equal the tapped texts, in tap order: child 1, then child 3.
        assertEquals(Arrays.asList(((TextView) characters.getChildAt(1)).getText().toString(),
                ((TextView) characters.getChildAt(3)).getText().toString()),
                Arrays.asList(UserRoleUtils.getCurrentUser().Labels));
    }

    /**
     * Four character tags plus three body-type taps: only two body types are taken (4 + 2 = 6),
     * the third is refused and the max tip becomes visible.
     */
    @Test
    public void labelPickerStopsAtSixAcrossBothGroups() {
        Activity labels = AppHost.start(LabelSelectActivity.class);
        TagFlowLayout characters = (TagFlowLayout) labels.findViewById(R.id.labels_character_layout);
        TagFlowLayout bodyTypes = (TagFlowLayout) labels.findViewById(R.id.labels_body_type_layout);
        for (int i = 0; i < 4; i++) {
            characters.getChildAt(i).performClick();
        }
        for (int i = 0; i < 3; i++) {
            bodyTypes.getChildAt(i).performClick();
        }
        assertEquals(2, bodyTypes.getSelectedList().size());
        assertEquals(View.VISIBLE, labels.findViewById(R.id.label_select_act_max_select_tip_view).getVisibility());
    }

    @Test
    public void hintInputShowsTheHintAndReturnsTheTypedText() {
        // The hint arrives through hintExtraKey; the typed text leaves with RESULT_OK under
        // resultExtraKey when the title bar's right area is tapped.
        Activity input = AppHost.start(AppHost.intentFor(InputHintActivity.class).putExtra(InputHintActivity.hintExtraKey, "Your name"));
        EditText field = (EditText) input.findViewById(R.id.text_input_act_edt);
        assertEquals("Your name", field.getHint().toString());
        field.setText("Bob");
        ((TitleBarView) input.findViewById(R.id.title_bar_view)).getRightAreaView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("Bob", shadowOf(input).getResultIntent().getStringExtra(InputHintActivity.resultExtraKey));
    }
}
