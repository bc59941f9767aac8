/*
 * Runs a text search across the books chosen in SearchAtMultiBooks and lists the hits.
 * onCreateView takes the chosen BookItems from the "arraylist" argument, starts a PurchaseManager
 * connection and runs MyAsyncTask; the search button is wired only when that task reports success.
 * A click queries DatabaseHelper.Contentsearch_At_MultiBooks with the trimmed text and those
 * books, reports the count in a toast and shows the rows in a new Content_OneBook_Adapter. For
 * non-premium users an interstitial is also loaded. It reaches whichever adapter exists when it
 * arrives, or one built later. The search text is restored from and saved to SharedPrefHelper
 * under this fragment's key.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search_multi_books;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.Content_OneBook_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.SharedPrefHelper;

public class Tab1_MultiBoos extends Fragment {
    public static final String LOG_TAG2 = Content_OneBook_Adapter.class.getName();
    View rootView;
    EditText ed_search;
    Button btn_search;
    MDToast mdToast;
    /**
     * Static, so the last searched text is shared by every instance of this class rather than kept
     * per fragment.
     */
    static String result;
    RecyclerView recycler_alltabs;
    Content_OneBook_Adapter sub_adapter;
    List<BookItems> mProductList;

    int myspin_pos_data=0;
    ArrayList<BookItems> arraylist;

    BookItems b1;
    DatabaseHelper mDBHelper;

    private InterstitialAd mInterstitialAd;
    private Bundle bundle;
    private PurchaseManager purchaseManager;
     AdRequest adRequest;

    /**
     * Key for the saved search text. It differs from the key in Tab3_MultiBooks, so each tab keeps
     * its own text.
     */
    private static final String FRAGMENT_KEY = "Tab1_MultiBoos";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.tab1_onebooksearch, container, false);
        // Defaults to an empty list. When SearchAtMultiBooks has set no arguments yet, a click
        // then shows the select-books warning instead of searching.
        arraylist = new ArrayList<>();
        b1 = new BookItems();
        if (getArguments()!= null) {
            bundle=getArguments();
            arraylist = bundle.getParcelableArrayList("arraylist");
          }
        mDBHelper = new  DatabaseHelper(rootView.getContext());

        recycler_alltabs=(RecyclerView)rootView.findViewById(R.id.recycler_searcherss);
        btn_search=(Button)rootView.findViewById(R.id.btn_search_allss);
        ed_search=(EditText) rootView.findViewById(R.id.ed_search_allss);

        // This one PurchaseManager is checked for premium status before an ad is loaded and is
        // handed to every adapter a search builds.
        purchaseManager=new PurchaseManager(requireContext());
        purchaseManager.startConnection();

        try {

            MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
            // The click listener is attached only in onSuccess. Taps made before MyAsyncTask
            // finishes, or after it reports an error, do nothing.
            asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                               @Override
                               public void onSuccess(String finalData) {
                                   //doing after finished task


                                         btn_search.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // Trimmed, so input made only of spaces counts as
                                                 // empty and gets the warning.
                                                 result=ed_search.getText().toString().trim();
                                                   if(result.isEmpty()){
                                                       mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING);
                                                       mdToast.show();
                                                   }
                                                   else {
                                                       // Any exception from the query or the list setup is
                                                       // caught and dropped, so a failing search shows no
                                                       // message.
                                                       try {
                                                       if(arraylist.size()==0){

                                                           mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.select_Allsurafirst), MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING);
                                                           mdToast.show();

                                                       }
                                                       else {
                                                           // Each click replaces mProductList with a fresh
                                                           // query for the current text and book list, and
                                                           // keeps nothing from an earlier search.
                                                           mProductList =mDBHelper.Contentsearch_At_MultiBooks(result,arraylist);

                                                           int listData = mProductList.size();

                                                           if (listData > 0) {

                                                               mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + listData + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                                               mdToast.show();

                                                           } else {

                                                               mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.noresultfound), MDToast.LENGTH_SHORT,MDToast.TYPE_INFO);
                                                               mdToast.show();


                                                           }

                                                           // A new adapter is built for each search with the
                                                           // query text. The recycler is set up again as a
                                                           // single-column grid before the adapter is attached.
                                                           sub_adapter = new Content_OneBook_Adapter(rootView.getContext(), mProductList,result ,purchaseManager);
                                                           // the ad may have loaded before the adapter existed
                                                           if (mInterstitialAd != null) {
                                                               sub_adapter.setInterstitialAd(mInterstitialAd);
                                                           }
                                                           recycler_alltabs.setHasFixedSize(true);
                                                           recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
                                                           recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                                           recycler_alltabs.setAdapter(sub_adapter);
                                                           sub_adapter.notifyDataSetChanged();




                                                       }

                                                   }catch(Exception e){

                                                   }

                                                   }
                                             }
                                         });

                               }

                               @Override
                               public void onError(String finalData) {
                               }
                           });
            asyncTask.execute();

        }catch (Exception e){
            // If setting up the task throws, the view is returned at once, and neither the ad load
            // nor the saved-text restore below runs.
            return rootView;
        }

        try {
            // Load full ad
            if(!purchaseManager.isPremiumUser()) {
                 adRequest = new AdRequest.Builder().build();
               // Requested only when purchaseManager does not report a premium user. The ad unit
               // id comes from a string resource.
               InterstitialAd.load(rootView.getContext(),getString(R.string.inter1), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The ad is kept even if no search has run yet; a later search
                                // hands it to the adapter it builds.
                                mInterstitialAd = interstitialAd;
                                // the adapter only exists after a search has been run
                                if (sub_adapter != null) {
                                    sub_adapter.setInterstitialAd(mInterstitialAd);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError i) {
                                // After a failed load there is no ad, so searches run afterwards
                                // build adapters without one.
                                mInterstitialAd = null;
                            }
                        });
            }
        } catch (Exception ex) {
        }


        // Restore the saved search text and keep saving it while typing
        try {
             String sabedText = SharedPrefHelper.loadText(requireContext(), FRAGMENT_KEY);
            // The saved text is set before the watcher is added, so restoring it does not write it
            // straight back.
            ed_search.setText(sabedText);
            ed_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                   // Saved on every change rather than on search, so text that was typed but never
                   // searched is also restored the next time this view is created.
                   SharedPrefHelper.saveText(requireContext(), FRAGMENT_KEY, charSequence.toString());
                }
                @Override
                public void afterTextChanged(Editable editable) { }
            });

        } catch (Exception exception){
            try { exception.printStackTrace(); } catch (Exception e) { }
        }

        return rootView;


    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }


}
