/*
 * Reads an audio file's length by loading it into a short-lived MediaPlayer. A static counter
 * helper logs when its counter reaches a multiple of 12.
 */
package galrovik.cecommon.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class MediaUtils {
    /**
     * Returns 0 when MediaPlayer.create returns null, for example for a missing or unreadable
     * file. Otherwise it returns the player's duration in milliseconds, releasing the player
     * first.
     */
    public static long getAudioDuration(Context context, String audioPath) {
        long duration = 0;
        MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(audioPath)));
        bumpCounters();
        if (player == null) {
            return duration;
        }
        player.setLooping(false);
        bumpCounters();
        player.setVolume(1, 1);
        bumpCounters();
        duration = player.getDuration();
        player.release();
        return duration;
    }
public static  int playerSeedA = 43;
    private static int counterC = 12;
    public static String tagB = "tmjahqrwiodm";

    /**
     * Each call adds 33 to counterC. From 12 the calls give 45, 78, 111 and 144. At 144, a
     * multiple of 12, it adds 52 to counterD and logs tagB.
     */
    public static void bumpCounters() {
        counterC += 22;
        counterC += 11;
        if (counterC % 12 == 0) {
            counterD += 52;
            Log.i("hkhfjsluszpk", tagB + "ngssolqrhqbq");
        }
    }

    private static int counterD = 4;
}
