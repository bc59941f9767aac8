/*
 * Shows a list of BookItems search results in a RecyclerView and wires up each row's actions.
 * Binding runs the title and the search text through the same ArabicDiacritics transform,
 * highlights every match, and looks up the row's category title in DatabaseHelper for the second
 * line. Each row has four actions: tapping the row opens Details, the copy icon writes formatted
 * text to the clipboard, the show icon opens a dialog with the full details, and the star stores
 * the favourite flag. Opening Details is gated on premium status or network, and for non-premium
 * users it shows the interstitial from setInterstitialAd first and loads a replacement afterwards.
 * Many instance fields are shared scratch space that bind and click handlers overwrite in turn, so
 * they hold only the most recent values.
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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.ArabicDiacritics;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class FasalSearch_Adapter extends RecyclerView.Adapter<FasalSearch_Adapter.ExampleViewHolder> {
    /**
     * Static, so every instance sees the value written by the most recently built adapter that
     * assigns it.
     */
    private static int surapos;
    /**
     * The ad callbacks and dialogs below use it, and showing the ad casts it to Activity, so it
     * must be an Activity there.
     */
    private Context mContext;
    /**
     * The list that binding, clicks and getItemCount index by position; the constructor stores the
     * caller's list object itself, so the caller's later changes show here.
     */
    private List<BookItems> exampleList;
    /**
     * Kept as a separate ArrayList copy, so changes to exampleList after construction do not alter
     * it.
     */
    private List<BookItems> exampleListFull;
    private static String draw_pos;
    /**
     * Reused by bind and by every click handler: it is reassigned to the category row fetched from
     * the database, so it holds whichever row was fetched last.
     */
    BookItems currentItem2;
    BookItems currentItem3;
    /**
     * A null manager counts as a non-premium user in each premium check below.
     */
    private PurchaseManager purchaseManager;
    BookItems clickedDataItem;
    MDToast mdToast;
    String show_Next_prev_title_details;
    Intent intent;
    AdRequest adRequest;
    /**
     * Supplied by setInterstitialAd and replaced by the reload callbacks; while it is null,
     * Details opens with no ad.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Created by each constructor that takes a Context; the no-argument constructor leaves it
     * null.
     */
    private DatabaseHelper dbHelper;
    int mynuber = 1;
    String removedicorate = " ";
    /**
     * Empty unless the third constructor supplies input; when empty, binding highlights nothing.
     */
    String searchText = "";
    String[] array = {"#ffffff", "#93d9ca", "#DCDDCD"};
    /**
     * Chosen once per adapter at construction from the three colours above, so every row of one
     * adapter gets the same background.
     */
    String randomStr = array[new Random().nextInt(array.length)];
    @SuppressLint("ResourceAsColor")

    int pos = 1;
    String str_allinfobook = "";
    String str_mytitle = "";
    String str_details = "";
    String mysuratitle = "";
    String sura_str = "";
    String mydetails_str = "";
    Bitmap bm1, bm2, bm3, bm4;
    int suranumber = 1;
    Spanned spanned;

    Spannable textSpannable;

    String getresult="";


