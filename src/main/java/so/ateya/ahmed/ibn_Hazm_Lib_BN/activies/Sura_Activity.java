/*
 * Shows the sura list from the database in a RecyclerView, in a layout style the user picks and
 * that is remembered between launches, along with search filtering, a menu of navigation and
 * sharing actions, and a banner ad for users who are not premium. onCreate sets up the database
 * helper, preferences and purchase manager, then starts a background task whose success builds the
 * list through mydefulte_recyclerview. Every call of list_for_normal_style or list_for_tree_style
 * writes the chosen style number to the "myprefcont" preferences, and the next build reads it
 * back. onPause saves the scroll position, and it is restored only after the style has been
 * applied.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.MyAsyncTask;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters.Sura_Adapter;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class Sura_Activity extends AppCompatActivity {

    List<BookItems> mProductList;
    DatabaseHelper mDBHelper;
    RecyclerView recycler_alltabs;
    Sura_Adapter sub_adapter;
    MDToast mdToast;
    Intent intent;
    AdRequest adRequest;
    Button btn_list_normal1, btn_list_normal2, btn_list_normal3, btn_list_normal4, btn_list_normal5;
    Button btn_list_tree1, btn_list_tree2, btn_list_tree3, btn_list_tree4, btn_list_tree5;

    /**
     * Default used when nothing is stored under KEY_STYLE yet, so a first launch gets the
     * single-column style 1.
     */
    int mystyle_count = 1;
    /**
     * Read from this activity's own preferences under "listPosition99"; it can be -1 when onPause
     * found no fully visible item.
     */
    int savedListPosition;
    int bg_xml = R.drawable.b3;
    int savedStyle = 1;
    /**
     * Both list builders write the style through this editor, so onCreate must set it before any
     * list is built.
     */
    SharedPreferences.Editor mycounteditor;
    SharedPreferences sharedPreferences;
    String PREFS_NAME = "myprefcont";
    String KEY_STYLE = "mycount";
    private FrameLayout adContainerView;
    private com.google.android.gms.ads.AdView adView;
    private PurchaseManager purchaseManager;

    /**
     * Locale configuration is applied at construction, before onCreate runs and inflates any
     * layout.
     */
    public Sura_Activity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sura);


        // If anything here throws, the later fields stay null. The blocks below then fail inside
        // their own try, so the list, the ad or the search fallback does nothing.
        try {
            mDBHelper = new DatabaseHelper(this);
            recycler_alltabs = findViewById(R.id.recycler_sura);
            sharedPreferences = getApplicationContext().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            mycounteditor = sharedPreferences.edit();
            purchaseManager = new PurchaseManager(this);
            purchaseManager.startConnection();
        } catch (Exception e) {

        }


        // The list is built only from onSuccess. If the task reports an error, nothing is shown
        // until typing in the search view makes onQueryTextChange create an adapter.
        try {
            MyAsyncTask async = new MyAsyncTask(this);
            async.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
                @Override
                public void onSuccess(String result) {
                    mydefulte_recyclerview();
                }

                @Override
                public void onError(String result) {

                }
            });
            async.execute();
        } catch (Exception e) {
        }


        // Premium users get no banner; loadBannerAd checks the same flag again on its own.
        try {
            if (!purchaseManager.isPremiumUser()) {
                loadBannerAd();
            }
        } catch (Exception e) {
        }


        try {
            // getSupportActionBar can return null when the theme has no action bar; the exception
            // is then caught and the icon is not set.
            final ActionBar bar = getSupportActionBar();
            bar.setIcon(R.mipmap.ic_launcher);
            bar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
        }


        // handle the back button
        try {
            // Back starts MainActivity with a fresh intent and never calls finish, so this
            // callback replaces the default back handling while it is enabled.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            };
            getOnBackPressedDispatcher().addCallback(this, callback);
        } catch (Exception e) {
        }
    }





    /**
     * Builds the style picker dialog. Buttons normal1 to normal5 give styles 1 to 5 and tree1 to
     * tree5 give styles 6 to 10; each one applies and saves its style, then dismisses the dialog.
     */
    private void goto_changelist() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View v = getLayoutInflater().inflate(R.layout.change_list_style, null);
            builder.setView(v);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            // Showing a dialog while the activity is finishing would fail to attach its window, so
            // the show is skipped then, though the listeners are still wired to the unshown view.
            if (!isFinishing()) {
                alertDialog.show();
            }
            alertDialog.setCanceledOnTouchOutside(true);
            btn_list_normal1 = v.findViewById(R.id.btn_list_normal1);
            btn_list_normal2 = v.findViewById(R.id.btn_list_normal2);
            btn_list_normal3 = v.findViewById(R.id.btn_list_normal3);
            btn_list_normal4 = v.findViewById(R.id.btn_list_normal4);
            btn_list_normal5 = v.findViewById(R.id.btn_list_normal5);

            btn_list_tree1 = v.findViewById(R.id.btn_list_tree1);
            btn_list_tree2 = v.findViewById(R.id.btn_list_tree2);
            btn_list_tree3 = v.findViewById(R.id.btn_list_tree3);
            btn_list_tree4 = v.findViewById(R.id.btn_list_tree4);
            btn_list_tree5 = v.findViewById(R.id.btn_list_tree5);
            btn_list_normal1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_normal_style(1);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_normal2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_normal_style(2);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_normal3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_normal_style(3);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_normal4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_normal_style(4);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_normal5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_normal_style(5);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });


            btn_list_tree1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_tree_style(6);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_tree2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_tree_style(7);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_tree3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_tree_style(8);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_tree4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_tree_style(9);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            btn_list_tree5.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        list_for_tree_style(10);
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Reloads the list in the saved style, then scrolls to the saved position. The style must come
     * first because the scroll needs the layout manager and adapter it installs.
     */
    private void mydefulte_recyclerview() {
        try {
            mProductList = mDBHelper.getListBookItemssura();
            // restore the saved list style: 1-5 single column, 6-10 two columns
            savedStyle = sharedPreferences.getInt(KEY_STYLE, mystyle_count);
            // Any stored value outside 1 to 10 falls back to style 1, and list_for_normal_style
            // then overwrites the stored value with 1.
            if (savedStyle == 1 || savedStyle == 2 || savedStyle == 3 || savedStyle == 4 || savedStyle == 5) {
                list_for_normal_style(savedStyle);
            } else if (savedStyle == 6 || savedStyle == 7 || savedStyle == 8 || savedStyle == 9 || savedStyle == 10) {
                list_for_tree_style(savedStyle);
            } else {
                list_for_normal_style(1);
            }
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            savedListPosition = prefs.getInt("listPosition99", 0);
            RecyclerView.LayoutManager layoutManager = recycler_alltabs.getLayoutManager();
            if (layoutManager != null && recycler_alltabs.getAdapter() != null) {
                int itemCount = recycler_alltabs.getAdapter().getItemCount();
                // Out-of-range positions go to the top: for example -1, saved when no item was
                // fully visible, or 40 when the list now holds only 30 items.
                if (savedListPosition >= 0 && savedListPosition < itemCount) {
                    layoutManager.scrollToPosition(savedListPosition);
                } else {
                    layoutManager.scrollToPosition(0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returning true at the end makes the inflated menu show.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        // the list is filtered while typing, no need to submit the query
        MenuItem item = menu.findItem(R.id.list_search);
        if (item != null) {
            View actionView = item.getActionView();
            if (actionView instanceof SearchView) {
                SearchView searchView = (SearchView) actionView;
                searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submit to the SearchView's default handling,
                        // since filtering already happens on every text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        try {
                            // Until the async build has made an adapter, one is created here in
                            // single-column style 1 with the bg_first background so typing still
                            // filters; this style is not written to preferences.
                            if (sub_adapter != null) {
                                sub_adapter.getFilter().filter(query);
                            } else {
                                mProductList = mDBHelper.getListBookItemssura();
                                sub_adapter = new Sura_Adapter(getApplicationContext(), mProductList, 1);
                                recycler_alltabs.setHasFixedSize(true);
                                recycler_alltabs.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                                recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
                                recycler_alltabs.setAdapter(sub_adapter);
                                recycler_alltabs.setBackgroundResource(R.drawable.bg_first);
                                sub_adapter.getFilter().filter(query);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            }
        }
        return true;
    }

    /**
     * Each handled item returns true to mark the event consumed; ids not listed go to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_change_list) {
            try {
                goto_changelist();
            } catch (Exception e) {
            }
            return true;
        }  else if (id == R.id.menu_share) {
            try {
                share_app();
            } catch (Exception e) {
            }
            return true;
        }  else if (id == R.id.menu_fav) {
            try {
                MoveToAnotherActivity(Frag_Fav.class);
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.menu_search) {
            try {
                MoveToAnotherActivity(Container_Search.class);
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.menu_remark) {
            try {
                MoveToAnotherActivity(Note_Activity.class);
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.menu_home) {
            try {
                MoveToAnotherActivity(MainActivity.class);
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.menu_apps) {
            // moreapp catches its own exceptions, so this branch needs no wrapper.
            moreapp();
            return true;
        } else if (id == R.id.menu_like) {
            try {
                rateMe();
            } catch (Exception e) {
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    //rate me on play store
    public void rateMe() {
        // Tries the store app's market URI first. If no app can handle it,
        // ActivityNotFoundException leads to the same details page opened over HTTP.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        } catch (Exception e) {
        }
    }

    // more apps
    public void moreapp() {
        try {
            Intent intentt = new Intent(Intent.ACTION_VIEW);
            intentt.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
            startActivity(intentt);
        } catch (Exception e) {
        }
    }

    /**
     * Sends plain text made of the sharewithyou string, a newline and the store details link for
     * this package, through a chooser titled with share_app.
     */
    public void share_app() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            String link = "https://play.google.com/store/apps/details?id=";
            String appname = getApplicationContext().getPackageName();
            try {
                link += appname;
            } catch (android.content.ActivityNotFoundException anfe) {
                link += appname;
            }
            i.setType("text/plain");
            String shareBody = "" + getString(R.string.sharewithyou) + " \n" + link;
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share_app)));
        } catch (Exception e) {
        }
    }

    /**
     * Two-column layout for styles 6 to 10. Each call reloads the list from the database and
     * replaces the previous adapter with a new one built for the given style.
     */
    private void list_for_tree_style(int mystyle) {
        try {
            mProductList = mDBHelper.getListBookItemssura();
            sub_adapter = new Sura_Adapter(this.getApplicationContext(), mProductList, mystyle);
            recycler_alltabs.setHasFixedSize(true);
            recycler_alltabs.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
            recycler_alltabs.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();
            // commit writes synchronously, so the style is stored before the method returns and
            // mydefulte_recyclerview reads it on the next build.
            mycounteditor.putInt(KEY_STYLE, mystyle);
            mycounteditor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * One-column counterpart of list_for_tree_style for styles 1 to 5; apart from the span count
     * of 1, the steps are the same.
     */
    private void list_for_normal_style(int mystyle) {
        try {
            mProductList = mDBHelper.getListBookItemssura();
            sub_adapter = new Sura_Adapter(this.getApplicationContext(), mProductList, mystyle);
            recycler_alltabs.setHasFixedSize(true);
            recycler_alltabs.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 1));
            recycler_alltabs.setItemAnimator(new DefaultItemAnimator());
            recycler_alltabs.setAdapter(sub_adapter);
            sub_adapter.notifyDataSetChanged();
            mycounteditor.putInt(KEY_STYLE, mystyle);
            mycounteditor.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            RecyclerView.LayoutManager layoutManager = recycler_alltabs.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so both list styles pass this check.
            // findFirstCompletelyVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no
            // item is fully on screen, and that -1 is stored unchanged.
            if (layoutManager instanceof LinearLayoutManager) {
                int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                SharedPreferences prefs = getPreferences(MODE_PRIVATE);
                // apply writes in the background, to this activity's own preferences file,
                // separate from the "myprefcont" file that holds the style.
                prefs.edit().putInt("listPosition99", firstCompletelyVisibleItemPosition).apply();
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
     * Starts the target with a plain intent without finishing this activity; the intent is also
     * kept in the shared field.
     */
    private void MoveToAnotherActivity(Class<? extends AppCompatActivity> targetActivity) {
        try {
            intent = new Intent(getApplicationContext(), targetActivity);
            startActivity(intent);
        } catch (Exception e) {
        }
    }



    /**
     * Builds an adaptive banner sized to the screen width and requests it with the collapsible
     * extra set to bottom.
     */
    private void loadBannerAd() {
        if (purchaseManager.isPremiumUser()) return;
        adContainerView = findViewById(R.id.ad_view_container_sura);
        adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdUnitId(getString(R.string.banner));
        // Clearing the container first keeps a repeated call from stacking a second banner view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        // addNetworkExtrasBundle passes these extras to the AdMob adapter with the request.
        extras.putString("collapsible", "bottom");
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adView.loadAd(adRequest);
    }
    /**
     * Converts the display width from pixels to dp, which the adaptive size expects: 1080 px at
     * density 2.625 gives 411.4, truncated to 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
