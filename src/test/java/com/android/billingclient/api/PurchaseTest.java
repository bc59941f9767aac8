/*
 * Robolectric tests of the remove-ads upgrade, built on AppTest's first launch. One test taps the
 * upgrade button as a free user; the other seeds BillingClient's static owned list, runs the
 * ownership check, then checks the upgrade dialog, the books banner and the home card's path with
 * no network.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.AppTest;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.MainActivity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Sura_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

/** Remove ads. Lies in the billing stand-in's package: only here can a purchase be made owned. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AppTest {

    @After
    public void forgetPurchases() {
        // The owned list is static and outlives a test, so it is emptied after each one.
        BillingClient.ownedPurchases.clear();
    }

    private AlertDialog upgradeDialog() {
        // Tapping the car2_main card on a fresh MainActivity shows the upgrade dialog, and the
        // latest AlertDialog is taken as that dialog.
        open(MainActivity.class).findViewById(R.id.car2_main).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aFreeUserStartsThePurchaseAndStaysFree() {
        AlertDialog dialog = upgradeDialog();
        Button upgrade = dialog.findViewById(R.id.btn_upgrade);
        assertTrue(upgrade.isEnabled());
        upgrade.performClick();
        settle();
        assertFalse(dialog.isShowing());
        // Starting the flow alone grants nothing: premium is set only by a completed purchase.
        assertFalse(new PurchaseManager(app).isPremiumUser());
    }

    @Test
    public void anOwnedPurchaseRemovesTheAdsAndTheNetworkNeed() {
        BillingClient.ownedPurchases.add(new Purchase(PurchaseManager.PRODUCT_ID, "token"));
        // One-element array so the lambda can record the reported value.
        boolean[] checked = new boolean[1];
        PurchaseManager purchases = new PurchaseManager(app);
        purchases.setOnPurchaseCheckCompleteListener(isPremium -> checked[0] = isPremium);
        purchases.startConnection();
        // settle lets the asynchronous setup and query callbacks run before the value is read.
        settle();
        assertTrue(checked[0]);

        Button upgrade = upgradeDialog().findViewById(R.id.btn_upgrade);
        assertFalse(upgrade.isEnabled());
        assertEquals("تم التفعيل ✅", upgrade.getText().toString());

        Sura_Activity books = open(Sura_Activity.class);
        assertEquals(0, ((FrameLayout) books.findViewById(R.id.ad_view_container_sura)).getChildCount());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, car1_main must still start Sura_Activity for a premium user.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(MainActivity.class).findViewById(R.id.car1_main).performClick();
        assertEquals(Sura_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
