/*
 * Robolectric tests of the books list screen, Sura_Activity, on the three books the first launch
 * installs. They cover the row order and banner, opening a book's chapters, the list style kept
 * across a restart, title search with starring, star state on reused rows, and sharing as plain
 * text.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Tafseer_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Sura_Activity;

@RunWith(RobolectricTestRunner.class)
public class BooksTest extends AppTest {

    @Test
    public void listsTheBooksWithABannerAndOpensOne() {
        Sura_Activity books = open(Sura_Activity.class);
        RecyclerView list = books.findViewById(R.id.recycler_sura);
        // The bundled books in list order; one banner child shows that a free user gets the ad.
        assertEquals(Arrays.asList("كتاب آداب الطلب", "كتاب الأخلاق", "كتاب الرحلة"), titles(list));
        assertEquals(1, ((FrameLayout) books.findViewById(R.id.ad_view_container_sura)).getChildCount());

        // The second row must carry id 2 and its own title into Tafseer_Activity's extras.
        rows(list).get(1).performClick();
        Intent chapters = nextStarted();
        assertEquals(Tafseer_Activity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(2, chapters.getIntExtra("id", 0));
        assertEquals("كتاب الأخلاق", chapters.getStringExtra("mtitle"));
    }

    @Test
    public void theChosenStyleIsKeptAfterARestart() {
        Sura_Activity books = open(Sura_Activity.class);
        shadowOf(books).clickMenuItem(R.id.menu_change_list);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // btn_list_tree2 stores the style, so the screen opened next must read it back.
        dialog.findViewById(R.id.btn_list_tree2).performClick();

        RecyclerView list = open(Sura_Activity.class).findViewById(R.id.recycler_sura);
        // That style gives a two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // style 7 is the second look of the five
        View row = rows(list).get(0).findViewById(R.id.rel_inside_main_adapter);
        assertEquals(Color.parseColor("#93D9CA"), ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void filtersByTitleAndStarsABook() {
        Sura_Activity books = open(Sura_Activity.class);
        search(books, "الرحلة");
        RecyclerView list = books.findViewById(R.id.recycler_sura);
        assertEquals(Collections.singletonList("كتاب الرحلة"), titles(list));

        // Starring the only filtered row must write to that book alone, not to the book at the
        // same position in the unfiltered list.
        rows(list).get(0).findViewById(R.id.fav_sub_adapter).performClick();
        assertEquals(1, db.getBookItemsfav3("كتاب الرحلة").getSfav());
        assertEquals(0, db.getBookItemsfav3("كتاب الأخلاق").getSfav());
    }

    @Test
    public void aReusedRowShowsAndStoresOnlyItsOwnStar() {
        // The star is set in the database before the screen opens, so the adapter has to read it
        // per item.
        db.updatefav2("كتاب الأخلاق", 1);
        RecyclerView list = open(Sura_Activity.class).findViewById(R.id.recycler_sura);
        RecyclerView.ViewHolder row = firstRow(list);
        // Rebinding the first row to position 1 must show the stored star without writing it onto
        // the first book.
        assertTrue(rebind(list, row, 1));
        assertEquals(0, db.getBookItemsfav3("كتاب آداب الطلب").getSfav());
        // Reused again for position 2, the star turns off while the second book's stored star
        // stays set.
        assertFalse(rebind(list, row, 2));
        assertEquals(1, db.getBookItemsfav3("كتاب الأخلاق").getSfav());
    }

    @Test
    public void sharesTheAppAsPlainText() {
        shadowOf(open(Sura_Activity.class)).clickMenuItem(R.id.menu_share);
        // The chooser's inner intent carries the type of what is shared.
        assertEquals("text/plain", sharedType());
    }
}