int index = 20;
boolean iscon = false;

    /**
     * Call this before rows are tapped so the first Details launch can show an ad; later ads come
     * from the reload callbacks.
     */
    public void setInterstitialAd(InterstitialAd ad) {
        this.mInterstitialAd = ad;
    }


    /**
     * Finds the row views once and attaches the row tap handler; the copy, show and star handlers
     * are attached per bind in onBindViewHolder.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle;
        TextView tv_sub_adapter_number;
        TextView likeCount;
        com.github.ivbaranov.mfb.MaterialFavoriteButton fav_sub_adapter;
        ImageView show_bab_details, copy_ayah;
        LinearLayout lin_all_items;

        ExampleViewHolder(@NonNull final View itemView) {
            super(itemView);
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
                    public void onClick(View v) {
                     try {


                         // Returns NO_POSITION when the row is no longer in the adapter, which the
                         // check below filters out.
                         pos = getAbsoluteAdapterPosition(); // get position of item clicked to send with intent
                         boolean isPremiumUser = purchaseManager != null && purchaseManager.isPremiumUser();

                         ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                         // A non-premium user with no active network gets a toast and nothing
                         // opens; a premium user proceeds even offline.
                         boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
                         if (!isPremiumUser && !isConnected) {
                             mdToast = MDToast.makeText(mContext, mContext.getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                             mdToast.show();
                             return;
                         }
                         if (pos != RecyclerView.NO_POSITION) {  // no position if deleted

                             // Looks the item up in exampleList, so the position must fall inside
                             // the list the adapter holds now.
                             clickedDataItem = exampleList.get(pos); // get data item from position


                             intent = new Intent(v.getContext(), Details.class);                                                        // open the details screen for the clicked item
                             intent.putExtra("bid", clickedDataItem.getId());

                             intent.putExtra("btitle", clickedDataItem.getTitle());
                             intent.putExtra("bcate", clickedDataItem.getCate());
                             intent.putExtra("back", 2);
                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             // The ad is shown first, and Details is started only from the
                             // callback, so it opens after the ad is dismissed or fails to show,
                             // never alongside it.
                             if (!isPremiumUser && mInterstitialAd != null) {
                                 mInterstitialAd.show((Activity) mContext);
                                 // Both callbacks clear the field, then load a new ad for the
                                 // inter2 unit, so one shown ad is never shown twice and the next
                                 // tap can show a fresh one.
                                 mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                     @Override
                                     public void onAdDismissedFullScreenContent() {
                                         mInterstitialAd = null;
                                         InterstitialAd.load(mContext, mContext.getString(R.string.inter2), new AdRequest.Builder().build(),
                                                 new InterstitialAdLoadCallback() {
                                                     @Override
                                                     public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                         // Stored in the shared field, so the next tap on any
                                                         // row, or the dialog's next button, shows this ad.
                                                         mInterstitialAd = interstitialAd;
                                                     }

                                                     @Override
                                                     public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                         // The field stays null after a failed load, so later
                                                         // taps open Details straight away until an ad is set
                                                         // again.
                                                         mInterstitialAd = null;
                                                     }
                                                 });
                                         v.getContext().startActivity(intent);
                                     }

                                     @Override
                                     public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                         mInterstitialAd = null;
                                         InterstitialAd.load(mContext, mContext.getString(R.string.inter2), new AdRequest.Builder().build(),
                                                 new InterstitialAdLoadCallback() {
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
                                 // Premium users, and users with no ad loaded, go to Details at
                                 // once.
                                 v.getContext().startActivity(intent);
                             }

                         }
                     }
                     catch (Exception d){
                         // Any exception during the tap is only printed, so the tap then does
                         // nothing further.
                         d.printStackTrace();
                     }
                    }
                });
            } catch (Exception w) {


                w.printStackTrace();
            }
        }

    }

    @Override
    public FasalSearch_Adapter.ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_for_tafseer_adapter, parent, false);
        ExampleViewHolder exampleViewHolder = new ExampleViewHolder(v);
        try {
            // Both icons are decoded for each new holder; if decoding throws, the catch below
            // leaves the layout's own images in place.
            bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.show);
            exampleViewHolder.show_bab_details.setImageBitmap(bm1);
            bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            exampleViewHolder.copy_ayah.setImageBitmap(bm2);
        } catch (Exception d) {
        }
        return exampleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final FasalSearch_Adapter.ExampleViewHolder holder, int position) {
        final BookItems currentItem;
        // Declared final so the copy, show and star handlers created below keep this row's item,
        // not whatever row binds later.
        currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);
        currentItem3 = exampleList.get(position);
        try {

            str_mytitle = currentItem.getTitle();
            // The transformed title, not the stored one, is what the row displays in both branches
            // below.
            removedicorate = new so.ateya.ahmed.ibn_Hazm_Lib_BN.database.ArabicDiacritics(str_mytitle).getOutput();
            final String word = searchText;

            String words = new ArabicDiacritics(word).getOutput();
            // Both strings get the same transform, trim and lowercase, so the contains and indexOf
            // checks compare them in the same form.
            removedicorate = removedicorate.trim().toLowerCase();
            words = words.trim().toLowerCase();


            // An empty search term would match at every index, so it is excluded and the plain
            // transformed title is shown instead.
            if (!TextUtils.isEmpty(words) && removedicorate.contains(words)) {


                SpannableString spannableString = new SpannableString(removedicorate);
                int indexOfKeyword = -1;
                // Each search starts one character after the last match, so overlapping matches
                // are all marked: for "aaa" and the term "aa", matches at 0 and 1 give spans [0,2)
                // and [1,3); for "abab" and "ab", spans [0,2) and [2,4).
                while ((indexOfKeyword = removedicorate.indexOf(words, indexOfKeyword + 1)) != -1) {
                    int endIndex = indexOfKeyword + words.length();
                    spannableString.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")),
                            indexOfKeyword, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tv_sub_adapter_tiltle.setText(spannableString);


            } else {
                holder.tv_sub_adapter_tiltle.setText(removedicorate);

            }

            try {


                // Concatenating with an empty string passes a String; passing the int would make
                // setText treat it as a resource id.
                holder.tv_sub_adapter_number.setText(currentItem.getAyah() + "");

                // A category that is not a number throws here, and the empty catch below skips the
                // rest, leaving likeCount with whatever text the recycled holder showed before.
                suranumber = Integer.parseInt(currentItem2.getCate());
                currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                sura_str = currentItem2.getStitle();
                // Builds the second line as category title, a separator, then the transformed
                // title.
                str_allinfobook = sura_str + " 》 " + removedicorate;
                holder.likeCount.setText(str_allinfobook);
            } catch (Exception e) {
            }


            holder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));





        } catch (Exception s) {

        }
        try {
            // The handler reads the captured item when tapped and queries the category title
            // again, so the copied text reflects the database at tap time.
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {


                    suranumber = Integer.parseInt(currentItem.getCate());
                    currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                    sura_str = currentItem2.getStitle();
                    mynuber = currentItem.getAyah();
                    mysuratitle = currentItem.getTitle();
                    mydetails_str = currentItem.getDetails();


                    // Copied text is laid out as title, a separator line, the details, another
                    // separator, the category title with the item number, and a closing separator.
                    show_Next_prev_title_details = "\n" + mysuratitle + "\n" + "۞۞۞۞۞۞۞" + "\n\n"
                            + mydetails_str + "\n\n" + "۞۞۞۞۞۞۞۞" +
                            "\n" + sura_str + " ﴿ " + mynuber + " ﴾ " + "\n"
                            + "۞۞۞۞۞۞۞۞" + "\n\n";


                    String shetext = show_Next_prev_title_details;

                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Without a clipboard service the copy is abandoned silently with no toast.
                    if (clipboard == null)
                        return;

                    ClipData clip = ClipData.newPlainText("label", shetext);
                    clipboard.setPrimaryClip(clip);

                    // Reading the clip description back confirms the write before the success
                    // toast; the toast appears only for plain text or HTML.
                    ClipDescription description = clipboard.getPrimaryClipDescription();
                    if (description == null)
                        return;

                    if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                            || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                        mdToast = MDToast.makeText(view.getContext(), mContext.getString(R.string.ayahiscopied), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();
                    }
                }
            });
        } catch (Exception ss) {
        }

        // Opens a dialog with the full text of this row, plus a button that opens Details and one
        // that closes the dialog.
        holder.show_bab_details.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"InflateParams", "SimpleDateFormat"})
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Inflated with a null root because the dialog supplies the parent when setView
                // attaches it.
                final View view = inflater.inflate(R.layout.show_bab_content, null);
                builder.setView(view);
                final TextView show_details = view.findViewById(R.id.show_fasl_details);
                final Button prev = view.findViewById(R.id.prev_mybook_info);
                final Button next = view.findViewById(R.id.next_mybook_info);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();

                alertDialog.setCanceledOnTouchOutside(true);

                // Parsed and fetched here with no try around it, so the category must be numeric
                // and present for the dialog text to be filled.
                suranumber = Integer.parseInt(currentItem.getCate());

                currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                sura_str = currentItem2.getStitle();

                mynuber = currentItem.getAyah();
                str_mytitle = currentItem.getTitle();
                str_details = currentItem.getDetails();
                // Same shape as the copied text, except that the last line adds the title and a
                // label before the number.
                show_Next_prev_title_details = "\n" + str_mytitle + "\n\n" + "۞۞۞۞۞۞۞۞" + "\n" +
                        str_details + "\n\n" + "۞۞۞۞۞۞۞۞" +
                        "\n" + sura_str + " 》 " + str_mytitle + " 》  رقم الباب ﴿ " + mynuber + " ﴾ " + "\n"
                        + "۞۞۞۞۞۞۞۞" + "\n\n";


                show_details.setText(show_Next_prev_title_details);
                // Lets long details scroll inside the dialog's TextView.
                show_details.setMovementMethod(new ScrollingMovementMethod());


                // Uses the same premium, network and ad gating as the row tap; it leaves the
                // dialog open behind Details.
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {


                            boolean isPremiumUser = purchaseManager != null && purchaseManager.isPremiumUser();

                            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
                            if (!isPremiumUser && !isConnected) {
                                mdToast = MDToast.makeText(mContext, mContext.getString(R.string.check_net), MDToast.LENGTH_SHORT, MDToast.TYPE_INFO);
                                mdToast.show();
                                return;
                            }

                            intent = new Intent(v.getContext(), Details.class);
                            // Takes the id, title and category from the item captured at bind time
                            // rather than from a position lookup.
                            intent.putExtra("bid", currentItem.getId());

                            intent.putExtra("btitle", currentItem.getTitle());
                            intent.putExtra("bcate", currentItem.getCate());
                            intent.putExtra("back", 2);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (!isPremiumUser && mInterstitialAd != null) {
                                mInterstitialAd.show((Activity) mContext);
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        mInterstitialAd = null;
                                        InterstitialAd.load(mContext, mContext.getString(R.string.inter2), new AdRequest.Builder().build(),
                                                new InterstitialAdLoadCallback() {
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

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        mInterstitialAd = null;
                                        InterstitialAd.load(mContext, mContext.getString(R.string.inter2), new AdRequest.Builder().build(),
                                                new InterstitialAdLoadCallback() {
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
                                v.getContext().startActivity(intent);
                            }


                        } catch (final Exception eee) {

                            eee.printStackTrace();

                        }
                    }
                });


                // Only closes the dialog; it moves to no other item.
                prev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            alertDialog.dismiss();


                        } catch (final Exception sss) {

                        }
                    }
                });


            }

        });

        try {
            // The stored favourite flag is read fresh from the database on each bind, so the star
            // state tracks changes made elsewhere. It is set with no listener attached, so a
            // recycled holder writes nothing for the row it showed before.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // Anything but a stored value of 1 shows the star as off.
            if (dbHelper.getfavbyid(currentItem.getId()).getFav() == 1) {
                holder.fav_sub_adapter.setFavorite(true);
                // Both branches attach a listener that writes 1 or 0 for this item through
                // updatefav3; they differ only in the starting star state and in what a failed
                // write does.
                holder.fav_sub_adapter.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
                    @Override
                    public void onFavoriteChanged(final MaterialFavoriteButton buttonView, boolean favorite) {

                        try {
                            int id = currentItem.getId();
                            if (favorite)
                                dbHelper.updatefav3(id, 1);
                            else {
                                dbHelper.updatefav3(id, 0);
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            } else {
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
                    @Override
                    public void onFavoriteChanged(final MaterialFavoriteButton buttonView, boolean favorite) {

                        try {
                            int id = currentItem.getId();
                            if (favorite)
                                dbHelper.updatefav3(id, 1);
                            else {
                                dbHelper.updatefav3(id, 0);
                            }

                        } catch (Exception e) {
                            // In the off branch a failed write shows the exception message as a
                            // toast, while the on branch ignores failures.
                            Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_LONG).show();

                        }
                    }
                });
            }


        } catch (Exception v) {
        }



        }

    @Override
    public int getItemCount() {
        // The count comes from exampleList, the list the adapter binds.
        return exampleList.size();
    }


    /**
     * Leaves the context, lists and database helper unset, so binding needs an adapter built with
     * one of the constructors below.
     */
    public FasalSearch_Adapter() {
    }

    /**
     * Each constructor copies the list into exampleListFull so the original contents are kept
     * apart from exampleList. The draw position and category position are static and shared
     * across instances, so constructing any adapter changes them for all.
     */
    public FasalSearch_Adapter(Context context, List<BookItems> exampleList, int pos, PurchaseManager manager) {
        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        draw_pos = draw_pos;
        surapos = pos;
        dbHelper = new DatabaseHelper(mContext);
        purchaseManager = manager;
    }

    /**
     * Sets both static positions from its arguments; the search text stays empty, so titles are
     * shown without highlighting.
     */
    public FasalSearch_Adapter(Context context, List<BookItems> exampleList, String pos, int sura_pos, PurchaseManager manager) {
        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        draw_pos = pos;
        surapos = sura_pos;
        dbHelper = new DatabaseHelper(mContext);
        purchaseManager = manager;


    }

    /**
     * The only constructor that sets searchText, which turns on highlighting; it leaves both
     * static positions as they were.
     */
    public FasalSearch_Adapter(Context context, List<BookItems> exampleList, String input, PurchaseManager manager) {
        this.exampleList = exampleList;
        this.exampleListFull = new ArrayList<>(exampleList);
        mContext = context;
        draw_pos = draw_pos;
        surapos = surapos;
        dbHelper = new DatabaseHelper(mContext);
        searchText = input;
        purchaseManager = manager;


    }


}
