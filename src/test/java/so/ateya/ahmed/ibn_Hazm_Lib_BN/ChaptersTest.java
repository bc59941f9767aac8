/*
 * Tests the chapter-list screen Tafseer_Activity for book 2 under Robolectric. The covered
 * behaviour is the list itself, filtering that ignores diacritics, starring, previewing, copying,
 * the stored row colour, sharing, and rows that are rebound to another position. Each test opens
 * the screen through openBook2 and clicks rows of its RecyclerView. It then checks the intent that
 * was started, the newest dialog, the clipboard, a toast or the rows in db. The database and
 * helpers such as rows, settle and nextStarted are inherited from AppTest.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Frag_Fav;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Tafseer_Activity;

@RunWith(RobolectricTestRunner.class)
public class ChaptersTest extends AppTest {

    /**
     * The screen reads the book from "id" and its heading from "mtitle". Book 2 owns chapters 4 to
     * 7, in the order the list assertions below expect.
     */
    private Tafseer_Activity openBook2() {
        Intent intent = new Intent(app, Tafseer_Activity.class).putExtra("id", 2).putExtra("mtitle", "كتاب الأخلاق");
        return open(Tafseer_Activity.class, intent);
    }

    @Test
    public void listsTheBooksChaptersAndOpensOne() {
        RecyclerView list = openBook2().findViewById(R.id.recycler_tafseer);
        // The first title keeps its vowel marks exactly as stored, and the filter test below
        // relies on that.
        assertEquals(Arrays.asList("بَابُ الصِّدْقِ", "باب الحلم", "باب العلم والعمل", "باب حسن الجوار"), titles(list));
        // The likeCount view of a row holds the book title, not a number.
        assertEquals("كتاب الأخلاق", text(rows(list).get(0), R.id.likeCount));

        // The second row is chapter 5. settle lets the click's pending work run before the started
        // intent is read.
        rows(list).get(1).performClick();
        settle();
        Intent reader = nextStarted();
        assertEquals(Details.class.getName(), reader.getComponent().getClassName());
        assertEquals(5, reader.getIntExtra("bid", 0));
        // bcate carries the book id as a string, not an int.
        assertEquals("2", reader.getStringExtra("bcate"));
        // back 1 is the origin code after which the reader's back press returns to this list, as
        // ReaderTest checks.
        assertEquals(1, reader.getIntExtra("back", 0));
    }

    @Test
    public void filterIgnoresDiacriticsAndAStarIsStored() {
        Tafseer_Activity book = openBook2();
        // The query has no vowel marks but still matches the vowelled title, so marks must be
        // dropped before comparing.
        search(book, "الصدق");
        RecyclerView list = book.findViewById(R.id.recycler_tafseer);
        assertEquals(Collections.singletonList("بَابُ الصِّدْقِ"), titles(list));

        rows(list).get(0).findViewById(R.id.fav_sub_adapter).performClick();
        // The only row left after filtering is chapter 4. The star is stored under that id and not
        // under the row's position.
        assertEquals(1, db.getfavbyid(4).getFav());
    }

    @Test
    public void previewShowsTheWholeChapterAndLeadsToTheReader() {
        RecyclerView list = openBook2().findViewById(R.id.recycler_tafseer);
        // The third row is chapter 6, and its preview button opens a dialog.
        rows(list).get(2).findViewById(R.id.show_bab_details).performClick();
        AlertDialog preview = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String shown = ((TextView) preview.findViewById(R.id.show_fasl_details)).getText().toString();
        // The check only requires chapter 6's full details to appear somewhere in the dialog text.
        assertTrue(shown.contains(db.getBookItemsById(6).getDetails()));

        // The preview's own button opens the reader at the same chapter, 6.
        preview.findViewById(R.id.next_mybook_info).performClick();
        settle();
        assertEquals(6, nextStarted().getIntExtra("bid", 0));
    }

    @Test
    public void copiesAChapter() {
        RecyclerView list = openBook2().findViewById(R.id.recycler_tafseer);
        // The fourth row is chapter 7. Its copy button puts text containing the chapter's details
        // on the clipboard and shows the ayahiscopied toast.
        rows(list).get(3).findViewById(R.id.copy_ayah).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(db.getBookItemsById(7).getDetails()));
        assertEquals(string(R.string.ayahiscopied), toast());
    }

    @Test
    public void theRowColourIsKept() {
        Tafseer_Activity book = openBook2();
        // The menu item opens a colour picker, and button 5 picks the colour checked below.
        shadowOf(book).clickMenuItem(R.id.menu_change_list_tafseer);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.btn_list_color5).performClick();

        // A second, fresh screen is opened so the assertion proves the colour was stored and
        // reapplied. Checking the views that were just clicked would not prove that.
        RecyclerView list = openBook2().findViewById(R.id.recycler_tafseer);
        View row = rows(list).get(0).findViewById(R.id.lin_all_items);
        assertEquals(Color.parseColor("#250033"), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void aReusedRowShowsAndStoresOnlyItsOwnStar() {
        // Chapter 5 (row 1) is starred and chapters 4 and 6 are not.
        db.updatefav4(5, 1);
        RecyclerView list = openBook2().findViewById(R.id.recycler_tafseer);
        RecyclerView.ViewHolder row = firstRow(list);
        // The first row's holder is reused for position 1 (starred chapter 5). Rebinding must not
        // write that star back onto chapter 4.
        assertTrue(rebind(list, row, 1));
        assertEquals(0, db.getfavbyid(4).getFav());
        // Rebinding the same holder to chapter 6 shows no star and must leave chapter 5 stored as
        // starred.
        assertFalse(rebind(list, row, 2));
        assertEquals(1, db.getfavbyid(5).getFav());
    }

    @Test
    public void aPreviewOpensOnItsOwnScreenAfterAnotherListIsBuilt() {
        Tafseer_Activity book = openBook2();
        db.updatefav4(5, 1);
        // Frag_Fav builds its own list, which includes the starred chapter 5.
        open(Frag_Fav.class);
        rows(book.findViewById(R.id.recycler_tafseer)).get(0).findViewById(R.id.show_bab_details).performClick();
        // The preview must still open on the chapter screen whose row was clicked, not on the
        // screen opened later.
        assertSame(book, owner(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void sharesTheAppAsPlainText() {
        shadowOf(openBook2()).clickMenuItem(R.id.menu_share_tafseer);
        // Only the MIME type of the share intent is checked.
        assertEquals("text/plain", sharedType());
    }
}
