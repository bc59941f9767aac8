/*
 * Builds a search tab where the user types a word, queries the local database through the helper's
 * filter method and shows the matches in a single-column list. The search button gets its click
 * handler only after the background task reports success, so taps made before then do nothing.
 * Non-premium users get an interstitial ad request, and the loaded ad is handed to the current
 * adapter or to any adapter built later. The query text is restored from shared preferences and
 * saved back there under a key specific to this tab.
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
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.FasalSearch_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.SharedPrefHelper;

public class Tab1 extends Fragment {


    View rootView;
    RecyclerView recycler_alltabs;
    /**
     * Static, so every Tab1 instance shares the last trimmed query; it is also passed to each new
     * adapter.
     */
    static String result="";
    Button btn_search;
    EditText ed_search;
    MDToast mdToast;
    List<BookItems> mProductList;
    DatabaseHelper mDBHelper;
    public static final String LOG_TAG2 = FasalSearch_Adapter.class.getName();
    FasalSearch_Adapter sub_adapter;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails.
     */
    private  InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Preference key for the saved query; Tab2 uses its own key, so the two tabs keep separate
     * texts.
     */
    private static final String FRAGMENT_KEY = "tab1";
    private PurchaseManager purchaseManager;






    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView =inflater.inflate(R.layout.activity_search, container, false);





        mDBHelper = new DatabaseHelper(rootView.getContext());



            mDBHelper = new DatabaseHelper(rootView.getContext());
            recycler_alltabs = (RecyclerView) rootView.findViewById(R.id.recycler_searcherss);
        btn_search= (Button) rootView.findViewById(R.id.btn_search_allss);
        ed_search= (EditText) rootView.findViewById(R.id.ed_search_allss);
        // The same purchase manager is passed to every adapter and is checked below to decide
        // whether to request an ad.
        purchaseManager = new PurchaseManager(requireContext());
        purchaseManager.startConnection();

        try {

            MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
            asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String response) {
                    // The listener is attached only in onSuccess; if the task calls onError, the
                    // button keeps no click handler and searching never starts.
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            result  = ed_search.getText().toString().trim();



                            // Trimming first means input such as "   " counts as empty: it gets a
                            // warning toast and no database query.
                            if (result.isEmpty()) {

                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);

                                mdToast.show();

                                return;
                            }





                            try {
                                mProductList = mDBHelper.fetchdatabyfilterlist(result);
                                // The count goes into the toast; for example, 3 matches produce a
                                // success toast that includes 3, and 0 produces the no-result
                                // toast.
                                int cc = mProductList.size();
                                if (cc > 0) {
                                    mdToast = MDToast.makeText(rootView.getContext(), "" +getString(R.string.reslutfound) + " " +cc + " "+getString(R.string.searchresult)+" ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                    mdToast.show();
                                } else {

                                    mdToast = MDToast.makeText(rootView.getContext(), ""+getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);

                                    mdToast.show();
                                }
                                // A new adapter is built for every search; if the ad has already
                                // loaded it is attached here, otherwise onAdLoaded attaches it
                                // later.
                                sub_adapter = new FasalSearch_Adapter(rootView.getContext(), mProductList,result,purchaseManager);
                                if (mInterstitialAd != null) {
                                    sub_adapter.setInterstitialAd(mInterstitialAd);
                                }

                                recycler_alltabs.setHasFixedSize(true);
                                // A grid with a span count of 1 lays the results out as a plain
                                // vertical list.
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
            // If creating or starting the task throws, the view is returned at once, so no ad is
            // requested and the saved text is not restored.
            return rootView;
        }

        try {     // Load an interstitial ad for non-premium users

        // Premium users skip the request, so mInterstitialAd stays null and adapters never receive
        // an ad.
        if (!purchaseManager.isPremiumUser()) {
            adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(
                    rootView.getContext(),
                    getString(R.string.inter2),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // A search may already have built an adapter before the ad arrives, so
                            // the ad is pushed to that adapter here.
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
    // The text is restored before the watcher is added, so restoring it does not trigger a save.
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
