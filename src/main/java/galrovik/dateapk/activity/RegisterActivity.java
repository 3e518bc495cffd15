/*
 * Registration screen built on RegisterBaseActivity. The user picks an age on a wheel and taps a
 * male or female view; registerViewClick passes the gender and age to registerUser only when the
 * terms box is checked. After onRegistered, the main tab screen opens and this one closes. A link
 * opens TermActivity, and loginClick opens the login screen.
 */
package galrovik.dateapk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;

import java.util.ArrayList;

import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.activity.RegisterBaseActivity;
import galrovik.usa3f0.cecommon.customview.AgeWheelView;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.RegisterResult;
import galrovik.usa3f0.cecommon.messagebar.trace.DebugTrace;
import galrovik.usa3f0.cecommon.ui.activity.setting.TermActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.dateapk.R;

public class RegisterActivity extends RegisterBaseActivity {
    private CheckBox acceptProtocolBox;
    private AgeWheelView agePicker;
    private CheckBox checkBox;
    protected CoreEnums.Gender gender;
    private ScrollView scrollView;
    private int age;
    /**
     * Lowest selectable age, and also the offset that turns a wheel position back into an age;
     * setupAgePicker and registerViewClick rely on the same value.
     */
    private final int minAge = 18;
    private ImageButton imageButton;

    @Override
    protected void onRegistered(RegisterResult registerResult) {
        Intent intent = new Intent(this, MainTabActivity.class);
        DebugTrace.traceLog();
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Hides the image button and checkbox that were found by name, but only when the checkbox was
     * found.
     */
    public void hideViews() {
        if (this.checkBox != null) {
            this.checkBox.setLeft(52);
            this.imageButton.setVisibility(View.INVISIBLE);
            this.checkBox.setVisibility(View.INVISIBLE);
            this.imageButton.onHoverChanged(false);
        }
    }

    /**
     * Opens login without finishing this screen, so pressing back returns here.
     */
    public void loginClick(View v) {
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(intent);
        hideViews();
    }

    private void setupAgePicker() {
        this.agePicker = (AgeWheelView) findViewById(R.id.e_activity_register_wheelview);
        ArrayList<String> labels = new ArrayList<String>();
        // Builds 43 labels for ages 18 to 60 inclusive; label index i holds age minAge + i.
        for (int i = minAge; i <= 60; i++) {
            labels.add(String.valueOf(i));
        }
        this.agePicker.setItems(labels);
        // Position 2 preselects age 20 (18 + 2).
        this.agePicker.setCurrentPosition(2);
        this.hideViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.isbacccwvrwa);
        scrollView = (ScrollView) findViewById(this.getResources().getIdentifier("wabcjydncvik", null, this.getPackageName()));
        checkBox = (CheckBox) findViewById(this.getResources().getIdentifier("ggnvvjhjpjkl", null, this.getPackageName()));
        imageButton = (ImageButton) findViewById(this.getResources().getIdentifier("hjqoemnjsnpg", null, this.getPackageName()));
        this.acceptProtocolBox = (CheckBox) findViewById(R.id.e_cb_register_activity_accept_protocol);
        findViewForId(R.id.e_activity_register_go_protocol)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(RegisterActivity.this, TermActivity.class);
                        RegisterActivity.this.startActivity(intent);
                    }
                });
        // Runs after setContentView and after the name-resolved fields are assigned, because it
        // looks up the wheel in the inflated layout and calls hideViews.
        setupAgePicker();
        ServerConfig.logSkipReload();
    }

    public void registerViewClick(View v) {
        // Without the terms box checked, an error is shown and nothing else happens.
        if (!this.acceptProtocolBox.isChecked()) {
            showError(this.getResources().getString(R.string.wpadxvncrzls));
        } else {
            // Any clicked view other than activity_register_male counts as female.
            if (v.getId() == R.id.activity_register_male) {
                this.gender = CoreEnums.Gender.Male;
            } else {
                this.gender = CoreEnums.Gender.Female;
            }
            Log.d(TAG, "registerVParker;iewClick gender =".replace(CommonUtils.getStringById(R.string.ltwlomgqykjk),"") + this.gender);
            // Converts the wheel position back to an age: position 2 gives 20, and the last
            // position, 42, gives 60.
            this.age = this.agePicker.getSelectedPosition() + minAge;
            this.registerUser(this.gender, this.age);
        }
    }
}
