/*
 * Builds a two-tab search screen over all books: a pager whose adapter holds Tab1 under the
 * anwansearch title and Tab2 under the tafseersearch title, with the tab strip bound to the pager.
 * The Arabic override is applied in the constructor, and Back is replaced so that it opens
 * Container_Search.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search.Tab1;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search.Tab2;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book.TabAccessAdapter;

/**
 * Search in all books: the first tab searches the titles, the second the text.
 */
public class ALL_Search extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TabAccessAdapter myTabAccessAdapter;

    public ALL_Search() {
        // Runs at construction, before the activity is attached, because an override configuration
        // has to be applied before the first resource lookup, which here is setContentView.
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_search);
        try {
            tabLayout = findViewById(R.id.tablayout_all_search);
            viewPager = findViewById(R.id.viewPager_all_search);
            myTabAccessAdapter = new TabAccessAdapter(getSupportFragmentManager());
            myTabAccessAdapter.addFrag(new Tab1(), "" + getString(R.string.anwansearch));
            myTabAccessAdapter.addFrag(new Tab2(), "" + getString(R.string.tafseersearch));
            // The adapter has to be set before setupWithViewPager, which makes one tab per page
            // and labels it with getPageTitle, so the add order above fixes the tab order.
            viewPager.setAdapter(myTabAccessAdapter);
            tabLayout.setupWithViewPager(viewPager);

            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    startActivity(new Intent(getApplicationContext(), Container_Search.class));
                    // finish drops this screen from the back stack, so the new screen does not
                    // lead back to it.
                    finish();
                }
            });
        } catch (Exception e) {
        }
    }
}
