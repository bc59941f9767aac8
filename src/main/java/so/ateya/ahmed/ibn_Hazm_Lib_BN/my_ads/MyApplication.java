/*
 * Application subclass that offers one entry point, showAdIfAvailable, for a full-screen ad before
 * the app goes on. The premium flag in PurchaseManager's preferences decides first; otherwise an
 * interstitial is loaded for the given activity and shown as soon as it arrives, and the caller's
 * listener is how control moves on.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;

/**
 * The application class named in the manifest; it shows the splash ad.
 */
public class MyApplication extends Application {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Calls the listener exactly once: after the ad ends, or at once for a premium user. A load
     * that fails calls it too.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        // Read from preferences only, with no store query, so the answer is whatever the last
        // check or purchase stored.
        if (new PurchaseManager(this).isPremiumUser()) {
            listener.onShowAdComplete();
            return;
        }
        InterstitialAd.load(activity, getString(R.string.inter1), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The callback is attached before show, so both a dismissal and a failed show
                // reach the listener.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        listener.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        listener.onShowAdComplete();
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                listener.onShowAdComplete();
            }
        });
    }
}
