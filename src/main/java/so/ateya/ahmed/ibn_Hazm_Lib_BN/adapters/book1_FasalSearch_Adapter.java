/*
 * A RecyclerView adapter that lists BookItems, usually search results. Each row shows the
 * converted title, with every match of the search text highlighted, then the ayah number, then the
 * title joined to a category title that DatabaseHelper looks up from the item's cate. Tapping a
 * row, or the dialog's next button, opens Details with the item's id, title and cate. The copy
 * icon puts a formatted citation on the clipboard, and the show icon opens a dialog with the
 * item's details. Many per-row values are kept in adapter fields that each bind and click
 * overwrites, so listeners re-read them from their own row's final item.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.ArabicDiacritics;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;

/**
 * Binds a list of BookItems to book1_search_adapter rows. It holds one DatabaseHelper per instance
 * for the category lookups.
 */
public class book1_FasalSearch_Adapter extends RecyclerView.Adapter<book1_FasalSearch_Adapter.ExampleViewHolder> {

    /**
     * The list that is displayed and indexed by position. A copy of it is kept in exampleListFull
     * when the adapter is built.
     */
    private List<BookItems> exampleList;
    private List<BookItems> exampleListFull;
    private Context mContext;
    /**
     * These fields are static, so every instance of this adapter shares one position; building a
     * new adapter overwrites them for any adapter still on screen.
     */
    private static String draw_pos;
    private static int surapos;
    private DatabaseHelper dbHelper;
    Intent intent;
    BookItems clickedDataItem;
    Bitmap bm1;
    Bitmap bm2;
    Spanned spanned;
    MDToast mdToast;
    BookItems currentItem2, currentItem3;
    Spannable textSpannable;
    int mynuber = 1;
    /**
     * searchText stays "" unless the String constructor sets it, so adapters built any other way
     * show titles without highlighting.
     */
    String removedicorate = " ", searchText = "", getresult = "", allnames = "";
    String[] array = {"#ffffff", "#93d9ca", "#DCDDCD"};
    /**
     * Chosen once, when the adapter is created, so every row of one adapter gets the same one of
     * the three colors.
     */
    String randomStr = array[new Random().nextInt(array.length)];
    int pos = 1;
    String mysuratitle = "", sura_str = "", show_Next_prev_title_details;
    int suranumber = 1;
    String str_allinfobook = "", str_mytitle = "", mydetails_str = "";

    /**
     * Stores pos in the static surapos, which changes it for every instance of this adapter.
     */
    public book1_FasalSearch_Adapter(Context mContext, List<BookItems> exampleList, int pos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos;
        this.surapos = pos;
        dbHelper = new DatabaseHelper(mContext);

    }

