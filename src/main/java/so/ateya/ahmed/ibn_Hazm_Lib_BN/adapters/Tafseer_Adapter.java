/*
 * Shows a list of BookItems as RecyclerView cards and filters that list. Each card shows the
 * item's title and number, plus the stitle of a record that DatabaseHelper looks up from the
 * item's cate parsed as an int. A card offers four actions: a details dialog, a copy-to-clipboard
 * button, a favorite toggle saved through updatefav4, and navigation to Details. Navigation
 * happens from a card tap or from the dialog's next button, and only when the user is premium or a
 * network is connected. For non-premium users a loaded interstitial is shown first, and a new one
 * is loaded after it closes. Fields such as currentItem2, sura_str, intent and mInterstitialAd are
 * shared by every bind and click, so the most recent write wins.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.ArabicDiacritics;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

/**
 * Implements Filterable so that a search box can narrow the shown rows through getFilter(). Ads
 * appear only after setInterstitialAd has supplied a loaded ad.
 */
public class Tafseer_Adapter extends RecyclerView.Adapter<Tafseer_Adapter.ExampleViewHolder> implements Filterable {
    /**
     * Rows currently displayed. The adapter keeps the caller's list itself, and publishResults
     * clears and refills that same list in place, so the caller sees the filtered contents.
     */
    private List<BookItems> exampleList;
    /**
     * Copy taken at construction and used as the filter's source. Later changes to the caller's
     * list do not reach it.
     */
    private List<BookItems> exampleListFull;
    /**
     * The context this adapter uses for dialogs, ads and database access.
     */
    private Context mContext;
    private static int  surapos;
    private DatabaseHelper dbHelper;
    private PurchaseManager purchaseManager;

    /**
     * bm1 and bm2 are redecoded on every onCreateViewHolder call, so they hold the bitmaps from
     * the most recently created holder.
     */
    Bitmap bm3,bm4,bm2,bm1;
    /**
     * Holds a list row first, and onBindViewHolder then replaces it with the category record
     * loaded by cate. Click handlers reuse it, so it reflects whichever row touched it last.
     */
    BookItems currentItem2;
    int mynuber=1;
    String sura_str=" ";
    int pos=1;
    BookItems clickedDataItem;
    String str_allinfobook="";
    String str_mytitle="";
    String str_details="";
    /**
     * Hex background colour passed to Color.parseColor for every row. Only the six-argument
     * constructor changes it from white.
     */
    String randomStr="#ffffff";
    String mydetails_str="";
    int mybcate,suranumber=1;
    /**
     * Shared by all navigation clicks. The ad callbacks read it later, so a second click made
     * before an ad closes replaces the Intent that gets started.
     */
    Intent intent;
    BookItems currentItem3;
    Spannable textSpannable;
    MDToast mdToast;
    String show_Next_prev_title_details;
    /**
     * Static, so the value set by the most recent six-argument constructor applies
     * to every instance.
     */
    private static String draw_pos=" ";
    boolean iscon=false;
    String mysuratitle;


    /**
     * Null means no ad is ready. Dismissing the ad or failing to show it sets this to null. A
     * successful reload sets it again.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Supplies the preloaded interstitial. Until this is called, navigation starts Details
     * straight away for every user.
     */
    public void setInterstitialAd(InterstitialAd mInterstitialAd) {
        this.mInterstitialAd = mInterstitialAd;
    }
    public Tafseer_Adapter() {
    }

