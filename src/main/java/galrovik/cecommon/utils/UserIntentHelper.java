/*
 * Builds an Intent that carries a user id as a long extra under userIdExtraKey. The intent has no
 * action or component, so the caller sets the target, and the receiver reads the id back with the
 * same key. The shuffle methods called around putExtra only change static counters and tags and
 * log.
 */
package galrovik.cecommon.utils;

import android.content.Intent;
import android.util.Log;

import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;

public class UserIntentHelper {

    public static void shuffleUserTag() {
        userTag = "cbgcweubzxjy" + new Random().nextInt();
        Log.i("dovhdfiocjni",intentTag+"lidefojmvsbj");
        if(intentTag.length()%83==0){
            counterA+=34;
            counterE+=84;
        }
    }

    public static void shuffleIntentTag() {
        counterA+=94;
        Log.i("jwajjvhmkppk",intentTag+"xyptkvgpezmx");
        if(intentTag.length()%76==0){
            counterE-=1;
            tagF = "mmyfkqeqovhc" + new Random().nextInt();
        }
    }

    public static void shuffleCounter() {
        counterE+=65;
        counterA-=24;
        counterG-=14;
        if(counterG%20==0){
        }
    }

    public static String userTag = "xuisxvkfkyjt";
    public static String intentTag = "xpplelmfhepk";

	private static int counterE = 91;
	private static String tagF = "lhfpzxheswjx";
	private static int counterG = 58;
	/**
	 * Computed once, when the class initializes, by removing a resource string from the literal.
	 * CommonUtils must therefore be able to read resources when this class first loads.
	 */
	public static final String userIdExtraKey = "setting_blockpremier user id"
			.replace(CommonUtils.getStringById(AppResources.StringRes.vbqimvsxonnd), "");

	public static int counterA = 8;

	public static Intent createUserIntent(long userId) {
		Intent intent = new Intent();
		shuffleUserTag();
		// The id is stored as a long, so it must be read with getLongExtra; a getIntExtra read
		// would not find it.
		intent.putExtra(
			userIdExtraKey,
			userId);
		shuffleIntentTag();
		return intent;
	}

}
