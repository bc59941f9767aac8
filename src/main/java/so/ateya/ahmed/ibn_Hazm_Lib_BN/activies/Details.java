/*
 * Reader screen: onCreate reads four extras, loads the chapter by id and category into the title
 * and text views, records it as the last page and puts the book title in the action bar. Back, the
 * options menu and the note dialog all read those same fields, so they act on the chapter shown.
 * Each database step sits in a try whose catch is empty, so when a step throws, the rest of that
 * block is skipped and the screen stays open.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.activies;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.valdesekamdem.library.mdtoast.MDToast;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.LocaleUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.search_1book_FromDetails.SearchAt1Book_FromDetails;

/**
 * The reader: shows the chapter given by the extras "bid", "btitle", "bcate" and "back", and saves
 * it as the last chapter read. Back with "back" 1 opens the book's chapters; otherwise it returns
 * to the screen that opened it.
 */
public class Details extends AppCompatActivity {

    DatabaseHelper mDBHelper;
    /**
     * Only the value 1 sends Back to the chapter list; 0, which getInt gives for a missing extra,
     * just closes the screen.
     */
    int bid, back;
    String btitle = "", bcate = "";
    Intent intent;
    MDToast mdToast;

    public Details() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        try {
            // getExtras is null for an intent with no extras, and the next line then throws into
            // the empty catch, leaving bid 0, back 0, the strings empty and mDBHelper null.
            Bundle b = getIntent().getExtras();
            bid = b.getInt("bid");
            btitle = b.getString("btitle");
            bcate = b.getString("bcate");
            back = b.getInt("back");
            mDBHelper = new DatabaseHelper(this);
            // bcate is read as a string here but parsed as an int on Back, so it is expected to
            // hold the category number as digits, such as "2".
            BookItems chapter = mDBHelper.getBookItemsById_Cate(bid, bcate);
            ((TextView) findViewById(R.id.details_title)).setText(chapter.getTitle());
            ((TextView) findViewById(R.id.details_text)).setText(chapter.getDetails());
            // home's last card resumes reading from this chapter
            mDBHelper.updatepage("" + bid);
            getSupportActionBar().setTitle(btitle);
        } catch (Exception e) {
        }

        // Registered outside the try, so Back is overridden even when loading the chapter failed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    if (back == 1) {
                        // Example: back 1 and bcate "2" open Tafseer_Activity with id 2 and the
                        // title that getBookItemsCatebyId(2) gives; a non-numeric bcate throws
                        // here, no screen is started, and the screen still closes.
                        int sid = Integer.parseInt(bcate);
                        intent = new Intent(getApplicationContext(), Tafseer_Activity.class);
                        intent.putExtra("id", sid);
                        intent.putExtra("mtitle", mDBHelper.getBookItemsCatebyId(sid).getStitle());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
                // Outside the try, so this screen is closed on every path, whether or not the
                // chapter list was started.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_note_details) {
            try {
                // Wrapped because mDBHelper is null when onCreate failed before creating it, and
                // the dialog reads from it.
                save_note();
            } catch (Exception e) {
            }
            return true;
        } else if (id == R.id.menu_search_details) {
            // the search screen's Back opens this chapter again with the same extras
            intent = new Intent(getApplicationContext(), SearchAt1Book_FromDetails.class);
            intent.putExtra("bid", bid);
            intent.putExtra("btitle", btitle);
            intent.putExtra("bcate", bcate);
            intent.putExtra("back", back);
            startActivity(intent);
            // The reader closes, so going back from the search screen depends on it reopening the
            // chapter from these four extras.
            finish();
            return true;
        } else if (id == R.id.menu_index_details) {
            // This screen is not finished, so it stays under Search_Activity on the back stack.
            startActivity(new Intent(getApplicationContext(), Search_Activity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The note of this chapter: shows the one it has, saves a new text, or deletes it.
     */
    private void save_note() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.save_note, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        final EditText mynote = view.findViewById(R.id.mynote);
        Button btn_savenote = view.findViewById(R.id.btn_savenote);
        Button btn_cancelnote = view.findViewById(R.id.btn_cancelnote);
        Button btn_delete_note = view.findViewById(R.id.btn_delete_note);

        // A null note means the chapter has none: the field shows a hint and the button keeps its
        // save label; otherwise the text is prefilled and the button gets the update label.
        String note = mDBHelper.getnotebyid(bid).getNote();
        if (note == null) {
            mynote.setHint(getString(R.string.writeyour_note));
        } else {
            mynote.setText(note);
            btn_savenote.setText(getString(R.string.updat_note));
        }

        btn_savenote.setOnClickListener(v -> {
            String text = mynote.getText().toString().trim();
            // Trimmed first, so input of only spaces counts as empty: a warning shows and the
            // dialog stays open for another try.
            if (text.isEmpty()) {
                mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.nonoteadded), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
            } else {
                mDBHelper.setBab_Note(bid, text);
                mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.noteisupdated), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                dialog.dismiss();
            }
            // mdToast is set in both branches, so show() displays the toast of the branch just
            // taken.
            mdToast.show();
        });
        btn_delete_note.setOnClickListener(v -> {
            // Judged by the field's current text, not by the stored note: a field the user has
            // emptied shows notenotfound and deletes nothing.
            if (mynote.getText().toString().trim().isEmpty()) {
                mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.notenotfound), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
            } else {
                mDBHelper.makeBab_notenullbyod(bid);
                mdToast = MDToast.makeText(getApplicationContext(), getString(R.string.noteisdeleted), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                dialog.dismiss();
            }
            mdToast.show();
        });
        btn_cancelnote.setOnClickListener(v -> dialog.dismiss());
    }
}
