/*
 * Lists every book item in a single-column list that a search box in the action bar can filter,
 * and restores the scroll position between visits. onCreate runs MyAsyncTask, and only its
 * onSuccess callback calls initViews_tab2, which loads the items, binds a FilterAdaper and scrolls
 * to the position saved under "listPosition99". onPause stores the first fully visible row under
 * that key in this activity's preferences. Each change to the query text reloads the full list,
 * builds a new adapter and applies the filter to it.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.FilterAdaper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class Search_Activity extends AppCompatActivity {
    List<BookItems> mProductList;
    DatabaseHelper mDBHelper;
    FilterAdaper sub_adapter;
    RecyclerView recycler_alltabs;
    private PurchaseManager purchaseManager;
    public Search_Activity() {
        // Runs LocaleUtils.updateConfig in the constructor, before any lifecycle callback.
        LocaleUtils.updateConfig(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sura);

        try {
            mDBHelper = new DatabaseHelper(this);
            recycler_alltabs = (RecyclerView) findViewById(R.id.recycler_sura);
            purchaseManager = new PurchaseManager(this);
            purchaseManager.startConnection();
            try {
                // The list is built only in onSuccess; onError does nothing, so on error no
                // adapter is set.
                MyAsyncTask myAsyncTask = new MyAsyncTask(this);
                myAsyncTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        initViews_tab2();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                myAsyncTask.execute();
            } catch (Exception e) {
            }
            // The action bar icon is set here whatever the task's outcome; initViews_tab2 sets it
            // again along with the title.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }

    }

    private void initViews_tab2() {
        try {
            mProductList = mDBHelper.getListBookItems();
            sub_adapter = new FilterAdaper(Search_Activity.this, mProductList, purchaseManager);
            recycler_alltabs.setHasFixedSize(true);
            recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
            recycler_alltabs.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();

            // getPreferences belongs to this activity only; it defaults to 0, the top of the list,
            // when nothing has been saved yet.
            int position = this.getPreferences(MODE_PRIVATE).getInt("listPosition99", 0);
            RecyclerView.LayoutManager layoutManager = recycler_alltabs.getLayoutManager();
            if (layoutManager != null) {
                // scrollToPosition only brings the row into view, so the saved row may not end up
                // at the very top.
                layoutManager.scrollToPosition(position);
            }

        } catch (Exception e) {
        }
        try {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(" الفهرس ");
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecyclerView.LayoutManager layoutManager = recycler_alltabs.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the grid set in initViews_tab2 passes
        // this check; before any manager is set, the null fails it and nothing is saved.
        if (layoutManager instanceof LinearLayoutManager) {
            int positionToSave = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            this.getPreferences(MODE_PRIVATE).edit().putInt("listPosition99", positionToSave).apply();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_search, menu);
        //Search.....
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // 6 is the value of EditorInfo.IME_ACTION_DONE, which sets the keyboard action button.
            searchView.setImeOptions(6);
            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        // Each keystroke reloads the full list and replaces the adapter, so
                        // filtering always starts from all items rather than from the previous
                        // result; going from "ab" back to "a" filters the whole list by "a".
                        mProductList = mDBHelper.getListBookItems();
                        sub_adapter = new FilterAdaper(Search_Activity.this, mProductList, purchaseManager);
                        recycler_alltabs.setHasFixedSize(true);
                        recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                        recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                        recycler_alltabs.setAdapter(sub_adapter);
                        sub_adapter.notifyDataSetChanged();
                        sub_adapter.getFilter().filter(newText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves SearchView's default handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting adds nothing, because the list was already filtered as the text
                    // changed.
                    return false;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        // Returning true makes the inflated search menu appear.
        return true;
    }

}
