/*
 * Shows the book items of one category, whose id and title arrive in the launch extras, as a
 * single-column RecyclerView built from DatabaseHelper rows through Tafseer_Adapter. onCreate
 * reads the extras, opens the preferences and the purchase manager, then starts MyAsyncTask, and
 * only its success callback builds the list. A list style number from 1 to 5 is stored in
 * SharedPreferences; the first build and the search listener read it, and the colour dialog
 * rebuilds the list and saves a new value. For non-premium users an interstitial ad is loaded and
 * passed to the current adapter. Menu items open other screens, the store page or a share chooser.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.Tafseer_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class Tafseer_Activity extends AppCompatActivity {

    Button btn_list_color1,btn_list_color2,btn_list_color3,btn_list_color4,btn_list_color5;
    DatabaseHelper mDBHelper;
    DatabaseHelper mydb;
    /**
     * These are static, so the id and title of the latest launch replace those of any earlier
     * instance in the same process; the adapter, search and title code all read them.
     */
    static String main_title = "", details="",draw_pos="";
    static int myid, nextprev,sfav;
    static String sura_type = "";
    static int sura_ayah=7;

    /**
     * mystyle_count is the fallback style when nothing is stored yet; savedStyle keeps the value
     * last read in mydefulte_recyclerview.
     */
    int mystyle_count=1,savedStyle=1;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor mycounteditor;
    /**
     * The preferences file and key that hold the list style number; onPause writes the scroll
     * position elsewhere, to the activity's own preferences.
     */
    String PREFS_NAME = "myprefcont2";
    String KEY_STYLE = "mycount2";

    RecyclerView recycler_alltabs;
    Tafseer_Adapter sub_adapter;
    Intent intent;

    List<BookItems> mProductList;
    MyAsyncTask mTask;
    MDToast mdToast;

    private InterstitialAd mInterstitialAd;
    private PurchaseManager purchaseManager;
    AdRequest adRequest;



    /**
     * This runs at construction, before onCreate or any other lifecycle callback.
     */
    public Tafseer_Activity() {
        LocaleUtils.updateConfig(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tafseer);
        // The later blocks depend on this one for recycler_alltabs, sharedPreferences,
        // mycounteditor and purchaseManager; if it throws, their null dereferences are caught by
        // their own empty catches and the screen stays empty.
        try {

            myIntent();
            recycler_alltabs = findViewById(R.id.recycler_tafseer);
            sharedPreferences = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            mycounteditor = sharedPreferences.edit();

            purchaseManager = new PurchaseManager(this);
            purchaseManager.startConnection();

        }catch (Exception e){

        }


        // The list is built only in onSuccess; onError does nothing, so a failed task leaves the
        // RecyclerView without an adapter until a style is picked or a search is typed.
        try {
            mTask = new MyAsyncTask(Tafseer_Activity.this);
            mTask.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String result) {
                    mydefulte_recyclerview();
                }

                @Override
                public void onError(String error) {

                }
            });
            mTask.execute();

        } catch (Exception e) {

        }


        try {

            // Only non-premium users reach the ad load; if purchaseManager was never created, the
            // exception is swallowed and no ad is requested.
            if (!purchaseManager.isPremiumUser()) {
                adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.inter1), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // the list may not be built yet when the ad arrives
                        if (sub_adapter != null) {
                            sub_adapter.setInterstitialAd(mInterstitialAd);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
            }
        } catch (Exception e) {
        }


        try {
            ActionBar actionBar = getSupportActionBar();
            // The title is padded with two spaces on each side; with no extras it is just those
            // four spaces.
            actionBar.setTitle("  " + main_title + "  ");
            actionBar.setIcon(R.mipmap.ic_launcher);
            actionBar.setDisplayShowHomeEnabled(true);


        } catch (Exception e) {
        }

    }

    /**
     * With no extras the id defaults to 1 and the title to ""; a missing "id" key inside existing
     * extras also yields 1. nextprev starts equal to myid, and two separate helper instances are
     * opened.
     */
    private void myIntent() {
        try {

            Bundle b = getIntent().getExtras();
            if (b != null) {
                myid = b.getInt("id", 1);
                main_title = b.getString("mtitle", "");
            } else {
                myid = 1;
                main_title = "";
            }
            nextprev = myid;
            mydb = new DatabaseHelper(this);
            mDBHelper = new DatabaseHelper(this);
        } catch (Exception e) {


        }
    }


    /**
     * Fetches the rows for the current category, then draws them in the stored style, which also
     * writes that style back through list_for_color_style.
     */
    private void mydefulte_recyclerview() {

        try {

            mProductList = mDBHelper.getBookItemsByCate("" + myid);
            // A missing key returns mystyle_count (1); a stored value outside 1 to 5, such as 7,
            // falls back to style 1 below.
            savedStyle = sharedPreferences.getInt(KEY_STYLE, mystyle_count);
            if (savedStyle == 1 || savedStyle == 2 || savedStyle == 3 || savedStyle == 4 || savedStyle == 5){
                list_for_color_style(savedStyle);
            }else {
                list_for_color_style(1);
            }

        } catch (Exception e) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_second_list, menu);
        final MenuItem item = menu.findItem(R.id.list_search_tafseer);
        if (item != null) {
            final SearchView searchView = (SearchView) item.getActionView();
            if (searchView != null) {
                searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // Every keystroke builds a new adapter from a fresh query and filters it, in the
                // saved style.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        try {
                            mProductList = mDBHelper.getBookItemsByCate("" + myid);
                            sub_adapter = new Tafseer_Adapter(Tafseer_Activity.this, mProductList, main_title, myid,sharedPreferences.getInt(KEY_STYLE, mystyle_count),purchaseManager);
                            recycler_alltabs.setHasFixedSize(true);
                            recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                            recycler_alltabs.setAdapter(sub_adapter);
                            sub_adapter.notifyDataSetChanged();
                            sub_adapter.getFilter().filter(newText);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false on change and on submit leaves SearchView's own default
                        // handling in place.
                        return false;
                    }
                });
            }
        }
        return true;
    }

    /**
     * Each handled case returns true even when its action threw; only unknown ids go to the
     * superclass.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


     switch (item.getItemId()){
         case R.id.menu_share_tafseer:

             try {
                 share_app();
             } catch (Exception e) {

             }

             return true;

         case R.id.menu_change_list_tafseer:
             try {
                 goto_changelist();
             }catch (Exception e){

             }
             return true;


         case R.id.menu_fav_tafseer:
             try {
                 MoveToAnotherActivity(Frag_Fav.class);
             }catch (Exception e){

             }
             return true;

         case R.id.menu_search_tafseer:
             try {
                 MoveToAnotherActivity(Container_Search.class);
             }catch (Exception e){

             }
             return true;

         case R.id.menu_home_tafseer:
             try {
                 MoveToAnotherActivity(MainActivity.class);
             }catch (Exception e){

             }
             return true;

         case R.id.menu_remark_tafseer:
             try {
                 MoveToAnotherActivity(Note_Activity.class);
             }catch (Exception e){

             }
             return true;

         case R.id.menu_apps_tafseer:
             // moreapp catches its own exceptions, so it needs no wrapper here.
             moreapp();
             return true;

         case R.id.menu_like_tafseer:
             try {
                 rateMe();
             }catch (Exception e){

             }
             return true;

         default:
             return super.onOptionsItemSelected(item);
     }

    }


    /**
     * Opens the store app through the market scheme first and falls back to the web page only when
     * no app handles that scheme; any other failure, including in the fallback, is swallowed.
     */
    public void rateMe() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a developer page on the Play Store website in any app that handles the URL; if none
     * exists, the exception is swallowed.
     */
    public void moreapp() {
        try {
            Intent msharedintent = new Intent(Intent.ACTION_VIEW);
            msharedintent
                    .setData(Uri
                            .parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(msharedintent);
        } catch (Exception e) {
        }
    }

    public void share_app() {
        try {
            Intent msharedintent = new Intent(Intent.ACTION_SEND);
            final String appName = getApplicationContext().getPackageName();
            String link;

            try {
                link = "https://play.google.com/store/apps/details?id=" + appName;
            } catch (ActivityNotFoundException anfe) {
                link = "https://play.google.com/store/apps/details?id=" + appName;
            }

            msharedintent.setType("text/plain");
            // The shared text is the localized greeting, a space, a newline and then the store
            // link built from the package name.
            final String shareBodyText = getString(R.string.sharewithyou) + " " + "\n" + link;
            msharedintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            msharedintent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(msharedintent, getResources()
                    .getString(R.string.share_app)));
        } catch (Exception e) {
        }
    }

    /**
     * Builds the colour picker dialog; it is shown only while the activity is not finishing, and
     * the five buttons are wired after show, so a failure in lookup leaves a visible dialog with
     * dead buttons.
     */
    private void goto_changelist() {

        try {

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
            View mView = getLayoutInflater().inflate(R.layout.change_list_color, null);
            mBuilder.setView(mView);
            mBuilder.setCancelable(false);
            final AlertDialog alertDialog = mBuilder.create();
            if (!(this).isFinishing()) {
                alertDialog.show();
            }
            alertDialog.setCanceledOnTouchOutside(true);

            btn_list_color1 = mView.findViewById(R.id.btn_list_color1);
            btn_list_color2 = mView.findViewById(R.id.btn_list_color2);
            btn_list_color3 = mView.findViewById(R.id.btn_list_color3);
            btn_list_color4 = mView.findViewById(R.id.btn_list_color4);
            btn_list_color5 = mView.findViewById(R.id.btn_list_color5);


            // Each of the five buttons applies its style number 1 to 5 and dismisses the dialog;
            // the rebuild also saves that number.
            btn_list_color1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        list_for_color_style(1);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });


            btn_list_color2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        list_for_color_style(2);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });


            btn_list_color3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        list_for_color_style(3);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

            btn_list_color4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        list_for_color_style(4);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });


            btn_list_color5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        list_for_color_style(5);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });


        } catch (Exception e) {
        }
    }

    /**
     * Re-queries the category, replaces the adapter with one built for this style, resets the
     * single-column layout and stores the style with commit(), which writes synchronously so the
     * next read sees the new value.
     */
    private void list_for_color_style(int mycolor_key) {

        try {

            mProductList = mDBHelper.getBookItemsByCate("" + myid);
            sub_adapter = new Tafseer_Adapter(this, mProductList, main_title, myid,mycolor_key,purchaseManager);
            // A new GridLayoutManager and animator are attached on every rebuild, so the scroll
            // position returns to the top.
            recycler_alltabs.setHasFixedSize(true);
            recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
            recycler_alltabs.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();

            // Saved only after the adapter is attached; if anything above throws, the previous
            // style stays stored.
            mycounteditor.putInt(KEY_STYLE, mycolor_key);
            mycounteditor.commit();

        } catch (Exception e) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // GridLayoutManager extends LinearLayoutManager, so the list built in this class
            // passes the check; before any adapter is built the layout manager is null and nothing
            // is saved.
            RecyclerView.LayoutManager layoutManager = recycler_alltabs.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                // Despite the variable name, this is the first fully visible position, or -1 when
                // no item is fully visible.
                int lastCompletelyVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                SharedPreferences lastListPosition = getPreferences(MODE_PRIVATE);
                // apply() writes in the background, which keeps onPause from blocking on disk.
                lastListPosition.edit().putInt("listPosition99", lastCompletelyVisibleItem).apply();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Keeps the intent in the field and starts the target from the application context; any
     * failure to start is swallowed.
     */
    private void MoveToAnotherActivity(Class<? extends AppCompatActivity> act) {
        try {
            intent = new Intent(getApplicationContext(), act);
            startActivity(intent);

        } catch (Exception e) {
        }
    }



}
