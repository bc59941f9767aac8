/*
 * Binds a list of BookItems into RecyclerView rows, each showing an excerpt of the item's details
 * around the search text with matches highlighted, the item's number, and its title joined to its
 * category title looked up through DatabaseHelper. Row controls copy a formatted version of the
 * item to the clipboard, open a dialog with the full highlighted text, and toggle a favorite flag
 * stored in the database. Tapping the row, or the dialog's next button, opens the Details activity
 * with the item's id, title and category. Non-premium users without a network get a toast instead,
 * and the others may first see an interstitial ad supplied through setInterstitialAd, with the
 * activity started only once the ad closes or fails to show. Many values live in fields that every
 * bind and click overwrites, so they hold only the most recent row's data.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

@SuppressLint({"InflateParams"})
public class Content_OneBook_Adapter extends RecyclerView.Adapter<Content_OneBook_Adapter.ExampleViewHolder> {

    // The list passed to the constructor is kept by reference, so getItemCount and the row click
    // read its current contents.
    private List<BookItems> exampleList;
     BookItems clickedDataItem;
     Intent intent;
    private DatabaseHelper dbHelper;
    private static String draw_pos;


    private static int surapos = 1;

    Bitmap bm1, bm2;


    private static int ayah;
    // Scratch fields overwritten on every bind and click; the listeners read the local currentItem
    // instead, so each row acts on its own item.
    BookItems currentItem2, currentItem3;
    int mynuber = 1;
    int suranumber = 1;
    MDToast mdToast;
    int index;
    String removedicorate;
    boolean iscon = false;

    private PurchaseManager purchaseManager; // Declare PurchaseManager
    String searchText="";
    String getresult="";
    String allnames="";
    String[] array = {"#ffffff", "#93d9ca", "#DCDDCD"};
    // Picked once when the adapter is created, so every row of this adapter gets the same one of
    // the three background colors.
    String randomStr = array[new Random().nextInt(array.length)];
    int pos = 1;
    int orderbab = 0;
    String mysuratitle = "";

    String sura_str = "";
    String mydetails_str = "";
    String str_allinfobook = "";
    String str_mytitle = "";
    String str_details = "";


    public Content_OneBook_Adapter() {
    }

    // The context this adapter uses for resources, dialogs, toasts and ads.
    private Context mContext;

    InterstitialAd mInterstitialAd;
    // Takes an ad loaded elsewhere; while this is null no ad is shown and navigation happens at
    // once. The field is cleared whenever an ad is dismissed or fails to show.
    public void setInterstitialAd(InterstitialAd mInterstitialAd) {
        this.mInterstitialAd = mInterstitialAd;
    }

    // Copies the incoming list into exampleListFull and opens a DatabaseHelper on the given
    // context, which is used for the category and favorite lookups. The context must be an
    // Activity for the ad path, because it is cast to Activity when an ad is shown.
    public Content_OneBook_Adapter(Context mcontext, List<BookItems> exampleList, String searchText, PurchaseManager purchaseManager) {
        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);
        mContext = mcontext;
        this.dbHelper = new DatabaseHelper(mcontext);
        this.searchText = searchText;
        this.purchaseManager = purchaseManager;
    }
    static int tas;
    static int getcurrent_id;


    String show_Next_prev_title_details;

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_for_tafseer_adapter, parent, false);
        ExampleViewHolder exampleViewHolder = new ExampleViewHolder(view);

        // Icons are decoded for every new holder and set on the inflated view's image views; the
        // returned holder wraps the same view, so it shows them too. Decoding failures are ignored
        // and leave the views as inflated.
        try {
            bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.show);
            exampleViewHolder.show_bab_details.setImageBitmap(bm1);

            bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            exampleViewHolder.copy_ayah.setImageBitmap(bm2);

        } catch (Exception e) {
        }

        return new ExampleViewHolder(view);
    }

    int mybcate;
    SpannableStringBuilder sb;
    Spannable textSpannable;
    int myspin_pos_data=0;
    @Override
    public void onBindViewHolder(@NonNull ExampleViewHolder holder, int position) {

        // currentItem is local and captured by the click listeners below, so clicks always use the
        // item bound at this position, not whatever the shared fields hold later.
        BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);
        currentItem3 = exampleList.get(position);

        try {
            String str = currentItem.getDetails();
            String searchQuery = searchText.trim().toLowerCase(); // convert to lowercase and trim whitespaces
            String lowercaseStr = str.toLowerCase(); // convert to lowercase

            // With an empty query indexOf returns 0, so the excerpt becomes the first 40
            // characters with nothing highlighted; with no match the excerpt text is cleared.
            int startIndex = lowercaseStr.indexOf(searchQuery);
            if (startIndex != -1) { // if index is found
                // Keeps up to 40 characters on each side of the first match. For example, a
                // 5-character query found at index 100 in a 120-character text gives startPos 60
                // and endPos min(145, 120) = 120.
                int startPos = Math.max(startIndex - 40, 0); // get start position of substring
                int endPos = Math.min(startIndex + searchQuery.length() + 40, lowercaseStr.length()); // get end position of substring
                // The excerpt is cut from the lowercased copy, so it is shown in lowercase.
                String displayText = lowercaseStr.substring(startPos, endPos); // get substring with up to 40 characters before and after the search term
                SpannableString spannableString = new SpannableString(displayText);

                int currentIndex = -1;
                // The search restarts one character past the previous hit, so overlapping matches
                // are all marked: "aa" in "aaa" highlights offsets 0 and 1. The isEmpty check
                // keeps an empty query from matching at every offset.
                while (!searchQuery.isEmpty() && (currentIndex = displayText.indexOf(searchQuery, currentIndex + 1)) != -1) { // loop through all occurrences of the search term
                    int currentEndIndex = currentIndex + searchQuery.length();
                    spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")), currentIndex, currentEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tv_sub_adapter_tiltle.setText(spannableString);
            } else {
                holder.tv_sub_adapter_tiltle.setText("");
            }

            holder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));
            // Concatenating with an empty string turns the numeric value into text; passing an int
            // directly to setText would be treated as a resource id.
            holder.tv_sub_adapter_number.setText(currentItem.getAyah()+"");


            // The category is stored as a numeric string; a parse failure or a failed lookup jumps
            // to the empty catch and skips the rest of this block.
            suranumber = Integer.parseInt(currentItem2.getCate());

            currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
            sura_str=currentItem2.getStitle();
            str_mytitle=currentItem.getTitle();
            // Joins the item title and its category title with a fixed separator character.
            str_allinfobook = str_mytitle + " \u300b " + sura_str;
            holder.likeCount.setText(str_allinfobook);



        } catch (Exception e) {
        }


        try {

            // Only the listener assignment sits inside this try; an exception thrown later inside
            // onClick is not caught here.
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    suranumber = Integer.parseInt(currentItem.getCate());

                    currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                    sura_str=currentItem2.getStitle();

                    mynuber=currentItem.getAyah();
                    str_mytitle=currentItem.getTitle();
                    str_details = currentItem.getDetails();
                    // Builds the copied text: title, a line of ornament characters, the details,
                    // another ornament line, then category title, item title, a fixed label and
                    // the item number in ornate brackets, and a closing ornament line.
                    show_Next_prev_title_details =  "\n" + str_mytitle +"\n\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de\n" + str_details  + "\n\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de\n" + sura_str + " \u300b " + str_mytitle + " \u300b  \u0631\u0642\u0645 \u0627\u0644\u0628\u0627\u0628 \ufd3f " + mynuber + " \ufd3e \n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n\n";

                    String mains_str_All = show_Next_prev_title_details;
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // With no clipboard service the copy is skipped without a message.
                    if (null != clipboard) {
                        ClipData clip = ClipData.newPlainText("label", mains_str_All);
                        clipboard.setPrimaryClip(clip);

                        ClipDescription description = clipboard.getPrimaryClipDescription();
                        if (null != description) {
                            // The success toast appears only after reading back the clip
                            // description and confirming it holds plain text or HTML.
                            if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                                mdToast = MDToast.makeText(v.getContext(), mContext.getString(R.string.ayahiscopied), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                mdToast.show();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }

        // Click to display the bab details
        holder.show_bab_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built fresh on every tap and shown before its content is filled;
                // the text and button listeners are set on the already visible view.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                View view = inflater.inflate(R.layout.show_bab_content, null);
                builder.setView(view);

                TextView show_fasl_details = view.findViewById(R.id.show_fasl_details);
                Button prev_mybook_info = view.findViewById(R.id.prev_mybook_info);
                Button next_mybook_info = view.findViewById(R.id.next_mybook_info);

                builder.setCancelable(true);
                final AlertDialog alert = builder.create();
                alert.show();
                alert.setCanceledOnTouchOutside(true);


                suranumber = Integer.parseInt(currentItem.getCate());

                currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                sura_str = currentItem2.getStitle();

                mynuber=currentItem.getAyah();
                mysuratitle=currentItem.getTitle();
                mydetails_str=currentItem.getDetails();
                // The full text shown in the dialog: title, ornament line, details, ornament line,
                // then category title and item number in ornate brackets.
                show_Next_prev_title_details = "\n" + mysuratitle +"\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\n"  + "\n"  + mydetails_str  + "\n\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de\n" + sura_str + " \ufd3f " + mynuber + " \ufd3e \n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n\n";
                // Matches are found in a lowercased copy so the search ignores case, while the
                // spans are applied at the same offsets to the original-case text.
                String lowercaseStr = show_Next_prev_title_details.toLowerCase();
                String searchQuery = searchText.trim().toLowerCase();
                SpannableString spannableString = new SpannableString(show_Next_prev_title_details);


                int currentIndex = -1;
                while (!searchQuery.isEmpty() && (currentIndex = lowercaseStr.indexOf(searchQuery, currentIndex + 1)) != -1) {
                    int currentEndIndex = currentIndex + searchQuery.length();
                    spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")), currentIndex, currentEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                show_fasl_details.setText(spannableString);
                // Lets long details scroll inside the TextView.
                show_fasl_details.setMovementMethod(new ScrollingMovementMethod());

                next_mybook_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        try {
                            // A null PurchaseManager counts as non-premium here.
                            boolean isPremium = purchaseManager != null && purchaseManager.isPremiumUser();
                            boolean isNetworkAvailable = false;
                            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // The network counts as available only when an active network exists
                            // and reports connected.
                            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                                isNetworkAvailable = true;
                            }
                            // Non-premium users without a network get a toast and stay in the
                            // dialog; premium users go ahead even offline.
                            if (!isPremium && !isNetworkAvailable) {
                                mdToast = MDToast.makeText(mContext, mContext.getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                                return;
                            }

                            // Extras read by Details: the item id, title and category, plus a back
                            // value of 2. NEW_TASK lets the activity start from a context that is
                            // not an Activity.
                            intent = new Intent(v.getContext(), Details.class);
                            intent.putExtra("bid", currentItem.getId());
                            intent.putExtra("btitle", currentItem.getTitle());
                            intent.putExtra("bcate", currentItem.getCate());
                            intent.putExtra("back", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // The ad is shown first and its callback attached right after; both
                            // dismissal and failure to show clear the field and start Details, so
                            // navigation waits for the ad. Unlike the row click, this path does
                            // not load a replacement ad.
                            if (!isPremium && mInterstitialAd != null) {
                                // If the context is not an Activity the cast throws, the catch
                                // prints the trace, and no activity is started.
                                mInterstitialAd.show((Activity) mContext);
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAd = null;
                                        v.getContext().startActivity(intent);
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        mInterstitialAd = null;
                                        v.getContext().startActivity(intent);
                                    }
                                });
                            } else {
                                v.getContext().startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                prev_mybook_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Closes the dialog without any navigation.
                            alert.dismiss();

                        } catch (Exception e) {
                        }


                    }
                });



            }
        });

        try {

            // setFavorite runs with no listener attached, so restoring the stored state does not
            // write back to the database.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // The stored flag decides the starting state: 1 shows the button as favorite, anything
            // else as not favorite. A failed lookup lands in the empty catch, leaving the button
            // without a listener.
            if (dbHelper.getfavbyid(currentItem.getId()).getFav() == 1) {
                holder.fav_sub_adapter.setFavorite(true);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {


                                    int id = currentItem.getId();
                                    if (favorite == true) {
                                        // Writes 1 for favorite and 0 otherwise, keyed by the item
                                        // id.
                                        dbHelper.updatefav3(id, 1);
                                    } else {
                                        dbHelper.updatefav3(id, 0);
                                    }

                                } catch (Exception e) {
                                }
                            }

                        });
            } else {
                // Attaches the same listener as the favorite branch; only the starting state
                // differs.
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {

                                try {
                                    int id = currentItem.getId();
                                    if (favorite == true) {
                                        dbHelper.updatefav3(id, 1);
                                    } else {
                                        dbHelper.updatefav3(id, 0);
                                    }

                                } catch (Exception e) {
                                }


                            }

                        });

            }

        } catch (Exception e) {
        }


    }


    @Override
    public int getItemCount() {
        // Counts the list as it is now, since the adapter holds the caller's list rather than a
        // copy.
        return exampleList.size();
    }


    // Inner class so its click listener can read the adapter's list, PurchaseManager, context and
    // ad field.
    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_adapter_tiltle,
                tv_sub_adapter_number;

        TextView likeCount;
        MaterialFavoriteButton fav_sub_adapter;

        ImageView copy_ayah;
        ImageView show_bab_details;
        LinearLayout lin_all_items;


        ExampleViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused across binds.
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount = itemView.findViewById(R.id.likeCount);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);

            show_bab_details = itemView.findViewById(R.id.show_bab_details);
            copy_ayah = itemView.findViewById(R.id.copy_ayah);
            lin_all_items = itemView.findViewById(R.id.lin_all_items);

            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View itemView) {

                        try {
                            // The position is read at click time, so it reflects the row's current
                            // place in the adapter rather than where it was when bound.
                            pos = getAbsoluteAdapterPosition();


                            // Unlike the dialog path, this reads PurchaseManager without a null
                            // check, and the network state comes from PurchaseManager; any
                            // exception is printed by the catch below.
                            boolean isPremium = purchaseManager.isPremiumUser();
                            boolean isNetworkAvailable = purchaseManager.isNetworkAvailable();

                            if (!isPremium && !isNetworkAvailable) {
                                mdToast = MDToast.makeText(mContext, mContext.getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                                return;
                            }
                            // NO_POSITION means the row no longer maps to an item, for example
                            // while it is being removed, so nothing is opened.
                            if (pos != RecyclerView.NO_POSITION) {

                                // Stored in a shared field that every row click overwrites.
                                clickedDataItem = exampleList.get(pos);

                                intent = new Intent(itemView.getContext(), Details.class);
                                intent.putExtra("bid", clickedDataItem.getId());
                                intent.putExtra("btitle", clickedDataItem.getTitle());
                                intent.putExtra("bcate", clickedDataItem.getCate());
                                intent.putExtra("back", 2);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                if (!isPremium && mInterstitialAd != null) {

                                    // Same ad flow as the dialog's next button, but after either
                                    // outcome a new interstitial is requested for the ad unit in
                                    // R.string.inter1, so a later click can show an ad again.
                                    mInterstitialAd.show((Activity) mContext);
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            mInterstitialAd = null;
                                            // Loading runs in the background; the field becomes
                                            // the new ad on success or stays null on failure.
                                            // Details is started right away without waiting for
                                            // the load.
                                            InterstitialAd.load(mContext, mContext.getString(R.string.inter1),
                                                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                                                        @Override
                                                        public void onAdLoaded(InterstitialAd ad) {
                                                            mInterstitialAd = ad;
                                                        }

                                                        @Override
                                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                            mInterstitialAd = null;
                                                        }
                                                    });

                                            itemView.getContext().startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            mInterstitialAd = null;
                                            // Requests the replacement ad even when the current
                                            // one failed to show, then opens Details.
                                            InterstitialAd.load(mContext, mContext.getString(R.string.inter1),
                                                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                                                        @Override
                                                        public void onAdLoaded(InterstitialAd ad) {
                                                            mInterstitialAd = ad;
                                                        }

                                                        @Override
                                                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                            mInterstitialAd = null;
                                                        }
                                                    });
                                            itemView.getContext().startActivity(intent);
                                        }
                                    });


                                } else {

                                    // Premium users, and non-premium users with no ad ready, go
                                    // straight to Details.
                                    itemView.getContext().startActivity(intent);
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
    }


    // Snapshot copy of the list as it was at construction, separate from exampleList.
    private List<BookItems> exampleListFull;


}
