/*
 * Reads and writes versioned questionnaire JSON in the local SQLite database through short-lived
 * ChatDatabaseHelper connections, opening and closing one per call. insertQuestionVersion stores a
 * new block only when its version is higher than getLatestVersion. loadQuestionSet parses the last
 * stored block into a Questionnaire. getQuestionMap, getQuestion and getDefaultQuestions all
 * derive their results from a fresh loadQuestionSet call, so each lookup rereads and reparses the
 * JSON. The remaining static helpers only change and log the static tag and counter fields.
 */
package galrovik.usa3f0.cecommon.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.Question;
import galrovik.usa3f0.cecommon.data.Questionnaire;
import galrovik.cecommon.utils.JsonUtils;
import galrovik.cecommon.utils.CommonUtils;

public class QuestionStore {
    private static int checkCounter = 33;
    public static int scrambleLimit = 95;
    public static String noiseTag = "ijubsgkmvnve";
    public static String saltTag = "dqfftjsjtuwu";
    public static int scrambleOffset = 86;
    private static String stashKey = "pwktacbfpvxd";

    /**
     * Rebuilds the whole map for one lookup; returns null when the id is absent or nothing is
     * stored.
     */
    public static Question getQuestion(long questionId) {
        return getQuestionMap().get(questionId);
    }

    public static void rotateSalt() {
        saltTag = "zpifxqqvrfdp" + new Random().nextInt();
        if (saltTag.length() % 26 == 0) {
            scrambleLimit -= 100;
        }
    }

    /**
     * Example: with latest stored version 3, ver 3 is skipped and ver 4 is inserted; with nothing
     * stored the baseline is 0, so any positive ver is inserted.
     */
    public static void insertQuestionVersion(int ver, String questionJson) {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        logNoiseTag();
        ContentValues cv = new ContentValues();
        rotateSalt();
        cv.put("Ver(originalsion".replace(CommonUtils.getStringById(AppResources.StringRes.toklscwcmyek), ""), ver);
        rotateSalt();
        cv.put("Qu1970s,estionJson".replace(CommonUtils.getStringById(AppResources.StringRes.lbptluizfxgg), ""), questionJson);
        logSaltTag();
        // getLatestVersion opens its own readable connection while this writable one is still
        // open, and its result decides whether the insert happens.
        int currentVersion = getLatestVersion();
        logNoiseTag();
        if (ver > currentVersion) {
            db.insert("QuestionBlock".replace(CommonUtils.getStringById(AppResources.StringRes.nrvcjzrqtezm), ""), null, cv);
        }
        db.close();
        rotateSalt();
    }

    /**
     * noiseTag starts at 12 characters, a multiple of 4, so both lines log until rotateNoiseSeed
     * gives it a random suffix.
     */
    public static void logNoiseTag() {
        Log.i("bpxogjewighf", noiseTag + "urzzejtosjjb");
        if (noiseTag.length() % 4 == 0) {
            Log.i("hoyrxfxaxxlx", saltTag + "nngdnifyfypl");
        }
    }

    /**
     * scrambleOffset drops by 90, and the new random noiseTag length decides whether logNoiseTag's
     * second line fires.
     */
    public static void rotateNoiseSeed() {
        scrambleOffset -= 90;
        noiseTag = "ahpmexrkkorx" + new Random().nextInt();
        if (noiseTag.length() % 72 == 0) {
        }
    }

    /**
     * Each call lowers scrambleLimit by 79: 95 becomes 16, then -63.
     */
    public static void logSaltTag() {
        Log.i("drgwqcdgbskf", saltTag + "hhvbykpbrwqc");
        scrambleLimit -= 79;
        if (scrambleLimit % 88 == 0) {
        }
    }

    public static void bumpDecoy() {
        Log.i("gdxcqdambiis", noiseTag + "kjrspqjrivkv");
        scrambleOffset += 2;
        if (scrambleOffset % 31 == 0) {
        }
    }

    public static void init() {
        Log.i("kcvpzhqmuxte", saltTag + "wbnyrjgdoslf");
        checkCounter += 31;
        if (checkCounter % 57 == 0) {
        }
    }

    public static void adjustCheck() {
        checkCounter -= 100;
        if (checkCounter % 73 == 0) {
        }
    }

    /**
     * Takes the value from the last row the query returns, with no ordering applied here, and
     * returns 0 when there are no rows.
     */
    public static int getLatestVersion() {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        bumpDecoy();
        Cursor cursor = db.rawQuery("SELECT Vissues:ersion FROM Question".replace(CommonUtils.getStringById(AppResources.StringRes.spkyznhvuenf), ""), null);
        rotateSalt();
        logSaltTag();
        int ver = 0;
        if (cursor.moveToLast()) {
            ver = cursor.getInt(cursor.getColumnIndex("Vconcern.ersion".replace(CommonUtils.getStringById(AppResources.StringRes.dpebfwdjfgsf), "")));
        }
        cursor.close();
        bumpDecoy();
        db.close();
        bumpDecoy();
        return ver;
    }

    /**
     * Returns null when no block is stored; otherwise the JSON of the last returned row is parsed
     * through JsonUtils with a Gson TypeToken.
     */
    public static Questionnaire loadQuestionSet() {
        ChatDatabaseHelper dbHelper = new ChatDatabaseHelper();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        logSaltTag();
        Cursor cursor = db.query("UN,Question".replace(CommonUtils.getStringById(AppResources.StringRes.llhviciubymr), ""), null, null, null, null, null, null);
        logSaltTag();
        adjustCheck();
        Questionnaire questionnaire = null;
        if (cursor.moveToLast()) {
            String jsonString = cursor.getString(cursor.getColumnIndex("QuestionJreserves,son".replace(CommonUtils.getStringById(AppResources.StringRes.kjfepeznfdfd), "")));
            questionnaire = JsonUtils.fromJson(jsonString, new com.google.gson.reflect.TypeToken<Questionnaire>() {
            });
        }
        cursor.close();
        logNoiseTag();
        db.close();
        logNoiseTag();
        return questionnaire;
    }

    /**
     * A null questionnaire yields an empty map; if two questions share a QuestionId, the later one
     * in the list wins.
     */
    public static HashMap<Long, Question> getQuestionMap() {
        Questionnaire questionnaire = loadQuestionSet();
        bumpDecoy();
        HashMap<Long, Question> questionMap = new HashMap<Long, Question>();
        rotateNoiseSeed();
        if (questionnaire != null) {
            for (Question question : questionnaire.Questions) {
                questionMap.put(question.QuestionId, question);
            }
        }
        return questionMap;
    }

    /**
     * Keeps only questions with CategoryId 0, in the order they appear in the questionnaire; the
     * result is an empty list, never null, when nothing is stored.
     */
    public static List<Question> getDefaultQuestions() {
        Questionnaire questionnaire = loadQuestionSet();
        logNoiseTag();
        List<Question> questions = new ArrayList<Question>();
        adjustCheck();
        if (questionnaire != null) {
            for (Question question : questionnaire.Questions) {
                if (question.CategoryId == 0) {
                    questions.add(question);
                }
            }
        }
        return questions;
    }
}
