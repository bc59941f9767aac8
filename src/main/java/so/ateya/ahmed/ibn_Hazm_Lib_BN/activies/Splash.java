/*
 * Runs the launch sequence: it asks for ad consent through Google's User Messaging Platform,
 * checks the purchase status, shows a progress timer and then opens MainActivity. onCreate calls
 * initUMP, which may go through loadAndShowConsentForm; every success and error branch ends in
 * startPurchaseCheckAndTimer. The purchase result and the end of the timer each set their own flag
 * and call tryStartApp, which continues only when both are set, so it does not matter which
 * finishes first. Non-premium users go through MyApplication.showAdIfAvailable before startApp;
 * premium users go straight to startApp.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.MyApplication;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class Splash extends AppCompatActivity {
    private PurchaseManager purchaseManager;
    private ConsentInformation consentInformation;
    ProgressBar mProgressBar;
    int progress = 0;

    /**
     * Starts from the stored isPremiumUser value, which fixes the timer length; the purchase check
     * result overwrites it later.
     */
    boolean isPremium = false;
    boolean purchaseChecked = false;
    boolean timerFinished = false;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mProgressBar = findViewById(R.id.splash_screen_progress_bar);
        purchaseManager = new PurchaseManager(this);
        isPremium = purchaseManager.isPremiumUser();

        /**
         * لو المستخدم عنده Remove Ads:
         * - Timer قصير (٢ ثانية)
         * - الإعلان لن يظهر
         */
        int totalTime = isPremium ? 2000 : 12000;

        // totalTime is 2000 ms when the stored status is premium and 12000 ms otherwise, and it is
        // not changed if the purchase check later reports a different status.
        initUMP(totalTime);
    }

    /**
     * ═══════════════════════════════════════════════════
     * المرحلة 1: UMP — إظهار نموذج الموافقة أولاً
     * ═══════════════════════════════════════════════════
     */
    private void initUMP(int totalTime) {
        // Declares that the user is not tagged as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // Both the update callback and the error callback lead on to startPurchaseCheckAndTimer,
        // so a consent failure never stops the splash from moving on.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // نجاح التحديث — حمّل الفورم لو مطلوب
                    if (consentInformation.isConsentFormAvailable()) {
                        loadAndShowConsentForm(totalTime);
                    } else {
                        // لا حاجة لنموذج — ابدأ مباشرة
                        startPurchaseCheckAndTimer(totalTime);
                    }
                },
                formError -> {
                    // فشل الاتصال — ابدأ مباشرة
                    startPurchaseCheckAndTimer(totalTime);
                }
        );
    }

    /**
     * تحميل وإظهار نموذج UMP
     */
    private void loadAndShowConsentForm(int totalTime) {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    // تحقق أولاً: هل يحتاج المستخدم يوافق؟
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        // أظهر النموذج
                        consentForm.show(this, formError -> {
                            // بعد إغلاق النموذج — ابدأ اللي بعده
                            startPurchaseCheckAndTimer(totalTime);
                        });
                    } else {
                        // لا حاجة للنموذج
                        startPurchaseCheckAndTimer(totalTime);
                    }
                },
                formError -> {
                    // فشل تحميل النموذج — ابدأ مباشرة
                    startPurchaseCheckAndTimer(totalTime);
                }
        );
    }

    /**
     * المرحلة 2+3: شيك شراء + Timer
     */
    private void startPurchaseCheckAndTimer(int totalTime) {
        // The result is posted with runOnUiThread, so isPremium and purchaseChecked are written on
        // the main thread, the same thread the timer callbacks use.
        purchaseManager.setOnPurchaseCheckCompleteListener(isPremiumGranted -> runOnUiThread(() -> {
            this.isPremium = isPremiumGranted;
            this.purchaseChecked = true;
            tryStartApp();
        }));

        // The listener is set before startConnection is called.
        purchaseManager.startConnection();
        startCountDownTimer(totalTime);
    }

    private void startCountDownTimer(int totalTime) {
        // 12 seconds for the 12000 ms timer, or 2 for the 2000 ms one.
        int totalSeconds = totalTime / 1000;

        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                // Integer percentage of the seconds ticked so far; on the 12000 ms timer the third
                // tick gives 3 * 100 / 12 = 25.
                int progressPercent = (progress * 100) / totalSeconds;
                mProgressBar.setProgress(progressPercent);
            }

            @Override
            public void onFinish() {
                timerFinished = true;
                // Forces the bar to 100 whatever the tick count reached.
                mProgressBar.setProgress(100);
                tryStartApp();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left or recreated before the timer ends opens nothing.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * لا نبدأ حتى يكتمل الشيك والتايمر معاً
     */
    private void tryStartApp() {
        // Returns until both the purchase check and the timer have finished; the second of the two
        // to arrive starts the app.
        if (!purchaseChecked || !timerFinished) return;

        if (isPremium) {
            // عنده Remove Ads — لا إعلان
            startApp();
        } else {
            // ليس Premium — أظهر إعلان
            showAdThenStartApp();
        }
    }

    private void showAdThenStartApp() {
        Application app = getApplication();
        // Without an Application object there is nothing to show an ad with, so the app opens
        // right away.
        if (app == null) {
            startApp();
            return;
        }

        MyApplication myApp = (MyApplication) app;
        // startApp is passed as the callback, so MyApplication decides when MainActivity opens.
        myApp.showAdIfAvailable(this, this::startApp);
    }

    private void startApp() {
        Intent intent = new Intent(Splash.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }
}
