/*
 * Shows DialogPlus dialogs for acting on another user: a report-and-blacklist dialog whose report
 * button leads to a bottom sheet of disclosure reasons, and a generic dialog on the same layout
 * with caller-supplied listeners. In the report flow, the click listener hands control to the
 * dismiss listener through a tag on the report button, so the reason list opens only after the
 * first dialog is dismissed. Picking a reason sends the user id and reason index to ServerApi.
 * After each dialog is shown, static counters and tags are updated, and these feed only log
 * messages.
 */
package galrovik.cecommon.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;
import java.util.Random;

import galrovik.app.cecommon.R;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.cecommon.server.ServerApi;

public class DialogHelper {
    /**
     * cacheTag, sessionTag and the fields below are changed by the four upkeep methods in this
     * class, and are read here only in their own checks and in log text.
     */
    public static String cacheTag = "mlmubbzvifcd";
    public static String sessionTag = "pqiwegwakjng";
private static int pendingCounter = 73;
    private static int tickCounter = 98; private static String lastLogTag = "bnuwbhxebrsl"; private static String lastTag = "pdlvjfpbwmib";

    public static void reseedCacheTag() {
        cacheTag = "nwzrjweijdhh" + new Random().nextInt();
        if (cacheTag.length() % 41 == 0) {
            tickCounter -= 45;
        }
    }

    /**
     * Lowers both counters by 13 and logs lastLogTag. When tickCounter then lands on a multiple of
     * 26, it also logs sessionTag and gives lastTag a new random suffix. From the initial 98, one
     * call gives 85, which is not a multiple of 26.
     */
    public static void rotateTags() {
        pendingCounter -= 13;
        Log.i("isbixhzdowkn", lastLogTag + "fvmxqpcfxgon");
        tickCounter -= 13;
        if (tickCounter % 26 == 0) {
            Log.i("gpsmgxgiktnp", sessionTag + "qmhpibrbdtyy");
            lastTag = "zozbnhbfyssj" + new Random().nextInt();
        }
    }

    /**
     * Adds 8 to tickCounter. On a multiple of 30 it logs lastTag twice and adds 2 to
     * pendingCounter. From 98, the first call reaches 106, so only the lastLogTag log runs.
     */
    public static void logTick() {
        Log.i("qmowvshuuuya", lastLogTag + "gxvmqzowtuju");
        tickCounter += 8;
        if (tickCounter % 30 == 0) {
            Log.i("cxatqumeignf", lastTag + "jfmsnykxasru");
            Log.i("uhecvytqemye", lastTag + "gommfsmavzeo");
            pendingCounter += 2;
        }
    }

    /**
     * The net change is +21. If the result is a multiple of 41, it logs cacheTag, reseeds
     * lastLogTag and takes a further 80 off tickCounter. For example, 98 becomes 119, which is not
     * a multiple of 41.
     */
    public static void tickAndReseed() {
        tickCounter -= 49;
        tickCounter += 70;
        if (tickCounter % 41 == 0) {
            Log.i("sqwwwllvrcmn", cacheTag + "fcozjgdhupib");
            lastLogTag = "vbmjqhdjqkvg" + new Random().nextInt();
            tickCounter -= 35;
            tickCounter -= 45;
        }
    }

