/*
 * Adds a top message bar to the buy-VIP base activity. A subclass supplies the bar, which may be
 * null; it is registered in onCreate, shows the first queued message, is cleared in onResume when
 * the queue is empty, and is unregistered in onDestroy. It also starts a purchase, setting up
 * billing on first use.
 */
package galrovik.usa3f0.cecommon.ui.base;

import android.os.Bundle;
import android.util.Log;

import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.messagebar.TopMessageBarManager;
import galrovik.usa3f0.cecommon.messagebar.TopMessageItem;
import galrovik.usa3f0.cecommon.messagebar.TopMessageQueue;
import galrovik.usa3f0.cecommon.utils.billing.BillingManager;
import galrovik.usa3f0.cecommon.utils.billing.BillingResult;

/**
 * Base activity that shows the top message bar.
 */
public abstract class MessageBarActivity extends BuyVipBaseActivity {

    protected TopMessageBarManager messageBar;

    /**
     * Answers false to the base class's billing setup hook, so billing is set up here only on the
     * first purchase.
     */
    @Override
    protected boolean shouldSetupBilling() {
        return false;
    }

    @Override
    protected void showError(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * Start specified buying process.
     *
     * @param productId product id
     */
    public void broadcastPurchaseError(final String productId) {
        // The helper is created and stored only once; later calls reuse it. buyProduct runs after
        // setup finishes, whatever the setup result was.
        String purchasePublicKey = ServerConfig.PUBLIC_KEY;
        if (getBillingHelper() == null) {
            BillingManager helper = new BillingManager(this, purchasePublicKey);
            setBillingHelper(helper);
            helper.startSetup(new BillingManager.SetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    buyProduct(productId);
                }
            });
        } else {
            buyProduct(productId);
        }
    }

    /**
     * Constructs and returns the {@link TopMessageBarManager} back.
     *
     * @return created instance
     */
    protected abstract TopMessageBarManager createMessageBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bar is allowed and skips registering and showing.
        messageBar = createMessageBar();
        if (messageBar != null) {
            messageBar.register(this);
            TopMessageItem top = TopMessageQueue.getInstance().getFirst();
            if (top != null) {
                messageBar.show(top);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageBar != null) {
            messageBar.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TopMessageItem top = TopMessageQueue.getInstance().getFirst();
        // The bar is cleared only when the queue has nothing left; a queued message stays shown.
        if (messageBar != null && top == null) {
            messageBar.dismissCurrent();
        }
    }
}
