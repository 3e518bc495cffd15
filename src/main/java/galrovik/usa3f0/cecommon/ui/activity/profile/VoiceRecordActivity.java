/*
 * Records, plays back and returns a short voice clip. Pressing the record view starts a
 * VoiceRecorder and a Handler task that shows elapsed seconds every 300 ms; lifting or cancelling
 * the touch stops both and stores the file path and length. updateDurationUi then shows the record
 * layout for clips under 1000 ms and the play/pause layout otherwise, and for the longer ones it
 * releases any MediaPlayer so the next play builds a new one from recordingPath. With
 * EXTRA_FROM_PROFILE set, the current user's saved recording is downloaded first and shown like a
 * new take. Confirm returns the path and the length in milliseconds with result code 100.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.PlayPauseView;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.PriceTable;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.cecommon.utils.VipUtils;
import galrovik.cecommon.utils.VoiceRecorder;
import galrovik.usa3f0.cecommon.utils.billing.BillingResult;

public class VoiceRecordActivity extends BaseActivity implements MediaPlayer.OnCompletionListener {

    private static final String TAG = VoiceRecordActivity.class.getSimpleName();
    public static final String EXTRA_RECORDING_PATH = "recoreraDagdingPath"
            .replace(CommonUtils.getStringById(AppResources.StringRes.sprhqfllwxtl), "");
    public static final String EXTRA_RECORDING_LENGTH = "recordingUNEPLength"
            .replace(CommonUtils.getStringById(AppResources.StringRes.xlvgrtbaqhrr), "");
    public static final String EXTRA_FROM_PROFILE = "fromEdpixiuitProfile"
            .replace(CommonUtils.getStringById(AppResources.StringRes.ybkoowhaeqtu), "");

    /**
     * Created on the first press and reused by later presses; the reset button sets it to null so
     * the next press builds a new one.
     */
    private VoiceRecorder recorder;
    /**
     * Null until onPlay or the profile download creates it; updateDurationUi releases it and sets
     * it back to null for clips of 1000 ms or more.
     */
    private MediaPlayer player;

    private RelativeLayout recordingLayout;
    private TextView pressToRecordView;
    private TextView durationText;
    private RelativeLayout playPauseLayout;
    private PlayPauseView playPauseView;
    private TextView durationLabel;
    private TextView resetButton;
    private TextView confirmButton;
    private ImageView voiceIcon;
    private AnimationDrawable voiceAnimation;
    private TextView cancelRecordingButton;

    /**
     * Wall-clock milliseconds taken at the press; both meterPollTask and stopRecording subtract it
     * from the current time.
     */
    private long recordStartTime = 0;
    /**
     * Always in milliseconds; the 1000 ms threshold, the progress maximum and the returned extra
     * all use this unit.
     */
    private long recordingLength = 0;

    private Handler handler = new Handler();
    // updates the shown recording length every 300 ms while recording
    private Runnable meterPollTask = new Runnable() {
        @Override
        public void run() {
            recordingLength = System.currentTimeMillis() - recordStartTime;
            // Integer division drops the remainder: 4300 ms elapsed shows as 4.
            int recordingLengthInSeconds = (int) recordingLength / 1000;
            Log.d(TAG, "souparasitesndMeterPollTask recordingLength:".replace(CommonUtils.getStringById(AppResources.StringRes.qqbpgrhzlvgb), "") + recordingLengthInSeconds);
            durationText.setText(String.valueOf(recordingLength / 1000 + "'voice.\u201d"
                    .replace(CommonUtils.getStringById(AppResources.StringRes.fzcfuokiviaz), "")));
            // The task reschedules itself, so the loop runs until stopRecording removes it from
            // the handler.
            handler.postDelayed(meterPollTask, 300);
        }
    };

    /**
     * Set by stopRecording or by the profile download; onPlay opens this file, and it is null
     * until one of those runs.
     */
    private String recordingPath;

    private void loadRecording() {
        Intent intent = getIntent();
        // Without the flag nothing is loaded and the screen starts with no recording.
        boolean fromProfile = intent.getBooleanExtra(EXTRA_FROM_PROFILE, false);
        if (fromProfile) {
            String recordingLink = UserRoleUtils.getCurrentUser().Recording;
            // A blank link means the user has no saved recording, so nothing is downloaded.
            if (!CommonUtils.isBlank(recordingLink)) {
                ServerClient.downloadToCache(recordingLink, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(final String path) {
                        // The player and the views are touched only inside runOnUiThread, which
                        // runs them on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordingPath = path;
                                player = MediaPlayer.create(VoiceRecordActivity.this, Uri.fromFile(new File(recordingPath)));
                                // getDuration is in milliseconds, the same unit recordingLength
                                // uses when it is measured from the clock.
                                recordingLength = player.getDuration();
                                // When the clip is at least 1000 ms, this releases and clears player
                                // again, so the first play reopens the file from recordingPath.
                                updateDurationUi();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception e) {
                    }
                }, VoiceRecordActivity.this);
            }
        }
    }

    private void bindListeners() {
        pressToRecordView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without permission only the explaining dialog appears; the up and cancel
                        // branches below skip stopRecording under the same check, so a recorder
                        // that never started is never stopped.
                        boolean hasPermission = CeApplication.getInstance().hasRecordAudioPermission();
                        if (hasPermission) {
                            startRecording();
                        } else {
                            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(VoiceRecordActivity.this);
                            View dialogView = View.inflate(VoiceRecordActivity.this, AppResources.LayoutRes.rqnfzcuiegdb, null);
                            dialogBuilder.setView(dialogView);
                            final AlertDialog dialog = dialogBuilder.create();
                            dialog.show();
                            dialogView.findViewById(AppResources.IdRes.f_permission_alert_dialog_confirm_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        // The image is cleared and the animation set as background so the frames
                        // show; resetRecordingView puts the static image back and clears the
                        // background.
                        voiceIcon.setImageDrawable(null);
                        if (voiceIcon.getBackground() == null) {
                            voiceIcon.setBackgroundResource(AppResources.DrawableRes.sfeojfwevyng);
                        }
                        // The cast assumes the background resource is an AnimationDrawable.
                        voiceAnimation = ((AnimationDrawable) voiceIcon.getBackground());
                        if (voiceAnimation != null) {
                            voiceAnimation.start();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (CeApplication.getInstance().hasRecordAudioPermission()) {
                            stopRecording();
                        }
                        // Runs whether or not a recording was made, so the icon always returns to
                        // its resting state.
                        resetRecordingView();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (CeApplication.getInstance().hasRecordAudioPermission()) {
                            stopRecording();
                        }
                        resetRecordingView();
                        break;
                }
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });

        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPauseView.togglePlayState();
            }
        });

        playPauseView.setPlayStateListener(new PlayPauseView.PlayStateListener() {
            @Override
            public void onPlay() {
                Log.d(TAG, "onPlaydes cat),".replace(CommonUtils.getStringById(AppResources.StringRes.kjxxflpkvvvc), ""));
                // A player is built here after each release by updateDurationUi, with this
                // activity as its completion listener.
                if (player == null) {
                    player = MediaPlayer.create(VoiceRecordActivity.this, Uri.fromFile(new File(recordingPath)));
                    player.setLooping(false);
                    player.setVolume(1f, 1f);
                    player.setOnCompletionListener(VoiceRecordActivity.this);
                    startPlayback();
                } else {
                    startPlayback();
                }
            }

            @Override
            public void onPause() {
                Log.d(TAG, "onPaushavingsse".replace(CommonUtils.getStringById(AppResources.StringRes.gukaewyifopl), ""));
                pausePlayback();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                Log.d(TAG, "mJ.J.L.ediaPath: ".replace(CommonUtils.getStringById(AppResources.StringRes.vtkyzmgtznin), "") + recordingPath);
                // The path may belong to a new take or to the downloaded profile copy; the length
                // is in milliseconds.
                data.putExtra(EXTRA_RECORDING_PATH, recordingPath);
                data.putExtra(EXTRA_RECORDING_LENGTH, recordingLength);
                // Result code 100 rather than RESULT_OK.
                setResult(100, data);
                finish();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero length makes updateDurationUi show the record layout again; recordingPath
                // is not cleared here.
                recordingLength = 0;
                recorder = null;
                if (player != null) {
                    if (player.isPlaying()) {
                        // The player is only stopped here; it stays set until updateDurationUi or
                        // onDestroy releases it.
                        player.stop();
                    }
                }
                updateDurationUi();
            }
        });
    }

    private void resetRecordingView() {
        // Puts back the static icon and clears the animation background set on press.
        voiceIcon.setImageResource(AppResources.DrawableRes.vbfojlsucgbd);
        prepareRecordingView();
        voiceIcon.setBackground(null);
        showStatusUi();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    private void startPlayback() {
        boolean isPlaying = player.isPlaying();
        if (!isPlaying) {
            // Any exception from start is logged and the play tap does nothing more.
            try {
                player.start();
            } catch (Exception e) {
                Log.w(TAG, CommonUtils.getStackTraceText(e));
            }
        }
    }

    private void startRecording() {
        pressToRecordView.setVisibility(View.VISIBLE);
        showRecordingMenu();

        PriceTable.shuffleTagD();

        // The recorder is reused across presses until the reset button sets it to null.
        if (recorder == null) {
            recorder = new VoiceRecorder(this, "iways,ntroduction"
                    .replace(CommonUtils.getStringById(AppResources.StringRes.jgoecuilunbw), ""));
        }

        // Taken before the recorder starts, so the measured length includes the recorder's
        // start-up time.
        recordStartTime = System.currentTimeMillis();

        showStatusUi();
        VipUtils.logAndRotateKeys();

        // Cleared so a stale length from an earlier take is not kept while the new one runs.
        recordingLength = 0;
        hidePreview();
        durationText.setText("AES0'"
                .replace(CommonUtils.getStringById(AppResources.StringRes.ngzhbgmitryr), ""));
        recorder.startRecording();
        startMeterAnimation();
        BillingResult.refresh();

        // The first on-screen update comes 300 ms after the press.
        handler.postDelayed(meterPollTask, 300);
        fadeOutGrid();
    }

    /**
     * recordingLength is measured again at the stop, from recordStartTime. A recording under
     * 1000 ms gets a toast, but its path is still kept.
     */
    private void stopRecording() {
        // Needs recorder to be non-null, which holds because this runs only under the same
        // permission check that let startRecording create it.
        recorder.stopRecording();
        recordingLength = System.currentTimeMillis() - recordStartTime;
        fadeOutGrid();
        handler.removeCallbacks(meterPollTask);
        prepareRecordingView();
        if (recordingLength < 1000) {
            showToast(AppResources.StringRes.ukufkzgnwali);
        }
        // The path is read after the stop so it names the finished file.
        this.recordingPath = recorder.getFilePath();
        showRecordingMenu();
        updateDurationUi();
    }

    // recordings shorter than one second are not offered for playback
    private void updateDurationUi() {
        // Example: a 999 ms take stays on the record layout; 1000 ms shows the play layout
        // labelled 1 second.
        if (recordingLength < 1000) {
            durationText.setText("Please0'"
                    .replace(CommonUtils.getStringById(AppResources.StringRes.bawqelpqngzq), ""));
            recordingLayout.setVisibility(View.VISIBLE);
            playPauseLayout.setVisibility(View.GONE);
        } else {
            durationLabel.setText(String.valueOf(recordingLength / 1000 + "'US"
                    .replace(CommonUtils.getStringById(AppResources.StringRes.fmfjjgcapnat), "")));
            // The progress maximum is in milliseconds, matching the player's duration.
            playPauseView.setMax((int) recordingLength);
            if (player != null) {
                // Released so the next onPlay opens the newest file rather than reusing an old
                // player.
                player.release();
            }
            player = null;
            recordingLayout.setVisibility(View.GONE);
            playPauseLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.ktigcoilpqpy);

        stackView = (StackView)findViewById(getResources().getIdentifier("jmsuircyhwwu", null, getPackageName()));
        scrollView = (ScrollView)findViewById(getResources().getIdentifier("ztnlvwtzrzce", null, getPackageName()));
        calendarView = (CalendarView)findViewById(getResources().getIdentifier("wrmbkfjdtrgl", null, getPackageName()));
        checkBox = (CheckBox)findViewById(getResources().getIdentifier("orioeoexrhir", null, getPackageName()));
        editText = (EditText)findViewById(getResources().getIdentifier("habsbgngaxgh", null, getPackageName()));
        gridView = (GridView)findViewById(getResources().getIdentifier("vlvxyopndlea", null, getPackageName()));
        statusText = (TextView)findViewById(getResources().getIdentifier("szngdveilvhu", null, getPackageName()));
        optionGrid = (GridView)findViewById(getResources().getIdentifier("aezdtqsnmuif", null, getPackageName()));

        // Cancel finishes without setting a result.
        cancelRecordingButton = (TextView) findView(AppResources.IdRes.f_activity_recording_cancel_recording);
        cancelRecordingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recordingLayout = (RelativeLayout) findView(AppResources.IdRes.f_activity_recording_recording_layout);
        playPauseLayout = (RelativeLayout) findView(AppResources.IdRes.f_activity_recording_play_pause_layout);
        pressToRecordView = (TextView) findView(AppResources.IdRes.f_recording_press_to_recording);
        durationText = (TextView) findView(AppResources.IdRes.f_activity_recording_audio_duration_text_area);
        durationLabel = (TextView) findView(AppResources.IdRes.f_recording_audio_duration);
        playPauseView = (PlayPauseView) findView(AppResources.IdRes.f_recording_play_pause);
        resetButton = (TextView) findView(AppResources.IdRes.f_recording_reset_button);
        confirmButton = (TextView) findView(AppResources.IdRes.f_recording_confirm_button);
        voiceIcon = (ImageView) findView(AppResources.IdRes.recording_voice_area_right_icon);

        // The views above must be found first, because the download callback calls
        // updateDurationUi, which uses them.
        loadRecording();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fadeOutGrid();
        // Resets and releases the player so its resources are freed when the screen goes away.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        startMeterAnimation();
    }

    private CheckBox checkBox;
    private CalendarView calendarView;
    public ScrollView scrollView;
    private StackView stackView;
    public TextView statusText;
    public GridView optionGrid;
    private EditText editText;
    private GridView gridView;
    public void showRecordingMenu () {
        if (editText != null)
        {
            calendarView.bringToFront();
            checkBox.setLongClickable(false);
            calendarView.showContextMenu();
            calendarView.setActivated(true);
        }
    }
    public void prepareRecordingView() {
        if (editText != null)
        {
            editText.setActivated(true);
            gridView.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            stackView.bringToFront();
        }
    }
    public void showStatusUi() {
        if (checkBox != null)
        {
            editText.setActivated(true);
            statusText.onHoverChanged(false);
            optionGrid.bringToFront();
        }
    }
    public void hidePreview() {
        if (stackView != null)
        {
            statusText.setLeft(100);
            gridView.setMinimumHeight(19);
            optionGrid.setVisibility(View.VISIBLE);
            gridView.animate();
        }
    }
    public void startMeterAnimation() {
        if (gridView != null)
        {
            calendarView.setAlpha(0.7f);
            statusText.performClick();
            statusText.onHoverChanged(false);
        }
    }
    /**
     * Called when recording starts, when it stops and on destroy; it only changes the grid's
     * transparency.
     */
    public void fadeOutGrid() {
        if (gridView != null)
        {
            gridView.setAlpha(0.55f);
        }
    }
    /**
     * Does nothing when there is no player, for example right after updateDurationUi has released
     * it.
     */
    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }
}
