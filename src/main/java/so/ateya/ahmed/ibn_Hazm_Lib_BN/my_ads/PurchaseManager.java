/*
 * Wraps a Play Billing client around one in-app product, PRODUCT_ID, and mirrors its ownership in
 * a private preferences flag. startConnection runs the ownership check, which rewrites the flag
 * and reports to the optional listener; startPurchaseFlow opens the store sheet, whose result
 * comes back through onPurchasesUpdated and can only set the flag. handlePurchase is used on both
 * paths, so a purchase is judged and acknowledged the same way either time.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

/**
 * The one-time remove-ads purchase through Play Billing. The premium state is kept in
 * preferences, so isPremiumUser() answers at once; only the store's answer changes it.
 */
public class PurchaseManager implements PurchasesUpdatedListener {

    /**
     * Also read by PurchaseTest to build an owned purchase; the same id selects the product in the
     * flow and in handlePurchase.
     */
    public static final String PRODUCT_ID = "remove_ads";
    private static final String PREFS_NAME = "purchase";
    private static final String KEY_PREMIUM = "premium";

    private final SharedPreferences preferences;
    private final Context context;
    private final BillingClient billingClient;
    /**
     * Null until set; reportCheck then drops the result.
     */
    private OnPurchaseCheckCompleteListener onPurchaseCheckCompleteListener;

    public interface OnPurchaseCheckCompleteListener {
        void onPurchaseCheckComplete(boolean isPremium);
    }

    public PurchaseManager(Context context) {
        // Stored as the application context, which isNetworkAvailable also uses.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Registering this as the listener routes each purchase-flow result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    public void setOnPurchaseCheckCompleteListener(OnPurchaseCheckCompleteListener listener) {
        onPurchaseCheckCompleteListener = listener;
    }

    /**
     * Connects and asks for the owned purchases. The listener always hears back: with the
     * owned state, or with false when the connection or the query fails.
     */
    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup reports false but leaves the stored flag as it was, so an earlier
                // premium state survives being offline.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    reportCheck(false);
                    return;
                }
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build();
                billingClient.queryPurchasesAsync(params, (queryResult, purchases) -> {
                    if (queryResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        reportCheck(false);
                        return;
                    }
                    boolean owned = false;
                    for (Purchase purchase : purchases) {
                        // |= still calls handlePurchase for every purchase after a match, so each
                        // one is acknowledged; e.g. an other product then remove_ads gives false,
                        // then true.
                        owned |= handlePurchase(purchase);
                    }
                    // Written even when false: a successful query with no completed remove_ads
                    // purchase clears a premium flag stored earlier.
                    preferences.edit().putBoolean(KEY_PREMIUM, owned).apply();
                    reportCheck(owned);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public boolean isPremiumUser() {
        // False until a check or a purchase has stored a value.
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public void startPurchaseFlow(Activity activity) {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(PRODUCT_ID)
                        .setProductType(BillingClient.ProductType.INAPP).build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            // A failed query or an unknown product ends quietly, with no sheet and no callback.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                return;
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsList.get(0)).build()))
                    .build();
            // The outcome arrives later in onPurchasesUpdated, not here.
            billingClient.launchBillingFlow(activity, flowParams);
        });
    }

    /**
     * The answer of a purchase flow: only a completed purchase of the product makes the user
     * premium; a cancelled or failed one changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Only ever sets true; turning premium off is left to the ownership check in
            // startConnection.
            if (handlePurchase(purchase)) {
                preferences.edit().putBoolean(KEY_PREMIUM, true).apply();
            }
        }
    }

    /**
     * Tells whether the purchase is a completed one of the product, and acknowledges it the
     * first time, as the store requires.
     */
    private boolean handlePurchase(Purchase purchase) {
        // A pending purchase is not PURCHASED yet, so it returns false and grants nothing until a
        // later check sees it completed.
        if (!purchase.getProducts().contains(PRODUCT_ID)
                || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return false;
        }
        if (!purchase.isAcknowledged()) {
            // The acknowledgement result is ignored, so the grant does not wait for it; a purchase
            // still unacknowledged is sent again on the next check, since handlePurchase runs
            // there too.
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
            });
        }
        return true;
    }

    private void reportCheck(boolean isPremium) {
        if (onPurchaseCheckCompleteListener != null) {
            onPurchaseCheckCompleteListener.onPurchaseCheckComplete(isPremium);
        }
    }
}
