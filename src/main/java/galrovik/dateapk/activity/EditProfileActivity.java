/*
 * Lets the current user edit their profile. onCreate takes the user from UserRoleUtils into
 * profile, wires the click handlers, and calls fillProfile, which fills each field view and
 * collects it in inputViews. The title bar's right area calls saveProfile, which gives inputViews
 * to ServerApi.setProfile; on success it caches the returned profile in UserDataStore and closes
 * the screen. Label, introduction and voice-recording edits run in child activities started with
 * request codes 1, 2 and 3, and onActivityResult routes each result by that code. New labels go to
 * the server through setProfileLabels, which also replaces profile on success, and recordings are
 * uploaded through CdnUploader.
 */
package galrovik.dateapk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import galrovik.usa3f0.cecommon.adapter.MediaListAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.DateInputView;
import galrovik.usa3f0.cecommon.customview.ExpandableGridView;
import galrovik.usa3f0.cecommon.customview.ParamEditText;
import galrovik.usa3f0.cecommon.customview.SelectInputView;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.customview.progressbar.ProgressIndicator;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.ui.activity.profile.IntroductionEditActivity;
import galrovik.usa3f0.cecommon.ui.activity.profile.LabelSelectActivity;
import galrovik.usa3f0.cecommon.ui.activity.profile.VoiceRecordActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.utils.billing.BillingInventory;
import galrovik.usa3f0.dateapk.R;

