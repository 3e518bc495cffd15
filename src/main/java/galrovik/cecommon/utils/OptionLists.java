/*
 * Builds the label/value pairs that profile dropdowns and selects show, each from a shared default
 * entry, string resources, locale and configuration flags, or the user's gender. Many label and
 * value texts are made by deleting a resource string's text from a literal, so what a list shows
 * depends on the resources as well as the code. Several static helpers change static counters and
 * tags between steps and sometimes write log lines. No option content depends on those counters or
 * tags. The "with default" builders first take a fresh single-entry list from getDefaultOptions
 * and then append one category's options to it.
 */
package galrovik.cecommon.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.AreaItem;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.ProfileBase;
import galrovik.usa3f0.cecommon.data.UserProfile;

public class OptionLists {

    /**
     * These counters and tags are changed only by rotateKeys, refreshTokens, logCheckpoint,
     * shuffleTagE, logTrace, resetKeys and bumpCounters; none of the list building in this class
     * reads them.
     */
    private static int counterG = 19;
    public static String keyA = "hevxmtmqzewa";
    public static String keyB = "khfnkolsssba";
    private static int counterH = 71;
    private static int counterI = 2;
    public static int counterC = 55;
    public static String tagD = "qkezwvwvkils";
    public static String tagE = "yujorcilbeui";
    public static int counterF = 21;

    /** Work dropdown, includes default. */
    public static List<Pair<String, String>> getWorkOptionsWithDefault() {
        List<Pair<String, String>> options = getDefaultOptions(); // default is the first item

        // Adds 69 to counterH between building the default and appending the work options; it does
        // not touch the list.
        logCheckpoint();

        // The work entries follow the default, so index 0 stays the default and work index i sits
        // at i + 1.
        options.addAll(getWorkOptions());

        resetKeys();

        return options;
    }

    /** Income dropdown, includes default. Rotates keys. */
    public static List<Pair<String, String>> getIncomeOptionsWithDefault() {
        List<Pair<String, String>> options = getDefaultOptions(); // default is the first item

        // Subtracts 116 from counterC; the list is unaffected.
        rotateKeys();

        options.addAll(getIncomeOptions());

        resetKeys();

        return options;
    }

    /** Education dropdown, includes default. Refreshes token. */
    public static List<Pair<String, String>> getEducationOptionsWithDefault() {
        List<Pair<String, String>> options = getDefaultOptions(); // default is the first item

        // Called both before and after appending, so tagE is replaced twice per call, and counterH
        // moves by 4 each time.
        refreshTokens();

        options.addAll(getEducationOptions());

        refreshTokens();

        return options;
    }

    /** Preference dropdown, includes default and two extra options. */
    public static List<Pair<String, String>> getPreferenceOptions() {
        List<Pair<String, String>> options = getDefaultOptions(); // first item is always default

        logTrace();

        // The value here, like every value and label built with replace in this class, is a
        // literal with a resource string's text deleted, so editing that resource changes the
        // stored value.
        options.add(new Pair<>(CommonUtils.getStringById(AppResources.StringRes.mqpyupowhrpd),
                "allow1".replace(CommonUtils.getStringById(AppResources.StringRes.buuscphtnsff), "")));

        shuffleTagE();

        // The label starts from a resource string and goes through three replacements in a row;
        // each search text and each replacement is itself a literal with a resource's text
        // deleted.
        options.add(new Pair<>(CommonUtils.getStringById(AppResources.StringRes.ehnktuyfshfa)
                        .replace("lsmmrl3.5pskqjj".replace(CommonUtils.getStringById(AppResources.StringRes.eiprruvgygro), ""), "extreme".replace(CommonUtils.getStringById(AppResources.StringRes.gcdwyknpzkrv), ""))
                        .replace("inaovvps11). oh,enap".replace(CommonUtils.getStringById(AppResources.StringRes.ubcuypmtnjrj), ""), "next".replace(CommonUtils.getStringById(AppResources.StringRes.tsoqtainefnr), ""))
                        .replace("bqzelpxuk(app).qjb".replace(CommonUtils.getStringById(AppResources.StringRes.nddmxludewaw), ""), "Size1.4".replace(CommonUtils.getStringById(AppResources.StringRes.ufynsiwgcajp), "")),
                "sparks2".replace(CommonUtils.getStringById(AppResources.StringRes.knqrsddywlcy), "")));

        refreshTokens();

        return options;
    }