    /**
     * The only constructor that sets searchText. surapos keeps whatever value another instance
     * last stored.
     */
    public book1_FasalSearch_Adapter(Context mContext, List<BookItems> exampleList, String search_text) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos;
        this.surapos = surapos;
        dbHelper = new DatabaseHelper(mContext);
        this.searchText = search_text;

    }

    /**
     * Leaves exampleList, mContext and dbHelper null, so binding and getItemCount need one of the
     * other constructors.
     */
    public book1_FasalSearch_Adapter() {

    }

    /**
     * Writes both static fields from the arguments.
     */
    public book1_FasalSearch_Adapter(Context mContext, List<BookItems> exampleList, String draw_pos, int suranumber) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos;
        this.surapos = suranumber;
        dbHelper = new DatabaseHelper(mContext);

    }

    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.book1_search_adapter, parent, false);

        ExampleViewHolder h = new ExampleViewHolder(v);
        // Both icons are decoded again for every new holder. If decoding fails, the exception is
        // swallowed and the layout's own images stay.
        try {

            bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.show);
            h.show_bab_details.setImageBitmap(bm1);

            bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            h.copy_ayah.setImageBitmap(bm2);
        } catch (Exception ex) {

        }

        return h;
    }

    @Override
    public void onBindViewHolder(@NonNull final book1_FasalSearch_Adapter.ExampleViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The three names point to the same item. Only currentItem is final, and the click
        // listeners read that one. currentItem2 is later replaced by the category record.
        final BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);
        currentItem3 = exampleList.get(position);

        try {
            str_mytitle = currentItem.getTitle();

            //to removedicorate Arabic
            ArabicDiacritics removeDicorate = new ArabicDiacritics(str_mytitle);
            // The title and the search text both go through ArabicDiacritics and are then trimmed
            // and lowercased, so the two are compared in the same form.
            removedicorate = removeDicorate.getOutput();

            ArabicDiacritics removesearchTextDicorate = new ArabicDiacritics(searchText);
            String str_searchtext = removesearchTextDicorate.getOutput();

            removedicorate = removedicorate.trim().toLowerCase();
            String trimtext = (str_searchtext.trim()).toLowerCase();

            // With an empty search or no match, the converted, lowercased title is shown rather
            // than the raw one.
            if (TextUtils.isEmpty(trimtext) || !removedicorate.contains(trimtext)) {
                holder.tv_sub_adapter_tiltle.setText(removedicorate);
            } else {
                SpannableString ss = new SpannableString(removedicorate);

                // highlight every occurrence of the search text
                int firstAt = -1;
                // Each search restarts one character after the last hit, so overlapping matches
                // are all found. For "aaa" and "aa" the hits are 0 and 1. For "abab" and "ab" the
                // spans are [0,2) and [2,4).
                while ((firstAt = removedicorate.indexOf(trimtext, firstAt + 1)) != -1) {

                    ss.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")), firstAt,
                            firstAt + trimtext.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                holder.tv_sub_adapter_tiltle.setText(ss);

            }
            try {
                // The int is concatenated with "" because setText(int) would treat it as a string
                // resource id.
                holder.tv_sub_adapter_number.setText("" + currentItem.getAyah());

                // If cate is not numeric, this throws and likeCount is left unset for this bind,
                // while the number set above stays.
                suranumber = Integer.parseInt(currentItem2.getCate());
                currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                sura_str = currentItem2.getStitle();

                // For example, title "X" with category title "Y" gives "X 》 Y".
                str_allinfobook = str_mytitle + " 》" + " " + sura_str;
                holder.likeCount.setText(str_allinfobook);

            } catch (Exception ex) {
            }
            holder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));

        } catch (Exception ex) {

        }

        try {

            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rebuilt from the final currentItem at click time, because the shared fields
                    // may by then hold another row's values.
                    suranumber = Integer.parseInt(currentItem.getCate());
                    currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                    sura_str = currentItem2.getStitle();

                    mynuber = currentItem.getAyah();

                    mysuratitle = currentItem.getTitle();

                    // The clip text is the title, a separator line, then the category title with
                    // the ayah number set between two escaped characters, then another separator
                    // line.
                    show_Next_prev_title_details = "\n" + mysuratitle + "\n\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n" + sura_str + " \ufd3f " + (mynuber) + " \ufd3e " + "\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n" + "\n";

                    String text;
                    text = show_Next_prev_title_details;
                    // getSystemService can return null, and the null check skips copying in that
                    // case.
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("label", text);
                        clipboard.setPrimaryClip(clip);
                        ClipDescription description = clipboard.getPrimaryClipDescription();
                        // The toast appears only if the clip now on the clipboard is described as
                        // plain text or HTML.
                        if (description != null && (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {

                            mdToast = MDToast.makeText(v.getContext(), "" + mContext.getString(R.string.itscopied) + " " + currentItem.getTitle(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                            mdToast.show();

                        }
                    }

                }
            });
        } catch (Exception ex) {

        }

        holder.show_bab_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder mbuilder = new AlertDialog.Builder(mContext);
                View view = LayoutInflater.from(mContext).inflate(R.layout.show_bab_content, null);
                mbuilder.setView(view);

                final TextView show_fasl_details = view.findViewById(R.id.show_fasl_details);
                Button prev_mybook_info = view.findViewById(R.id.prev_mybook_info);
                Button next_mybook_info = view.findViewById(R.id.next_mybook_info);


                mbuilder.setCancelable(true);
                // The dialog is shown before its text is filled in. The TextView is updated after
                // show and still displays the text.
                AlertDialog dialog = mbuilder.create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);

                // The lookup is repeated here because a click can come long after the bind, when
                // the shared fields hold another row. This path has no try block around the parse
                // and lookup.
                suranumber = Integer.parseInt(currentItem.getCate());
                currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                sura_str = currentItem2.getStitle();

                mynuber = currentItem.getAyah();
                mysuratitle = currentItem.getTitle();
                mydetails_str = currentItem.getDetails();

                // The same layout as the copied text, with the item's details placed between the
                // title and the category line.
                show_Next_prev_title_details = "\n" + mysuratitle + "\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n\n" +
                        mydetails_str + "\n\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n" + sura_str + " \ufd3f " + (mynuber) + " \ufd3e " + "\n" + "\u06de\u06de\u06de\u06de\u06de\u06de\u06de\u06de" + "\n" + "\n";

                show_fasl_details.setText(show_Next_prev_title_details);
                // Lets a long details text scroll inside the TextView instead of being cut off.
                show_fasl_details.setMovementMethod(new ScrollingMovementMethod());

                next_mybook_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Sends the same extras as a row tap, but leaves the dialog open
                            // behind the new screen.
                            intent = new Intent(v.getContext(), Details.class);
                            intent.putExtra("bid", currentItem.getId());
                            intent.putExtra("btitle", currentItem.getTitle());
                            intent.putExtra("bcate", currentItem.getCate());
                            intent.putExtra("back", 1);
                            // This flag lets startActivity work when the view's context is not an
                            // Activity.
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(intent);


                        } catch (Exception ex) {

                        }
                    }
                });

                prev_mybook_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {


                            // This button only closes the dialog.
                            dialog.dismiss();


                        } catch (Exception ex) {

                        }
                    }
                });


            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, not exampleListFull.
        return exampleList.size();
    }

    /**
     * An inner class, so its click listener can read the adapter's exampleList and write its
     * shared fields.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_adapter_tiltle, tv_sub_adapter_number, likeCount;
        ImageView show_bab_details, copy_ayah;
        LinearLayout lin_all_items;

        ExampleViewHolder(View v) {
            super(v);

            tv_sub_adapter_tiltle = (TextView) v.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = (TextView) v.findViewById(R.id.tv_sub_adapter_number);
            likeCount = (TextView) v.findViewById(R.id.likeCount);
            show_bab_details = v.findViewById(R.id.show_bab_details);
            copy_ayah = v.findViewById(R.id.copy_ayah);

            lin_all_items = v.findViewById(R.id.lin_all_items);

            // The row listener is attached once for each holder, not on each bind, so it has to
            // look up its item when it is clicked.
            try {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        try {
                            // The position is read when the click happens, because a recycled
                            // holder may now show another row. It is NO_POSITION while an adapter
                            // change is still pending, and then the click does nothing.
                            pos = getAbsoluteAdapterPosition();

                            if (pos != RecyclerView.NO_POSITION) {
                                clickedDataItem = exampleList.get(pos);

                                intent = new Intent(v.getContext(), Details.class);

                                intent.putExtra("bid", clickedDataItem.getId());
                                intent.putExtra("btitle", clickedDataItem.getTitle());
                                intent.putExtra("bcate", clickedDataItem.getCate());
                                intent.putExtra("back", 1);
                                // Needed for the same reason as on the next button, because the
                                // view's context may not be an Activity.
                                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(intent);

                            }


                        } catch (Exception e) {
                        }

                    }
                });
            } catch (Exception ex) {

            }
        }
    }


}
