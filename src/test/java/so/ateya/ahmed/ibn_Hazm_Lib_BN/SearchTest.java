/*
 * Tests the search hub and its searches: one book, several books, all books, and the chapter
 * index. Each test types into a tab's field and presses its button through searchIn. It then
 * checks the count toast, the result rows, the stars they show and the reader intent opened from a
 * result. db is seeded with stars first where the star display is under test.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.ALL_Search;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Container_Search;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.MainActivity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Search_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Sura_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search.Tab1;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search.Tab2;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_multi_books.SearchAtMultiBooks;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_multi_books.Tab1_MultiBoos;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_multi_books.Tab3_MultiBooks;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book.SearchAtOneBook;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book.Tab1_OneBook;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book.Tab3_OneBook;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    /**
     * Builds the expected count toast. For example, found(2) is reslutfound, " 2 ", searchresult
     * and a trailing space.
     */
    private String found(int count) {
        return string(R.string.reslutfound) + " " + count + " " + string(R.string.searchresult) + " ";
    }

    /**
     * Reads the favourite button of each result row in list order, giving the star pattern to
     * compare.
     */
    private static List<Boolean> stars(RecyclerView results) {
        List<Boolean> stars = new ArrayList<>();
        for (View row : rows(results)) {
            stars.add(((MaterialFavoriteButton) row.findViewById(R.id.fav_sub_adapter)).isFavorite());
        }
        return stars;
    }

    @Test
    public void hubOpensTheSearchesAndBackGoesHome() {
        Container_Search hub = open(Container_Search.class);
        // the several-books search is offered up to Android 9 only
        assertEquals(View.GONE, hub.findViewById(R.id.btn_multi_books_search).getVisibility());
        // Each hub button starts its own search screen, and the menu item starts Sura_Activity.
        hub.findViewById(R.id.btn_one_book_search).performClick();
        assertEquals(SearchAtOneBook.class.getName(), nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.btn_all_books_search).performClick();
        assertEquals(ALL_Search.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(hub).clickMenuItem(R.id.menu_pop_container);
        assertEquals(Sura_Activity.class.getName(), nextStarted().getComponent().getClassName());

        // Back from the hub starts MainActivity and finishes the hub.
        hub.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void oneBookSearchesTheChosenBookAndKeepsTheQuery() {
        SearchAtOneBook screen = open(SearchAtOneBook.class);
        ((Spinner) screen.findViewById(R.id.one_book_spinner)).setSelection(1);
        settle();
        View text = fragmentView(screen, Tab1_OneBook.class);
        // A single space is refused like an empty query, so the query is trimmed before the check.
        searchIn(text, R.id.ed_search_allss, R.id.btn_search_allss, " ");
        assertEquals(string(R.string.pleaseenter_yourword), toast());
        searchIn(text, R.id.ed_search_allss, R.id.btn_search_allss, "العلم");
        assertEquals(found(1), toast());
        RecyclerView results = text.findViewById(R.id.recycler_searcherss);
        rows(results).get(0).performClick();
        settle();
        Intent reader = nextStarted();
        assertEquals(Details.class.getName(), reader.getComponent().getClassName());
        // The one match of "العلم" in the chosen book is chapter 6.
        assertEquals(6, reader.getIntExtra("bid", 0));

        View titles = fragmentView(screen, Tab3_OneBook.class);
        // The title tab finds no chapter title containing "الرحلة" in this book, but it finds one
        // for "الحلم".
        searchIn(titles, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "الرحلة");
        assertEquals(string(R.string.noresultfound), toast());
        searchIn(titles, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "الحلم");
        assertEquals(found(1), toast());

        // A new instance of the screen shows the last query again.
        View again = fragmentView(open(SearchAtOneBook.class), Tab1_OneBook.class);
        assertEquals("العلم", ((EditText) again.findViewById(R.id.ed_search_allss)).getText().toString());
    }

    @Test
    public void severalBooksSearchOnlyTheTickedBooks() {
        SearchAtMultiBooks screen = open(SearchAtMultiBooks.class);
        searchIn(fragmentView(screen, Tab1_MultiBoos.class), R.id.ed_search_allss, R.id.btn_search_allss, "العلم");
        // Searching before any book is ticked asks the user to pick books first.
        assertEquals(string(R.string.select_Allsurafirst), toast());

        screen.findViewById(R.id.multipleItemSelectionSpinner).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView books = find(picker.getWindow().getDecorView(), ListView.class);
        // Ticking positions 0 and 2 selects the first and third books, and the spinner lists both
        // names joined by ", ".
        books.performItemClick(null, 0, 0);
        books.performItemClick(null, 2, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("كتاب آداب الطلب, كتاب الرحلة",
                ((MultiSpinnerSearch) screen.findViewById(R.id.multipleItemSelectionSpinner)).getSelectedItem());

        View text = fragmentView(screen, Tab1_MultiBoos.class);
        searchIn(text, R.id.ed_search_allss, R.id.btn_search_allss, "");
        assertEquals(string(R.string.pleaseenter_yourword), toast());
        searchIn(text, R.id.ed_search_allss, R.id.btn_search_allss, "العلم");
        // Two matches, chapters 1 and 3. Chapter 6 of the unticked book is left out.
        assertEquals(found(2), toast());
        View titles = fragmentView(screen, Tab3_MultiBooks.class);
        searchIn(titles, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "الحلم");
        assertEquals(string(R.string.noresultfound), toast());
        searchIn(titles, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "العودة");
        assertEquals(found(1), toast());

        // the ad loaded before the search is shown before the reader opens
        rows(text.findViewById(R.id.recycler_searcherss)).get(0).performClick();
        // The click starts nothing at once, and the reader appears only after settle.
        assertNull(nextStarted());
        settle();
        assertEquals(Details.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void allBooksSearchTitlesAndTextAndStarOnlyTheStarredChapter() {
        // Only chapter 3 is starred.
        db.updatefav4(3, 1);
        ALL_Search screen = open(ALL_Search.class);
        View titles = fragmentView(screen, Tab1.class);
        searchIn(titles, R.id.ed_search_allss, R.id.btn_search_allss, "الغائب");
        assertEquals(string(R.string.noresultfound), toast());
        searchIn(titles, R.id.ed_search_allss, R.id.btn_search_allss, "الصبر");
        assertEquals(found(1), toast());
        // The single title hit is starred chapter 3, so its row shows a star.
        assertEquals(Arrays.asList(true), stars(titles.findViewById(R.id.recycler_searcherss)));

        View text = fragmentView(screen, Tab2.class);
        searchIn(text, R.id.ed_search_all, R.id.btn_search_all, "");
        assertEquals(string(R.string.pleaseenter_yourword), toast());
        searchIn(text, R.id.ed_search_all, R.id.btn_search_all, "العلم");
        // This tab's count toast has its own format rather than the one from found().
        assertEquals(" عدد الابواب التى تحتوي على كلمة البحث 3 ", toast());
        // chapters 1, 3 and 6 match; only 3 is starred
        assertEquals(Arrays.asList(false, true, false), stars(text.findViewById(R.id.recycler_searcher)));
    }

    @Test
    public void aReusedResultRowShowsAndStoresOnlyItsOwnStar() {
        db.updatefav4(3, 1);
        ALL_Search screen = open(ALL_Search.class);
        View titles = fragmentView(screen, Tab1.class);
        // chapters 2, 3, 5... have the plain word in their titles
        searchIn(titles, R.id.ed_search_allss, R.id.btn_search_allss, "باب");
        RecyclerView list = titles.findViewById(R.id.recycler_searcherss);
        RecyclerView.ViewHolder row = firstRow(list);
        // Rows 0, 1 and 2 are chapters 2, 3 and 5. Moving the row-0 holder to starred chapter 3
        // must not star chapter 2.
        assertTrue(rebind(list, row, 1));
        assertEquals(0, db.getfavbyid(2).getFav());
        // Moving the holder on to unstarred chapter 5 must not clear chapter 3.
        assertFalse(rebind(list, row, 2));
        assertEquals(1, db.getfavbyid(3).getFav());

        View text = fragmentView(screen, Tab2.class);
        searchIn(text, R.id.ed_search_all, R.id.btn_search_all, "العلم");
        list = text.findViewById(R.id.recycler_searcher);
        row = firstRow(list);
        // In the text results, rows 0, 1 and 2 are chapters 1, 3 and 6. The same reuse checks hold
        // here.
        assertTrue(rebind(list, row, 1));
        assertEquals(0, db.getfavbyid(1).getFav());
        assertFalse(rebind(list, row, 2));
        assertEquals(1, db.getfavbyid(3).getFav());
    }

    @Test
    public void indexFiltersEveryChapterAndOpensOne() {
        Search_Activity index = open(Search_Activity.class);
        RecyclerView list = index.findViewById(R.id.recycler_sura);
        // Unfiltered, the index lists all ten chapters.
        assertEquals(10, rows(list).size());

        search(index, "الجار");
        // The filter leaves a single row, which opens chapter 7.
        assertEquals(1, rows(list).size());
        rows(list).get(0).performClick();
        Intent reader = nextStarted();
        assertEquals(Details.class.getName(), reader.getComponent().getClassName());
        assertEquals(7, reader.getIntExtra("bid", 0));
    }
}