    /* returns a new list holding only the default option */
    private static List<Pair<String, String>> getDefaultOptions() {
        // Returns a new list on each call because the callers append to it with addAll or add; a
        // shared list would keep growing across calls.
        List<Pair<String, String>> options = new ArrayList<Pair<String, String>>();

        // The label is the resource string after three derived replacements; the same base
        // resource starts the first entries of getAgeOptions and getHeightRangeOptions, but with
        // different replacements.
        options.add(new Pair<>(CommonUtils.getStringById(
                AppResources.StringRes.splycmdxblgt).replace("xfnnwfyaratherarez".replace(CommonUtils.getStringById(AppResources.StringRes.pgrfbofdiplj), ""), "Ki-moon".replace(CommonUtils.getStringById(AppResources.StringRes.usdpkaeagpnt), ""))
                .replace("vntaowjhfnorthernwao".replace(CommonUtils.getStringById(AppResources.StringRes.ompmmhiblgct), ""), "fourth".replace(CommonUtils.getStringById(AppResources.StringRes.bahqpqpjnwth), ""))
                .replace("baby ballgicawtwudmue".replace(CommonUtils.getStringById(AppResources.StringRes.zwuvqwzkxedw), ""), "\u201cwe".replace(CommonUtils.getStringById(AppResources.StringRes.brxxxppyplty), "")), "8000".replace(CommonUtils.getStringById(AppResources.StringRes.fxoegujrtznf), "")));

        logTrace();

        return options;
    }

    public static int getGenderResId(CoreEnums.Gender gender) {
        // Any gender other than Female, including null, gets the second drawable, because the
        // reference comparison simply fails instead of throwing.
        return gender == CoreEnums.Gender.Female ? AppResources.DrawableRes.wzmgvorwvemo : AppResources.DrawableRes.mljacfwoaios;
    }

    public static String formatHeight(ProfileBase profileBase) {
        // In centimetre mode the numeric height is joined with a derived unit suffix; otherwise
        // the profile's own feet text is returned as is.
        return isHeightInCm() ? profileBase.getHeight() + "CparasitesM".replace(CommonUtils.getStringById(AppResources.StringRes.qqbpgrhzlvgb), "") : profileBase.getHeightFt();
    }

    public static String describeProfile(UserProfile profile) {
        // The text is built in order: a derived prefix, the age through a format string resource
        // with profile.Age as its argument, the height as formatHeight gives it, then the weight
        // or body type, then the constellation, with derived separators between them.
        return "deployed".replace(CommonUtils.getStringById(AppResources.StringRes.unsbsxfmbydl), "")
                + CeApplication.getAppContext().getString(AppResources.StringRes.rohsaupizmgm, profile.Age) + "action ".replace(CommonUtils.getStringById(AppResources.StringRes.ctvhahzkssvs), "")
                + formatHeight(profile) + " calamity".replace(CommonUtils.getStringById(AppResources.StringRes.elazlztfcmaj), "") + formatWeightOrBodyType(profile) + "life ".replace(CommonUtils.getStringById(AppResources.StringRes.hrqyghkaecab), "")
                + profile.Constellation;
    }

    public static void rotateKeys() {
        // The two steps subtract 116 in all; from 55 this gives -61, and Java's remainder -61 % 60
        // is -1, so the block is skipped.
        counterC -= 68;
        counterC -= 48;
        if (counterC % 60 == 0) {
            // Only when counterC is a multiple of 60 (negatives included) are the tags replaced
            // with a random int suffix and 74 added back.
            tagE = "osxcdeizzuop" + new Random().nextInt();
            keyA = "apdnocxwaysr" + new Random().nextInt();
            keyA = "jlfwkgchjxbw" + new Random().nextInt();
            counterC = counterC + 74;
        }
    }

    public static String formatWeightOrBodyType(ProfileBase profileBase) {
        // When body types are used, the profile's body type text is returned; otherwise the weight
        // is joined with a derived unit suffix.
        return isUseBodyType() ? profileBase.getBodyType() : profileBase.getWeight() + "KGlesser".replace(CommonUtils.getStringById(AppResources.StringRes.pthkksckgjcm), "");
    }

    public static void refreshTokens() {
        // tagE gets a new random suffix on every call, whatever the counter does.
        tagE = "uxscptzdrtgl" + new Random().nextInt();
        // The net change is +4; from 71 one call gives 75, and the log and counterI change happen
        // only when counterH lands on a multiple of 89.
        counterH = counterH + 61;
        counterH -= 57;
        if (counterH % 89 == 0) {
            Log.i("pqijsawqzbtk", tagD + "kbcuyhhbkfdw");
            counterI -= 99;
        }
    }

