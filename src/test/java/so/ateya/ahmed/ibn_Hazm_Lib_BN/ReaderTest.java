/*
 * Tests the reader screen Details. The covered behaviour is showing a chapter, resuming it from
 * the home screen, the note dialog, searching inside the current book, the index, and back
 * navigation that depends on the "back" extra. Each test opens a chapter through read and drives
 * the menu or back press. It then checks the started intents, toasts and db. Cross-screen effects
 * are checked by opening the other screen afterwards, for example the notes list or the home card.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.MainActivity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Note_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Search_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Tafseer_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_1book_FromDetails.SearchAt1Book_FromDetails;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_1book_FromDetails.Tab1_1Book_FromDetails;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_1book_FromDetails.Tab3_1Book_FromDetails;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends AppTest {

    /**
     * Builds the reader intent from db for chapter id: "bid", the chapter's title and book id
     * ("bcate"), plus "back" as the origin code. For example, read(5, 1) opens chapter 5 (باب
     * الحلم, book 2) as if it came from the chapter list.
     */
    private Details read(int id, int back) {
        Intent intent = new Intent(app, Details.class).putExtra("bid", id).putExtra("btitle", db.getBookItemsById(id).getTitle())
                .putExtra("bcate", db.getBookItemsById(id).getCate()).putExtra("back", back);
        return open(Details.class, intent);
    }

    @Test
    public void showsTheChapterAndHomeResumesIt() {
        Details reader = read(5, 1);
        assertEquals("باب الحلم", ((TextView) reader.findViewById(R.id.details_title)).getText().toString());
        // The body text equals the chapter's stored details exactly.
        assertEquals(db.getBookItemsById(5).getDetails(), ((TextView) reader.findViewById(R.id.details_text)).getText().toString());

        MainActivity home = open(MainActivity.class);
        // After chapter 5 has been read, the resume card opens chapter 5 with the resumeread
        // toast. It no longer opens chapter 1 with openmypage, as it does in HomeTest.
        home.findViewById(R.id.car6_main).performClick();
        Intent resumed = nextStarted();
        assertEquals(Details.class.getName(), resumed.getComponent().getClassName());
        assertEquals(5, resumed.getIntExtra("bid", 0));
        assertEquals(string(R.string.resumeread) + " باب الحلم", toast());
    }

    @Test
    public void aNoteIsSavedListedAndDeleted() {
        Details reader = read(2, 1);
        shadowOf(reader).clickMenuItem(R.id.menu_note_details);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Saving with an empty field shows nonoteadded and stores nothing.
        dialog.findViewById(R.id.btn_savenote).performClick();
        assertEquals(string(R.string.nonoteadded), toast());
        ((EditText) dialog.findViewById(R.id.mynote)).setText("أراجعه غدا");
        dialog.findViewById(R.id.btn_savenote).performClick();
        // The second save, with text, shows noteisupdated.
        assertEquals(string(R.string.noteisupdated), toast());

        RecyclerView notes = open(Note_Activity.class).findViewById(R.id.recycler_ayah_note);
        // The saved note appears on the notes screen under chapter 2's title.
        assertEquals(Collections.singletonList("باب آداب المتعلم"), titles(notes));

        // Reopening the dialog prefills the saved text. Deleting sets the note to null in db.
        shadowOf(reader).clickMenuItem(R.id.menu_note_details);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("أراجعه غدا", ((EditText) dialog.findViewById(R.id.mynote)).getText().toString());
        dialog.findViewById(R.id.btn_delete_note).performClick();
        assertEquals(string(R.string.noteisdeleted), toast());
        assertNull(db.getnotebyid(2).getNote());
    }

    @Test
    public void searchInThisBookFindsOnlyItsChaptersAndComesBack() {
        Details reader = read(6, 1);
        shadowOf(reader).clickMenuItem(R.id.menu_search_details);
        // The search menu item finishes the reader and starts the in-book search. openStarted
        // opens the screen that was started.
        assertTrue(reader.isFinishing());
        SearchAt1Book_FromDetails search = openStarted(SearchAt1Book_FromDetails.class);
        // The heading joins searchAt, a space and the title of chapter 6's book.
        assertEquals(string(R.string.searchAt) + " كتاب الأخلاق",
                ((TextView) search.findViewById(R.id.tv_1bookfromdetails)).getText().toString());

        // "العلم" is in two chapters of book 1 as well
        android.view.View tab = fragmentView(search, Tab1_1Book_FromDetails.class);
        // An empty query shows a prompt, and a word absent from book 2 shows noresultfound.
        searchIn(tab, R.id.ed_search_allss, R.id.btn_search_allss, "");
        assertEquals(string(R.string.pleaseenter_yourword), toast());
        searchIn(tab, R.id.ed_search_allss, R.id.btn_search_allss, "السفر");
        assertEquals(string(R.string.noresultfound), toast());
        searchIn(tab, R.id.ed_search_allss, R.id.btn_search_allss, "العلم");
        List<String> found = titles(tab.findViewById(R.id.recycler_searcherss));
        // Only one hit is listed because chapters of other books are excluded.
        assertEquals(1, found.size());
        assertTrue(found.get(0).startsWith("لا ينفع العلم"));

        // Back from the search starts the reader again at chapter 6 and book "2", the values it
        // was opened with.
        search.getOnBackPressedDispatcher().onBackPressed();
        Intent back = nextStarted();
        assertEquals(Details.class.getName(), back.getComponent().getClassName());
        assertEquals(6, back.getIntExtra("bid", 0));
        assertEquals("2", back.getStringExtra("bcate"));
    }

    @Test
    public void resultDialogsOpenOnTheirOwnScreenAfterAnotherSearchIsMade() {
        // The search screen is opened directly with the same extras the reader passes for chapter
        // 6.
        Intent intent = new Intent(app, SearchAt1Book_FromDetails.class).putExtra("bid", 6).putExtra("btitle", "باب العلم والعمل")
                .putExtra("bcate", "2").putExtra("back", 1);
        SearchAt1Book_FromDetails first = open(SearchAt1Book_FromDetails.class, intent);
        // A second instance of the same screen is opened. Both are searched in both tabs, so the
        // second screen's lists are the ones built last.
        SearchAt1Book_FromDetails second = open(SearchAt1Book_FromDetails.class, intent);
        for (SearchAt1Book_FromDetails screen : new SearchAt1Book_FromDetails[]{first, second}) {
            searchIn(fragmentView(screen, Tab1_1Book_FromDetails.class), R.id.ed_search_allss, R.id.btn_search_allss, "العلم");
            searchIn(fragmentView(screen, Tab3_1Book_FromDetails.class), R.id.ed_search_allfsr, R.id.btn_search_allfsr, "باب");
        }
        RecyclerView text = fragmentView(first, Tab1_1Book_FromDetails.class).findViewById(R.id.recycler_searcherss);
        rows(text).get(0).findViewById(R.id.show_bab_details).performClick();
        // The text-tab preview from the first screen's row must open on that first screen.
        assertSame(first, owner(ShadowAlertDialog.getLatestAlertDialog()));
        RecyclerView titles = fragmentView(first, Tab3_1Book_FromDetails.class).findViewById(R.id.recycler_searcherfsr);
        rows(titles).get(0).findViewById(R.id.show_bab_details).performClick();
        // The same check applies to the title tab's preview.
        assertSame(first, owner(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void opensTheIndexAndGoesBackByWhereItCameFrom() {
        // Chapter 9 belongs to book 3. Its index item starts Search_Activity.
        Details reader = read(9, 1);
        shadowOf(reader).clickMenuItem(R.id.menu_index_details);
        assertEquals(Search_Activity.class.getName(), nextStarted().getComponent().getClassName());

        reader.getOnBackPressedDispatcher().onBackPressed();
        // With back 1 the back press starts the chapter list of book 3 with its title and finishes
        // the reader.
        Intent chapters = nextStarted();
        assertEquals(Tafseer_Activity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(3, chapters.getIntExtra("id", 0));
        assertEquals("كتاب الرحلة", chapters.getStringExtra("mtitle"));
        assertTrue(reader.isFinishing());

        // With back 2 the back press only finishes the reader and starts nothing.
        Details fromSearch = read(9, 2);
        fromSearch.getOnBackPressedDispatcher().onBackPressed();
        assertNull(nextStarted());
        assertTrue(fromSearch.isFinishing());
    }
}
