/*
 * Searches the one book chosen in the host activity by a second query, getListof_OneBookfasl, and
 * shows the hits in a single-column list through FasalSearch_Adapter. The "spin" argument plus one
 * gives the book number. Clicks on the search button are handled only once MyAsyncTask succeeds,
 * and each search builds a new adapter and shows a count toast. An interstitial ad with its own
 * unit string is requested for non-premium users and given to the current adapter when it loads.
 * The typed search text is kept in shared preferences under this fragment's own key.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book;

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

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.FasalSearch_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.SharedPrefHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class Tab3_OneBook extends Fragment {
    /**
     * A separate key from the other tab, so the two search boxes keep independent saved text.
     */
    private static final String FRAGMENT_KEY = "Tab3_OneBook";
    /**
     * Static: the latest term is shared by every instance of this class.
     */
    static String result;
    public static final String LOG_TAG2 = FasalSearch_Adapter.class.getName();
    View rootView;
    DatabaseHelper mDBHelper;
    RecyclerView recycler_alltabs;
    EditText ed_search;
    Button btn_search;

    List<BookItems> mProductList;
    private Bundle bundle;
    FasalSearch_Adapter sub_adapter;

    /**
     * Starts at 1, so without arguments the query targets book "1".
     */
    int myspin_pos_data=1;
    AdRequest adRequest;

    private InterstitialAd mInterstitialAd;

    private PurchaseManager purchaseManager;

    MDToast mdToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.search_fasl,container,false);
        try{
            if (getArguments() != null) {
                bundle = getArguments();
                // Zero-based spinner position plus one; position 4 becomes book 5.
                myspin_pos_data=bundle.getInt("spin")+1;
            }


            mDBHelper=new DatabaseHelper(rootView.getContext());

            recycler_alltabs=(RecyclerView) rootView.findViewById(R.id.recycler_searcherfsr);

            btn_search=(Button)rootView.findViewById(R.id.btn_search_allfsr);

            ed_search=(EditText)rootView.findViewById(R.id.ed_search_allfsr);
            purchaseManager = new PurchaseManager(requireContext());
            purchaseManager.startConnection();
        }catch (Exception e){
            // If arguments, views or the purchase manager fail to set up, the view is returned
            // without the search, ad or text-restore steps.
            return rootView;
        }

try {/* AsyncTask For Search in EditText*/

    // Until onSuccess runs the button has no click handler; nothing happens on onError.
    MyAsyncTask myAsyncTask = new MyAsyncTask(rootView.getContext());
    myAsyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
        @Override
        public void onSuccess(String value) {

            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trim makes blank input hit the warning branch.
                    result = ed_search.getText().toString().trim();
                    if (result.isEmpty()) {
                        //Show a warning when text is empty
                        mdToast = MDToast.makeText(rootView.getContext(),""+ getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING);
                        mdToast.show();
                    } else {
                        try {
                            // Book number goes in as a string, for example "" + 2 is "2".
                            mProductList = mDBHelper.getListof_OneBookfasl( result,""+myspin_pos_data);
                            int resultsize= mProductList.size();

                            if(resultsize >0){
                                //Show a string when the results is found
                                mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.reslutfound)+" "+ resultsize+" "+getString(R.string.searchresult)+" ",MDToast.LENGTH_SHORT,MDToast.TYPE_SUCCESS);
                                mdToast.show();
                            }else {
                                //Show a string when no results are found
                                mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.noresultfound),                          MDToast.LENGTH_SHORT,MDToast.TYPE_INFO);
                                mdToast.show();
                            }


                            // Each search creates a new adapter, so earlier results are dropped.
                            sub_adapter = new FasalSearch_Adapter(rootView.getContext(), mProductList, result,purchaseManager);
                            // the ad may have loaded before the adapter existed
                            if (mInterstitialAd != null) {
                                sub_adapter.setInterstitialAd(mInterstitialAd);
                            }
                            recycler_alltabs.setHasFixedSize(true);
                            // A span count of 1 lays the results out as one column.
                            recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
                            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                            recycler_alltabs.setAdapter(sub_adapter);
                            sub_adapter.notifyDataSetChanged();

                        } catch (Exception e) {
                        }
                    }
                }
            });
        }

        @Override
        public void onError(String errorMessage) {

        }
    });
    myAsyncTask.execute();
} catch (Exception e) {
}

        try {

            // Only non-premium users request an ad; otherwise mInterstitialAd stays null.
            if (!purchaseManager.isPremiumUser()) {
                adRequest = new AdRequest.Builder().build();
                // إعداد الإعلان البيني
                InterstitialAd.load(rootView.getContext(), getString(R.string.inter2), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The load callback can come before or after a search; this branch covers
                        // the case where the adapter already exists.
                        mInterstitialAd = interstitialAd;
                        if (sub_adapter != null) {
                            sub_adapter.setInterstitialAd(mInterstitialAd);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // حدثت مشكلة في تحميل الإعلان
                        mInterstitialAd = null;
                    }
                });

            }
        } catch (Exception exception) {

        }

        try {

            String savedText = SharedPrefHelper.loadText(requireContext(), FRAGMENT_KEY);
            // Runs before the watcher is attached, so restoring the text does not write it back.
            ed_search.setText(savedText);

            // حفظ التغييرات الجديدة
            ed_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change is stored, so the box shows the last typed text when the view is
                    // recreated.
                    SharedPrefHelper.saveText(requireContext(), FRAGMENT_KEY, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }
}