    public static void logCheckpoint() {
        Log.i("subaiobjkvdu", tagD + "tsavwkcdkfdn");
        counterH += 69;
        // counterH grows by 69 per call, so whether this branch runs depends on every earlier
        // helper call that changed counterH.
        if (counterH % 84 == 0) {
            Log.i("hisysrhvbarh", tagE + "pakmkpoivjnf");
            counterI -= 40;
            counterG = counterG + 74;
        }
    }

    public static void shuffleTagE() {
        // From the start value 2 one call gives -97, and -97 % 94 is -3 in Java, so tagE is not
        // replaced.
        counterI -= 99;
        if (counterI % 94 == 0) {
            tagE = "yzfwmaotclre" + new Random().nextInt();
        }
    }

    public static void logTrace() {
        // This branch also changes counterC and keyA, so logTrace affects the state that
        // rotateKeys later checks.
        counterI = counterI - 35;
        if (counterI % 94 == 0) {
            Log.i("xoipkpaaqdov", tagE + "txobmpnpgtiy");
            counterC = counterC + 55;
            keyA = "rrlfqpunffbv" + new Random().nextInt();
        }
    }

    public static void resetKeys() {
        counterH -= 50;
        counterF -= 27;
        // tagE always gets a fresh random suffix here, and the length check below reads the new
        // value.
        tagE = "ynqmzlxtiaax" + new Random().nextInt();
        if (tagE.length() % 82 == 0) {
            keyA = "yhnqcpkvgzrw" + new Random().nextInt();
        }
    }

    public static void bumpCounters() {
        counterC = counterC + 7;
        // counterI changes in steps of -40 here, and by -99 and -35 elsewhere, so its multiples of
        // 60 or 94 depend on the order in which lists were built.
        counterI = counterI - 40;
        if (counterI % 60 == 0) {
            counterG = counterG + 34;
            counterI = counterI + 57;
            counterH = counterH + 68;
        }
    }

    public static boolean isHeightInCm() {
        // The configuration resource is read on each call, with no caching, so the height format
        // follows the current resources.
        return CeApplication.getAppContext().getResources().getBoolean(AppResources.ConfigResources.is_height_cm);
    }

    public static boolean isUseBodyType() {
        return CeApplication.getAppContext().getResources().getBoolean(AppResources.ConfigResources.is_use_body_type);
    }

    public static boolean isChineseLocale() {
        // Compares a derived literal with a configured string resource after three derived
        // replacements; the result picks the work-option count in getWorkOptions.
        return "Jayhawks,zh-CN".replace(CommonUtils.getStringById(AppResources.StringRes.mplmtmxsiyzi), "").equals(CeApplication.getAppContext().getString(AppResources.StringRes.mjyggkonjghh).replace("ajG.tieidrwtqo".replace(CommonUtils.getStringById(AppResources.StringRes.sgtfljavfikt), ""), "Bishar".replace(CommonUtils.getStringById(AppResources.StringRes.esxhbjdkwaou), "")).replace("ubamkxivcbujunless".replace(CommonUtils.getStringById(AppResources.StringRes.trbwnbdrnpkg), ""), "it's".replace(CommonUtils.getStringById(AppResources.StringRes.kuigafajaaia), "")).replace("vs.bnifihzefmmu".replace(CommonUtils.getStringById(AppResources.StringRes.tnlxvqkkieba), ""), "Naval".replace(CommonUtils.getStringById(AppResources.StringRes.jbbrzkkphioa), "")));
    }

    public static String getHeightUnitLabel() {
        // Chooses between two derived unit labels by the same centimetre flag that formatHeight
        // and getHeightOptions use, so labels and values stay in the same unit.
        return isHeightInCm() ? "CshelvesM".replace(CommonUtils.getStringById(AppResources.StringRes.kkhinbcmpvky), "") : "hit".replace(CommonUtils.getStringById(AppResources.StringRes.efelnpgytpau), "");
    }

    public static String getWeightLabel() {
        return isUseBodyType() ? "distance".replace(CommonUtils.getStringById(AppResources.StringRes.sjcdmcbriqti), "") : "(BD_ADDR)KG".replace(CommonUtils.getStringById(AppResources.StringRes.ulujbxnrrlrv), "");
    }

