/*
 * Collects free text and returns it to the caller under EXTRA_LEAVE_WORD. The right title area
 * calls submitText. When the text is not blank, it finishes with RESULT_OK and the text. When the
 * text is blank, it finishes without setting a result, which the caller receives as
 * RESULT_CANCELED.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.thirdparty.counters.SubmitLogger;
import galrovik.cecommon.utils.CommonUtils;

public class InputTextActivity extends BaseActivity {
    /**
     * Result key callers read the text from, built once by removing a string resource from a
     * literal.
     */
    public static final String EXTRA_LEAVE_WORD = "LeaveWorddiffers".replace(CommonUtils.getStringById(R.string.ce_leave_word_key_filler), "");
    private EditText inputEditText;
    private EditText bottomEditText;
    private GridView gridView;
    public EditText topEditText;
    private CalendarView calendarView;
    public StackView stackView;
    public TextView countText;
    private ScrollView scrollView;

    /**
     * The text is read once for the blank check and again for the extra. updateLayout and the
     * submit log run before either finish, whatever the text.
     */
    private void submitText() {
        String inputText = getInputText();
        updateLayout();
        SubmitLogger.logSubmit();
        if (!CommonUtils.isBlank(inputText)) {
            Intent dataIntent = new Intent();
            dataIntent.putExtra(EXTRA_LEAVE_WORD, getInputText());
            setResult(Activity.RESULT_OK, dataIntent);
            finish();
        } else {
            finish();
        }
    }

    private String getInputText() {
        // Reads only the bound inputEditText; the other edit fields never feed the result.
        return inputEditText.getText().toString();
    }

    /**
     * Acts only when bottomEditText was found by name; it also uses scrollView.
     */
    public void updateLayout() {
        if (bottomEditText != null) {
            scrollView.setBackgroundColor(7);
            bottomEditText.bringToFront();
            bottomEditText.animate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_txt);

        // These views are looked up by name at run time through getIdentifier with the package
        // name.
        topEditText = (EditText) findViewById(getResources()
                .getIdentifier("ymdjsxnsstly", null, getPackageName()));
        bottomEditText = (EditText) findViewById(getResources()
                .getIdentifier("vxxtwnhobwoy", null, getPackageName()));
        countText = (TextView) findViewById(getResources()
                .getIdentifier("wmrfguayhodx", null, getPackageName()));
        gridView = (GridView) findViewById(getResources()
                .getIdentifier("csbrjpuhukbx", null, getPackageName()));
        stackView = (StackView) findViewById(getResources()
                .getIdentifier("xbmpywvlfjev", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources()
                .getIdentifier("nristwresggl", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources().getIdentifier("gtevesxpbnxa", null, getPackageName()));

        inputEditText = (EditText) findCustomView(R.id.ce_activity_input_txt_edit_text);
        // The title bar is held only locally; its right-area listener is the single path to
        // submitText.
        TitleBarView titleBar = (TitleBarView) findCustomView(R.id.ce_activity_input_txt_title_bar);
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitText();
            }
        });

        titleBar.clearTitleBarLegacy();
        titleBar.clearTitleBar();

    }
}
