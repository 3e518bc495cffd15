/*
 * Shows itself while recording. Each startRecording creates a new VoiceRecorder with a timestamped
 * .m4a name and keeps the path that recorder reports. stopRecording measures the elapsed realtime
 * as the length, and isRecordingValid accepts only a path with at least MIN_LENGTH ms. The path
 * and length stay readable after a stop until the next start replaces them.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import galrovik.cecommon.utils.VoiceRecorder;

/**
 * Recording overlay for the chat screen: visible while a voice message is being recorded with
 * VoiceRecorder into the cache directory, one new file per recording.
 */
public class VoiceRecordLayout extends LinearLayout {

    // Shorter recordings are not valid.
    private static final long MIN_LENGTH = 1000;

    private VoiceRecorder recorder;
    private String recordingPath;
    private long startTime;
    private long recordingLength;

    public VoiceRecordLayout(Context context) {
        super(context);
    }

    public VoiceRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRecordLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startRecording() {
        setVisibility(VISIBLE);
        recorder = new VoiceRecorder(getContext(), "voice_" + System.currentTimeMillis() + ".m4a");
        recordingPath = recorder.getFilePath();
        // The length is cleared so isRecordingValid stays false while the new recording runs.
        recordingLength = 0;
        startTime = SystemClock.elapsedRealtime();
        recorder.startRecording();
    }

    /**
     * Ends the recording in progress, if any, and fixes its length; hide also hides this view.
     */
    public void stopRecording(boolean hide) {
        // A null recorder means nothing is running, so a repeated stop keeps the first measured
        // length.
        if (recorder != null) {
            recorder.stopRecording();
            recorder = null;
            recordingLength = SystemClock.elapsedRealtime() - startTime;
        }
        if (hide) {
            // INVISIBLE hides the view but keeps its layout space.
            setVisibility(INVISIBLE);
        }
    }

    public String getRecordingPath() {
        return recordingPath;
    }

    /** Length of the last recording in milliseconds. */
    public long getRecordingLength() {
        return recordingLength;
    }

    public boolean isRecordingValid() {
        // For example, 900 ms fails and 1000 ms passes. The path is null until the first start.
        return recordingPath != null && recordingLength >= MIN_LENGTH;
    }
}
