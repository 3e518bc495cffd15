/*
 * Collects one line of text and returns it to the caller. The caller may pass a hint under
 * hintExtraKey, and the typed text comes back under resultExtraKey with RESULT_OK when the title
 * bar's right area is tapped. onCreate looks up several views by resource name; only the title bar
 * and the input field are found through R.id, and those two are the ones the hint and the result
 * depend on.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.cecommon.utils.CommonUtils;

/**
 * Lets the user type a text and returns it to the caller as the result.
 */
public class InputHintActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    public static final String hintExtraKey = "PlaceHoldteammateser"
            .replace(CommonUtils.getStringById(R.string.qbdprnrpsclh), "");

    public static final String resultExtraKey = "ResultDathelpinga"
         .replace(CommonUtils.getStringById(R.string.eaylblsjlglb), "");

    public TextView titleView;

    private VideoView firstVideoView;

    private VideoView secondVideoView;

    public EditText searchInput;

    private Button submitButton;

    private ListView resultList;

    public ImageButton actionButton;

    private TextView subtitleView;

    private TitleBarView titleBar;

    private EditText inputField;

    /**
     * Acts only when resultList was found. It then hides the submit button while keeping its
     * layout space, and turns off long clicks.
     */
    public void hideSubmit() {
        if (resultList != null) {
            actionButton.invalidate();
            submitButton.setVisibility(View.INVISIBLE);
            submitButton.setMinimumHeight(64);
            submitButton.setLongClickable(false);
        }
    }

    /**
     * Also guarded by resultList; it resets minimum heights on the submit button and the search
     * input.
     */
    public void resetSubmit() {
        if (resultList != null) {
            submitButton.setMinimumHeight(42);
            searchInput.setMinimumHeight(17);
            actionButton.animate();
        }
    }

    /**
     * Guarded by searchInput rather than by the views it changes.
     */
    public void restoreLayout() {
        if (searchInput != null) {
            actionButton.animate();
            firstVideoView.setActivated(false);
            firstVideoView.setMinimumHeight(54);
            actionButton.bringToFront();
        }
    }

    /**
     * Wired only to the title bar's right area. The input text, empty if nothing was typed, is set
     * as the result before finish, and the calls placed after finish still run because finish only
     * schedules the close.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        hideSubmit();
        i.putExtra(resultExtraKey, inputField.getText().toString());
        resetSubmit();
        setResult(RESULT_OK, i);
        resetSubmit();
        finish();
        restoreLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cqatnrntvxmr);

        // getIdentifier returns 0 when no resource matches, and findViewById then gives null, so
        // these fields can be null; the helper methods check one field before touching views.
        int titleInt = getResources().getIdentifier("fldipolaoblx",
                null, this.getPackageName());
        titleView = (TextView) findViewById(titleInt);
        int fvideo = getResources().getIdentifier("hekrzedsfvea",
                null, this.getPackageName());
        firstVideoView = (VideoView) findViewById(fvideo);
        int svideo = getResources().getIdentifier("mlxzcefwjprl",
                null, this.getPackageName());
        secondVideoView = (VideoView) findViewById(svideo);
        int inputInt = getResources().getIdentifier("nttblgoozlfi",
                null, this.getPackageName());
        searchInput = (EditText) findViewById(inputInt);
        int submitInt = getResources().getIdentifier("qstbmmijbcmh",
                null, this.getPackageName());
        submitButton = (Button) findViewById(submitInt);
        int listInt = getResources().getIdentifier("pageargjxnth",
                null, this.getPackageName());
        resultList = (ListView) findViewById(listInt);
        int btnInt = getResources().getIdentifier("tcqlqvoyzofh",
                null, this.getPackageName());
        actionButton = (ImageButton) findViewById(btnInt);
        int subTitleInt = getResources().getIdentifier("uxisuevzyiyv",
                null, this.getPackageName());
        subtitleView = ((TextView) findViewById(subTitleInt));

        titleBar = (TitleBarView) findViewById(R.id.title_bar_view);
        inputField = ((EditText) findViewById(R.id.text_input_act_edt));

        // set input hint string
        Intent intent = getIntent();
        String hint = intent.getStringExtra(hintExtraKey);
        // A missing or blank hint keeps the layout's own hint.
        if (CommonUtils.isNotBlank(hint)) {
            inputField.setHint(hint);
        }
        titleBar.getRightAreaView().setOnClickListener(this);
    }

}