    /**
     * Leaves randomStr at white and draw_pos unchanged. The int argument goes into the static
     * surapos, so it affects every instance.
     */
    public Tafseer_Adapter(Context context, List<BookItems> exampleList, int i, PurchaseManager purchaseM) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        surapos=i;
        dbHelper = new DatabaseHelper(mContext);
        purchaseManager = purchaseM;
    }
    /**
     * Sets the list, context, database helper and purchase manager, then maps j to a background
     * colour. Values 1 to 5 each choose a colour; any other value falls back to white. For
     * example, j=5 selects "#250033", which onBindViewHolder pairs with white text. If anything
     * throws, the assignments after that point are skipped without notice.
     */
    public Tafseer_Adapter(Context context, List<BookItems> exampleList, String draw_pos,int i,int j, PurchaseManager purchaseM) {
        {
            try {
                this.exampleList = exampleList;
                exampleListFull = new ArrayList<>(exampleList);
                mContext = context;
                Tafseer_Adapter.draw_pos=draw_pos;
                surapos=i;
                dbHelper = new DatabaseHelper(mContext);
                purchaseManager = purchaseM;
                if (j==1){
                    randomStr="#ffffff";
                }else if (j==2){
                    randomStr="#93d9ca";
                }else if (j==3){
                    randomStr="#DCDDCD";
                }else if (j==4){
                    randomStr="#d1bea0";
                }else if (j==5){
                    randomStr="#250033";
                }else{ randomStr="#ffffff";}

            } catch (Exception e) {

            }
        }
    }
    /**
     * Same as the four-argument form, except that it leaves surapos untouched.
     */
    public Tafseer_Adapter(Context context, List<BookItems> exampleList, PurchaseManager purchaseM) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        dbHelper = new DatabaseHelper(mContext);
        purchaseManager = purchaseM;
    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view is inflated without attaching it to the parent, as RecyclerView requires.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_for_tafseer_adapter, parent, false);
        ExampleViewHolder evh = new ExampleViewHolder(v);
