/*
 * Shows a message list for one behavior type, chosen by the launching intent. onCreate reads the
 * type from an int extra and defaults to Visitor when the extra is absent. It sets the title for
 * the Visitor and MutualLove types. It then builds a vertical RecyclerView with dividers and gives
 * its MessageAdapter that same type, and subclasses can reach the adapter through the protected
 * field.
 */
package galrovik.usa3f0.cecommon.ui.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.VideoView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.adapter.MessageAdapter;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.cecommon.utils.CommonUtils;

public class VisitorActivity extends BaseActivity {
    // Intent extra key, built at runtime by stripping a resource string from the literal
    public static final String MESSAGE_BEHAVIOR_TYPE_EXTRA = "MallowessageBehaviorType".replace(CommonUtils.getStringById(AppResources.StringRes.buuscphtnsff), "");

    private ImageButton backButton;
    public VideoView videoView;
    private GridView gridView;
    public ListView listView;
    protected MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.axtkfxojlhwj);
        backButton = (ImageButton) findViewById(getResources().getIdentifier("ftebauqmxtko" , null , getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("eyvzouytgsry" , null   , getPackageName()));
        gridView = (GridView) findViewById(getResources().getIdentifier("zlneloagxuov" , null , getPackageName()));
        listView = (ListView) findViewById(getResources().getIdentifier("wvadnsjpcpdu" , null , getPackageName()));
        // The extra holds the enum's int val and is mapped back with valueOf, so callers must put
        // an int, and without the extra the type is Visitor.
        CoreEnums.MessageBehaviorType type = CoreEnums.MessageBehaviorType.valueOf(getIntent().getIntExtra(MESSAGE_BEHAVIOR_TYPE_EXTRA, CoreEnums.MessageBehaviorType.Visitor.val()));
        TitleBarView titleBar = (TitleBarView) findViewById(AppResources.IdRes.ce_activity_visitor_hm_title_bar_view);
        // Only Visitor and MutualLove set a title, so for any other type the title bar keeps the
        // text it already has.
        switch(type) {
            case Visitor:
                titleBar.setCenterTitleText(this.getString(AppResources.StringRes.sualkjwiouqi));
                break;
            case MutualLove:
                // The MutualLove title is a string resource with three substring replacements
                // applied in order. Each search text and each replacement is built at runtime by
                // the same stripping used for the extra key.
                titleBar.setCenterTitleText(
                        getString(AppResources.StringRes.uqethpjqgosc)
                                .replace("mrzirfwwayateammate,e".replace(CommonUtils.getStringById(AppResources.StringRes.mkpjglvuhdjm), ""), "programs,".replace(CommonUtils.getStringById(AppResources.StringRes.skzsopkrvval), ""))
                                .replace("hnationsabojbssupeb".replace(CommonUtils.getStringById(AppResources.StringRes.rhulkvzluezu), ""), "reference".replace(CommonUtils.getStringById(AppResources.StringRes.vhzpdtvozybr), ""))
                                .replace("arctos,ujadljxkncuh".replace(CommonUtils.getStringById(AppResources.StringRes.jhafcqiirjfz), ""), "IMO".replace(CommonUtils.getStringById(AppResources.StringRes.ykczooiomkob), ""))
                );
                break;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(AppResources.IdRes.ce_activity_visitor_hm_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));

        // The adapter gets the same type that chose the title, so the heading and the list stay in
        // step.
        adapter = new MessageAdapter(this, type);
        recyclerView.setAdapter(adapter);
    }
}
