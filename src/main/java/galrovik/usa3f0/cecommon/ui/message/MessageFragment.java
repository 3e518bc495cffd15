/*
 * Shows the list of message sessions and keeps it current. onActivityCreated sets up a
 * RecyclerView with a linear layout, dividers and a MessageListAdapter. It then registers a
 * receiver on the host activity for four MessageSessionManager broadcasts, and each one only makes
 * the adapter refresh. The receiver is registered once the views exist and unregistered in
 * onDestroyView, so it lives as long as the fragment's view.
 */
package galrovik.usa3f0.cecommon.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.adapter.MessageListAdapter;
import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.cecommon.utils.CommonUtils;

public class MessageFragment extends BaseFragment {
    private static final String TAG = MessageFragment.class.getSimpleName();
    private RecyclerView messageList;
    private MessageListAdapter messageAdapter;

    protected TitleBarView titleBar;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(AppResources.LayoutRes.ce_fragment_message_v2, container, false);
    }

    // 初始化标题栏和消息列表
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = (TitleBarView)findView(AppResources.IdRes.ce_fragment_message_v2_title_bar);
        
        messageList = (RecyclerView)findView(AppResources.IdRes.ce_fragment_message_v2_content_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        messageList.setLayoutManager(linearLayoutManager);
        // The divider takes the layout manager's orientation, which is vertical by default, so
        // lines are drawn between rows.
        messageList.addItemDecoration(new DividerItemDecoration(messageList.getContext(), linearLayoutManager.getOrientation()));
        messageAdapter = new MessageListAdapter(getContext());
        messageList.setAdapter(messageAdapter);
        // Registration comes after messageAdapter is assigned, because onReceive dereferences it.
        registerMessageReceiver();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    // 消息变化时刷新列表
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The text of log_format_noise is removed from the pattern before formatting; the
            // remaining %s receives the broadcast's action.
            Logger.t(TAG).d("MessageChanged:cities, %s".replace(CommonUtils.getStringById(AppResources.StringRes.log_format_noise), ""), intent.getAction());
            // Every action triggers the same full refresh; the action is only used for logging.
            messageAdapter.refresh();
        }
    };
    
    private void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageSessionManager.UNREAD_COUNT_CHANGE_ACTION);
        filter.addAction(MessageSessionManager.NEW_MESSAGE_ACTION);
        filter.addAction(MessageSessionManager.NEW_BLOCK_USER_ACTION);
        filter.addAction(MessageSessionManager.MUTUAL_HEART_MOVE_ACTION);
        // The receiver is registered on the activity, not the fragment, so it must be unregistered
        // from that same activity, as onDestroyView does.
        getActivity().registerReceiver(messageReceiver, filter);

    }

    // 注销消息广播
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(messageReceiver);
    }
}
