/*
 * Hosts a two-tab search screen limited to one book category. onCreate reads the launching
 * intent's extras and parses the "bcate" string into a category id. It looks up that category's
 * title for the header and hands the id to both tab fragments through a shared "spin" argument
 * before attaching them to the pager. Back navigation reopens Details with the same four extras it
 * received, then closes this screen.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.search_1book_FromDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book.TabAccessAdapter;

public class SearchAt1Book_FromDetails extends AppCompatActivity {

    TabLayout tabLayout;
    TabItem tabCalls1, tabCalls2, tabCalls3;
    ViewPager viewPager;
    TabAccessAdapter myTabAccessAdapter;

    Tab1_1Book_FromDetails fragobj1 = new Tab1_1Book_FromDetails();
    Tab3_1Book_FromDetails fragobj3 = new Tab3_1Book_FromDetails();

    /**
     * These are defaults only until myIntent overwrites them; suracate becomes the parsed category
     * id that is passed to the tabs.
     */
    int myid = 1, back = 1, suracate = 1;
    String suratitle = "بحث الكتاب", main_title = "", sub_title = "", globalTitle = "";

    DatabaseHelper mDBHelper;

    Bundle bundle1;

    Intent go;

    BookItems bookItem;

    TextView tv_1bookfromdetails;

    public SearchAt1Book_FromDetails() {
        // Runs LocaleUtils.updateConfig on the instance at construction, so it happens before
        // onCreate.
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_searc_1book_fromdetails);
        try {

            // Must run before the lookups below, because it fills sub_title and creates mDBHelper,
            // and both are used a few lines later.
            myIntent();

            tabLayout = (TabLayout) findViewById(R.id.tablayoutaa_1bookfromdetails);
            tabCalls1 = (TabItem) findViewById(R.id.tabCalls1aa_1bookfromdetails);
            tabCalls3 = (TabItem) findViewById(R.id.tabCalls3aa_1bookfromdetails);
            viewPager = (ViewPager) findViewById(R.id.viewPageraa_1bookfromdetails);

            tv_1bookfromdetails = (TextView) findViewById(R.id.tv_1bookfromdetails);

            myTabAccessAdapter = new TabAccessAdapter(getSupportFragmentManager());

            bundle1 = new Bundle();
            // The "bcate" extra must hold a decimal integer string; for example "7" gives suracate
            // 7, which is both the database lookup key and the category the tabs search within.
            suracate = Integer.parseInt(sub_title);
            bookItem = mDBHelper.getBookItemsCatebyId(suracate);
            globalTitle = bookItem.getStitle();

            tv_1bookfromdetails.setText(getString(R.string.searchAt) + " " + globalTitle);

            myTabAccessAdapter.addFrag(fragobj1, ""  + getString(R.string.tafseersearch));//0
            myTabAccessAdapter.addFrag(fragobj3, ""  + getString(R.string.anwansearch));//1

            // Both fragments receive the same Bundle instance, and the arguments are set before
            // setAdapter so they are in place when the pager creates the fragments' views.
            bundle1.putInt("spin", suracate);
            fragobj1.setArguments(bundle1);
            fragobj3.setArguments(bundle1);
            viewPager.setAdapter(myTabAccessAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // Tab clicks move the pager, and the page-change listener below moves the tab
            // indicator on swipes, which keeps the two in step.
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

            setupCustomBackPressed();

        } catch (Exception e) {
        }

    }
    private void myIntent() {
        Intent intent = getIntent();
        // Reads all four extras from the launching intent; getExtras() is used directly, so the
        // intent must carry extras.
        myid = intent.getExtras().getInt("bid");
        main_title = intent.getExtras().getString("btitle");
        sub_title = intent.getExtras().getString("bcate");
        back = intent.getExtras().getInt("back");

        mDBHelper = new DatabaseHelper(SearchAt1Book_FromDetails.this);
    }

    private void setupCustomBackPressed() {
        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // replaces the default back behaviour while this screen is shown.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // !!نقل المستخدم إلى الخلف
                Intent intent = new Intent(getApplicationContext(), Details.class);
                // Passes back exactly the extras this screen was opened with, so Details gets the
                // same book again; finish() then removes this screen from the back stack.
                intent.putExtra("bid", myid);
                intent.putExtra("btitle", main_title);
                intent.putExtra("bcate", sub_title);
                intent.putExtra("back", back);
                startActivity(intent);
                finish();
            }
        });
    }
}
