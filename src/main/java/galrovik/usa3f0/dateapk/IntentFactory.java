/*
 * Maps the shared IntentFactory hooks to this app's screens. The default launch goes to
 * StartupRouterActivity; a user profile opens UserDetailActivity keyed by the user's Id; an array
 * of ids opens BuyVipActivity with the ids passed as VIP levels.
 */
package galrovik.usa3f0.dateapk;

import android.content.Context;
import android.content.Intent;

import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.dateapk.activity.BuyVipActivity;
import galrovik.dateapk.activity.StartupRouterActivity;
import galrovik.dateapk.activity.UserDetailActivity;

public class IntentFactory extends galrovik.usa3f0.cecommon.IntentFactory{
	@Override
	public Intent getDefaultIntent(Context context) {
		return new Intent(context, StartupRouterActivity.class);
	}
	@Override
	public Intent createIntent(Context context, UserProfile userProfile) {
		Intent intent = new Intent(context, UserDetailActivity.class);
		// Only the Id is passed on, and a null userProfile throws NullPointerException here.
		intent.putExtra(UserDetailActivity.EXTRA_MEMBER_ID, userProfile.Id);
		return intent;
	}
	@Override
	public Intent createIntentForIds(Context context, int[] ids) {
		Intent intent = new Intent(context, BuyVipActivity.class);
		intent.putExtra(BuyVipActivity.VIP_LEVELS, ids);
		return intent;
	}
}
