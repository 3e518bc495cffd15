/*
 * Builds a horizontal row with a weighted title on the left and an end-aligned value on the right.
 * setOptions loads the option pairs and looks up the initial selection by server value. A tap
 * first passes a VIP gate and then opens a single-choice AlertDialog. The picked item updates
 * selectedIndex, currentValue and the shown key together, and getCurrentSelection reports those
 * three.
 */
package galrovik.usa3f0.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import galrovik.cecommon.utils.Pair;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.data.CoreEnums;

/**
 * One search filter row: a title and the chosen option's text. A tap opens a single-choice
 * dialog of the option keys; a user below the target VIP level is sent to the buy-VIP screen
 * instead.
 */
public class SearchFilterItemView extends LinearLayout implements View.OnClickListener {

    /** Index, server value and shown text of the current selection. */
    public static class Triple<F, S, T> {
        public final F first;
        public final S second;
        public final T third;

        public Triple(F first, S second, T third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }

    private TextView titleView;
    private TextView valueView;
    private List<Pair<String, String>> options;
    private String title;
    /**
     * -1 means no option's value equals currentValue, and the value text is then empty.
     */
    private int selectedIndex = -1;
    /**
     * This can hold a value that matches no option, when setOptions was given one.
     */
    private String currentValue;
    private String serverParamName;
    /**
     * With the default None (0), only a user whose VipLevel is below 0 is redirected.
     */
    private CoreEnums.VipLevel targetMinVipLevel = CoreEnums.VipLevel.None;
    private Class<?> buyVipClass;

    public SearchFilterItemView(Context context) {
        super(context);
        init(context);
    }

    public SearchFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchFilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        // Width 0 with weight 1 gives the title all the space the value does not use, which pushes
        // the value to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /**
     * options pair a shown key with its server value. initialValue selects the option with that
     * value; when none matches, the value is kept as it is and no option text is shown.
     */
    public void setOptions(List<Pair<String, String>> options, String title, String initialValue) {
        this.options = options;
        this.title = title;
        titleView.setText(title);
        currentValue = initialValue;
        selectedIndex = -1;
        // The first matching value wins when values repeat. Options with a null value never match.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).value != null && options.get(i).value.equals(initialValue)) {
                selectedIndex = i;
                break;
            }
        }
        // With no match the text is set to null, which clears any text from an earlier call.
        valueView.setText(selectedIndex >= 0 ? options.get(selectedIndex).key : null);
    }

    public void setServerParamName(String serverParamName) {
        this.serverParamName = serverParamName;
    }

    public void setTargetMinVipLevel(CoreEnums.VipLevel targetMinVipLevel) {
        this.targetMinVipLevel = targetMinVipLevel;
    }

    public void setBuyVipClass(Class<?> buyVipClass) {
        this.buyVipClass = buyVipClass;
    }

    public Triple<Integer, String, String> getCurrentSelection() {
        // When nothing is selected, third is null but second can still hold the initial value.
        return new Triple<Integer, String, String>(selectedIndex, currentValue,
                selectedIndex >= 0 ? options.get(selectedIndex).key : null);
    }

    @Override
    public void onClick(View v) {
        // The user's numeric level is compared with the target's val(). For example, a user at 1
        // with target DiamondVip (2) goes to the buy screen.
        if (UserRoleUtils.getCurrentUser().VipLevel < targetMinVipLevel.val()) {
            if (buyVipClass != null) {
                getContext().startActivity(new Intent(getContext(), buyVipClass));
            }
            // The dialog is never shown to a user below the target level, even when no buyVipClass
            // is set.
            return;
        }
        // options stays null until setOptions runs, so a tap before that does nothing.
        if (options == null || options.isEmpty()) {
            return;
        }
        // selectedIndex -1 opens the dialog with no item checked. A pick stores the option at
        // index which, and the view does not check that currentValue still matches it.
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setSingleChoiceItems(Pair.extractKeys(options).toArray(new String[options.size()]), selectedIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectedIndex = which;
                                currentValue = options.get(which).value;
                                valueView.setText(options.get(which).key);
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}
