/*
 * Screen that shows recommended users in a grid and offers to greet them all or skip. initViews
 * wires both buttons and requests 9 recommended users. onSuccess loads the result into
 * SayHiAdapter and refreshes the grid on the UI thread. Both buttons end in finishOrOpenSetup,
 * which closes the screen, or first opens FixProfileActivity when the current user's avatar URL is
 * empty.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.OptionLists;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.adapter.ListAdapter;
import galrovik.usa3f0.cecommon.data.UserProfile;

public class BatchSayHiActivity extends ToolbarActivity implements
	View.OnClickListener,ResultCallback<List<UserProfile>> {

	private SayHiAdapter adapter;

	/**
	 * Posted through runOnUiThread, so the adapter is notified on the UI thread whichever thread
	 * delivers the result.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * A failed request is ignored, and the grid stays empty.
	 */
	@Override
	public void onFailure(Request request, Response response, Exception ex) {

	}

	@Override
	public void onSuccess(List<UserProfile> list) {
		adapter.updateItems(list,true);
		runOnUiThread(refreshTask);
	}

	private void finishOrOpenSetup() {
		String myAvatar = UserRoleUtils.getCurrentUser().IconUrl;
		// Only an empty string counts as no avatar, so IconUrl must be non-null here.
		if (!myAvatar.isEmpty()) {
			finish();
		} else {
			Intent it = new Intent(this, FixProfileActivity.class);
			startActivity(it);
			finish();
		}
	}

	@Override
	protected int getLayoutResId() {
		return AppResources.LayoutRes.sionriqcyaer;
	}

	@Override
	protected void initViews() {
		findViewById(AppResources.IdRes.batch_sayhi_act_skip_btn)
			.setOnClickListener(this);
		findViewById(AppResources.IdRes.batch_sayhi_act_sayhi_button)
			.setOnClickListener(this);

		GridView gridView = (GridView) findViewById(
			AppResources.IdRes.batch_sayhi_act_grid_view);
		adapter = new SayHiAdapter(this);
		gridView.setAdapter(adapter);

		// This activity is passed both as the Context and as the callback that receives the list.
		ServerApi.getRecommendedUsers(9, BatchSayHiActivity.this, BatchSayHiActivity.this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.IdRes.batch_sayhi_act_sayhi_button) {
			// Sends only adapter.getCount(), the number of users loaded into the grid; this is 0
			// if the recommendation request has not succeeded yet. The screen then closes or moves
			// on.
			ServerApi.batchSayHi(adapter.getCount(), null, null);
			finishOrOpenSetup();

		} else if (v.getId() == AppResources.IdRes.batch_sayhi_act_skip_btn) {
			finishOrOpenSetup();
		}
	}

	private class SayHiAdapter extends ListAdapter<UserProfile> {

		public SayHiAdapter(Context context) { super(context); }

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// Reuses a recycled cell when one is given and inflates only new cells. The child
			// views are looked up again on each call.
			if (view == null) {
				view = inflater.inflate(
					AppResources.LayoutRes.fniiyapaoupt,
					parent, false);
			}

			ImageView icon = (ImageView) view.findViewById(
				AppResources.IdRes.adapter_batch_sayhi_head);
			TextView profile = (TextView) view.findViewById(
				AppResources.IdRes.adapter_batch_sayhi_profile);

			UserProfile user = getItem(position);
			ImageLoader.getInstance().displayImage(
				user.IconUrl, icon, ImageOptions.defaultOptions);

			// profile
			String age = BatchSayHiActivity.this.getString(
				AppResources.StringRes.rohsaupizmgm, user.Age
			);
			String height = " Books".replace(CommonUtils.getStringById(AppResources.StringRes.wedpumpszqyv),"");
			String heightValue = OptionLists.formatHeight(user);
			height += heightValue;
			// The profile line is the formatted age, then the literal with a resource string
			// removed, then the height text from OptionLists.formatHeight.
			profile.setText(age + height);
			return view;
		}
	}
}
