/*
 * Hosts a two-tab search screen over several books at once: a searchable multi-select spinner
 * lists every label from DatabaseHelper.getAll_suraLabels, and the chosen entries go to both tab
 * fragments. onCreate builds the pager from the Tab1_MultiBoos and Tab3_MultiBooks instances held
 * in fields and links tabs and pager both ways, then configures and fills the spinner in that
 * order. Each selection change rebuilds a list of BookItems that carry only ids and stores it
 * under "arraylist" in one Bundle shared by both fragments. It then resets the pager adapter. Back
 * opens Container_Search and finishes this activity.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search_multi_books;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerListener;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Container_Search;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book.TabAccessAdapter;

public class SearchAtMultiBooks extends AppCompatActivity {

    MultiSpinnerSearch multiSelectSpinnerWithSearch;
    List<String> labels;
    ArrayList<BookItems> arraylist;
     DatabaseHelper mDBHelper;
     BookItems b1;
    TabLayout tabLayout;
    TabItem tabCalls1, tabCalls2, tabCalls3;
    ViewPager viewPager;
    TabAccessAdapter myTabAccessAdapterForMultiBooks;
     /**
      * One Bundle is given to both fragments as arguments, so both read the same "arraylist"
      * entry.
      */
     Bundle bundle1;
    /**
     * Created at field initialisation, so these same two instances are added to the pager adapter
     * and later receive the selection bundle through setArguments.
     */
    Tab1_MultiBoos fragobj1=new Tab1_MultiBoos();
    Tab3_MultiBooks fragobj3=new Tab3_MultiBooks();

    Intent intent;
    public SearchAtMultiBooks() {
        super();
        // Called from the constructor, so it runs before onCreate inflates any layout.
        LocaleUtils.updateConfig(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_search_books);
        try {
            tabLayout = (TabLayout) findViewById(R.id.tablayoutaa_multiBooks);
            tabCalls1 = (TabItem) findViewById(R.id.tabCalls1aa_multiBooks);
            tabCalls3 = (TabItem) findViewById(R.id.tabCalls3aa_multiBooks);
            viewPager = findViewById(R.id.viewPageraa_multiBooks);

            myTabAccessAdapterForMultiBooks = new TabAccessAdapter(getSupportFragmentManager());
            bundle1 = new Bundle();
             myTabAccessAdapterForMultiBooks.addFrag(fragobj1, "" + getString(R.string.tafseersearch));
            myTabAccessAdapterForMultiBooks.addFrag(fragobj3, "" + getString(R.string.anwansearch));

            viewPager.setAdapter(myTabAccessAdapterForMultiBooks);
             tabLayout.setupWithViewPager(viewPager);

            // The tab listener moves the pager and the page listener below moves the tab
            // highlight, so the two stay in step whichever one the user touches.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
             viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

             // The spinner must be configured before it is given items. Both calls sit inside the
             // surrounding try, so a failure in either leaves the screen without spinner data and
             // without the back handler registered after them.
             init_MultiSpinnerData();
             loadMultiSpinnerData();

            // Replaces the default back handling: it opens Container_Search as a new activity and
            // finishes this one.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent intent = new Intent(getApplicationContext(), Container_Search.class);
                    startActivity(intent);
                    finish();

                }
            });

        } catch (Exception e) {

        }



    }


    private void init_MultiSpinnerData() {

        multiSelectSpinnerWithSearch = (MultiSpinnerSearch) findViewById(R.id.multipleItemSelectionSpinner);
        // enable search from searchView
        multiSelectSpinnerWithSearch.setSearchEnabled(true);
        // set hint to searchView
        multiSelectSpinnerWithSearch.setSearchHint(getString(R.string.searchmultibooks));
        // set the text displayed in case of nothing found in search
        multiSelectSpinnerWithSearch.setEmptyTitle(getString(R.string.nodatafound));
        // show text button that allows to select all items
        multiSelectSpinnerWithSearch.setShowSelectAllButton(true);
        // set text to the clear text button
        multiSelectSpinnerWithSearch.setClearText(getString(R.string.Close_Clear));

    }

    private void loadMultiSpinnerData() {
         mDBHelper = new DatabaseHelper(getApplicationContext());
         labels = mDBHelper.getAll_suraLabels();
        List<KeyPairBoolData> listArray0 = new ArrayList<>();

        for (int i = 0; i < labels.size(); i++) {
            KeyPairBoolData h = new KeyPairBoolData();
            // Ids are 1-based positions in the label list, so the third label gets id 3, and that
            // id later becomes a BookItems id.
            h.setId(i + 1);
            h.setName(labels.get(i));
            h.setSelected(false);
            listArray0.add(h);
        }

         arraylist = new ArrayList<>();

        multiSelectSpinnerWithSearch.setItems(listArray0, new MultiSpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // rebuild the selection from scratch each time
                arraylist.clear();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected()) {
                         b1 = new BookItems();
                        // getId is turned into text and parsed back to int. Selecting the first
                        // and third labels leaves arraylist holding BookItems with ids 1 and 3.
                        int data=Integer.parseInt(""+items.get(i).getId());
                         b1.setId(data);
                         arraylist.add(b1);

                    }
                     // These steps sit inside the loop after the if, so they run once for each
                     // item passed in, selected or not. If no items are passed, the bundle and the
                     // fragments keep their earlier arguments.
                     bundle1.putParcelableArrayList("arraylist",arraylist);


                     fragobj1.setArguments(bundle1);
                     fragobj3.setArguments(bundle1);

                     // Both fragments read "arraylist" only in onCreateView. This code relies on
                     // resetting the pager adapter to carry the new selection into their pages.
                     viewPager.setAdapter(myTabAccessAdapterForMultiBooks);
                     tabLayout.setupWithViewPager(viewPager);



                }
            }
        });
        multiSelectSpinnerWithSearch.dispatchSetSelected(false);
    }





}