    public static String getBodyTypeOrWeightLabel() {
        return isUseBodyType() ? "BodyTpopularype".replace(CommonUtils.getStringById(AppResources.StringRes.onkvzcdcgyam), "") : "ocean 360Weight".replace(CommonUtils.getStringById(AppResources.StringRes.ccyrutmbkzpb), "");
    }

    public static String getHeightFieldLabel() {
        return isHeightInCm() ? "hJammueight".replace(CommonUtils.getStringById(AppResources.StringRes.nnimbucckdyv), "") : "Hei(HCI)ghtFt".replace(CommonUtils.getStringById(AppResources.StringRes.duywlbergymu), "");
    }

    public static List<Pair<String, String>> getLocationOptions() {
        // The area list may be null; in that case an empty list is returned rather than an error
        // being raised.
        List<AreaItem> items = UserDataStore.getInstance().getAreaList();
        resetKeys();
        // The list is sized to the area count up front, and 0 is used when there are no areas.
        List<Pair<String, String>> options = new ArrayList<>(items != null ? items.size() : 0);
        shuffleTagE();
        if (items != null) {
            for (AreaItem item : items) {
                // Each pair takes the area's Value first and its Key, with a derived suffix,
                // second, in the store's order.
                options.add(new Pair<>(item.Value, item.Key + "496 wall".replace(CommonUtils.getStringById(AppResources.StringRes.sjrateaxeqkf), "")));
            }
        }

        return options;
    }

    /** Height select options. */
    public static List<Pair<String, String>> getHeightOptions() {
        List<Pair<String, String>> options;

        if (isHeightInCm()) {
            // Centimetre mode takes its numeric pairs from Pair.rangeOfPairs with bounds 150 and
            // 210.
            options = Pair.rangeOfPairs(150, 210);
        } else {
            options = new ArrayList<>();
            // Feet 4 to 7 with inches 0 to 11 give 4 × 12 = 48 entries in ascending order; for
            // example feet 5 and inches 3 give the text "5", a derived foot mark, "3", then a
            // derived inch mark.
            for (int feet = 4; feet <= 7; feet++) {
                for (int inches = 0; inches <= 11; inches++) {
                    String formattedText = feet + "'behavior".replace(CommonUtils.getStringById(AppResources.StringRes.htggpnvxedgm), "") + inches + "\"quotient".replace(CommonUtils.getStringById(AppResources.StringRes.jxqpeoxbgesh), "");
                    // Label and value are the same text, so a stored imperial height matches its
                    // displayed option exactly.
                    options.add(new Pair<>(formattedText, formattedText));
                }
            }
        }

        return options;
    }

    public static List<String> getHeightValues() {
        // Follows the same centimetre flag as getHeightOptions, so the value list and the option
        // list have the same length and order.
        return extractValues(getHeightOptions());
    }

    public static List<String> getBodyTypeValues() {
        return extractValues(getBodyTypeOrWeightOptions());
    }

    /* the server values of the options, in the same order */
    private static List<String> extractValues(List<Pair<String, String>> options) {
        // Presized to the option count; the input must not be null.
        List<String> values = new ArrayList<>(options.size());
        for (Pair<String, String> option : options) {
            values.add(option.value);
        }
        return values;
    }

    /** Body type select options. */
    public static List<Pair<String, String>> getBodyTypeOrWeightOptions() {
        // Body-type mode uses prefixed pairs numbered 1 to 6; weight mode uses numeric pairs from
        // 30 to 200 through Pair.rangeOfPairs.
        return isUseBodyType()
                ? Pair.prefixedPairs("st.com.profile_bodytype_".replace(CommonUtils.getStringById(AppResources.StringRes.tmflzxalyhvr), ""), 1, 6)
                : Pair.rangeOfPairs(30, 200);
    }

    /** Education select options. */
    public static List<Pair<String, String>> getEducationOptions() {
        return Pair.prefixedPairs("progoodfile_education_".replace(CommonUtils.getStringById(AppResources.StringRes.rxfzoyikxear), ""), 1, 6);
    }

    /** Constellation select options. */
    public static List<Pair<String, String>> getConstellationOptions() {
        return Pair.prefixedPairs("pro672file_constellation_".replace(CommonUtils.getStringById(AppResources.StringRes.thgrfdasuaoj), ""), 1, 12);
    }

    /** Work select options. */
    public static List<Pair<String, String>> getWorkOptions() {
        // The locale check picks the highest numbered work entry: 12 when it matches and 21
        // otherwise; entries always start at 1.
        int max_index = isChineseLocale() ? 12 : 21;

        return Pair.prefixedPairs("profile_wSOCIALISTork_".replace(CommonUtils.getStringById(AppResources.StringRes.mvnzkrxuoxmj), ""), 1, max_index);
    }

