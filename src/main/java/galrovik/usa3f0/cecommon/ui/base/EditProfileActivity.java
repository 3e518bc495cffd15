/*
 * Builds an editable profile form and saves it through the server. initViews creates the items
 * list first and then calls addItems, which fills both the list and the layout: the personal rows
 * each get a separator after them, then a section header, then the contact rows with separators
 * only between them. A tap on the title bar's right area calls saveProfile, which sends every
 * collected row to ServerApi.setProfileFields. The screen closes in every outcome, but RESULT_OK
 * is set only after a successful save.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.cecommon.widget.ProfileFrameView;
import galrovik.usa3f0.cecommon.widget.ProfileLine;
import galrovik.usa3f0.cecommon.widget.ProfileSectionHeader;

public class EditProfileActivity extends ToolbarActivity implements View.OnClickListener {

    protected TitleBarView titleBar;
    private LinearLayout contentLayout;
    /**
     * Holds every row in the order it was added, and is the exact list sent to the server on save.
     * It must exist before addItems runs.
     */
    private List<ProfileLine> items;

    private void addItems(){
        List<ProfileLine> personalLines = ProfileLine.createPersonalLines(this);
        List<ProfileLine> contactLines = ProfileLine.createContactLines(this);
        for (ProfileLine line : personalLines) {
            items.add(line);
            contentLayout.addView(line.getLineView());
            contentLayout.addView(new ProfileFrameView(this));
        }
        ProfileSectionHeader header = new ProfileSectionHeader(this);
        contentLayout.addView(header);
        // An index loop is used so the separator can be left out after the last contact row. With
        // 3 contact rows, separators follow indexes 0 and 1 only.
        for (int i=0; i<contactLines.size(); i++){
            ProfileLine item = contactLines.get(i);
            items.add(item);
            contentLayout.addView(item.getLineView());
            if (i<contactLines.size()-1) {
                contentLayout.addView(new ProfileFrameView(this));
            }
        }
    }

    private void saveProfile(){
        boolean result = ServerApi.setProfileFields(items, new ResultCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception excp) {
                // A failed save closes the screen without calling setResult, so the caller gets
                // the default canceled result.
                finish();
            }

            @Override
            public void onSuccess(UserProfile profile) {
                // The cached profile is replaced before the broadcast and the result are sent.
                UserDataStore.getInstance().setProfile(profile);
                Intent intent = new Intent(ImageOptions.ACTION_PROFILE_SUCCESS);
                sendBroadcast(intent);
                setResult(RESULT_OK);
                finish();
            }
        }, this);
        // No request was sent, so there is nothing to wait for
        if (!result){
            finish();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gogulykckxmu;
    }


    @Override
    protected void initViews() {
        items = new ArrayList<>();
        titleBar = (TitleBarView)findViewById(R.id.edit_profile_act_title_bar_view);
        contentLayout = (LinearLayout)findViewById(R.id.edit_profile_act_content_layout);
        // Only the right area gets this listener, so onClick saves without checking which view was
        // clicked.
        titleBar.getRightAreaView().setOnClickListener(this);
        addItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        saveProfile();
    }
}
