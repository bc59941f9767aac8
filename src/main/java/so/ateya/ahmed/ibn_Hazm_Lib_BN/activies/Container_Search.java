/*
 * Shows a search hub screen whose three buttons open single-book, multi-book or all-book search
 * screens, and whose options menu opens other screens, shares the app, or opens store pages. Every
 * screen switch goes through MoveToAnotherActivity, which keeps the last Intent it built in the
 * intent field. onCreate looks up the buttons, attaches their listeners, registers a back handler
 * and sets the action bar title. A back press always opens MainActivity and finishes this screen.
 * Most steps swallow exceptions, so a failed action just does nothing.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_multi_books.SearchAtMultiBooks;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_one_book.SearchAtOneBook;

public class Container_Search extends AppCompatActivity {
    Intent intent;
    Button btn_one_book_search, btn_multi_books_search, btn_all_books_search;
    ActionBar actionBar;
    /**
     * The call runs at construction, before onCreate and before the activity has its base context
     * attached.
     */
    public Container_Search() {
        LocaleUtils.updateConfig(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_search);


        // One try covers all setup, so a failure at any step skips every later step; for example,
        // a missing button stops its listener, the back handler and the title from being set.
        try {
            btn_one_book_search = (Button) findViewById(R.id.btn_one_book_search);
            btn_multi_books_search = (Button) findViewById(R.id.btn_multi_books_search);
            btn_all_books_search = (Button) findViewById(R.id.btn_all_books_search);
            // VERSION_CODES.P is API 28, so the multi-book button is hidden on API 29 and later;
            // its listener is still attached below.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (btn_multi_books_search != null) {
                    btn_multi_books_search.setVisibility(View.GONE);
                }
            }

            btn_one_book_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        MoveToAnotherActivity(SearchAtOneBook.class);
                    } catch (Exception ignored) {
                    }
                }
            });

            btn_multi_books_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        MoveToAnotherActivity(SearchAtMultiBooks.class);
                    } catch (Exception ignored) {
                    }
                }
            });

            btn_all_books_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        MoveToAnotherActivity(ALL_Search.class);
                    } catch (Exception ignored) {
                    }
                }
            });

            setupCustomBackNavigation();

            actionBar = getSupportActionBar();
            actionBar.setTitle(R.string.titileof_allbook_search);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception ignored) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present
        getMenuInflater().inflate(R.menu.container_search_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_share_container) {
            try {
                share_app();

            } catch (Exception ignored) {
            }
            return true;

        }
        if (id == R.id.menu_fav_container) {
            try {

                MoveToAnotherActivity(Frag_Fav.class);
            } catch (Exception ignored) {
            }
            return true;

        }
        if (id == R.id.menu_pop_container) {
            try {

                MoveToAnotherActivity(Sura_Activity.class);
            } catch (Exception ignored) {
            }
            return true;

        }
        if (id == R.id.menu_remark_container) {
            try {

                MoveToAnotherActivity(Note_Activity.class);
            } catch (Exception ignored) {
            }
            return true;

        }
        if (id == R.id.menu_home_container) {
            try {

                MoveToAnotherActivity(MainActivity.class);
            } catch (Exception ignored) {
            }
            return true;

        }
        if (id == R.id.menu_apps_container) {
            // Not wrapped here because moreapp already catches every exception itself.
            moreapp();
            return true;
        }
        if (id == R.id.menu_like_container) {
            try {

                rateMe();
            } catch (Exception ignored) {

            }
            return true;
        }
        // Ids not matched above go to the superclass, which handles items such as home/up.
        return super.onOptionsItemSelected(item);
    }

    public void rateMe() {
        try {
            // The market scheme opens the store app directly; if no app handles it,
            // ActivityNotFoundException selects the web URL below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // An exception thrown by this fallback is not caught by the sibling catch clause; it
            // propagates to the try around rateMe in onOptionsItemSelected.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception ignored) {

        }
    }

    public void moreapp() {
        try {
            Intent intentPlay = new Intent(Intent.ACTION_VIEW);
            intentPlay.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
            startActivity(intentPlay);
        } catch (Exception ignored) {
        }
    }

    public void share_app() {
        try {

            String link;
            Intent intent = new Intent(Intent.ACTION_SEND);
            String packageName = getApplicationContext().getPackageName();
            // Both branches build the same link, and string concatenation cannot throw
            // ActivityNotFoundException, so link always gets the https store URL.
            try {
                link = "https://play.google.com/store/apps/details?id=" + packageName;
            } catch (ActivityNotFoundException e) {
                link = "https://play.google.com/store/apps/details?id=" + packageName;
            }
            intent.setType("text/plain");
            String shareBody = getString(R.string.sharewithyou) + " \n" + link;
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the target app each time; the subject is the app name
            // and the text is the share message, a newline, then the store link.
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_app)));
        } catch (Exception ignored) {
        }
    }


    private void setupCustomBackNavigation() {
        // Passing this as lifecycle owner makes the callback active only while the activity is
        // started and removes it on destroy; true enables it at once, replacing the default back
        // behaviour.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from
                    // MainActivity does not return here.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void MoveToAnotherActivity(Class<? extends AppCompatActivity> targetActivityClass) {
        // The application context only supplies the package for the component name; the activity's
        // own startActivity launches the target in this task.
        intent = new Intent(getApplicationContext(), targetActivityClass);
        startActivity(intent);
    }

}