    /** Income select options. */
    public static List<Pair<String, String>> getIncomeOptions() {
        return Pair.prefixedPairs("profuniformile_income_".replace(CommonUtils.getStringById(AppResources.StringRes.qlppbfklqvkh), ""), 1, 7);
    }

    /** Disclosure reason select options. */
    public static List<Pair<String, String>> getDisclosureReasonOptions() {
        return Pair.prefixedPairs("profilTainane_disclose_reason_".replace(CommonUtils.getStringById(AppResources.StringRes.leosevlnrluy), ""), 1, 6);
    }

    /** Choose label options, based on user gender. */
    public static List<Pair<String, String>> getLabelOptions() {
        // Gender is compared through val(), not by reference; non-female users get indices 16 to
        // 25 rather than 1 to 9.
        CoreEnums.Gender gender = UserRoleUtils.getGender();

        bumpCounters();

        return gender.val() == CoreEnums.Gender.Female.val()
                ? Pair.prefixedPairs("profile_labelcabling_".replace(CommonUtils.getStringById(AppResources.StringRes.wikqiqpoptko), ""), 1, 9)
                : Pair.prefixedPairs("pronorthernfile_label_".replace(CommonUtils.getStringById(AppResources.StringRes.ompmmhiblgct), ""), 16, 25);
    }

    /** Choose the second range of label options, based on user gender. */
    public static List<Pair<String, String>> getBodyTypeLabelOptions() {
        CoreEnums.Gender gender = UserRoleUtils.getGender();

        // This changes only tagE and counterH; the result depends on gender alone.
        refreshTokens();

        // The ranges continue those of getLabelOptions: female users get 10 to 15 after 1 to 9,
        // and others get 26 to 31 after 16 to 25.
        return gender.val() == CoreEnums.Gender.Female.val()
                ? Pair.prefixedPairs("profile_majority.label_".replace(CommonUtils.getStringById(AppResources.StringRes.yieyltwosqwl), ""), 10, 15)
                : Pair.prefixedPairs("profile_Earthlabel_".replace(CommonUtils.getStringById(AppResources.StringRes.hxwmnusspkdf), ""), 26, 31);
    }

    /** Age range options. */
    public static List<Pair<String, String>> getAgeOptions() {
        List<Pair<String, String>> options = new ArrayList<>();

        rotateKeys();

        // The first entry comes from the same base resource as the default option but with its own
        // replacements and a derived value, so it is not the object getDefaultOptions returns.
        options.add(new Pair<>(CommonUtils.getStringById(
                AppResources.StringRes.splycmdxblgt).replace("xfnnwfcoach,yaarez".replace(CommonUtils.getStringById(AppResources.StringRes.ibmsmylkqdqd), ""), "1978".replace(CommonUtils.getStringById(AppResources.StringRes.twwtfmpavdde), ""))
                .replace("vntaoErvingwjhfwao".replace(CommonUtils.getStringById(AppResources.StringRes.oonbhnijicuq), ""), "fourth 79".replace(CommonUtils.getStringById(AppResources.StringRes.ynqsxufwbkhk), ""))
                .replace("Mawr.gicawtwudmue".replace(CommonUtils.getStringById(AppResources.StringRes.ahijwliwkyvt), ""), "Power)".replace(CommonUtils.getStringById(AppResources.StringRes.lvlyunxolfst), "")), "0-100Richard".replace(CommonUtils.getStringById(AppResources.StringRes.wjjiuvgvmbuf), "")));

        bumpCounters();

        // After the first entry come five fixed pairs made from literals, for six entries in all;
        // the counter helpers between them do not change the list.
        options.add(new Pair<>("18final,-22".replace(CommonUtils.getStringById(AppResources.StringRes.xdqdsxfyqmst), ""), "18-2begins2".replace(CommonUtils.getStringById(AppResources.StringRes.mtwkrymbkveq), "")));

        options.add(new Pair<>("23-issues27".replace(CommonUtils.getStringById(AppResources.StringRes.mpspxagljica), ""), "event23-27".replace(CommonUtils.getStringById(AppResources.StringRes.dnchsttiexls), "")));

        bumpCounters();

        options.add(new Pair<>("28-32knife,".replace(CommonUtils.getStringById(AppResources.StringRes.hqfozajmfsqi), ""), "2dense8-32".replace(CommonUtils.getStringById(AppResources.StringRes.rmmklipjrgkm), "")));

        options.add(new Pair<>("33-chosen40".replace(CommonUtils.getStringById(AppResources.StringRes.qbmdpdsfijjm), ""), "Trail33-40".replace(CommonUtils.getStringById(AppResources.StringRes.vdgdhjkjvief), "")));

        rotateKeys();

        options.add(new Pair<>("majority.40+".replace(CommonUtils.getStringById(AppResources.StringRes.yieyltwosqwl), ""), "4icy0-100".replace(CommonUtils.getStringById(AppResources.StringRes.fedqjzebibfa), "")));

        shuffleTagE();

        return options;
    }