try {
    // evh and the returned holder both wrap v, so these bitmaps end up on the same ImageViews that
    // the returned holder finds. A decode failure leaves the layout's default images in place.
    bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.show);
    evh.show_bab_details.setImageBitmap(bm1);
    bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
    evh.copy_ayah.setImageBitmap(bm2);
}catch (Exception e){}
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        // Get the current item from the exampleList
        BookItems currentItem = exampleList.get(position);
        // The category lookup below replaces this right away, so it holds the list row only
        // briefly.
        currentItem2 = exampleList.get(position);
        try {
            str_mytitle = currentItem.getTitle();
            holder.tv_sub_adapter_tiltle.setText(str_mytitle);
            holder.tv_sub_adapter_number.setText(currentItem.getAyah()+"");
            // The background is set before cate is parsed. If cate is not numeric, the background
            // is still applied, but the category title and text colours keep whatever the recycled
            // view had.
            holder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));

            // Example: cate "3" parses to 3, getListBookItemssurabyCate(3) loads the category
            // record, and its stitle is shown in likeCount.
            int mcate=Integer.parseInt(currentItem2.getCate());
            suranumber = Integer.parseInt(currentItem2.getCate());
            currentItem2 = dbHelper.getListBookItemssurabyCate(mcate);
            sura_str=currentItem2.getStitle();
            holder.likeCount.setText(sura_str);

            // White text is used only for the dark colour chosen when j=5. Every other background
            // gets black text.
            if (randomStr=="#250033"){
                holder.tv_sub_adapter_tiltle.setTextColor(Color.WHITE);
                holder.likeCount.setTextColor(Color.WHITE);
            }else {
                holder.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);
                holder.likeCount.setTextColor(Color.BLACK);
            }

        }catch (Exception e){}

        try {
        // show bab details
            holder. show_bab_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    final View dialogView = LayoutInflater.from(mContext).inflate(R.layout.show_bab_content, null);
                    builder.setView(dialogView);
                    final TextView tv_show_fasl_details = dialogView.findViewById(R.id.show_fasl_details);
                    final Button prev_mybook_info = dialogView.findViewById(R.id.prev_mybook_info);
                    final Button next_mybook_info = dialogView.findViewById(R.id.next_mybook_info);

                    builder.setCancelable(true);
                 final    AlertDialog alertDialog = builder.create();
                    // The dialog is shown before its text is filled in. The text appears once the
                    // assignments below run.
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(true);

                    // Reads cate from the currentItem captured for this row rather than the shared
                    // currentItem2, which may hold another row's data by now. A non-numeric cate
                    // throws here, leaving the dialog empty.
                    suranumber = Integer.parseInt(currentItem.getCate());
                    currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                    sura_str=currentItem2.getStitle();
                    mynuber = currentItem.getAyah ();
                    str_mytitle=currentItem.getTitle();
                    str_details=currentItem.getDetails();

                    // Joins the title, the details and a labelled line holding the category title,
                    // the item's title and its number, with fixed escaped character runs between
                    // the sections.
                    show_Next_prev_title_details = "\n" + str_mytitle + "\n\n"+ "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" +"\n" +str_details+ "\n\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n"+sura_str +" \u300b " + str_mytitle + " \u300b  \u0631\u0642\u0645 \u0627\u0644\u0628\u0627\u0628 \ufd3f " + mynuber + " \ufd3e "  + "\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n\n";
                    tv_show_fasl_details.setText(show_Next_prev_title_details);
                    // Lets text longer than the dialog scroll inside the TextView itself.
                    tv_show_fasl_details.setMovementMethod(new ScrollingMovementMethod());

                    next_mybook_info.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(final View v){
                            try{
                                // A null purchaseManager counts as non-premium, so these users
                                // need a connection before they can navigate.
                                boolean isPremium = purchaseManager != null && purchaseManager.isPremiumUser();
                                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                                // getActiveNetworkInfo returns null when no network is active,
                                // which counts as not connected.
                                final boolean isConnected1 = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
                                if (isPremium || isConnected1) {
                                // Details receives the row's id, title and cate, with back set to
                                // 1. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context
                                // that is not an Activity.
                                intent = new Intent(v.getContext(), Details.class);
                                intent.putExtra("bid", currentItem.getId());
                                intent.putExtra("btitle", currentItem.getTitle());
                                intent.putExtra("bcate", currentItem.getCate());
                                intent.putExtra("back",1);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Navigation then waits for the ad. Details starts only from the
                                // callback, once the ad is dismissed or fails to show. The cast
                                // needs mContext to be an Activity; otherwise the exception is
                                // caught and printed, and nothing opens.
                                if (!isPremium && mInterstitialAd != null) {
                                    mInterstitialAd.show((Activity)mContext );
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // The spent ad is cleared, and a new load begins so
                                            // that a later click can show one. The load finishes
                                            // asynchronously. If it fails, the field stays null
                                            // and the next click navigates without an ad.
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
                                            // Starts Details after the reload has been requested,
                                            // without waiting for it to finish.
                                            v.getContext().startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // A failed show is handled like a dismissal: clear,
                                            // reload, then navigate, so the user is not blocked.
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
                                }
                                else {
                                    // Premium users, and anyone with no ad loaded, go straight to
                                    // Details.
                                    v.getContext().startActivity(intent);
                                    }
                                } else
                            {
                                // Shown only when the user is neither premium nor connected.
                                mdToast = MDToast.makeText(mContext, mContext.getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                            }}catch (Exception e ){
                                e.printStackTrace();
                            }
                        }
                    });

                    prev_mybook_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Previous only closes the dialog. It does not move to another
                                // row.
                                alertDialog.dismiss();
                            } catch (Exception ex) {}
                        }
                    });



                }
            });
        }catch (Exception e){}

        try {
            holder. copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds the same kind of text as the dialog, but the last line has only the
                    // category title and the number.
                    suranumber = Integer.parseInt(currentItem.getCate());
                    currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                    sura_str=currentItem2.getStitle();

                    mynuber = currentItem.getAyah ();
                    mysuratitle=currentItem.getTitle();
                    mydetails_str=currentItem.getDetails();

                    show_Next_prev_title_details = "\n" + mysuratitle + "\n"+ "\u06de\u06de\u06de\u06de\u06de\u06de\u06de" +"\n\n" +mydetails_str+ "\n\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n"+sura_str +" \ufd3f " + mynuber + " \ufd3e "  + "\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n\n";

                    String copytext=show_Next_prev_title_details ;
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // With no clipboard service nothing is copied and no message appears.
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("label", copytext);
                        clipboard.setPrimaryClip(clip);
                        ClipDescription description = clipboard.getPrimaryClipDescription();
                        // The success toast appears only if the clipboard then reports a
                        // plain-text or HTML description.
                        boolean textExtra = description != null && (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML));
                        if (textExtra) {
                            // تم نسخ النص بنجاح
                            mdToast = MDToast.makeText(view.getContext(), mContext.getString(R.string.ayahiscopied), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                            mdToast.show();
                        }
                    }
                }
            });
        }catch (Exception e){}


        try {

            // The old listener is removed first, so that setting the state below cannot reach a
            // listener left from the row this holder showed before and write that row's id.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // A fav value of 1 marks the item as a favorite. Both branches save taps the same way,
            // through updatefav4(id, 1 or 0). They differ only in the initial state and in the
            // second branch showing errors as a toast.
            if (dbHelper.getfavbyid(currentItem.getId()).getFav() == 1) {
                holder. fav_sub_adapter.setFavorite(true);
                holder. fav_sub_adapter.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
                    @Override
                    public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                        try {
                            int idd = currentItem.getId();
                            if (favorite) {
                                dbHelper.updatefav4(idd, 1);

                            } else {
                                dbHelper.updatefav4(idd, 0);

                            }
                        } catch (Exception ex) {}
                    }
                });

            }else {
                holder.fav_sub_adapter.setFavorite(false);
                holder. fav_sub_adapter.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
                    @Override
                    public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                        try {

                            int idmind = currentItem.getId();
                            if (favorite) {
                                dbHelper.updatefav4(idmind, 1);

                            } else {
                                dbHelper.updatefav4(idmind, 0);

                            }

                        } catch (Exception ex) {
                            // Shows the exception message to the user instead of failing silently
                            // as the favorite branch does.
                            Toast.makeText(mContext,ex.getMessage().toString(),Toast.LENGTH_LONG).show();

                        }

                    }

                });
            }
        }catch (Exception e){}

    }



    /**
     * Opens the named asset and decodes it. If opening fails, the stream stays null;
     * BitmapFactory.decodeStream then returns null, and so does this method.
     */
    private Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        return bitmap;
    }

    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered, rows, not exampleListFull.
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }


    /**
     * performFiltering runs on a background thread and reads only exampleListFull. publishResults
     * then applies the result on the UI thread.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();
            // A null or empty constraint restores every row from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // Example: "  ABC " becomes "abc". The pattern itself is not passed through
                // ArabicDiacritics; only the titles are.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (BookItems item : exampleListFull) {
                    // Each title is lowercased, passed through ArabicDiacritics, and kept if the
                    // output contains the pattern anywhere.
                    ArabicDiacritics arabicDiacritics = new ArabicDiacritics(item.getTitle().toLowerCase());

                    if (arabicDiacritics.getOutput().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // The list is cleared and refilled in place, so the caller's list object now holds
                // only the matches.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Finds the row views once. The row-wide click listener set here serves whatever item the
     * holder is bound to later.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle;
        TextView tv_sub_adapter_number;
        TextView likeCount;
        LinearLayout lin_all_items;
        MaterialFavoriteButton fav_sub_adapter;
        ImageView  show_bab_details,copy_ayah;
        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number=itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount=itemView.findViewById(R.id.likeCount);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            show_bab_details = itemView.findViewById(R.id.show_bab_details);
            copy_ayah = itemView.findViewById(R.id.copy_ayah);
            lin_all_items =itemView.findViewById(R.id.lin_all_items);
            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View pp) {
                        try {
                            // This returns -1 (NO_POSITION) while the holder is unbound or its
                            // item is being removed. Such clicks are ignored below.
                            pos = getAbsoluteAdapterPosition();
                            boolean isPremium = purchaseManager != null && purchaseManager.isPremiumUser();
                            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            boolean isConnected1 = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
                            if (isPremium || isConnected1) {
                                if (pos != -1) {
                                    // Looks the item up in exampleList, so after filtering the
                                    // click opens the row actually shown.
                                    clickedDataItem = exampleList.get(pos);
                                    intent = new Intent(pp.getContext(), Details.class);
                                    intent.putExtra("bid", clickedDataItem.getId());
                                    intent.putExtra("btitle", clickedDataItem.getTitle());
                                    intent.putExtra("bcate", clickedDataItem.getCate());
                                    intent.putExtra("back", 1);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Same ad-gated navigation as the dialog's next button.
                                    // Details opens from the ad callbacks, or immediately when no
                                    // ad applies.
                                    if (!isPremium && mInterstitialAd != null) {
                                        mInterstitialAd.show((Activity) mContext);
                                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                mInterstitialAd = null;
                                                // Reloads after the ad is dismissed so the next tap
                                                // can show a fresh one. If the load fails, the field
                                                // is left null.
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
                                                pp.getContext().startActivity(intent);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                mInterstitialAd = null;
                                                // A failed show also clears the ad, reloads, and
                                                // still opens Details.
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
                                                pp.getContext().startActivity(intent);
                                            }
                                        });
                                    } else {

                                        pp.getContext().startActivity(intent);
                                    }
                                }
                            } else {
                               // Neither premium nor connected: only an informational toast
                               // appears and nothing opens.
                               mdToast = MDToast.makeText(mContext, mContext.getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){e.printStackTrace();}

        }
    }
}
