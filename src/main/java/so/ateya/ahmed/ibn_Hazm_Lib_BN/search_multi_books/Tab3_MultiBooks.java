/*
 * Runs a second multi-book search through DatabaseHelper.getListof_MultiBooksfasl over the books
 * chosen in SearchAtMultiBooks. It follows the same flow as Tab1_MultiBoos but loads no ad.
 * onCreateView reads the chosen BookItems from the "arraylist" argument, starts a PurchaseManager
 * connection and runs MyAsyncTask, whose success callback wires the search button. A click queries
 * with the trimmed text and those books, toasts the count and lists the rows through a new
 * FasalSearch_Adapter. The field's text is restored from and saved to SharedPrefHelper under this
 * fragment's own key.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search_multi_books;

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

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.FasalSearch_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.SharedPrefHelper;

public class Tab3_MultiBooks extends Fragment {

    public static final String LOG_TAG2 = FasalSearch_Adapter.class.getName();
    View rootView;
    EditText ed_search;
    Button btn_search;
    MDToast mdToast;
    /**
     * Static and separate from the static result in Tab1_MultiBoos, so it holds the last text
     * searched from this tab by any instance.
     */
    static String result;
    RecyclerView recycler_alltabs;
    FasalSearch_Adapter sub_adapter;
    List<BookItems> mProductList;

    int myspin_pos_data=1;
    ArrayList<BookItems> arraylist;

    BookItems b1;
    DatabaseHelper mDBHelper;

    private Bundle bundle;
    private static final String FRAGMENT_KEY = "Tab3_MultiBooks";
    private PurchaseManager purchaseManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.search_fasl, container, false);
        // If any view lookup or the PurchaseManager setup throws, the view is returned right away,
        // with no search listener and no restored text.
        try{
        arraylist = new ArrayList<>();
        b1 = new BookItems();
        // Without arguments the list stays empty, so a click shows the select-books warning rather
        // than running a query.
        if (getArguments()!= null) {
            bundle=getArguments();
            arraylist = bundle.getParcelableArrayList("arraylist");

         }
        mDBHelper = new  DatabaseHelper(rootView.getContext());

        recycler_alltabs=(RecyclerView)rootView.findViewById(R.id.recycler_searcherfsr);
        btn_search=(Button)rootView.findViewById(R.id.btn_search_allfsr);
        ed_search=(EditText) rootView.findViewById(R.id.ed_search_allfsr);
        purchaseManager=new PurchaseManager(requireContext());
        purchaseManager.startConnection();

        }catch(Exception e){
            return rootView;
        }
        try {

            MyAsyncTask asyncTask = new MyAsyncTask(rootView.getContext());
            // The button has no click listener until MyAsyncTask reports success, and onError
            // leaves it without one.
            asyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String finalData) {
                    //doing after finished task


                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Trimming makes input made only of spaces count as empty.
                            result=ed_search.getText().toString().trim();
                            if(result.isEmpty()){
                                mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING);
                                mdToast.show();

                            }
                            else {
                                // Exceptions from the query or the list setup are swallowed, so a
                                // failing search shows no message.
                                try {
                                    // An empty selection stops here before any query. For a
                                    // selection with ids 1 and 3, the query gets both BookItems.
                                    if(arraylist.size()==0){

                                        mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.select_Allsurafirst), MDToast.LENGTH_SHORT,MDToast.TYPE_WARNING);
                                        mdToast.show();
                                    }
                                    else {
                                        mProductList = mDBHelper.getListof_MultiBooksfasl(result,arraylist);
                                        int listData = mProductList.size();
                                        if (listData > 0) {

                                            mdToast = MDToast.makeText(rootView.getContext(), getString(R.string.reslutfound) + " " + listData + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                            mdToast.show();

                                        } else {

                                            mdToast = MDToast.makeText(rootView.getContext(),""+getString(R.string.noresultfound), MDToast.LENGTH_SHORT,MDToast.TYPE_INFO);
                                            mdToast.show();
                                        }

                                        // No interstitial is passed here. Besides the rows and the
                                        // query text, the adapter receives only purchaseManager.
                                        sub_adapter = new FasalSearch_Adapter(rootView.getContext(), mProductList,result ,purchaseManager);
                                        recycler_alltabs.setHasFixedSize(true);
                                        recycler_alltabs.setLayoutManager(new GridLayoutManager(rootView.getContext(), 1));
                                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                        recycler_alltabs.setAdapter(sub_adapter);
                                        sub_adapter.notifyDataSetChanged();

                                    }
                                }catch (Exception e){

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

        }

        try {
            String sabedText = SharedPrefHelper.loadText(requireContext(), FRAGMENT_KEY);
            // Restored before the watcher is attached, so setting the text does not trigger a
            // save.
            ed_search.setText(sabedText);
            ed_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {  }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Save the search text while typing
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


}
