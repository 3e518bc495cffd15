/*
 * Lets the user compose a body show from text, a required photo and an optional voice recording,
 * upload it, and close with RESULT_OK. onCreate binds the views and wires clicks that start a
 * photo picker (request 9) or a voice recorder (request 6). onActivityResult stores the returned
 * paths in photoPath and audioPath and shows previews, and the delete buttons clear those fields
 * again. upload reads the fields, stops when there is no photo, shows a blocking progress dialog
 * and hands everything to CdnUploader. On success the returned list goes into UserDataStore and
 * finishWithResult closes the screen; subclasses only supply the title bar setup and an optional
 * hook on the delete buttons.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.AudioPlayerView;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.cecommon.server.CdnUploader;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.cecommon.thirdparty.roundedimageview.RoundedImageView;
import galrovik.usa3f0.cecommon.ui.activity.photo.PhotoPathResultActivity;
import galrovik.cecommon.utils.CommonUtils;

/**
 * Abstract because setupTitleBar has no body here. Subclasses get the finished view bindings
 * through setupTitleBar and onPhotoViewsReady, both called at the end of onCreate.
 */
public abstract class EditBodyShowActivity extends BaseActivity {
    private static final String TAG = EditBodyShowActivity.class.getSimpleName();
    private TitleBarView titleBar;
    private EditText bodyText;
    private RelativeLayout photoArea;
    private LinearLayout photoButton;
    private RoundedImageView photoView;
    private ImageView photoDeleteButton;
    private RelativeLayout recordingArea;
    private LinearLayout recordingButton;
    private AudioPlayerView audioPlayer;
    private TextView recordingDurationText;
    private ImageView recordingDeleteButton;
    /**
     * Path of the recording returned by VoiceRecordActivity, or null when nothing was recorded or
     * the recording was deleted. It is passed to the uploader unchanged.
     */
    private String audioPath;
    public ScrollView scrollView;
    public CheckBox focusCheckBox;
    public TextView statusText;
    public GridView photoGrid;
    private Button submitButton;
    /**
     * Set only by a successful picker result (request 9) and cleared by the photo delete button. A
     * null or blank value makes upload stop with a message.
     */
    private String photoPath;

