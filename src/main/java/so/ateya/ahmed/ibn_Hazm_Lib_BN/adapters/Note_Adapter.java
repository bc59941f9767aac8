/*
 * Binds a list of BookItems to RecyclerView rows. Each row shows a title, an ayah number and a
 * category title looked up in the database, with buttons to share, copy, edit a note and toggle a
 * favorite. A row click opens the Details activity only for premium users or when a network is
 * connected, and non-premium users pass through a loaded interstitial first. Text filtering
 * rebuilds the shown list from a snapshot taken at construction, matching on item details. A
 * DatabaseHelper built from the adapter's context backs the category lookup, the notes and the
 * favorites.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class Note_Adapter extends RecyclerView.Adapter<Note_Adapter.ExampleViewHolder>  implements Filterable {
    /**
     * Holds the category title of whichever row was bound last; all rows share this field and each
     * bind overwrites it.
     */
    String sura_str = "";
    /**
     * This is the list object passed to the constructor, not a copy, so filtering clears and
     * refills the caller's list and getItemCount follows it.
     */
    private List<BookItems> exampleList;
    /**
     * Snapshot copied at construction; every filter pass starts from it, so later changes to the
     * caller's list never reach the filter.
     */
    private  List<BookItems> exampleListFull;
    /**
     * Row clicks cast it to Activity to show the interstitial, so it must be an Activity context
     * whenever an ad is set.
     */
    private Context mContext;
    /**
     * Each onCreateViewHolder decodes new bitmaps into these fields, replacing the ones from the
     * previous holder.
     */
    Bitmap bm1,bm2,bm3;
    /**
     * Starts as a single space and keeps that value until a constructor that takes draw_pos
     * replaces it.
     */
    private static String draw_pos = " ";
    private static int surapos = 1;
    private DatabaseHelper dbHelper;
    private PurchaseManager purchaseManager;
    /**
     * Set through setInterstitialAd, cleared once the ad closes or fails to show, and replaced
     * when a reload succeeds; while it is null, clicks open Details directly.
     */
    InterstitialAd mInterstitialAd;
    MDToast mdToast;
    /**
     * Title of the item whose note dialog opened last; it is the key passed to updatenote,
     * makeBab_notenull and getnotebytitle.
     */
    String ouryitle = " ";
    BookItems currentItem2;
    /**
     * Adapter position of the row clicked last.
     */
    int pos = 1;
    BookItems clickedDataItem;
    Intent intent;
    /**
     * Overwritten by each share or copy click with the item's title, a newline and its details.
     */
    String shareBody = "الحمد لله ";
     /**
      * Color strings in the form Color.parseColor accepts.
      */
     String[] rainbow = {
            "#ffffff",
            "#93d9ca",
            "#DCDDCD",
            "#d1bea0"
    };

    /**
     * Chosen once per adapter instance, so all rows of one adapter get the same background while a
     * new adapter may draw a different color.
     */
    String randomStr = rainbow[new Random().nextInt(rainbow.length)];
    boolean iscon = false;



    /**
     * Leaves exampleList, mContext and dbHelper null, so binding, counting and clicks depend on
     * one of the other constructors.
     */
    public Note_Adapter() {
    }


    /**
     * Looks up its views once and installs the row click listener in its constructor; the listener
     * reads the adapter's fields only when a click happens.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle, tv_sub_adapter_number, likeCount,note_book_adapter;
        MaterialFavoriteButton fav_sub_adapter;
        ImageView share_ayah, copy_ayah;
        LinearLayout lin_all_items;

        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount = itemView.findViewById(R.id.likeCount);
            note_book_adapter = itemView.findViewById(R.id.note_book_adapter);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            share_ayah = itemView.findViewById(R.id.share_ayah);
            copy_ayah = itemView.findViewById(R.id.copy_ayah);
            lin_all_items = itemView.findViewById(R.id.lin_all_items);

            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Returns NO_POSITION when the holder no longer maps to an item, which
                            // is checked before indexing.
                            pos = getAbsoluteAdapterPosition();

                            // A null purchaseManager counts as non-premium.
                            boolean isPremium = purchaseManager != null && purchaseManager.isPremiumUser();

                            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // A null active network counts as offline. Example: a premium user
                            // offline still reaches Details, while a non-premium user offline gets
                            // only the check_net toast.
                            boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

                            if (!isPremium && !isConnected) {
                                mdToast = MDToast.makeText(mContext, mContext.getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                            } else {

                                if (pos != RecyclerView.NO_POSITION) {
                                    // pos indexes exampleList, the filtered list, so after a
                                    // search the click maps to the item actually shown.
                                    clickedDataItem = exampleList.get(pos);
                                    // Details receives the item id, title and category under the
                                    // keys bid, btitle and bcate, plus back set to 1.
                                    intent = new Intent(v.getContext(), Details.class);
                                    intent.putExtra("bid", clickedDataItem.getId());
                                    intent.putExtra("btitle", clickedDataItem.getTitle());
                                    intent.putExtra("bcate", clickedDataItem.getCate());
                                    intent.putExtra("back", 1);
                                    // NEW_TASK lets startActivity succeed even when the view's
                                    // context is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    // Non-premium users see the interstitial first; the details open once it closes or fails to show
                                    if (!isPremium && mInterstitialAd != null) {
                                        mInterstitialAd.show((Activity) mContext);
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                // An interstitial can be shown only once, so it is
                                                // dropped; a click before the reload finishes goes
                                                // straight to Details.
                                                mInterstitialAd = null;
                                                // Requests a replacement using the inter1 ad unit;
                                                // the result arrives asynchronously and a failure
                                                // leaves the field null.
                                                InterstitialAd.load(mContext, mContext.getString(R.string.inter1), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        mInterstitialAd = interstitialAd;
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        mInterstitialAd = null;
                                                    }
                                                });
                                                // Details starts as soon as the reload is requested,
                                                // without waiting for it to finish.
                                                v.getContext().startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                // Takes the same path as a dismissal, so the user
                                                // still reaches Details when the ad cannot be shown.
                                                mInterstitialAd = null;
                                                InterstitialAd.load(mContext, mContext.getString(R.string.inter1), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                                                    @Override
                                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                        mInterstitialAd = interstitialAd;
                                                    }

                                                    @Override
                                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                        mInterstitialAd = null;
                                                    }
                                                });
                                                v.getContext().startActivity(intent);
                                            }
                                        });
                                    } else {
                                        // Premium users, and non-premium users with no loaded ad,
                                        // open Details immediately.
                                        v.getContext().startActivity(intent);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any failure in the click, such as an index that is no longer valid,
                            // is only logged and the row does nothing.
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public Note_Adapter(Context context, List<BookItems> exampleList, String draw_pos, int surapos, PurchaseManager purchaseManager) {
        this.exampleList = exampleList;
        // The copy separates the filter source from exampleList, which publishResults clears and
        // refills.
        exampleListFull = new ArrayList<>(exampleList);
        // draw_pos and surapos are static, so every adapter instance shares them. The adapter
        // constructed most recently sets them for all.
        this.mContext = context;
        this.draw_pos = draw_pos;
        this.surapos = surapos;
        // Each adapter opens its own DatabaseHelper on the given context.
        this.dbHelper = new DatabaseHelper(context);
        this.purchaseManager = purchaseManager;
    }



    /**
     * Only surapos is replaced here; draw_pos keeps whatever static value it already had.
     */
    public Note_Adapter(Context context, List<BookItems> exampleList, int surapos, PurchaseManager purchaseManager) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;

        this.surapos = surapos;
        this.dbHelper = new DatabaseHelper(context);
        this.purchaseManager = purchaseManager;
    }


    public Note_Adapter(Context context, List<BookItems> exampleList, PurchaseManager purchaseManager) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;
        this.dbHelper = new DatabaseHelper(context);
        this.purchaseManager = purchaseManager;
        // With no matching parameters these assign the static fields to themselves, keeping the
        // values set by an earlier adapter or the defaults.
        this.draw_pos = draw_pos;
        this.surapos = surapos;
    }

    /**
     * The ad given here is the first one shown on a row click; after that the adapter manages
     * replacements on its own.
     */
    public void setInterstitialAd(InterstitialAd ad) {
        this.mInterstitialAd = ad;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rec2, parent, false);
        ExampleViewHolder exampleViewHolder = new ExampleViewHolder(v);

        try {
            // Decodes fresh share and copy icons for every holder; a failure here leaves the
            // layout's own images.
            bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_grey);
            exampleViewHolder.share_ayah.setImageBitmap(bm1);
            bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            exampleViewHolder.copy_ayah.setImageBitmap(bm2);
            try {
                // If parsing throws, the row falls back to a white background with black title and
                // category text.
                exampleViewHolder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));
            } catch (Exception e) {
                exampleViewHolder.lin_all_items.setBackgroundColor(Color.WHITE);
                exampleViewHolder.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);
                exampleViewHolder.likeCount.setTextColor(Color.BLACK);
            }

        } catch (Exception w) {

        }
        return exampleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, final int position) {
        // currentItem is final so the listeners below capture this row's item; currentItem2 is a
        // shared field that is reused.
        final BookItems currentItem = exampleList.get(position);

        currentItem2 = exampleList.get(position);
        try {
            holder.tv_sub_adapter_tiltle.setText(currentItem.getTitle().toString());
            holder.tv_sub_adapter_number.setText("" + currentItem.getAyah());
            // getCate is parsed as an int; a non-numeric value throws, the catch skips the rest,
            // and a recycled row keeps the category text it showed before.
            int catenum = Integer.parseInt(currentItem2.getCate());
            // currentItem2 now holds the category record, whose getStitle text fills likeCount.
            currentItem2 = dbHelper.getListBookItemssurabyCate(catenum);
            sura_str = currentItem2.getStitle();
            holder.likeCount.setText(sura_str.toString());

        } catch (Exception t) {
        }
        try {
            // Listeners are replaced on every bind so a recycled holder acts on its current item
            // and not a previous one.
            holder.share_ayah.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The shared text is the title, a newline, then the details.
                    shareBody = currentItem.getTitle().toString() + "\n" + currentItem.getDetails().toString();

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareSub = "" + mContext.getString(R.string.share_chapter);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The same share_chapter string serves as both the subject and the chooser
                    // title.
                    v.getContext().startActivity(Intent.createChooser(sharingIntent, "" + mContext.getString(R.string.share_chapter)));
                }
            });
        } catch (Exception a) {


        }
        try {
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    shareBody = currentItem.getTitle() + "\n" + currentItem.getDetails();
                    // Nothing is copied and no toast appears when the clipboard service is
                    // unavailable.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The clip is plain text with the label "label".
                        ClipData clip = ClipData.newPlainText("label", shareBody);
                        clipboard.setPrimaryClip(clip);

                        // The success toast appears only if the clipboard now reports plain text
                        // or HTML, which newPlainText provides.
                        ClipDescription description = clipboard.getPrimaryClipDescription();
                        if (description != null) {
                            if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {

                                mdToast = MDToast.makeText(mContext, mContext.getString(R.string.ayahiscopied), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                mdToast.show();
                            }
                        }
                    }
                }
            });
        } catch (Exception a) {

        }
        try {
            holder.note_book_adapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog and a new layout are built on each click, so no state from an
                    // earlier dialog carries over.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                    View layoutView = LayoutInflater.from(mContext).inflate(R.layout.save_note, null);
                    alertDialog.setView(layoutView);
                    final EditText mynote = layoutView.findViewById(R.id.mynote);
                    Button btn_savenote = layoutView.findViewById(R.id.btn_savenote);
                    Button btn_cancelnote = layoutView.findViewById(R.id.btn_cancelnote);
                    Button btn_delete_note = layoutView.findViewById(R.id.btn_delete_note);
                    alertDialog.setCancelable(true);
                    final AlertDialog hid = alertDialog.create();
                    hid.show();
                    hid.setCanceledOnTouchOutside(true);
                    // Captured when the dialog opens; the button handlers read this shared field
                    // when they are clicked.
                    ouryitle = currentItem.getTitle().toString();
                    // The save button always shows the update label, whether or not a note already
                    // exists.
                    btn_savenote.setText("" + mContext.getString(R.string.updat_note));

                    btn_savenote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Trimming makes whitespace-only input count as empty, which only
                            // triggers the nonoteadded warning.
                            String note = mynote.getText().toString().trim();
                            try {
                                if (note.isEmpty()) {
                                    mdToast = MDToast.makeText(v.getContext(), "" + mContext.getString(R.string.nonoteadded), MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING);
                                    mdToast.show();
                                } else {
                                    // A space is appended before saving. Example: typing "abc"
                                    // stores "abc "; reopening prefills that, and saving again
                                    // trims it back to "abc" first, so spaces do not pile up.
                                    dbHelper.updatenote(ouryitle, note + " ");
                                    mdToast = MDToast.makeText(v.getContext(), "" + mContext.getString(R.string.noteisupdated), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                    mdToast.show();
                                    hid.dismiss();
                                }
                            } catch (Exception q) {

                            }
                        }
                    });
                    btn_delete_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String doesnt_exist = mContext.getString(R.string.noexist);
                            String note = mynote.getText().toString().trim();
                            try {
                                // Deletion depends on the text field, not the stored note: if the
                                // user clears the field, deletion is refused with notenotfound.
                                if (note.isEmpty()) {
                                    mdToast = MDToast.makeText(v.getContext(), "" + mContext.getString(R.string.notenotfound), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR);
                                    mdToast.show();

                                } else {
                                    // Passes the current title to makeBab_notenull and closes the
                                    // dialog.
                                    dbHelper.makeBab_notenull(ouryitle);
                                    mdToast = MDToast.makeText(v.getContext(), "" + mContext.getString(R.string.noteisdeleted), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                    mdToast.show();
                                    hid.dismiss();
                                }
                            } catch (Exception p) {

                            }
                        }
                    });

                    btn_cancelnote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the dialog without touching the database.
                            hid.dismiss();
                        }
                    });
                    try {
                        // A null note shows the writeyour_note hint; otherwise the stored note is
                        // prefilled. If the lookup throws, the field stays empty with no hint.
                        if (dbHelper.getnotebytitle(ouryitle).getNote() == null) {
                            mynote.setHint("" + mContext.getString(R.string.writeyour_note));
                        } else {
                            mynote.setText(dbHelper.getnotebytitle(ouryitle).getNote().toString());
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception o) {

        }

        try {
            // Removing the old listener first stops setFavorite below from firing a recycled
            // holder's previous listener and writing to the previous item's record.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // Only a stored value of exactly 1 counts as favorite; any other value takes the else
            // branch.
            if (dbHelper.getfavbyid(currentItem.getId()).getFav() == 1) {
                // The button is set to favorite with no listener attached, so this initial
                // state does not trigger a database write.
                holder.fav_sub_adapter.setFavorite(true);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int posbook = currentItem.getId();
                                    if (favorite) {
                                        // Writes 1 or 0 for this item's id, keyed by the captured
                                        // currentItem.
                                        dbHelper.updatefav4(posbook, 1);
                                    } else {
                                        dbHelper.updatefav4(posbook, 0);
                                    }

                                } catch (Exception e) {
                                }
                            }
                        });
            } else {
                // Unfavorited start, again set before the listener is attached.
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {

                                try {
                                    int posbook = currentItem.getId();
                                    if (favorite) {
                                        dbHelper.updatefav4(posbook, 1);

                                    } else {

                                        dbHelper.updatefav4(posbook, 0);

                                    }

                                } catch (Exception e) {

                                    // Only this branch shows a toast on a database error; the
                                    // favorite-start branch above drops errors silently.
                                    Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_LONG).show();

                                }
                            }
                        });
            }
        } catch (Exception g) {
        }

    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list.
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        // Every call returns the same Filter instance held in exampleFilter.
        return exampleFilter;
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();
            // A null or empty query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The query is lowercased and trimmed, and matched against the lowercased details
                // only, never the title. Example: " ABC " becomes "abc" and matches details
                // containing "Abc".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (BookItems item : exampleListFull) {
                    if (item.getDetails().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // Clears and refills exampleList in place; the catch means a failed cast or refill
                // leaves whatever the list holds at that point.
                exampleList.clear();
                exampleList.addAll((List<BookItems>) results.values);
                // A full refresh rebinds every visible row, which rebuilds their listeners and
                // favorite states.
                notifyDataSetChanged();
            } catch (Exception g) {
            }

        }
    };

}
