/*
 * Base class for a heart-move list screen. onCreate sets the layout and binds several views by
 * resource name. It then attaches a HeartMoveAdapter to a vertical RecyclerView with dividers.
 */
package galrovik.usa3f0.cecommon.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.adapter.HeartMoveAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;

public abstract class HeartMoveActivity extends BaseActivity {
    private GridView gridView;
    public TextView titleView;
    private EditText searchInput;
    public CalendarView calendarView;
    private TextView headerText;
    public TextView countView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.nwplpsnkkkvb);
        // getIdentifier returns 0 when no resource matches the name, since a null defType leaves
        // the name to carry its own type.
        gridView = (GridView) findViewById(getResources().getIdentifier("cubpjwuaycgr" , null , getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("hjecgdumyvjl" , null , getPackageName()));
        searchInput = (EditText) findViewById(getResources().getIdentifier("lkrjwrdtjjhq" , null , getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("megxyanzmhmg" , null , getPackageName()));
        headerText = (TextView) findViewById(getResources().getIdentifier("hgsuhwulyorn" , null , getPackageName()));
        countView = (TextView) findViewById(getResources().getIdentifier("osihnfchxyss" , null , getPackageName()));


        // Unlike the views above, this one is found by a compile-time id, and the calls below
        // throw NullPointerException if the layout lacks it.
        RecyclerView recyclerView = (RecyclerView) findViewById(AppResources.IdRes.ce_activity_heart_move_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The divider is built from the same layoutManager the list uses, so the manager must be created
        // first.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));

        // The adapter is held only by the RecyclerView, and this class keeps no field for it.
        HeartMoveAdapter adapter = new HeartMoveAdapter(this);
        recyclerView.setAdapter(adapter);
    }
}
