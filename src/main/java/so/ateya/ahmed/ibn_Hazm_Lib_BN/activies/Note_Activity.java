/*
 * Shows the saved notes in a single-column list and lets the user delete any note by swiping it
 * left or right. onCreate creates the DatabaseHelper and PurchaseManager, then calls
 * initViews_Tab1, which loads getAll_Notes into mProductList, binds a Note_Adapter and attaches
 * the swipe listener. The swipe handlers use mProductList indexes as adapter positions: they clear
 * each note in the database by title, remove it from the list and notify the adapter. For
 * non-premium users an interstitial ad is then requested and handed to the adapter once it loads.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.brnunes.swipeablerecyclerview.SwipeableRecyclerViewTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.Note_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class Note_Activity extends AppCompatActivity {
    /**
     * Rows loaded from getAll_Notes; the swipe handlers treat its indexes as the adapter positions
     * they receive.
     */
    List<BookItems> mProductList;
    DatabaseHelper mDBHelper;
    CardView card_sura;
    int totalsearch;
    MDToast mdToast;
    private RecyclerView  recycler_frag_chapter_fav;
    private Note_Adapter sub_adapter;
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    RelativeLayout rel_sura;
    /**
     * Title of the note being swiped; it is the key passed to makeBab_notenull.
     */
    String noteTitle=" ";
    private PurchaseManager purchaseManager;
    /**
     * Runs LocaleUtils.updateConfig in the constructor, before onCreate or any other lifecycle
     * callback.
     */
    public Note_Activity() {
        LocaleUtils.updateConfig(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab4);
        try{
            mDBHelper = new DatabaseHelper(this);
            purchaseManager = new PurchaseManager(this);
            purchaseManager.startConnection();
            // Must come after both assignments above, because it reads notes through mDBHelper and
            // passes purchaseManager to the adapter.
            initViews_Tab1();
        }catch (Exception e){
            // Any setup exception shows a long success-style toast and returns, so no ad is
            // requested for this screen.
            mdToast = MDToast.makeText(getApplicationContext(), "سبحان الله وبحمده", MDToast.LENGTH_LONG, MDToast.TYPE_SUCCESS);
            mdToast.show();
            return;
        }

        try {
            // -------------------------------------------- Ads Begin
            if(!purchaseManager.isPremiumUser()){

                adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.inter1), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;

                                // The adapter only receives the ad once it has loaded; until then
                                // it holds none.
                                sub_adapter.setInterstitialAd(mInterstitialAd);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                mInterstitialAd = null;
                            }
                        });
            }
        }catch (Exception e)
        {
        }




    }
    private void initViews_Tab1() {
        try {
            recycler_frag_chapter_fav = (RecyclerView) findViewById(R.id.recycler_ayah_note);
            recycler_frag_chapter_fav.setHasFixedSize(true);
            mProductList = mDBHelper.getAll_Notes();
            sub_adapter = new Note_Adapter(this, mProductList, purchaseManager);
            // A GridLayoutManager with a span count of 1 lays rows out as a single vertical
            // column.
            recycler_frag_chapter_fav.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_frag_chapter_fav.setItemAnimator(new DefaultItemAnimator());
            recycler_frag_chapter_fav.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // delete
        try {
            // This has its own try block, so swipe setup is still attempted if the list setup
            // above threw.
            SwipeableRecyclerViewTouchListener swipeTouchListener =
                    new SwipeableRecyclerViewTouchListener(recycler_frag_chapter_fav,
                            new SwipeableRecyclerViewTouchListener.SwipeListener() {
                                @Override
                                public boolean canSwipeLeft(int position) {
                                    // Every row can be dismissed in either direction, and both
                                    // directions run the same deletion.
                                    return true;
                                }
                                @Override
                                public boolean canSwipeRight(int position) {
                                    return true;
                                }
                                @Override
                                public void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                    // Positions arrive in descending order, so removing higher
                                    // indexes first keeps lower ones valid; for {4, 1}, removing 4
                                    // leaves index 1 pointing at the same note.
                                    for (int position : reverseSortedPositions) {
                                         // The title is read before the row is removed, because
                                         // the removal shifts the indexes.
                                         noteTitle=mProductList.get(position).getTitle().toString();
                                        mDBHelper.makeBab_notenull(noteTitle);
                                        mProductList.remove(position);
                                        sub_adapter.notifyItemRemoved(position);
                                        totalsearch = mProductList.size();
                                        // When the last note is removed, the list background
                                        // switches to the nonote drawable.
                                        if (totalsearch == 0) {
                                            recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nonote);
                                        }
                                    }
                                    // After the per-row removal notices, a full refresh rebinds
                                    // whatever rows remain.
                                    sub_adapter.notifyDataSetChanged();
                                }
                                @Override
                                public void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions) {
                                    // Same steps as a left swipe: clear the note in the database
                                    // by title, drop the row, then check for an empty list.
                                    for (int position : reverseSortedPositions) {
                                         noteTitle=mProductList.get(position).getTitle().toString();
                                        mDBHelper.makeBab_notenull(noteTitle);
                                        mProductList.remove(position);
                                        sub_adapter.notifyItemRemoved(position);
                                        totalsearch = mProductList.size();
                                        if (totalsearch == 0) {
                                            recycler_frag_chapter_fav.setBackgroundResource(R.drawable.nonote);
                                        }
                                    }
                                    sub_adapter.notifyDataSetChanged();
                                }
                            });
            recycler_frag_chapter_fav.addOnItemTouchListener(swipeTouchListener);
        } catch (Exception e) {
        }
    }
}
