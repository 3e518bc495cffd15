/*
 * Lists activity notifications in a vertical RecyclerView backed by an ActivityAdapter. When the
 * screen is built, it clears the unread state for five message behavior types: Visitor, HeartMove
 * and the three BeInvited types.
 */
package galrovik.usa3f0.cecommon.ui.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.ui.adapter.ActivityAdapter;
import galrovik.usa3f0.cecommon.ui.base.ToolbarActivity;

public class ActivitiesListActivity extends ToolbarActivity {
    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutRes.nuabpfqlifyh;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = (RecyclerView)this.findViewById(AppResources.IdRes.activities_adapter_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ActivityAdapter(this));
        // Each type is cleared by its own call, so a type not listed here, such as MutualLove,
        // keeps its unread count.
        MessageSessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.Visitor);
        MessageSessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.HeartMove);
        MessageSessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.BeInvitedRecording);
        MessageSessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.BeInvitedBodyShow);
        MessageSessionManager.getInstance().markAllRead(CoreEnums.MessageBehaviorType.BeInvitedPrivatePhoto);
    }
}