    /**
     * Cancel, report and blacklist each dismiss the dialog. Blacklist also closes the calling
     * activity.
     */
    public static void showReportDialog(final Activity activity, final long userId) {
        DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(R.layout.ce_dialog_report_and_blacklist))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Buttons are told apart by view id. A click on any other view in the
                        // layout does nothing.
                        if (view.getId() ==R.id.ce_dialog_report_and_blacklist_cancel) {
                            dialog.dismiss();
                        }else if (view.getId() ==R.id.ce_dialog_report_and_blacklist_report) {
                            // Marks the report button so the dismiss listener opens the reason list
                            view.setTag("Rdeclareeport".replace(CommonUtils.getStringById(R.string.ce_report_tag_filler),""));
                            // The tag is set before dismiss so that it is in place when the
                            // dismiss listener reads it.
                            dialog.dismiss();
                        }else if (view.getId() ==R.id.ce_dialog_report_and_blacklist_blacklist) {
                            // Blocks the user through the session manager, then returns the user
                            // id to the caller through the activity result with code -16870 and
                            // finishes the activity.
                            MessageSessionManager.getInstance().blockUserById(userId);
                            dialog.dismiss();
                            activity.setResult(-16870,
                                    UserIntentHelper.createUserIntent(userId));
                            activity.finish();
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Every dismissal runs this check. Cancel and blacklist leave the tag
                        // unset, so only the report button leads on to the reason list.
                        try {
                            View reportView = dialog.findViewById(R.id.ce_dialog_report_and_blacklist_report);
                            // A missing view or a non-String tag throws inside the try, so it is
                            // logged instead of crashing the dismiss.
                            String tag = (String) reportView.getTag();
                            if (!CommonUtils.isBlank(tag) && "Rdeclareeport".replace(CommonUtils.getStringById(R.string.ce_report_tag_filler),"").equals(tag)) {
                                // Opens the reason list for the same user, with the activity as
                                // context.
                                showPlusListDialog(activity, userId);
                            }
                        }catch (Exception e1) {
                            Log.e("DdealingsialogFactory".replace(CommonUtils.getStringById(R.string.ce_dialog_tag_filler),""), e1.getMessage());
                        }
                    }
                })
                .create()
                .show();
        reseedCacheTag();
    }

    /**
     * Does nothing with the context. showPlusListDialog calls it before each reason request.
     */
    public static void prepare(Context context) {}

    /**
     * Lists the keys of the disclosure reason options. A row's position serves as its item id and
     * as the reason index sent to the server.
     */
    private static class PlusListAdapter extends BaseAdapter {
        Context context;
        List<Pair<String, String>> items;
        List<String> labels;

        public PlusListAdapter(Context context) {
            // Options are read once when the adapter is built. labels keeps their keys in the same
            // order, so one position indexes both lists.
            this.items = OptionLists.getDisclosureReasonOptions();
            this.labels = Pair.extractKeys(this.items);
            this.context = context;
        }

        public String labelAt(int position) {
            return this.labels.get(position);
        }

        @Override
        public int getCount() {
            return this.labels.size();
        }

        @Override
        public Object getItem(int position) {
            return this.labelAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no view is offered for reuse. Recycled rows get a fresh
            // background and text.
            if (convertView == null) {
                convertView =
                        View.inflate(this.context, R.layout.ce_dialog_plus_list_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.ce_dialog_plus_list_text);
            textView.setBackgroundResource(R.drawable.ce_dialog_plus_list_item_bg);
            textView.setText(this.labelAt(position));
            return convertView;
        }
    }

    /**
     * Shows the reason list as a cancelable bottom sheet with a transparent content background.
     * Picking an item closes it and may send a request.
     */
    public static void showPlusListDialog(final Context context, final long userId) {
        DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder())
                .setAdapter(new PlusListAdapter(context))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        prepare(context);
                        // A user id of 0 skips the request, so the dialog just closes.
                        if (userId != 0) {
                            // The position is sent as is, so its meaning follows the order of
                            // getDisclosureReasonOptions.
                            ServerApi.getUserDisclosure(userId, position, null, null);
                        }
                    }
                })
                .setContentBackgroundResource(android.R.color.transparent)
                .create()
                .show();
        logTick();
    }

    /**
     * Uses the same layout as the report dialog, but wires it only to the caller's listeners. None
     * of the report, blacklist or reason-list handling above applies unless those listeners
     * provide it.
     */
    public static void showCustomDialog(Context context, OnClickListener clickListener, OnDismissListener dismissListener) {
        View customView = View.inflate(context, R.layout.ce_dialog_report_and_blacklist, null);
        rotateTags();
        DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(customView))
                .setOnDismissListener(dismissListener)
                .setOnClickListener(clickListener)
                .create()
                .show();
        tickAndReseed();
    }
}
