/*
 * Tests the home screen MainActivity. The covered behaviour is the greeting and the book data
 * present at start, the card navigation, the Arabic locale, the exit dialog on back, and the
 * message shown with no network. The tests click cards or press back, then check the started
 * intents, the newest dialog and toasts.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Container_Search;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Frag_Fav;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.MainActivity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Note_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Sura_Activity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void firstLaunchCopiesTheBooksOnceAndGreets() {
        // The greeting and the loaded data are checked before this test opens any screen itself.
        assertEquals("السلام عليكم ورحمة الله وبركاته ", toast());
        // Three books and ten chapters are present.
        assertEquals(3, db.getListBookItemssura().size());
        assertEquals(10, db.getListBookItems().size());

        // A stored star (1 for id 2) must survive opening the home screen again, so the data are
        // not copied over a second time.
        db.updatefav3(2, 1);
        open(MainActivity.class);
        assertEquals(1, db.getfavbyid(2).getFav());
    }

    @Test
    public void cardsOpenTheirScreensInArabic() {
        MainActivity home = open(MainActivity.class);
        // The screen runs in Arabic whatever the device locale is.
        assertEquals("ar", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // The cards and the screens they should start are paired by index.
        int[] cards = {R.id.car1_main, R.id.car3_main, R.id.car4_main, R.id.car5_main};
        Class<?>[] screens = {Sura_Activity.class, Frag_Fav.class, Note_Activity.class, Container_Search.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // nothing read yet: the last card opens the first chapter
        home.findViewById(R.id.car6_main).performClick();
        // The reader opens chapter 1 with back 1. The toast joins openmypage, a space and chapter
        // 1's title.
        Intent reader = nextStarted();
        assertEquals(Details.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("bid", 0));
        assertEquals(1, reader.getIntExtra("back", 0));
        assertEquals(string(R.string.openmypage) + " " + db.getBookItemsById(1).getTitle(), toast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity home = open(MainActivity.class);
        // Back goes through the dispatcher, and it shows a dialog instead of finishing.
        home.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());

        dialog.findViewById(R.id.btn_rate_all2).performClick();
        // The rate button starts a market URI for this app's package and then dismisses the
        // dialog.
        assertTrue(nextStarted().getData().toString().startsWith("market://details?id=" + app.getPackageName()));
        assertFalse(dialog.isShowing());

        home.getOnBackPressedDispatcher().onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The stay button only dismisses the dialog, and the screen keeps running.
        dialog.findViewById(R.id.btn_back_all2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withoutNetworkAFreeUserIsToldToConnect() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The screen is built only after the network was removed, so it starts without one.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.car1_main).performClick();
        assertEquals(string(R.string.check_net), toast());
        // Without a network the first card shows check_net and starts nothing.
        assertNull(nextStarted());
    }
}
