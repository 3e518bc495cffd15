/*
 * Lists the current user's body shows in a ListView whose adapter a subclass creates. onCreate
 * binds the views and lets the subclass set up the title bar and handle its right area. It then
 * installs the adapter and fills it from UserRoleUtils.getShowList. Whenever a started activity
 * returns RESULT_OK, this screen sets RESULT_OK for its own caller and reloads the list from the
 * same source.
 */
package galrovik.usa3f0.cecommon.ui.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.VideoView;

import java.util.List;

import galrovik.usa3f0.cecommon.R;
import galrovik.usa3f0.cecommon.adapter.BodyShowAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.cecommon.utils.UserRoleUtils;

/**
 * User can list his body show here;
 * The adapter is provided by the child class.
 */
public abstract class MyBodyShowActivity extends BaseActivity {
    private static final String TAG = MyBodyShowActivity.class.getSimpleName();
    /**
     * Created once in onCreate; refreshList uses it without a null check, so it depends on
     * onCreate having run.
     */
    private BodyShowAdapter adapter;

    /**
     * A null list leaves the adapter's current items in place. Otherwise the items are replaced
     * and the view is told to redraw.
     */
    private void refreshList() {
        List<BodyShow> myShowList = UserRoleUtils.getShowList();
        updateButton();

        if (myShowList != null) {
            adapter.updateItems(myShowList, true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called once in onCreate with this activity as the context.
     */
    protected abstract BodyShowAdapter createAdapter(Context context);

    protected abstract void setupTitleBar(TitleBarView titleBar);

    /**
     * Runs only when listView was found by name. It also uses bottomScroll and videoView.
     */
    public void resetViews() {
        if (listView != null) {
            bottomScroll.animate();
            listView.onHoverChanged(true);
            videoView.onHoverChanged(false);
        }
    }

    public ListView listView;
    public CheckBox checkBox;
    private CalendarView calendarView;
    public ImageButton imageButton;
    public VideoView videoView;
    public ScrollView topScroll;
    public ScrollView bottomScroll;
    public VideoView secondVideoView;

    /**
     * Has no effect in either branch.
     */
    public void updateButton() {
        if (actionButton != null) {
        }
    }

    public Button actionButton;

    /**
     * Called from the title bar's right-area listener set in onCreate.
     */
    protected abstract void onRightAreaClick();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, before resultCode is checked.
        resetViews();

        // refresh the list
        if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK is passed up so the screen that opened this list also learns the shows
            // changed. Any request code counts.
            setResult(Activity.RESULT_OK);
            refreshList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_body_show);

        checkBox = (CheckBox) findViewById(getResources()
                .getIdentifier("ragzrnrgheyx", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources()
                .getIdentifier("zokjwsmedbvg", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources()
                .getIdentifier("bzcjyevcjhqf", null, getPackageName()));
        listView = (ListView) findViewById(getResources()
                .getIdentifier("wtistrgvbkap", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources()
                .getIdentifier("gozsnpajnsxm", null, getPackageName()));
        topScroll = (ScrollView) findViewById(getResources().getIdentifier("pmehocgzbbjh", null, getPackageName()));
        bottomScroll = (ScrollView) findViewById(getResources().getIdentifier("gvruhyhedrri", null, getPackageName()));
        secondVideoView = (VideoView) findViewById(getResources()
                .getIdentifier("bbemqosmgvnp", null, getPackageName()));
        actionButton = (Button) findViewById(getResources().getIdentifier("jgbuclbhrrjv", null, getPackageName()));



        // build title bar
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.ce_activity_my_body_show_title_bar);
        // The subclass sets up the title bar before the listener below is attached. Any right-area
        // listener it sets there is replaced.
        this.setupTitleBar(titleBar);
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightAreaClick();
            }
        });

        // set up list view
        ListView bodyShowList = (ListView) findViewById(R.id.ce_activity_my_body_show_list);
        adapter = createAdapter(this);
        bodyShowList.setAdapter(adapter);
        refreshList();
    }
}
