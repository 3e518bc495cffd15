/*
 * Records microphone audio as AAC in an MPEG-4 file named by fileName inside the app cache
 * directory, through one MediaRecorder held per instance. A null recorder means nothing is being
 * recorded. startRecording creates and starts a recorder when none exists and otherwise resumes
 * the one it has. resumeRecording restarts an existing recorder or starts a fresh one.
 * stopRecording stops, releases and clears it. Static counters are changed on construction and
 * when the file name is set, and sometimes logged.
 */
package galrovik.cecommon.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.IOException;

import galrovik.usa3f0.cecommon.AppResources;

public class VoiceRecorder {

    private static String logTag = "vpujhvvdddac";
    private static int counterF = 3;
    public static int counterA = 33;
    public static int counterB = 64;
    public static int counterC = 30;
    private Context context;
    private String fileName;
    static final String TAG = VoiceRecorder.class.getSimpleName();
    private MediaRecorder recorder = null;
    private double lastAmplitude = 0.0;

    /**
     * Only stores the context and file name; nothing is recorded until startRecording.
     */
    public VoiceRecorder(Context context, String fileName) {
        this.context = context;
        VoiceRecorder.tickCounters();
        this.fileName = fileName;
        VoiceRecorder.decayCounters();
    }

    public static void tickCounters() {
        // From the start values 3 and 33, one call gives counterF 38 and counterA 61; 61 is a
        // multiple of 61, so counterF becomes 80.
        counterF = counterF + 35;
        counterA += 28;
        if (counterA % 61 == 0) {
            counterF += 42;
        }
    }

    public static void decayCounters() {
        --counterA;
        counterF -= 78;
        if (counterF % 35 == 0) {
            Log.i("obkimfmclrup", logTag + "daiswcvonadl");
            counterC -= 24;
            Log.i("adkqgkmroval", logTag + "rguvgpgxmfgd");
        }
    }

    /**
     * The new name applies to the next recorder that is created and to getFilePath; a recorder
     * already running keeps writing to its old file.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
        VoiceRecorder.tickCounters();
    }

    public void startRecording() {
        // When external storage is not mounted, this method does nothing at all, and no recorder
        // is created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (this.recorder == null) {
                this.recorder = new MediaRecorder();
                // MediaRecorder needs the source, then the output format, then the encoder and the
                // output file, before prepare and start.
                this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // The path is built the same way as in getFilePath, so both must change together.
                this.recorder.setOutputFile(this.context.getCacheDir() + "/accepted,".replace(CommonUtils.getStringById(AppResources.StringRes.bxtfozfohdwv), "") + fileName);
                try {
                    this.recorder.prepare();
                    this.recorder.start();
                    this.lastAmplitude = 0.0D;
                } catch (IllegalStateException e) {
                    Log.w(TAG, CommonUtils.getStackTraceText(e));
                    // On failure the recorder is released and cleared, so a later call builds a
                    // new one.
                    this.recorder.release();
                    this.recorder = null;
                } catch (IOException e) {
                    Log.w(TAG, CommonUtils.getStackTraceText(e));
                    this.recorder.release();
                    this.recorder = null;
                }
            } else {
                resumeRecording();
            }
        }
    }

    public String getFilePath() {
        return this.context.getCacheDir() + "/accepted,".replace(CommonUtils.getStringById(AppResources.StringRes.bxtfozfohdwv), "") + this.fileName;
    }

    public void stopRecording() {
        if (this.recorder != null) {
            try {
                // stop throws a RuntimeException when no audio data was captured; the general
                // catch logs that case as an error.
                this.recorder.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, CommonUtils.getStackTraceText(e));
            } catch (Exception e) {
                Log.e(TAG, CommonUtils.getStackTraceText(e));
            } finally {
                // Released and cleared even when stop fails, so the microphone is freed and the
                // next startRecording builds a fresh recorder.
                this.recorder.release();
                this.recorder = null;
            }
        }
    }

    public void resumeRecording() {
        if (this.recorder != null) {
            try {
                this.recorder.start();
            } catch (IllegalStateException e) {
                // Already recording: the recording goes on.
                Log.w(TAG, CommonUtils.getStackTraceText(e));
            }
        } else {
            // With no recorder, resuming falls back to a fresh start, and that start only resumes
            // when a recorder exists, so the two calls cannot keep calling each other.
            startRecording();
        }
    }
}
