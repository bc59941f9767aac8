/*
 * Builds a second search tab that runs the helper's content search on the typed word and lists the
 * matches in a single-column list. View lookup and purchase-manager setup run first, and a failure
 * there returns the bare view before any search wiring. The search button is wired only after the
 * background task reports success. Non-premium users get an interstitial ad request, and the
 * loaded ad goes to the current or any later adapter. The query text is kept in shared preferences
 * under this tab's own key.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.Content_OneBook_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.SharedPrefHelper;

public class Tab2 extends Fragment {


    View rootView;
    RecyclerView recycler_alltabs;
    /**
     * Static, so every Tab2 instance shares the last trimmed query, which is also handed to each
     * adapter.
     */
    static String result="";
    Button btn_search;
    EditText ed_search;
    MDToast mdToast;
    List<BookItems> mProductList;
    DatabaseHelper mDBHelper;
    public static final String LOG_TAG2 = Content_OneBook_Adapter.class.getName();
    Content_OneBook_Adapter sub_adapter;
    /**
     * Stays null until an ad loads, and is reset to null when loading fails.
     */
    private  InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Differs from Tab1's key, so each tab restores only its own last query.
     */
    private static final String FRAGMENT_KEY = "tab2";
    private PurchaseManager purchaseManager;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView =inflater.inflate(R.layout.activity_bab__search2, container, false);



        // If any lookup here throws, the view is returned at once, and the search wiring, ad
        // request and text restore below never run.
        try {
            mDBHelper = new DatabaseHelper(rootView.getContext());
            recycler_alltabs = (RecyclerView) rootView.findViewById(R.id.recycler_searcher);
            btn_search= (Button) rootView.findViewById(R.id.btn_search_all);
            ed_search= (EditText) rootView.findViewById(R.id.ed_search_all);
            purchaseManager = new PurchaseManager(requireContext());
            purchaseManager.startConnection();

        }catch (Exception e){
            return rootView;
        }

        try {
            MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
            asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String response) {
                    // Wiring happens only inside onSuccess; an onError result leaves the button
                    // without a click handler.
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            result  = ed_search.getText().toString().trim();



                            // Whitespace-only input is empty after trimming, so it shows a warning
                            // and skips the query.
                            if (result.isEmpty()) {

                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);

                                mdToast.show();

                                return;
                            }




                            try {
                                mProductList = mDBHelper.Contentsearch(result);
                                int cc = mProductList.size();
                                if (cc > 0) {
                                    // The count is added to a fixed literal message rather than a
                                    // string resource; 5 matches show that message with 5.
                                    mdToast = MDToast.makeText(rootView.getContext(), " عدد الابواب التى تحتوي على كلمة البحث " +cc + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                    mdToast.show();
                                } else {

                                    mdToast = MDToast.makeText(rootView.getContext(), ""+getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);

                                    mdToast.show();
                                }
                                // A new adapter is built per search and receives the ad now if it
                                // has already loaded, otherwise later from onAdLoaded.
                                sub_adapter = new Content_OneBook_Adapter(rootView.getContext(), mProductList,result,purchaseManager);
                                if (mInterstitialAd != null) {
                                    sub_adapter.setInterstitialAd(mInterstitialAd);
                                }

                                recycler_alltabs.setHasFixedSize(true);
                                // A grid with a span count of 1 gives a vertical list.
                                recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(),1));
                                recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                recycler_alltabs.setAdapter(sub_adapter);
                                sub_adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }




                        }
                    });
                }

                @Override
                public void onError(String error) {
                }
            });
            asyncTask.execute();
        } catch (Exception e) {
        }

        try {     // Load an interstitial ad for non-premium users

         // Ads are requested only for non-premium users; premium users never set mInterstitialAd.
         if (!purchaseManager.isPremiumUser()) {
            adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(
                    rootView.getContext(),
                    getString(R.string.inter1),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // Covers the case where a search built an adapter before the ad
                            // arrived.
                            if (sub_adapter != null) {
                                sub_adapter.setInterstitialAd(mInterstitialAd);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });

        }
    }catch (Exception e){

        }

try {

    String savedText = SharedPrefHelper.loadText(requireContext(), FRAGMENT_KEY);
    // Setting the text before adding the watcher keeps the restore from writing the same value
    // back.
    ed_search.setText(savedText);
    ed_search.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Save the text in SharedPreferences when it changes
            SharedPrefHelper.saveText(requireContext(), FRAGMENT_KEY, s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    });
}
catch (Exception e){
    e.printStackTrace();
}






        return rootView;
    }






}
