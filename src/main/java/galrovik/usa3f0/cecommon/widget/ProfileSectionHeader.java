/*
 * Section heading for the profile screen: inflates a header layout and sets its text view from a
 * string resource.
 */
package galrovik.usa3f0.cecommon.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.AppResources;

public class ProfileSectionHeader extends LinearLayout {

	private TextView headerView;

	public ProfileSectionHeader(Context context) {
		super(context);

		setup(context);
	}



	/**
	 * Relies on setup, which the constructor runs, because headerView is found there.
	 */
	public void setHeaderText(int resId) {
		headerView.setText(resId);
	}

	// inflate the sub views
       public void setup(Context context) {
		inflate(context, AppResources.LayoutRes.profile_line_section_header, this);

		headerView = (TextView)findViewById(AppResources.IdRes.profile_line_section_header_tv);
	}
}
