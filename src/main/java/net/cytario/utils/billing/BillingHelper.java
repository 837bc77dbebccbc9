/*
 * Wraps a BillingProcessor for in-app purchases and subscriptions and forwards completed purchases
 * to one listener. onActivityAttached must run first, because it creates the processor and stores
 * the activity used to launch purchase flows; release drops the processor again. Product ids are a
 * fixed prefix followed by the numeric id.
 */
package net.cytario.utils.billing;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import javax.inject.Inject;

import timber.log.Timber;

public class BillingHelper implements BillingProcessor.IBillingHandler {
    public final static String BILLING_KEY = "YOUR_BILLING_LICENSE_KEY";
    public final static String BILLING_PREFIX_ONCE = "com.datafile.once.goods";
    public final static String BILLING_PREFIX_SUBSCRIPTION = "com.datafile.subs.goods";

    public interface PurchasedListener {
        void onPurchase(String id, String purchaseToken, String orderId);
    }

    private Activity activity;
    private BillingProcessor billingProcessor;
    private PurchasedListener purchasedListener;

    @Inject
    public BillingHelper() {
    }

    public void onActivityAttached(Activity activity) {
        this.activity = activity;
        billingProcessor = new BillingProcessor(activity, BILLING_KEY, this);
    }


    public void release() {
        if (billingProcessor != null) {
            billingProcessor.release();
            billingProcessor = null;
        }
    }

    public BillingProcessor getProcessor() {
        return billingProcessor;
    }

    public void purchase(long id) {
        if (isAvailable()) {
            // Example: id 5 gives com.datafile.once.goods5. When the billing service is
            // unavailable the request is skipped with no callback or error.
            String subscribeId = BILLING_PREFIX_ONCE + id;
            Timber.i("purchase %s", subscribeId);
            billingProcessor.purchase(activity, subscribeId);
        }
    }

    public void subscribe(long id) {
        if (isAvailable()) {
            String subscribeId = BILLING_PREFIX_SUBSCRIPTION + id;
            Timber.i("subscribe %s", subscribeId);
            billingProcessor.subscribe(activity, subscribeId);
        }
    }

    /**
     * Unlike purchase and subscribe this does not check availability or the processor, so it needs
     * onActivityAttached to have run with no release since.
     */
    public void consumePurchase(String subscribe) {
        billingProcessor.consumePurchase(subscribe);
    }

    private boolean isAvailable() {
        return BillingProcessor.isIabServiceAvailable(activity);
    }

    public void setPurchasedListener(PurchasedListener purchasedListener) {
        this.purchasedListener = purchasedListener;
    }

    @Override
    public void onBillingInitialized() {
        Timber.d("init");
    }

    /**
     * Passes on the purchase token and order id from the transaction details; with no listener set
     * the purchase is only logged.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Timber.d("purchase %s", productId);
        if (purchasedListener != null) {
            purchasedListener.onPurchase(productId, details.purchaseToken, details.orderId);
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Timber.e("error: %s", errorCode);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Timber.i("history");
    }
}
