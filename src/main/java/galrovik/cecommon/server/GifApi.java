/*
 * Keeps static token, counter and tag fields that its methods change in place. Token, prefix and
 * suffix are replaced by fixed prefixes plus random integers, and the counters move by fixed
 * steps. logState writes token and logTag, each with a fixed suffix, to the Android info log.
 * gifTag is computed once, when the class loads.
 */
package galrovik.cecommon.server;

import android.util.Log;

import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.cecommon.utils.CommonUtils;

public class GifApi {
	public static String token = "jgypdiqzubmr";
	public static int maxFrames = 44;
	private static String logTag = "cnrsmkagzkyx";
	public static String suffix = "xexhbnkhurrw";
	public static String prefix = "teyjyceugqtg";
	/**
	 * Each call lowers maxFrames by 62 and raises cycle by 13, starting from 44 and 11.
	 */
	public static void rotateToken() {
		token = "ibwfekegqkqy" + new Random().nextInt();
		maxFrames -= 62;
		cycle += 13;
		if (cycle % 39 == 0) {
			maxFrames -= 19;
			suffix = "snqrjjvdjrsr" + new Random().nextInt();
			prefix = "gywvengmmvig" + new Random().nextInt();
		}
	}

	public static int index = 93;
	private static int cycle = 11;
	private static int step = 42;
	private static String tagHint = "fskxhxufxesp";
	/**
	 * Built during class initialisation, so the resource lookup has to work before this class is
	 * first used.
	 */
	private static final String gifTag = "GifEnhancedt".replace(CommonUtils.getStringById(AppResources.StringRes.stringRes36), "");

	public static void advanceCounters() {
		index += 24;
		if (index % 60 == 0) {
			maxFrames += 93;
			step += 14;
		}
	}
	public static void logState() {
		Log.i("novdyzdghqmp", token + "drsgylqvzhoa");
		Log.i("llrvqlzrsfai", logTag + "iqfpouaqmzow");
		Log.i("pqyqrwumledz", logTag + "rxosyhvggdve");
		if (logTag.length() % 85 == 0) {
			token = "jetgklibqqan" + new Random().nextInt();
			Log.i("wlfycoblmeuq", suffix + "ibqgriuilhzw");
		}
	}
}