public class EditProfileActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shows the introduction text: filled from profile.Description in fillProfile, then
     * overwritten by the text that IntroductionEditActivity returns.
     */
    private TextView descriptionView;

    private ExpandableGridView labelListView;
    private MediaListAdapter labelAdapter;
    private TextView recordingTextView;
    private ImageView recordingIconView;
    private TextView labelTextView;
    private ImageView labelArrowView;
    /**
     * Label names currently shown. fillProfile sets them from profile.Labels, a label-picker
     * result replaces them, and setProfileLabels sends this field to the server.
     */
    private List<String> labels;
    /**
     * The profile being edited. It must be set before fillProfile and openLabelPicker read its
     * fields, and a successful label update replaces it with the server's copy.
     */
    private UserProfile profile;
    /**
     * fillProfile adds each field view once, in display order, and saveProfile hands the whole
     * list to ServerApi.setProfile. fillProfile runs only from onCreate, so the list is not
     * filled twice for one instance.
     */
    private List<ParamEditText> inputViews = new ArrayList<ParamEditText>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lzcgrfvmrwll);
        // These views are resolved by resource name at run time; getIdentifier returns 0 when
        // nothing matches, which is why the helpers at the end of the class check their fields for
        // null before use.
        listView = (ListView) findViewById(getResources().getIdentifier("oqobroelgxik", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("cfndpxyfdcrv", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("uwrkohgfegii", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("suibcfkezqqs", null, getPackageName()));
        stackView = (StackView) findViewById(getResources().getIdentifier("nnqkmcmsifxe", null, getPackageName()));
        secondStackView = (StackView) findViewById(getResources().getIdentifier("ahtfahkqgava", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("pypffrljeqby", null, getPackageName()));
        textView = (TextView) findViewById(getResources().getIdentifier("peyirmzikqcw", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("cfhclmowwhvm", null, getPackageName()));
        // Assigned before any listener is attached and before fillProfile, because both the label
        // picker and fillProfile dereference profile.
        profile = UserRoleUtils.getCurrentUser();
        TitleBarView titleBarView = (TitleBarView) findViewForId(R.id.e_activity_edit_profile_title_bar);
        View rightAreaView = titleBarView.getRightAreaView();
        // The title bar's right area is the save action. Nothing else on this screen triggers
        // saveProfile.
        rightAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
        descriptionView = (TextView) findViewForId(R.id.e_activity_edit_introduction_content_view);
        // Both the label area and a tap on any shown label (onItemClick) open the same picker.
        findViewForId(R.id.f_include_intercept_select_label_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLabelPicker();
            }
        });
        labelListView = (ExpandableGridView) findViewForId(R.id.f_include_intercept_select_label_list);
        labelTextView = (TextView) findViewForId(R.id.f_include_intercept_select_label);
        labelArrowView = (ImageView) findViewForId(R.id.f_include_intercept_select_label_right_arrow);
        labelAdapter = new MediaListAdapter(this, true, null);
        labelListView.setAdapter(labelAdapter);
        labelListView.setOnItemClickListener(this);
        findViewForId(R.id.e_activity_edit_introduction_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this, IntroductionEditActivity.class);
                // Request code 2 is matched in onActivityResult, which only copies the returned
                // text into descriptionView.
                startActivityForResult(intent, 2);
            }
        });
        findViewForId(R.id.e_activity_edit_profile_recording_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProfileActivity.this, VoiceRecordActivity.class);
                // Request code 3 marks the recording flow. Only a result code of 100 that comes
                // with a recording path leads to an upload.
                intent.putExtra(VoiceRecordActivity.EXTRA_FROM_PROFILE, true);
                startActivityForResult(intent, 3);
            }
        });
        recordingTextView = (TextView) findViewForId(R.id.e_activity_edit_profile_recording_button);
        recordingIconView = (ImageView) findViewForId(R.id.e_activity_edit_profile_recording_icon);
        // Must run last: fillProfile reads descriptionView, the recording views and the label
        // views assigned above.
        fillProfile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recording result: it needs request code 3, result code 100, a non-null intent and a
        // non-null path. Any other combination is dropped without feedback.
        if (requestCode == 3) {
            if (resultCode == 100) {
                if (data != null) {
                    String recordingPath = data.getStringExtra(VoiceRecordActivity.EXTRA_RECORDING_PATH);
                    if (recordingPath != null) {
                        uploadRecording(recordingPath);
                    }
                }
            }
        }
        // Label result: a null intent returns at once. A null or empty list also returns, after
        // labels has already been set to that value, so the grid and the server are left
        // unchanged.
        if (requestCode == 1) {
            if (data != null) {
                labels = data.getStringArrayListExtra(LabelSelectActivity.RESULT_LABELS);
            } else {
                return;
            }
            if (labels == null || labels.isEmpty()) {
                return;
            }
            // The grid updates before the server call, so the new labels stay on screen even if
            // setProfileLabels then fails.
            showLabels(labels);
            setProfileLabels();
        }
        // Introduction result: the text is only displayed here; this method sends nothing to the
        // server.
        if (requestCode == 2) {
            if (data != null) {
                String description = data.getStringExtra(IntroductionEditActivity.EXTRA_INTRODUCTION);
                descriptionView.setText(description);
            }
        }
    }

    /**
     * Seeds the picker with the profile's labels when there are any; when profile.Labels is null
     * no extra is added. Because a successful label update replaces profile, reopening the picker
     * starts from the saved labels.
     */
    private void openLabelPicker() {
        Intent intent = new Intent(EditProfileActivity.this, LabelSelectActivity.class);
        ArrayList<String> initLabels = new ArrayList<String>();
        DateUtils.logDebugInfo();
        if (profile.Labels != null) {
            Collections.addAll(initLabels, profile.Labels);
            intent.putStringArrayListExtra(LabelSelectActivity.EXTRA_LABELS, initLabels);
        }
        startActivityForResult(intent, 1);
        resetCheckBox();
    }

    /**
     * Any label tile, whatever its position, reopens the full picker rather than acting on that
     * one label.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openLabelPicker();
    }

    /**
     * An empty list changes nothing, so the placeholder text and arrow stay visible. A non-empty
     * list swaps them for the grid, and this method never shows them again.
     */
    private void showLabels(List<String> labelNames) {
        if (labelNames.size() > 0) {
            labelAdapter.setItems(labelNames, true);
            labelListView.setVisibility(View.VISIBLE);
            labelTextView.setVisibility(View.GONE);
            labelArrowView.setVisibility(View.GONE);
            labelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 填充用户个人资料填写字段
     */
    private void fillProfile() {
        descriptionView.setText(profile.Description);
        // A non-blank recording shows the icon in place of the prompt text. INVISIBLE rather than
        // GONE keeps the row's layout from shifting when the state flips.
        if (!CommonUtils.isBlank(profile.Recording)) {
            recordingTextView.setVisibility(View.INVISIBLE);
            recordingIconView.setVisibility(View.VISIBLE);
        } else {
            recordingTextView.setVisibility(View.VISIBLE);
            recordingIconView.setVisibility(View.INVISIBLE);
        }

        // Each field view below gets the profile's current value and a server parameter name, then
        // is appended to inputViews; saveProfile submits them in this order.
        ParamEditText nicknameView = (ParamEditText) findViewForId(R.id.f_include_intercept_input_nickname);
        resetCheckBox();
        // setDefaultHint returns the view, so the parameter name can be set in the same chain.
        nicknameView.setDefaultHint(profile.Name).setServerParamName("timedname".replace(CommonUtils.getStringById(R.string.avlkrfcodmfa),""));
        hideVideo();
        inputViews.add(nicknameView);

        DateInputView dateInputView = (DateInputView) findViewForId(R.id.f_include_intercept_input_birthday);
        QuestionStore.init();
        dateInputView.setup(getString(R.string.yiczztxhaqax), profile.Birthday).setServerParamName("birbiscuitsthday".replace(CommonUtils.getStringById(R.string.aiqhpivcplrg),""));
        inputViews.add(dateInputView);

        SelectInputView areaInputView = (SelectInputView) findViewForId(R.id.f_include_intercept_input_often_local);
        areaInputView.setup(getString(R.string.yiczztxhaqax), profile.Area, OptionLists.getLocationOptions()).setServerParamName("provincelargest".replace(CommonUtils.getStringById(R.string.pqvcgwszlrwv),""));
        inputViews.add(areaInputView);

        SelectInputView heightInputView = (SelectInputView) findViewForId(R.id.f_include_intercept_select_height);
        // Height passes a separate values list alongside its display options, and its shown text
        // and parameter name both come from OptionLists rather than from a single profile field.
        heightInputView.setup(getString(R.string.yiczztxhaqax), OptionLists.formatHeight(profile), OptionLists.getHeightOptions(), OptionLists.getHeightValues()).setServerParamName(OptionLists.getHeightFieldLabel());
        inputViews.add(heightInputView);
        refreshListView();

        SelectInputView incomeInputView = (SelectInputView) findViewForId(R.id.f_include_intercept_select_income);
        hideVideo();
        incomeInputView.setup(getString(R.string.yiczztxhaqax), profile.Income, OptionLists.getIncomeOptions()).setServerParamName("incstaff,ome".replace(CommonUtils.getStringById(R.string.ureklimqcprt),""));
        inputViews.add(incomeInputView);

        SelectInputView educationInputView = (SelectInputView) findViewForId(R.id.f_include_intercept_select_education);
        educationInputView.setup(getString(R.string.yiczztxhaqax), profile.Education, OptionLists.getEducationOptions()).setServerParamName("educbelongsation".replace(CommonUtils.getStringById(R.string.qropckxttsmn),""));
        inputViews.add(educationInputView);
        hideVideo();
        ProgressIndicator.dismiss();

        SelectInputView workInputView = (SelectInputView) findViewForId(R.id.f_include_intercept_select_work);
        workInputView.setup(getString(R.string.yiczztxhaqax), profile.Work, OptionLists.getWorkOptions()).setServerParamName("work2-2.4".replace(CommonUtils.getStringById(R.string.kltogoccspdy),""));
        inputViews.add(workInputView);

        SelectInputView constellationInputView = (SelectInputView) findViewForId(R.id.f_include_intercept_select_constellation);
        constellationInputView.setup(getString(R.string.yiczztxhaqax), profile.Constellation, OptionLists.getConstellationOptions()).setServerParamName("consfttellation".replace(CommonUtils.getStringById(R.string.cgolenjelcov),""));
        inputViews.add(constellationInputView);
        refreshListView();
        BillingInventory.refresh();

        SelectInputView bodyTypeInput = (SelectInputView) findViewForId(R.id.f_include_intercept_select_body_type);
        refreshListView();
        // Body type is set up the same way as height: its current text, options, values and
        // parameter name all come from OptionLists, computed from the whole profile.
        bodyTypeInput.setup(getString(R.string.yiczztxhaqax), OptionLists.formatWeightOrBodyType(profile), OptionLists.getBodyTypeOrWeightOptions(), OptionLists.getBodyTypeValues()).setServerParamName(OptionLists.getBodyTypeOrWeightLabel());
        inputViews.add(bodyTypeInput);
        refreshListView();

        // A profile without labels (null, as openLabelPicker allows) shows none. Otherwise the
        // result is a fixed-size view of that array.
        labels = profile.Labels != null ? Arrays.asList(profile.Labels) : new ArrayList<String>();
        refreshListView();
        showLabels(labels);
        hideVideo();
    }

    /**
     * 保存个人资料
     */
    private void saveProfile() {
        // The callback carries the outcome of the save. The boolean only decides whether a debug
        // line is logged, and the screen stays open unless onSuccess runs.
        boolean changed = ServerApi.setProfile(inputViews, new ResultCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                // The server's copy replaces the cached profile before finish, so the cache
                // already holds it when this screen closes.
                UserDataStore store = UserDataStore.getInstance();
                store.setProfile(userProfile);
                finish();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, this);
        refreshListView();
        if (!changed) {
            Log.d(logTag, "prof2,ile not changed, skip save!".replace(CommonUtils.getStringById(R.string.lavmkopueyek),""));
        }
    }

    private void uploadRecording(String recordingPath) {
        // Uploads the recorded file as a Recording object. On success the cache is updated on the
        // callback's own thread, and only the view switch is posted to the UI thread.
        CdnUploader.uploadObject(recordingPath, CoreEnums.CloudObjectType.Recording, new ResultCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                UserDataStore store = UserDataStore.getInstance();
                store.setProfile(userProfile);
                EditProfileActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same icon-for-text swap that fillProfile makes for a profile that
                        // already has a recording.
                        recordingTextView.setVisibility(View.INVISIBLE);
                        recordingIconView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // Of the three server calls on this screen, this one and the label update report a
                // failure to the user.
                showError(R.string.oeozjhdstyvv);
            }
        }, this);
    }

    private void setProfileLabels() {
        // Sends the labels field as it stands. On success both the cache and profile take the
        // returned profile, so a later openLabelPicker seeds from the saved labels.
        ServerApi.setProfileLabels(labels, new ResultCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                UserDataStore.getInstance().setProfile(userProfile);
                profile = userProfile;
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                showError(R.string.hsokuwezdgkq);
            }
        }, null);
    }

    /**
     * Views looked up by name in onCreate; any of them may be null when no resource of that name
     * exists.
     */
    public Button actionButton;
    public CheckBox checkBox;
    public ImageButton imageButton;
    public ListView listView;
    public StackView stackView;
    public StackView secondStackView;
    private CalendarView calendarView;
    private TextView textView;
    private VideoView videoView;

    /**
     * Hides videoView while keeping its layout space, and clears its hover state; fillProfile
     * calls it several times.
     */
    public void hideVideo() {
        if (this.textView != null) {
            this.videoView.setVisibility(View.INVISIBLE);
            this.videoView.onHoverChanged(false);
        }
    }

    /**
     * Clears the checkbox's hover state. When checkBox is null this does nothing.
     */
    public void resetCheckBox() {
        if (this.checkBox != null) {
            this.checkBox.onHoverChanged(false);
        }
    }

    public void refreshListView() {
        if (this.listView != null) {
        }
    }

}
