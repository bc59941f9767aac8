/*
 * Runs a word search inside one book picked from a spinner, with a tab layout over a view pager
 * that shows two search fragments. Picking a spinner entry stores its position under the key
 * "spin" in a single bundle. Both fragments receive that bundle as their arguments, and the pager
 * adapter is then attached again so the pages read the new value when their views are built.
 * Tapping a tab moves the pager, and swiping a page moves the tab selection. Back opens the search
 * container screen and finishes this one.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Container_Search;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;

public class SearchAtOneBook extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    DatabaseHelper mDBHelper;

    Spinner spinner_one_book;

    List<String> labels;

    /**
     * One bundle is given to both fragments as arguments, so a spinner change updates what each of
     * them reads.
     */
    Bundle bundle1;

    //tabs and pager
    TabLayout tabLayout;
    ViewPager viewPager;
    Intent intent;
    TabItem tabCalls1, tabCalls2, tabCalls3;
    //fragments shown in the tabs
    Tab1_OneBook fragobj1 = new Tab1_OneBook();
    Tab3_OneBook fragobj3 = new Tab3_OneBook();

    TabAccessAdapter myTabAccessAdapter;

    /**
     * Applies the locale setting at construction, before onCreate inflates any layout.
     */
    public SearchAtOneBook() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_one_book);

        try {
            tabLayout = (TabLayout) findViewById(R.id.tablayoutaa_oneBook);
            tabCalls1 = (TabItem) findViewById(R.id.tabCalls1aa_oneBook);
            tabCalls3 = (TabItem) findViewById(R.id.tabCalls3aa_oneBook);


            viewPager = (ViewPager) findViewById(R.id.viewPageraa_oneBook);

            myTabAccessAdapter = new TabAccessAdapter(getSupportFragmentManager());

            bundle1 = new Bundle();

            spinner_one_book = findViewById(R.id.one_book_spinner);
            // The listener is set before the spinner gets data, so the spinner's own first
            // selection also reaches onItemSelected and gives the fragments an initial "spin"
            // value.
            spinner_one_book.setOnItemSelectedListener(this);


            // Must run after spinner_one_book is found, because it sets that spinner's adapter.
            loadSpinnerData();
            //add fragments
            myTabAccessAdapter.addFrag(fragobj1, "" + getString(R.string.tafseersearch));
            // The order of the addFrag calls is the tab order: fragobj1 is at position 0 and
            // fragobj3 at position 1.
            myTabAccessAdapter.addFrag(fragobj3, "" + getString(R.string.anwansearch));


            viewPager.setAdapter(myTabAccessAdapter);
            tabLayout.setupWithViewPager(viewPager);


            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int pos = tab.getPosition();
                    // Keeps the pager on the position of the tapped tab.
                    viewPager.setCurrentItem(pos);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The reverse direction: swiping pages updates which tab is selected.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            // Replaces the default back action. It starts the search container and finishes this
            // activity so it does not stay beneath it.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent intent = new Intent(SearchAtOneBook.this.getApplicationContext(), Container_Search.class);
                    startActivity(intent);
                    SearchAtOneBook.this.finish();
                }
            });


        } catch (Exception e) {
        }


    }


    private void loadSpinnerData() {

        // database handler
        mDBHelper = new DatabaseHelper(getApplicationContext());
        // Positions in this list are the spinner positions sent to the fragments, which add one
        // before querying.
        labels = mDBHelper.getAll_suraLabels();
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner_one_book.setAdapter(dataAdapter);

    }

    /**
     * Position is zero-based. For example, choosing the third label stores 2, and each fragment
     * then queries with "3".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item

        bundle1.putInt("spin", position);
        // Both fragments get the same bundle object, so they agree on the chosen position.
        fragobj1.setArguments(bundle1);
        fragobj3.setArguments(bundle1);


        // Attaches the same adapter again and re-links the tabs after the arguments change, so the
        // pages are set up anew and their views read the new position.
        viewPager.setAdapter(myTabAccessAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
