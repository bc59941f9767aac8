/*
 * Searches one book category through the database's getListof_OneBookfasl lookup and lists the
 * matches with book1_FasalSearch_Adapter. It follows the content tab's flow: the category id comes
 * from the "spin" argument, MyAsyncTask's onSuccess attaches the search button's listener, the
 * adapter is rebuilt on each search, and the input is saved under this fragment's own key. Unlike
 * that tab, an exception while finding the views returns the bare layout early, which skips both
 * the search wiring and the text restore.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search_1book_FromDetails;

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

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.book1_FasalSearch_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.SharedPrefHelper;

public class Tab3_1Book_FromDetails extends Fragment {

    List<BookItems> mProductList;

    private static final String FRAGMENT_KEY = "Tab3_1Book_FromDetails";

    DatabaseHelper mDBHelper;

    MDToast mdToast;

    static String result;

    View rootView;

    Button btn_search;

    EditText ed_search;

    public static final String LOG_TAG2 = book1_FasalSearch_Adapter.class.getName();

    RecyclerView recycler_alltabs;

    book1_FasalSearch_Adapter sub_adapter;

    /**
     * Defaults to 1 rather than 0, so without arguments searches run against category "1" instead
     * of being blocked by the select-category check.
     */
    int myspin_pos_data = 1;

    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        rootView = inflater.inflate(R.layout.search_fasl, container, false);

        try {

            if (getArguments() != null) {
                bundle = getArguments();
                // When arguments exist, this replaces the default with the host's parsed id;
                // getInt returns 0 if the key is absent, and 0 then triggers the select-category
                // warning.
                myspin_pos_data = bundle.getInt("spin");
            }


            mDBHelper = new DatabaseHelper(rootView.getContext());

            recycler_alltabs = (RecyclerView) rootView.findViewById(R.id.recycler_searcherfsr);

            btn_search = (Button) rootView.findViewById(R.id.btn_search_allfsr);

            ed_search = (EditText) rootView.findViewById(R.id.ed_search_allfsr);

        } catch (Exception e) {
            // Returning here skips the async setup and the saved-text block, so the search button
            // never gets a click listener.
            return rootView;
        }


        try {

            MyAsyncTask myAsyncTask = new MyAsyncTask(rootView.getContext());

            myAsyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String data) {

                    // Attached only when MyAsyncTask calls onSuccess; before that, or after
                    // onError, the button has no listener.
                    btn_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {

                            // Stored in the static field, so the latest query is shared across all
                            // instances of this class; trimming makes whitespace-only input count
                            // as empty.
                            result = ed_search.getText().toString().trim();

                            if (result.isEmpty()) {

                                mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.pleaseenter_yourword), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                mdToast.show();

                            } else {

                                try {

                                    if (myspin_pos_data == 0) {

                                        mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.select_surafirst), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                        mdToast.show();

                                    } else {

                                        // The category id is passed as text, so 3 becomes "3"; a
                                        // non-zero count shows the found-N toast and zero shows
                                        // the no-result toast.
                                        mProductList = mDBHelper.getListof_OneBookfasl(result, myspin_pos_data + "");
                                        int listItemCount = mProductList.size();

                                        if (listItemCount > 0) {

                                            // All good!
                                            mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.reslutfound) + " " + listItemCount + " " + getString(R.string.searchresult) + " ", MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                            mdToast.show();
                                        } else {

                                            mdToast = MDToast.makeText(rootView.getContext(), "" + getString(R.string.noresultfound), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                            mdToast.show();

                                        }

                                        // Rebuilt on each search with the current query, so an
                                        // empty result still replaces the old list.
                                        sub_adapter = new book1_FasalSearch_Adapter(rootView.getContext(), mProductList, result);
                                        recycler_alltabs.setHasFixedSize(true);
                                        // A span count of 1 gives a single-column list.
                                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(rootView.getContext(), 1);
                                        recycler_alltabs.setLayoutManager(layoutManager);
                                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                        recycler_alltabs.setAdapter(sub_adapter);
                                        sub_adapter.notifyDataSetChanged();

                                    }
                                } catch (Exception e) {
                                }

                            }
                        }
                    });

                }

                @Override
                public void onError(String error) {

                }
            });
            myAsyncTask.execute();

        } catch (Exception e) {
        }

        // Runs even if the async setup above threw, because it sits in its own try block.
        try {

            // Load and set saved text
            String savedText = SharedPrefHelper.loadText(requireContext(), FRAGMENT_KEY);
            ed_search.setText(savedText);

            // Save text when it changes
            ed_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // requireContext() is evaluated on each change, so the fragment must still be
                    // attached whenever the text changes.
                    SharedPrefHelper.saveText(requireContext(), FRAGMENT_KEY, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

        } catch (Exception e) {

            e.printStackTrace();

        }

        return rootView;
    }
}