    /**
     * Reads every bound view field, so it must run after onCreate has looked them up; a null field
     * here fails when the listener is set.
     */
    private void setClickListeners() {
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title area starts the upload. The left area finishes without calling
                // setResult, so the caller receives RESULT_CANCELED.
                upload();
            }
        });

        titleBar.getLeftAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });

        // Tapping the preview reopens the picker, so the photo can be replaced without deleting it
        // first.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });

        recordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditBodyShowActivity.this, VoiceRecordActivity.class);
                // Request code 6 is matched in onActivityResult together with the recorder's own
                // result code 100, not RESULT_OK.
                startActivityForResult(intent, 6);
            }
        });

        photoDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With photoPath cleared, the next upload stops at the blank check until a new
                // photo is picked. The picker button takes the preview's place.
                photoPath = null;
                photoArea.setVisibility(View.GONE);
                photoButton.setVisibility(View.VISIBLE);
            }
        });

        recordingDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the recording area is hidden. The recording button stays visible, and the
                // player keeps its old path, but audioPath no longer reaches the upload.
                audioPath = null;
                recordingArea.setVisibility(View.GONE);
            }
        });
    }

    private void pickPhoto() {
        Intent photoResultIntent = new Intent(this, PhotoPathResultActivity.class);
        // Request code 9 is handled in onActivityResult only when it comes back with RESULT_OK.
        startActivityForResult(photoResultIntent, 9);
    }

    private void upload() {
        // The text is read when the button is clicked. It may be empty, because only the photo is
        // required.
        final String mainText = bodyText.getText().toString();

        if (CommonUtils.isBlank(photoPath)) {
            showMessage(R.string.ce_show_no_photo);
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        showStatus();
        // Fill the placeholders of the progress message
        progressDialog.setMessage(getString(R.string.ce_alert_uploading)
                .replace("handlingijxauehkuqnj".replace(CommonUtils.getStringById(R.string.ce_body_show_upload_first_key_filler), ""),
                        "digestive".replace(CommonUtils.getStringById(R.string.ce_body_show_upload_first_value_filler), ""))
                .replace("yarlyjcondemnedwkpjhs".replace(CommonUtils.getStringById(R.string.ce_body_show_upload_second_key_filler), ""),
                        "1917".replace(CommonUtils.getStringById(R.string.ce_body_show_upload_second_value_filler), ""))
                .replace("edhoxhpvpcdocument,fp".replace(CommonUtils.getStringById(R.string.ce_body_show_upload_third_key_filler), ""),
                        "WarKofi".replace(CommonUtils.getStringById(R.string.ce_body_show_upload_third_value_filler), "")));
        // A non-cancelable dialog keeps the user on this screen while the upload runs. It goes
        // away only in one of the two callbacks.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Both callbacks dismiss the dialog through runOnUiThread, so the dismiss runs on the main
        // thread whichever thread delivers the result.
        CdnUploader.uploadBodyShow(photoPath, audioPath, mainText, new ResultCallback<List<BodyShow>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // The log message is assembled by removing a string resource from a literal, then
                // the stack trace of e is appended.
                Log.e(TAG, "Upload fail, e(spring:rror=".replace(CommonUtils.getStringById(R.string.ce_upload_fail_log_filler), "")
                        + CommonUtils.getStackTraceText(e));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
                // After a failure the activity stays open with photoPath and audioPath unchanged,
                // so the user can press upload again.
                showMessage(R.string.ce_alert_fail_upload);
            }

            @Override
            public void onSuccess(List<BodyShow> shows) {
                // The store's show list is replaced before finishing, so the screen that started
                // this one reads the new list on return.
                UserDataStore.getInstance().setShowList(shows);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });

                // finishWithResult ends the activity, so nothing may run after this call.
                finishWithResult();
            }
        });
    }

    /**
     * Marks body shows as changed at application level and sets RESULT_OK before finish, so the
     * caller receives the result. It also refreshes the server nonce on the way out.
     */
    private void finishWithResult() {
        CeApplication.getInstance().setBodyShowsChanged(true);
        setResult(Activity.RESULT_OK);
        showStatus();
        ServerClient.refreshNonce();
        finish();
    }

    /**
     * Called once from onCreate after the click listeners are set. Setting a right-area listener
     * here replaces the one that starts the upload.
     */
    protected abstract void setupTitleBar(TitleBarView titleBar);

    /**
     * Does nothing when statusText was not found in the layout. Otherwise it shows photoGrid and
     * moves focus to focusCheckBox.
     */
    public void showStatus() {
        if (statusText != null) {
            photoGrid.setVisibility(View.VISIBLE);
            focusCheckBox.requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data intent is used without a null check, so a RESULT_OK from the picker is expected
        // to carry the path extra.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            photoPath = data.getStringExtra(PhotoPathResultActivity.EXTRA_PATH_RESULT);
            Log.d(TAG, "pathequal: ".replace(CommonUtils.getStringById(R.string.ce_photo_path_log_filler), "") + photoPath);

            // Target size of the preview
            final int targetW = 158;
            final int targetH = 158;

            // Get the dimensions of the bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // First pass decodes only the bounds into outWidth and outHeight and allocates no
            // pixels. The second pass then decodes a reduced image.
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, bmOptions);

            // Integer ratios against the 158-pixel target. For example, 1600x1200 gives max(10, 7)
            // = 10, and the decoder rounds that down to a power of two, 8. An image smaller than
            // 158 on both sides gives 0, which is raised to 1 for full size.
            int factor = Math.max(bmOptions.outWidth / targetW, bmOptions.outHeight / targetH);
            bmOptions.inSampleSize = factor <= 0 ? 1 : factor;
            bmOptions.inJustDecodeBounds = false;
            // If the file cannot be decoded, bitmap is null and the preview is cleared, while
            // photoPath still holds the path.
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
            photoView.setImageBitmap(bitmap);
            photoArea.setVisibility(View.VISIBLE);
            photoButton.setVisibility(View.GONE);
        }

        if (requestCode == 6 && resultCode == 100) {
            // audioPath is stored before the length check, so a recording of one second or less is
            // still uploaded even though its preview stays hidden.
            audioPath = data.getStringExtra(VoiceRecordActivity.EXTRA_RECORDING_PATH);
            // Length in milliseconds, defaulting to 0 when the extra is missing, which keeps the
            // preview hidden.
            long recordingLength = data.getLongExtra(VoiceRecordActivity.EXTRA_RECORDING_LENGTH, 0L);

            // only recordings longer than one second are shown
            if (recordingLength > 1000L) {
                recordingArea.setVisibility(View.VISIBLE);
                audioPlayer.setIsLocalRecording(true);
                audioPlayer.setAudioPath(audioPath);
                audioPlayer.setAudioAnimBackgroundRes(R.drawable.playing_btn_right_sign);
                audioPlayer.setPlayAnimation(true);
                // The cast applies to recordingLength, then integer division truncates to whole
                // seconds. For example, 3500 ms gives 3, which is then joined with the suffix
                // string built from the resource.
                recordingDurationText.setText(String.valueOf((int)recordingLength / 1000
                        + "'Helsinki".replace(CommonUtils.getStringById(R.string.ce_recording_duration_filler), "")));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_body_show);

        // These ids are looked up by name at run time through getIdentifier with the package name,
        // not through R.id constants.
        focusCheckBox = (CheckBox) findViewById(getResources()
                .getIdentifier("csavvvrjkujx", null, getPackageName()));
        statusText = (TextView) findViewById(getResources()
                .getIdentifier("hcwwiuryugtt", null, getPackageName()));
        submitButton = (Button) findViewById(getResources()
                .getIdentifier("qxqqufmhkurw", null, getPackageName()));
        photoGrid = (GridView) findViewById(getResources()
                .getIdentifier("mngistcwylpx", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("kpwrfowxhpsj", null, getPackageName()));


        titleBar = (TitleBarView) findCustomView(R.id.f_activity_edit_body_show_title_bar);
        bodyText = (EditText) findCustomView(R.id.f_activity_edit_body_show_text);
        photoArea = (RelativeLayout) findCustomView(R.id.f_activity_edit_body_show_photo_area);
        recordingArea = (RelativeLayout) findCustomView(R.id.f_activity_edit_body_show_recording_area);
        photoButton = (LinearLayout) findCustomView(R.id.f_activity_edit_body_show_selected_photo_button);
        recordingButton = (LinearLayout) findCustomView(R.id.f_activity_edit_body_show_recording_button);
        photoView = (RoundedImageView) findCustomView(R.id.f_activity_edit_body_show_photo);
        photoDeleteButton = (ImageView) findCustomView(R.id.f_activity_edit_body_show_photo_delete);
        audioPlayer = (AudioPlayerView) findCustomView(R.id.f_activity_edit_body_show_audio_player);
        recordingDurationText = (TextView) findCustomView(R.id.f_activity_edit_body_show_recording_duration);
        recordingDeleteButton = (ImageView) findCustomView(R.id.f_activity_edit_body_show_recording_delete);
        // Listeners are set before setupTitleBar, so a subclass can override the title-bar clicks
        // there. The hook then runs last, after every view is bound.
        setClickListeners();
        setupTitleBar(titleBar);
        onPhotoViewsReady(photoDeleteButton, recordingDeleteButton);
    }

    /**
     * Empty by default. Subclasses receive both delete buttons after their listeners are already
     * in place.
     */
    protected void onPhotoViewsReady(ImageView photoDeleteButton, ImageView recordingDeleteButton) {
    }
}
