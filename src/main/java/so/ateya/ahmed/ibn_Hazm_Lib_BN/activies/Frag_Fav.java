/*
 * Builds a screen of two single-column lists from one DatabaseHelper: the first through
 * Fav_Sura_Adapter with getRandomBookItems2(1), the second through Tafseer_Adapter with
 * getRandomBookItems3(1) and a PurchaseManager. The purchase check is started before the adapters
 * are made, and a failure anywhere in the setup is swallowed, leaving the later lists unset.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.Fav_Sura_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.Tafseer_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

/**
 * Favourites: the starred books and the starred chapters, each openable and un-starrable.
 */
public class Frag_Fav extends AppCompatActivity {

    DatabaseHelper mDBHelper;
    RecyclerView recycler_fav_books, recycler_fav_chapters;
    private PurchaseManager purchaseManager;

    public Frag_Fav() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag_fav);
        try {
            mDBHelper = new DatabaseHelper(this);
            purchaseManager = new PurchaseManager(this);
            // No listener is set, so the check's only effect here is rewriting the stored flag
            // that isPremiumUser returns.
            purchaseManager.startConnection();

            recycler_fav_books = findViewById(R.id.recycler_fav_books);
            // A span count of 1 makes the grid a plain vertical list.
            recycler_fav_books.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_fav_books.setAdapter(new Fav_Sura_Adapter(this, mDBHelper.getRandomBookItems2(1)));

            recycler_fav_chapters = findViewById(R.id.recycler_fav_chapters);
            recycler_fav_chapters.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_fav_chapters.setAdapter(new Tafseer_Adapter(this, mDBHelper.getRandomBookItems3(1), purchaseManager));
        } catch (Exception e) {
        }
    }
}
