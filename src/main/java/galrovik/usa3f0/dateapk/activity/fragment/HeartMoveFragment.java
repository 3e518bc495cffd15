/*
 * Shows a swipeable stack of user cards fetched page by page from the server, next to a counter of
 * heart-move message sessions. The stack reports swipe start, progress and end to this fragment. A
 * swipe that never moves opens that user's detail page, and a swipe ending exactly five positions
 * before the adapter's count fetches the next page. The counter is read from MessageSessionManager
 * in three places: when the view is built, when a card is removed, and when the message list
 * opened from the counter area returns.
 */
package galrovik.usa3f0.dateapk.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.adapter.HeartMoveAdapter;
import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.thirdparty.swipestack.SwipeStackView;
import galrovik.dateapk.activity.MessageListActivity;
import galrovik.dateapk.activity.UserDetailActivity;

public class HeartMoveFragment extends BaseFragment
        implements SwipeStackView.SwipeStackListener,
        SwipeStackView.SwipeProgressListener,
        HeartMoveAdapter.HeartMoveListener {

    private final static String TAG = HeartMoveFragment.class.getSimpleName();

    private SwipeStackView swipeStack;
    private TextView countView;

    private HeartMoveAdapter adapter;

    // stays true when a swipe ends without any movement, which then opens the detail page
    private boolean isAtRest = true;
    /**
     * Page number sent with the next fetch; as an int field it starts at 0, and only nextPage()
     * changes it, always upward.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_heart_move, container, false);
    }
    @Override
    public void onSwipeProgress(int position, float progress) {
        // Once any progress other than exactly 0.0 is reported, the flag stays false until the
        // next onSwipeStart() sets it again.
        isAtRest = isAtRest && progress == 0.0f;
        Log.d(TAG, "onSwipeProgress: progress = Please"
                .replace(CommonUtils.getStringById(R.string.heart_move_progress_log_mask), "") + progress);
    }

    private void updateCount() {
        // Shows the size of the cached heart-move session list, so it follows
        // MessageSessionManager, not the number of cards in the stack.
        countView.setText(String.valueOf(MessageSessionManager.INSTANCE.getHeartMoveSessions().size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when the counter area opens MessageListActivity; the
        // count is re-read whatever the result code is.
        if (requestCode == 1) {
            updateCount();
        }
    }

    @Override
    public void onPhotoClicked(long userId) {
        // A tap on a card photo opens the same detail page as a swipe without movement.
        openDetail(userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        countView = (TextView) findViewById(R.id.d_fragment_heart_move_count_view);
        findViewById(R.id.e_fragment_heart_move_heart_move_count_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageListActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        // The adapter, built around the stack view, and every listener are set before loadData(),
        // so the first server reply finds them in place.
        swipeStack = (SwipeStackView) findViewById(R.id.e_fragment_heart_move_swipe_stack);
        adapter = new HeartMoveAdapter(getActivity(), swipeStack);
        adapter.setListener(this);
        swipeStack.setAdapter(adapter);
        swipeStack.setSwipeProgressListener(this);
        swipeStack.setListener(this);
        loadData();
        updateCount();
    }

    private void loadData() {
        ServerApi.getMaleHeartMoveList(page, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(final List<UserProfile> users) {
                // The reply is handed to the UI thread before the adapter's cards are replaced and
                // the stack is told to redraw.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setCards(users, false);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {

            }
        }, getActivity());
    }

    private void nextPage() {
        // Advances before fetching, so with page at 0 the first call here asks for page 1.
        page++;
        loadData();
    }

    private void openDetail(long userId) {
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, userId);
        startActivity(intent);
    }

    @Override
    public void onSwipeStart(int position) {
        // Each swipe starts at rest, and onSwipeProgress() clears the flag as soon as the card
        // moves.
        isAtRest = true;
        Log.d(TAG, "onSwipeStart:milk, position = "
                .replace(CommonUtils.getStringById(R.string.heart_move_start_log_mask), "") + position);
    }

    @Override
    public void onLiked() {
        // Liking removes the top card from the stack in code instead of waiting for a hand swipe.
        swipeStack.swipeTopView();
    }

    @Override
    public void onDisliked() {

    }

    @Override
    public void onSwipeEnd(int position) {
        if (isAtRest) {
            openDetail(adapter.getCard(position).Id);
        }
        // Fires only on an exact match: with 20 cards, ending a swipe at position 15 gives 20 - 15
        // = 5 and fetches the next page, while positions 14 or 16 do not.
        if ((adapter.getCount() - position) == 5) {
            // load the next page before the stack runs out
            nextPage();
        }
        Log.d(TAG, "onSwipeEnd: positioBisharn = "
                .replace(CommonUtils.getStringById(R.string.heart_move_end_log_mask), "") + position);
    }

    @Override
    public void onCardRemoved(int position) {
        updateCount();
    }

    @Override
    public void onCardEnter(int position) {
    }

    @Override
    public void onAdapterEmpty() {

    }
}
