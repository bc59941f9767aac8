/*
 * Launches whichever activity the manifest marks as launcher and drives the main looper with
 * Robolectric's idleFor, which moves the looper's clock forward and runs every posted task that
 * falls due, including the stubbed consent, billing and ad answers. The first test checks the
 * timing and the target of the start: no activity is started within 11 seconds, and MainActivity
 * is started by 13 seconds with six visible cards. The second test checks that a splash destroyed
 * at once starts nothing.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.MainActivity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Splash;

/** The start: the launcher activity from the manifest, through consent, purchase check, timer and splash ad, to home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWithItsSixCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, so renaming or replacing the launcher activity
        // needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Checked after 11 seconds, so an early start fails here, before the next 2 seconds are
        // run.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Reading the intent consumes it, so a second call would not return this start again.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent and does not run it, so the test builds
        // MainActivity from that intent itself.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] cards = {R.id.car1_main, R.id.car2_main, R.id.car3_main, R.id.car4_main, R.id.car5_main, R.id.car6_main};
        for (int card : cards) {
            View view = home.findViewById(card);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        System.out.println("Started " + launcher.getSimpleName() + " -> reached " + home.getClass().getSimpleName() + " with " + cards.length + " cards");
    }

    @Test
    public void aSplashLeftBeforeItsTimerEndsOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Destroyed before the looper runs at all, so this passes only if the splash's pending
        // work leads to no start after destroy.
        Robolectric.buildActivity(Splash.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        // Robolectric records starts made through any context, so the application's shadow also
        // sees a start made from the destroyed activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
