/*
 * Holds at most one MediaPlayer. It is created on the first tap for the current path and released
 * on completion, error, a new path or detach. player and paused together define the state: no
 * player means idle, paused means paused, and anything else means playing. Every change goes
 * through onStatusChanged to both the icon animation and the listener. Local files are prepared
 * synchronously on the UI thread, while remote ones prepare asynchronously and start in
 * onPrepared.
 */
package galrovik.usa3f0.cecommon.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

/**
 * Plays one audio clip, a local file or a remote URL, and toggles play/pause on tap. The icon is
 * an ImageView inside this layout: its image comes from setImageRes, its background from
 * setAudioAnimBackgroundRes, and an animation-list background runs while playing when
 * setPlayAnimation(true).
 */
public class AudioPlayerView extends LinearLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = AudioPlayerView.class.getSimpleName();

    public interface AudioStatusListener {
        void onIdle();

        void onPlaying();

        void onPaused();
    }

    /**
     * Created in init as this layout's only child.
     */
    private ImageView iconView;
    /**
     * Null whenever nothing is loaded, including after completion or error. It is non-null while a
     * remote clip is still preparing.
     */
    private MediaPlayer player;
    private String audioPath;
    /**
     * Chooses a blocking prepare for files on the device and prepareAsync otherwise.
     */
    private boolean isLocalRecording;
    private boolean playAnimation;
    /**
     * True only between a pause tap and the tap that resumes; releasing the player clears it.
     */
    private boolean paused;
    private AudioStatusListener audioStatusListener;

    public AudioPlayerView(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setAudioStatusListener(AudioStatusListener listener) {
        this.audioStatusListener = listener;
    }

    public void setImageRes(int resId) {
        iconView.setImageResource(resId);
    }

    public void setAudioAnimBackgroundRes(int resId) {
        iconView.setBackgroundResource(resId);
    }

    public void setPlayAnimation(boolean playAnimation) {
        this.playAnimation = playAnimation;
        updateAnimation();
    }

    public void setIsLocalRecording(boolean isLocalRecording) {
        this.isLocalRecording = isLocalRecording;
    }

    /**
     * Stops whatever was playing and makes path the clip that the next tap plays.
     */
    public void setAudioPath(String path) {
        // Releasing first makes sure the old clip cannot keep playing after the path changes. The
        // listener gets onIdle if a player existed.
        releasePlayer();
        this.audioPath = path;
    }

    /**
     * Loads a downloaded or remote clip for playback; the user starts it with a tap, the same as
     * for setAudioPath. isLocal tells whether path is a file on the device.
     */
    public void loadAudio(String path, boolean isLocal) {
        setIsLocalRecording(isLocal);
        setAudioPath(path);
    }

    @Override
    public void onClick(View v) {
        // A tap while a remote clip is preparing finds it neither playing nor paused, so it is
        // ignored and onPrepared starts playback.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                paused = true;
                onStatusChanged();
            } else if (paused) {
                player.start();
                paused = false;
                onStatusChanged();
            }
            // else it is still preparing; onPrepared starts it
            return;
        }
        // Without a path, a tap creates no player.
        if (audioPath == null || audioPath.length() == 0) {
            return;
        }
        player = new MediaPlayer();
        // Listeners are set before preparing so that the asynchronous result and any error reach
        // this view.
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(audioPath);
            if (isLocalRecording) {
                // prepare blocks the UI thread until the file is ready. Calling onPrepared
                // directly then starts playback the same way as the asynchronous path.
                player.prepare();
                onPrepared(player);
            } else {
                player.prepareAsync();
            }
        } catch (IOException e) {
            // If the source cannot be opened, the new player is released again, so the view is
            // idle and the next tap retries.
            Log.w(TAG, "cannot play " + audioPath, e);
            releasePlayer();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A synchronous prepare may also report here; start only once, and not after a pause.
        if (mp != player || mp.isPlaying() || paused) {
            // mp != player skips a player that has already been released and replaced.
            return;
        }
        mp.start();
        paused = false;
        onStatusChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released after the clip ends, so the next tap builds a new one and plays
        // from the start.
        releasePlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "player error " + what + "/" + extra + " for " + audioPath);
        releasePlayer();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops audio from playing on after the view has left the screen.
        releasePlayer();
        super.onDetachedFromWindow();
    }

    private void releasePlayer() {
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        paused = false;
        // Reports idle, since player is now null.
        onStatusChanged();
    }

    private void onStatusChanged() {
        // The animation is updated first, so it already matches the new state when the listener
        // runs.
        updateAnimation();
        if (audioStatusListener == null) {
            return;
        }
        if (player == null) {
            audioStatusListener.onIdle();
        } else if (paused) {
            audioStatusListener.onPaused();
        } else {
            audioStatusListener.onPlaying();
        }
    }

    private void updateAnimation() {
        Drawable background = iconView.getBackground();
        // With no background, or one that is not an animation-list, there is nothing to animate.
        if (!(background instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable animation = (AnimationDrawable) background;
        if (playAnimation && player != null && !paused) {
            animation.start();
        } else {
            animation.stop();
            // Showing frame 0 gives the icon a fixed resting look when playback is not running.
            animation.selectDrawable(0);
        }
    }
}
