/*
 * Shows a list of user profiles three to a row, loads each avatar with Universal Image Loader, and
 * shows a badge when a profile has a recording. getView builds a row holder or reuses one, then
 * bindCell fills the row's three cells from the users list by absolute index and hides any cell
 * past the end. Tapping a cell sets the static clickedUsers field to the whole list and starts
 * UserDetailActivity with the tapped index as an extra. The row layout also supplies the calendar
 * and header views that showHeader and disableHeaderLongClick act on; both do nothing until a row
 * has been inflated.
 */
package galrovik.dateapk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UiUtils;
import galrovik.cecommon.utils.UserRoleUtils;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.activity.UserDetailActivity;

public class HeadIconAdapter extends BaseAdapter implements View.OnClickListener {

	private final static String TAG = HeadIconAdapter.class.getSimpleName();
	private List<UserProfile> users = new ArrayList<UserProfile>();
	private LayoutInflater inflater;
	private Context appContext;
	/**
	 * Static, so it outlives any adapter instance. onClick points it at this adapter's live users
	 * list, not a copy, so later addUsers or clearUsers calls change what it holds.
	 */
	public static List<UserProfile> clickedUsers = null;
	/**
	 * Static and computed once per process: the first adapter sets it from the default display,
	 * and every later adapter reuses that value even if the display size changes.
	 */
	private static int columnWidth = 0;
	private Activity activity;
	/**
	 * Assigned from the most recently inflated row in getView, and null until the first row is
	 * created.
	 */
	public CalendarView leftCalendar;
	public CalendarView rightCalendar;
	private TextView headerText;

	public HeadIconAdapter(Activity activity) {
		appContext = activity.getApplicationContext();
		this.activity = activity;
		inflater = LayoutInflater.from(appContext);
		// Example: a 1080 px wide display gives 1080 / 3 = 360 px, which becomes each cell's
		// minimum height, so cells come out roughly square.
		if (columnWidth == 0) {
			Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			columnWidth = size.x / 3;
		}
	}

	// Views of the three cells in one row
	private static class HeadIconHolder {
		public ImageView[] images = new ImageView[3];
		public TextView[] texts = new TextView[3];
		public View[] recordingBadges = new View[3];
		public View[] cells = new View[3];
	}

	/**
	 * A null user means the index ran past the end of the list. INVISIBLE, rather than GONE, keeps
	 * the empty cell's space, so a short last row still lines up in three columns.
	 */
	private void bindCell(HeadIconHolder holder, int cellIndex, UserProfile user) {
		if (user == null) {
			holder.cells[cellIndex].setVisibility(View.INVISIBLE);
			return;
		}
		holder.cells[cellIndex].setVisibility(View.VISIBLE);
		ImageView image = holder.images[cellIndex];
		holder.texts[cellIndex].setText(user.Name);
		showHeader();
		// Built anew on each bind. Images are cached in memory and on disk, and an empty URL shows
		// the gender icon resource instead.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(UserRoleUtils.getGenderIconRes()).build();
		ImageLoader.getInstance().displayImage(user.IconUrl, image, options);
		View recordingBadge = holder.recordingBadges[cellIndex];
		if (CommonUtils.isBlank(user.Recording)) {
			recordingBadge.setVisibility(View.INVISIBLE);
		} else {
			recordingBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Guarded by leftCalendar, which getView sets. headerText and rightCalendar are taken from
	 * that same row, so all three are set together.
	 */
	public void showHeader(){
		if (leftCalendar != null){
			headerText.performLongClick();
			rightCalendar.invalidate();
			headerText.setActivated(true);
			headerText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends rather than replaces. notifyDataSetChanged makes the list query getCount again and
	 * rebuild its rows.
	 */
	public void addUsers(List<UserProfile> result) {
		users.addAll(result);
		disableHeaderLongClick();
		notifyDataSetChanged();
		disableHeaderLongClick();
	}

	public void disableHeaderLongClick() {
		if (rightCalendar != null) {
			headerText.setLongClickable(false);
		}
	}

	/**
	 * Sends no change notification, so the list view redraws only when addUsers or another call
	 * notifies it.
	 */
	public void clearUsers() {
		users.clear();
	}

	@Override
	public int getCount() {                                         // three users per row
		return (int) Math.ceil(users.size() / 3.0);
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		HeadIconHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.walxlxfwjysp, null);
			leftCalendar = convertView.findViewById(convertView.getResources()
					.getIdentifier("ttytjulgoqkt", null, convertView.getContext().getPackageName()));
			headerText = convertView.findViewById(convertView.getResources()
					.getIdentifier("uhrbuyefcaza", null, convertView.getContext().getPackageName()));
			rightCalendar = convertView.findViewById(convertView.getResources()
					.getIdentifier("cxhagcwstttp", null, convertView.getContext().getPackageName()));
			holder = new HeadIconHolder();
			// Runs three times with cellIndex 0, 1 and 2. The absolute index is used here only to
			// derive cellIndex.
			for (int index = position*3; index <= position*3 + 2; index++) {
				final int cellIndex = index - position*3;
				// The cell's view id is looked up by name at runtime: this prefix, with the string
				// resource's text removed from it, followed by cellIndex + 1.
				String rawName = "ce_userwhom_head_icon_";
				String removed = CommonUtils.getStringById(R.string.erefaxlqlbiw);
				String namePrefix = rawName.replace(removed, "");
				View cell = convertView.findViewById(UiUtils.getIdentifierId(appContext,
								namePrefix + Integer.toString(cellIndex + 1)));
				cell.setMinimumHeight(columnWidth);
				TextView text = (TextView) cell
						.findViewById(R.id.ce_user_head_icon_text);
				ImageView image = (ImageView) cell
						.findViewById(R.id.ce_user_head_icon_image);
				ImageView recordingBadge = (ImageView) cell
						.findViewById(R.id.ce_user_head_icon_recoding);
				holder.images[cellIndex] = image;
				holder.recordingBadges[cellIndex] = recordingBadge;
				holder.texts[cellIndex] = text;
				holder.cells[cellIndex] = cell;
				// This row-position tag is replaced with the user's absolute index on every bind
				// below, and that index is what onClick reads.
				cell.setTag(position);
				cell.setOnClickListener(this);
			}
			convertView.setTag(holder);
		} else {
			holder = (HeadIconHolder) convertView.getTag();
		}
		// Runs for fresh and recycled rows alike, so a reused row is rebound to this position's
		// users. Example: position 2 covers indexes 6, 7 and 8; with 7 users, index 6 is shown and
		// 7 and 8 are hidden.
		for (int index = position*3; index <= position*3 + 2; index++) {
			final int cellIndex = index - position*3;
			UserProfile user = index < users.size() ? users.get(index) : null;
			bindCell(holder, cellIndex, user);
			holder.cells[cellIndex].setTag(index);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent openUserDetail = new Intent(activity, UserDetailActivity.class);
		showHeader();
		openUserDetail.putExtra(UserDetailActivity.EXTRA_FROM_FRAGMENT, true);
		disableHeaderLongClick();
		// The tag is the absolute index written in getView, so it points straight into users.
		Integer startIndex = (Integer) v.getTag();
		openUserDetail.putExtra(UserDetailActivity.EXTRA_LIST_START_INDEX,
				startIndex);
		disableHeaderLongClick();
		// Shares the list reference, so the detail screen's extra index refers to positions in
		// this same list.
		clickedUsers = users;
		disableHeaderLongClick();
		activity.startActivity(openUserDetail);
	}
}
