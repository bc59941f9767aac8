package so.ateya.ahmed.ibn_Hazm_Lib_BN;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.MainActivity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;

/** Shared steps of the job tests: the first launch that installs the bundled books, and reading the screens. */
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected DatabaseHelper db;

    @Before
    public void firstLaunch() {
        // the normal permissions MainActivity asks for are granted at install
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        db = new DatabaseHelper(app);
        shadowOf(app).clearNextStartedActivities();
    }

    /** Lets the background tasks post their results and the main thread run them. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** Opens the screen that was started last, after checking its class. */
    protected <T extends Activity> T openStarted(Class<T> screen) {
        Intent intent = nextStarted();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id) {
        return app.getString(id);
    }

    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.tv_sub_adapter_tiltle));
        }
        return titles;
    }

    /** Binds a shown row to the item at that position, as scrolling does with a reused row, and tells whether its star is on. */
    @SuppressWarnings("unchecked")
    protected static boolean rebind(RecyclerView list, RecyclerView.ViewHolder row, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, position);
        return ((MaterialFavoriteButton) row.itemView.findViewById(R.id.fav_sub_adapter)).isFavorite();
    }

    protected static RecyclerView.ViewHolder firstRow(RecyclerView list) {
        return list.getChildViewHolder(rows(list).get(0));
    }

    /** The screen that a dialog was built on. */
    protected static Context owner(Dialog dialog) {
        return ((ContextWrapper) dialog.getContext()).getBaseContext();
    }

    /** The type of what the last chooser offers to share. */
    protected String sharedType() {
        return ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getType();
    }

    /** Types into the search field of the screen's action bar. */
    protected static void search(Activity activity, String query) {
        find(activity.getWindow().getDecorView(), SearchView.class).setQuery(query, false);
        settle();
    }

    /** The view of the screen's fragment of that class. */
    protected static View fragmentView(FragmentActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    /** Types the query into a search tab and taps its search button. */
    protected static void searchIn(View tab, int field, int button, String query) {
        ((EditText) tab.findViewById(field)).setText(query);
        tab.findViewById(button).performClick();
        settle();
    }

    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