    /** Height range options. */
    public static List<Pair<String, String>> getHeightRangeOptions() {
        List<Pair<String, String>> options = new ArrayList<>();

        // Centimetre mode gives six entries, a derived first entry and five fixed pairs; the other
        // mode gives four fixed pairs.
        if (isHeightInCm()) {
            options.add(new Pair<>(CommonUtils.getStringById(
                    AppResources.StringRes.splycmdxblgt).replace("xcheating,fnnwfyaarez".replace(CommonUtils.getStringById(AppResources.StringRes.ktkvgviomxsi), ""), "(inactive".replace(CommonUtils.getStringById(AppResources.StringRes.ymllufijxftn), ""))
                    .replace("vntaowjneckhfwao".replace(CommonUtils.getStringById(AppResources.StringRes.zchozhtrletp), ""), "perfectly".replace(CommonUtils.getStringById(AppResources.StringRes.sxkmwhpsoajz), ""))
                    .replace("calamitygicawtwudmue".replace(CommonUtils.getStringById(AppResources.StringRes.elazlztfcmaj), ""), "it?' cub".replace(CommonUtils.getStringById(AppResources.StringRes.girkbttwpgzj), "")), "0-30bl\u00e1t\u01ebnn),0".replace(CommonUtils.getStringById(AppResources.StringRes.vpxkmpedjvmp), "")));

            options.add(new Pair<>("dollars.150-159".replace(CommonUtils.getStringById(AppResources.StringRes.affiexvkvnlk), ""), "15Wii0-159".replace(CommonUtils.getStringById(AppResources.StringRes.ravkahzwcgsv), "")));

            options.add(new Pair<>("160-services169".replace(CommonUtils.getStringById(AppResources.StringRes.acsyrmlmplrk), ""), "20\u201330160-169".replace(CommonUtils.getStringById(AppResources.StringRes.ynvophiqhlvv), "")));

            options.add(new Pair<>("170-179p.".replace(CommonUtils.getStringById(AppResources.StringRes.qacsgpbmdyzf), ""), "170-1yearly79".replace(CommonUtils.getStringById(AppResources.StringRes.lvhlztaivskr), "")));

            options.add(new Pair<>("11,32080-180".replace(CommonUtils.getStringById(AppResources.StringRes.pxfvsqstajhb), ""), "180-coach,189".replace(CommonUtils.getStringById(AppResources.StringRes.ibmsmylkqdqd), "")));

            options.add(new Pair<>("190yearly+".replace(CommonUtils.getStringById(AppResources.StringRes.lvhlztaivskr), ""), "1again.90-300".replace(CommonUtils.getStringById(AppResources.StringRes.zwknsedcermm), "")));
        } else {
            options.add(new Pair<>("wild,4'0\"".replace(CommonUtils.getStringById(AppResources.StringRes.whsyfbhdnwvy), ""), "4'0\"approved.".replace(CommonUtils.getStringById(AppResources.StringRes.tyabmotgkdgf), "")));
            options.add(new Pair<>("5'0(1.15\"".replace(CommonUtils.getStringById(AppResources.StringRes.yhrpqmzcywiv), ""), "5'calling0\"".replace(CommonUtils.getStringById(AppResources.StringRes.qdxpowveikmr), "")));
            options.add(new Pair<>("6'0\"intervene".replace(CommonUtils.getStringById(AppResources.StringRes.uwrvewmsquck), ""), "6'0Mawr.\"".replace(CommonUtils.getStringById(AppResources.StringRes.ahijwliwkyvt), "")));
            options.add(new Pair<>("7phones,'0\"".replace(CommonUtils.getStringById(AppResources.StringRes.pejwnjpvlmbf), ""), "7'0Qinlin\"".replace(CommonUtils.getStringById(AppResources.StringRes.vqcuzwntpwlb), "")));
        }

        return options;
    }
}
