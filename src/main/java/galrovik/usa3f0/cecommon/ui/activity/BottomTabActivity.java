/*
 * Base class for a tabbed main screen that sets up its tabs and unread badge, detects double taps
 * and confirms before exiting. Subclasses supply the layout, badge view, pages, tab colours and
 * tab selection, and initViews calls these hooks in a fixed order. TabItem ties a tab's icon,
 * label and fragment together. Its select and deselect methods swap the icon and label colour and
 * show or hide the fragment inside a FragmentTransaction that the caller owns and must commit.
 */
package galrovik.usa3f0.cecommon.ui.activity;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.base.BaseFragment;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.ui.base.BaseMainActivity;
import galrovik.usa3f0.cecommon.utils.billing.BillingPurchase;
import galrovik.cecommon.utils.CommonUtils;

public abstract class BottomTabActivity extends BaseMainActivity {
    private static final String TAG = BottomTabActivity.class.getSimpleName();

    // Intent extra key, built at runtime by stripping a resource string from the literal
    public static final String BATCH_HI_ALERT_EXTRA = "ShowBatchAlereact,\u201drtSayHi".replace(CommonUtils.getStringById(AppResources.StringRes.zgckpsjssivv), "");

    protected abstract void refreshUserInfo();

    protected abstract TextView getCountView();

    protected abstract void initPages();

    protected abstract int getTabLayoutId();

    protected abstract int getTabColorId(boolean bActive);

    protected abstract void setSelectedTab(int selectIndex);

    @Override
    public void updateBadge(int count) {
        // Routes the base-class badge hook to setBadgeCount, so it needs badgeView to be set by
        // initViews first.
        setBadgeCount(count);
    }

    protected abstract void onDoubleTap();


    private TextView badgeView;
    protected boolean showBatchHiAlert;
    /**
     * Times of the last two checkDoubleTap calls, oldest first; both start at 0.
     */
    protected long[] tapTimes = new long[2];

    @Override
    protected int getLayoutResId() {
        // The layout resource id is whatever the subclass returns from getTabLayoutId.
        return getTabLayoutId();
    }

    @Override
    protected void initViews() {
        // The order matters. getCountView must return the badge view before setBadgeCount runs at
        // the end. The intent flag is read before initPages so that hook can see it, and it
        // defaults to false when the extra is absent.
        refreshUserInfo();
        badgeView = getCountView();
        showBatchHiAlert = getIntent().getBooleanExtra(BATCH_HI_ALERT_EXTRA, false);
        initPages();
        setSelectedTab(0);
        setBadgeCount(MessageSessionManager.INSTANCE.getTotalUnreadCount());
    }

    /**
     * The constructor sets only the icon resources, so icon, label and tabView must be assigned
     * before select or deselect, which use all three.
     */
    public class TabItem {
        public View		container;
        public int		selectedIconRes;
        public int		unselectedIconRes;
        public ImageView icon;
        public TextView  label;
        public BaseFragment tabView;

        public TabItem(int selectedIconRes, int unselectedIconRes) {
            this.selectedIconRes = selectedIconRes;
            this.unselectedIconRes = unselectedIconRes;
        }

        /**
         * redraw runs before show is queued on the transaction, and the active colour comes from
         * getTabColorId(true).
         */
        public void select(FragmentTransaction ftr) {
            tabView.redraw();
            icon.setImageResource(selectedIconRes);
            label.setTextColor(getResources().getColor(getTabColorId(true)));
            tabView.setUserVisibleHint(true);
            ftr.show(tabView);
        }

        public void deselect(FragmentTransaction ftr) {
            icon.setImageResource(unselectedIconRes);
            label.setTextColor(getResources().getColor(getTabColorId(false)));
            tabView.setUserVisibleHint(false);
            ftr.hide(tabView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly: it opens the exit dialog, and the app exits
        // only through that dialog's confirm button.
        showExitConfirmation();
    }

    @Override
    protected void showNotice(UserProfile.PurchaseResult notice, BillingPurchase vipGET) {
    }

    /**
     * Clamps the number shown: 0 or less hides the badge (INVISIBLE keeps its layout space), 1 to
     * 99 shows the number, and larger values show 99, so 150 displays as 99.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            badgeView.setVisibility(View.INVISIBLE);
        } else if (count <= 99) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(count));
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(99));
        }
    }

    // Calls onDoubleTap when two taps come within 300 ms
    protected void checkDoubleTap() {
        // Shifts the window so tapTimes[0] holds the previous tap, then records now. With taps at
        // 1000 and 1250 ms, 1000 is at least 1250 minus 300, so onDoubleTap fires; at 1000 and
        // 1400 it does not. The window is not cleared after firing, so a third quick tap fires
        // again.
        System.arraycopy(this.tapTimes, 1, this.tapTimes, 0, this.tapTimes.length - 1);
        this.tapTimes[this.tapTimes.length - 1] = SystemClock.uptimeMillis();
        if (this.tapTimes[0] >= (SystemClock.uptimeMillis() - 300))
        {
            onDoubleTap();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Shows the exit confirmation dialog
    private void showExitConfirmation(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewDialog = View.inflate(this , AppResources.LayoutRes.cxmnghxrtxwj , null);
        ((TextView) viewDialog.findViewById(AppResources.IdRes.dialog_exit_hint_content)).setText(AppResources.StringRes.ejilwlvjqqkd);
        builder.setView(viewDialog);
        builder.create();
        // The buttons are wired after show, using the returned dialog, so each handler can dismiss
        // the dialog that is on screen.
        final AlertDialog dialog = builder.show();
        viewDialog.findViewById(AppResources.IdRes.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        viewDialog.findViewById(AppResources.IdRes.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Dismissing first closes the dialog before the application singleton's exitApp
                // runs.
                CeApplication.getInstance().exitApp();
            }
        });
    }
}
