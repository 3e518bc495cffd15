/*
 * Shows the user's private photos in a grid and opens UploadPrivatePhotoActivity from the title
 * bar's right area (request 1). The grid adapter is filled from UserRoleUtils.getPhotoList in
 * onCreate. It is filled again whenever any started activity returns RESULT_OK, and RESULT_OK is
 * then also set for this activity's caller. Subclasses can change the title bar through
 * onTitleBarCreated, which runs last in onCreate, after the grid is filled.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.adapter.PhotoGridAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.ui.activity.photo.UploadPrivatePhotoActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UserRoleUtils;

public class PrivatePhotoActivity extends BaseActivity {
    private static final String TAG = PrivatePhotoActivity.class.getSimpleName();
    private CalendarView calendarView;
    private ScrollView scrollView;
    public ImageButton imageButton;
    private Button button;
    public TextView statusText;
    private PhotoGridAdapter photoAdapter;

    /**
     * A null list keeps the grid's current items. Otherwise the items are replaced and the grid
     * redraws.
     */
    private void refreshPrivatePhotos() {
        List<Photo> privatePhotos = UserRoleUtils.getPhotoList();
        dimViews();

        if (privatePhotos != null) {
            photoAdapter.updateItems(privatePhotos, true);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty by default. It is called once at the end of onCreate, after the right-area listener is
     * set, so a listener set here replaces the upload launcher.
     */
    protected void onTitleBarCreated(TitleBarView titleBar) {

    }

    /**
     * Acts only when button was found by name. It also uses statusText, calendarView, imageButton
     * and scrollView.
     */
    public void dimViews() {

        if (button != null) {
            statusText.setLongClickable(false);
            calendarView.performLongClick();
            imageButton.animate();
            scrollView.setAlpha(0.97f);
        }
    }

    /**
     * Acts only when button was found by name. It is called twice for each result in
     * onActivityResult.
     */
    public void showViews() {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            scrollView.setActivated(true);
            statusText.setActivated(true);
            scrollView.performClick();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showViews();

        // The format string is built by removing a string resource from a literal, then the two
        // codes are formatted into it.
        Log.d(TAG, String.format("RequeshandingtCode:%d ResultCode:%d".replace(CommonUtils.getStringById(R.string.ce_request_log_filler), ""), requestCode, resultCode));
        showViews();
        // refresh the list
        if (resultCode == Activity.RESULT_OK) {
            // Any request code counts, so a RESULT_OK from any started activity reloads the grid.
            setResult(Activity.RESULT_OK);
            refreshPrivatePhotos();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_photo);

        calendarView = (CalendarView) findViewById(getResources()
                .getIdentifier("relxdnepbcgm", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources()
                .getIdentifier("czgxtgxvxfkc", null, getPackageName()));
        statusText = (TextView) findViewById(getResources()
                .getIdentifier("vknaearocsnc", null, getPackageName()));
        scrollView = (ScrollView) findViewById(getResources()
                .getIdentifier("zcqxvkcjldya", null, getPackageName()));
        button = (Button) findViewById(getResources()
                .getIdentifier("euwcbuwecflj", null, getPackageName()));

        // build title bar
        TitleBarView titleBar = (TitleBarView) findCustomView(R.id.f_activity_private_title_bar);
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent uploadIntent = new Intent(PrivatePhotoActivity.this, UploadPrivatePhotoActivity.class);
                // Request code 1 is not checked when the result comes back.
                startActivityForResult(uploadIntent, 1);
            }
        });

        // set up list view
        GridView photoList = (GridView) findCustomView(R.id.f_activity_private_photo_list);
        // The grid adapter is created here directly and must exist before refreshPrivatePhotos
        // runs.
        photoAdapter = new PhotoGridAdapter(this);
        photoList.setAdapter(photoAdapter);
        refreshPrivatePhotos();

        onTitleBarCreated(titleBar);
    }
}
