/*
 * Tests the favourites screen Frag_Fav and the notes screen Note_Activity. Each test seeds stars
 * or notes straight into db, opens the screen and drives rows, the note dialog or a simulated
 * swipe. It then checks the started intents, toasts and what db holds afterwards.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Frag_Fav;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Note_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Tafseer_Activity;

@RunWith(RobolectricTestRunner.class)
public class FavouritesAndNotesTest extends AppTest {

    @Test
    public void favouritesListStarredBooksAndChaptersToOpenOrUnstar() {
        // A book is starred by its title through updatefav2, while a chapter is starred by id
        // through updatefav4. Each one shows up in its own list.
        db.updatefav2("كتاب الرحلة", 1);
        db.updatefav4(5, 1);
        Frag_Fav favourites = open(Frag_Fav.class);
        RecyclerView books = favourites.findViewById(R.id.recycler_fav_books);
        RecyclerView chapters = favourites.findViewById(R.id.recycler_fav_chapters);
        assertEquals(Collections.singletonList("كتاب الرحلة"), titles(books));
        assertEquals(Collections.singletonList("باب الحلم"), titles(chapters));

        // A book row opens the chapter list and a chapter row opens the reader.
        rows(books).get(0).performClick();
        assertEquals(Tafseer_Activity.class.getName(), nextStarted().getComponent().getClassName());
        rows(chapters).get(0).performClick();
        assertEquals(Details.class.getName(), nextStarted().getComponent().getClassName());

        // Un-starring from the favourites list writes 0 back for chapter 5.
        rows(chapters).get(0).findViewById(R.id.fav_sub_adapter).performClick();
        assertEquals(0, db.getfavbyid(5).getFav());
    }

    @Test
    public void aNoteIsEditedInItsDialogAndASwipeDeletesIt() {
        // Notes are placed on chapters 2 and 8, and they are listed in that order under their
        // chapter titles.
        db.setBab_Note(2, "الأولى");
        db.setBab_Note(8, "الثانية");
        Note_Activity notes = open(Note_Activity.class);
        RecyclerView list = notes.findViewById(R.id.recycler_ayah_note);
        assertEquals(Arrays.asList("باب آداب المتعلم", "باب الاستعداد للسفر"), titles(list));

        // The note button of the second row opens an editor that is prefilled with chapter 8's
        // note.
        rows(list).get(1).findViewById(R.id.note_book_adapter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText note = dialog.findViewById(R.id.mynote);
        assertEquals("الثانية", note.getText().toString());
        note.setText("الثانية بعد التعديل");
        dialog.findViewById(R.id.btn_savenote).performClick();
        assertEquals(string(R.string.noteisupdated), toast());
        // The stored note equals the typed text plus one trailing space, so the exact string
        // comparison depends on that space.
        assertEquals("الثانية بعد التعديل ", db.getnotebyid(8).getNote());

        // Swiping the first row removes chapter 2's note from db and removes the row from the
        // list.
        swipe(list, rows(list).get(0));
        assertNull(db.getnotebyid(2).getNote());
        assertEquals(Collections.singletonList("باب الاستعداد للسفر"), titles(list));
    }

    @Test
    public void aReusedNoteRowShowsAndStoresOnlyItsOwnStar() {
        db.setBab_Note(2, "الأولى");
        db.setBab_Note(8, "الثانية");
        // Only chapter 8 (row 1) is starred.
        db.updatefav4(8, 1);
        RecyclerView list = open(Note_Activity.class).findViewById(R.id.recycler_ayah_note);
        RecyclerView.ViewHolder row = firstRow(list);
        // The holder of row 0 is rebound to row 1 and shows chapter 8's star without writing it
        // onto chapter 2.
        assertTrue(rebind(list, row, 1));
        assertEquals(0, db.getfavbyid(2).getFav());
        // Moving the holder back to row 0 shows no star and leaves chapter 8 starred in db.
        assertFalse(rebind(list, row, 0));
        assertEquals(1, db.getfavbyid(8).getFav());
    }

    /**
     * Drags across the row's vertical middle from x 100 to x 700 as down, move, move and up
     * events, 10 ms apart. The list's touch handling therefore sees one rightward swipe. settle
     * then lets the work the swipe triggers run before the caller checks db.
     */
    private static void swipe(RecyclerView list, View row) {
        // getTop is relative to the list, so y is in the list's coordinates, which is what
        // dispatchTouchEvent on the list expects.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Every event shares downTime now, which ties them into one gesture. The final 0 is the
        // meta state.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 700, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 700, y, 0));
        settle();
    }
}
