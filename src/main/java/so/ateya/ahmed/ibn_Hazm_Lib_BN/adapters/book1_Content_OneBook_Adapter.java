/*
 * Shows a list of BookItems search results as RecyclerView rows. Each row shows a highlighted
 * excerpt of the item's details around the search text, the item's number, and its title joined
 * with its category's title, which is looked up through DatabaseHelper. Each row has three
 * actions: copy a formatted block of title, details, category title and number to the clipboard;
 * open a dialog with that block and every match highlighted, whose buttons open the Details
 * activity or close the dialog; or tap the row to open Details directly. The search text is set
 * once at construction and is used by both the row excerpt and the dialog. Fields such as
 * currentItem2, sura_str, mynuber and intent are overwritten on each bind or click rather than
 * kept per row.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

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

import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;

@SuppressWarnings("ALL")
public class book1_Content_OneBook_Adapter extends RecyclerView.Adapter<book1_Content_OneBook_Adapter.ExampleViewHolder> {

    Spannable textSpannable;
    BookItems currentItem2, currentItem3;
    int index;
    int mybcate;
    SpannableStringBuilder sb;

    // ===عرض رسالة ختصاية====
    MDToast mdToast;

    // Constructor
    public book1_Content_OneBook_Adapter() {
    }

    /**
     * exampleList is the list every row, the item count and the row click read from;
     * exampleListFull is a separate copy taken when the adapter is built.
     */
    private List<BookItems> exampleList;
    private List<BookItems> exampleListFull;
    private DatabaseHelper dbHelper;
    Bitmap bm1, bm2;
    Intent intent;


    /**
     * These static fields are shared by every instance of this adapter, not kept per adapter.
     */
    private static int ayah;
    private static int surapos = 1;
    int mynuber = 1, myspin_pos_data;
    // =========تخزين البيانات ========

    int suranumber = 1;
    String show_Next_prev_title_details;
    String mysuratitle = "";
    String mydetails_str = "";
    String searchText = "";
    String getresult = "";
    String allnames = "";
    String removedicorate;
    static int getcurrent_id; // استلام رقم الأيدي
    static int tas;
    String[] array = new String[]{"#ffffff", "#93d9ca", "#DCDDCD"};
    /**
     * Picked once when the adapter is created, so every row bound by this adapter gets the same
     * background colour from the three in the array.
     */
    String randomStr = array[new Random().nextInt(array.length)];
    BookItems clickedDataItem;
    int pos = 1;
    int orderbab = 0;
    String sura_str = "";

    String str_allinfobook = "";
    String str_mytitle = "";
    String str_details = "";
    private static String draw_pos;


    private Context mContext;

    public book1_Content_OneBook_Adapter(Context context, List<BookItems> exampleList, String search_text) {
        this.exampleList = exampleList;
        // Copies the list so that later changes to exampleList do not reach exampleListFull.
        this.exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;
        this.draw_pos = draw_pos;
        this.surapos = surapos;
        // The helper is used on each bind and on each copy or details click to fetch the category
        // item whose stitle is shown as the main title.
        dbHelper = new DatabaseHelper(context);
        // Held unchanged for the adapter's lifetime; the row excerpt and the dialog both
        // lower-case it before matching.
        this.searchText = search_text;

    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.book1_search_adapter, parent, false);
        ExampleViewHolder evh = new ExampleViewHolder(v);
        // استيراد الصوراة وإضافتها إلى المحاور

        try {
            // The returned holder wraps the same inflated view v, so the bitmaps set through evh's
            // image views still appear on the holder that is returned.
            bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.show);
            evh.show_bab_details.setImageBitmap(bm1);

            bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            evh.copy_ayah.setImageBitmap(bm2);


        } catch (Exception ign) {
        }

        // The new holder's constructor also attaches the row click listener to this view.
        return new ExampleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {

        // currentItem is captured by the copy and details listeners below, so each click uses the
        // item bound at this position, not the shared currentItem2 field.
        BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);
        currentItem3 = exampleList.get(position);


        try {

            String title_me = currentItem.getDetails();

            // highlight
            String search_result = searchText.trim();
            // Matching is case-insensitive because both the details and the search text are
            // lower-cased, but the excerpt is cut from the lower-cased copy, so the row shows
            // lower-cased text.
            String richard__ = title_me.toLowerCase();
            search_result = search_result.toLowerCase();

            int startPos = 0;
            // With an empty search text, indexOf returns 0, so the row shows the first 40
            // characters or fewer with no highlight, because the loop below is skipped.
            int index = richard__.indexOf(search_result, startPos);

            if (index != -1) {
                // Calculate the start and end positions for the substring around the matched text
                int substringStart = Math.max(index - 40, 0);
                // Keeps up to 40 characters on each side of the first match. For example, with a
                // match at 100, a 5-character search and 300 characters of text, the excerpt runs
                // from 60 to 145, so prefix and suffix are both "...".
                int substringEnd = Math.min(index + search_result.length() + 40, richard__.length());

                String matchedSubstring = richard__.substring(substringStart, substringEnd);

                int originalStartIndex = substringStart;
                String prefix = originalStartIndex > 0 ? "..." : "";
                String suffix = substringEnd < richard__.length() ? "..." : "";
                String matchedSubstringWithEllipsis = prefix + matchedSubstring + suffix;

                SpannableString spannableString = new SpannableString(matchedSubstringWithEllipsis);
                // Starting at -1 makes the first search in the loop begin at offset 0 of the
                // excerpt.
                index = -1;

                // Apply highlighting to all occurrences of the matched text in the substring
                while (!search_result.isEmpty() && (index = matchedSubstring.indexOf(search_result, index + 1)) != -1) {
                    BackgroundColorSpan backgroundColorSpan =
                            new BackgroundColorSpan(Color.parseColor("#ffb300"));
                    // Offsets in the excerpt are shifted by the prefix length because the
                    // SpannableString starts with "..." when the excerpt does not begin at 0. A
                    // match at excerpt offset 40 is therefore highlighted from 43 to 48.
                    int highlightStart = index + prefix.length();
                    int highlightEnd = highlightStart + search_result.length();
                    spannableString.setSpan(backgroundColorSpan, highlightStart, highlightEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.tv_sub_adapter_tiltle.setText(spannableString);
            } else {
                holder.tv_sub_adapter_tiltle.setText("");
            }

            // تشكيل الواجهة
            holder.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));
            holder.tv_sub_adapter_number.setText("" + currentItem.getAyah());// ترتيب المحاور
            // عرض الآيات

            int fatch_cate = Integer.parseInt(currentItem2.getCate());
            // getCate is parsed as an int to look up the category. If the parse or lookup throws,
            // the catch below skips the rest of this block, so likeCount is not updated for this
            // bind.
            currentItem2 = dbHelper.getListBookItemssurabyCate(fatch_cate);
            sura_str = currentItem2.getStitle(); // العنوان الرئيسي
            str_mytitle = currentItem.getTitle();
            // likeCount shows the item title and the category title joined by " 》 ".
            str_allinfobook = str_mytitle + " 》 " + sura_str;
            holder.likeCount.setText(str_allinfobook);

        } catch (Exception IGn) {
        }
        //======================نسخ الايات============
        try {
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    suranumber = Integer.parseInt(currentItem.getCate()); // التصفية بناءا على البوب
                    currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                    sura_str = currentItem2.getStitle();

                    mynuber = currentItem.getAyah();
                    mysuratitle = currentItem.getTitle();
                    mydetails_str = currentItem.getDetails();
                    // The copied block holds the title, the details, then the category title with
                    // the item number between ﴿ ﴾, separated by lines of ۞ marks. The dialog
                    // builds the same block.
                    show_Next_prev_title_details = "\n" + mysuratitle + "\n۞۞۞۞۞۞۞\n\n" + mydetails_str + "\n\n۞۞۞۞۞۞۞۞\n" + sura_str + " ﴿ " + mynuber + " ﴾ " + "\n۞۞۞۞۞۞۞۞\n\n";

                    String mycopy = show_Next_prev_title_details;
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {

                        // "label" is only the clip's description label; the text pasted elsewhere
                        // is mycopy.
                        clipboard.setPrimaryClip(ClipData.newPlainText("label", mycopy));

                        ClipDescription description = clipboard.getPrimaryClipDescription();
                        // The success toast is shown only after reading back the primary clip
                        // description and finding a plain-text or HTML type. newPlainText sets the
                        // plain-text type.
                        if (description != null && (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {

                            mdToast = MDToast.makeText(v.getContext(), mContext.getString(R.string.ayahiscopied), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                            mdToast.show();

                        }
                    }


                }
            });

        } catch (Exception ign) {
        }

        //======================نهاية نسخ الآيات ============

        //=========عرض تفاصيل باب==============
        holder.show_bab_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(mContext);
                View myview = LayoutInflater.from(mContext).inflate(R.layout.show_bab_content, null);
                aBuilder.setView(myview);

                ///=========تشكيل العرض===========
                TextView mydetails = (TextView) myview.findViewById(R.id.show_fasl_details);
                Button prev_mybook_info = (Button) myview.findViewById(R.id.prev_mybook_info);
                Button next_mybook_info = (Button) myview.findViewById(R.id.next_mybook_info);

                aBuilder.setCancelable(true);

                // عرض الرسالة
                AlertDialog dialog = aBuilder.create();
                // The dialog is shown first, and its text and buttons are filled in afterwards.
                // This works because they belong to myview, which is already set as the dialog's
                // view.
                dialog.show();

                // يمكن الخروج عن طريق الضغط خارج الحدود
                dialog.setCanceledOnTouchOutside(true);

                // Builds the same block as the copy action, so the dialog shows exactly what
                // copying would put on the clipboard.
                suranumber = Integer.parseInt(currentItem.getCate()); // التصفية بناءا على البوب
                currentItem2 = dbHelper.getListBookItemssurabyCate(suranumber);
                sura_str = currentItem2.getStitle();

                mynuber = currentItem.getAyah();
                mysuratitle = currentItem.getTitle();
                mydetails_str = currentItem.getDetails();
                show_Next_prev_title_details = "\n" + mysuratitle + "\n۞۞۞۞۞۞۞\n\n" + mydetails_str + "\n\n۞۞۞۞۞۞۞۞\n" + sura_str + " ﴿ " + mynuber + " ﴾ " + "\n۞۞۞۞۞۞۞۞\n\n";


                String strToSearch = show_Next_prev_title_details;
                // Match positions are found in this lower-cased copy and applied to the original
                // text. They line up as long as lower-casing keeps the string length.
                strToSearch = strToSearch.toLowerCase(); // lowercase

                // This local shadows the adapter's searchText field. It is its lower-cased form,
                // used only for matching in the dialog.
                String searchText = book1_Content_OneBook_Adapter.this.searchText.toLowerCase();

                textSpannable = new SpannableString(show_Next_prev_title_details);
                int startIndexOfKeyword = -1;
                // Each search resumes one character past the previous start, so overlapping
                // matches are highlighted too.
                while (!searchText.isEmpty() && (startIndexOfKeyword = strToSearch.indexOf(searchText, startIndexOfKeyword + 1)) !=
                        -1) {
                    // getting the ending index of the keyword
                    int endIndexOfKeyword = startIndexOfKeyword + searchText.length();
                    textSpannable.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")), startIndexOfKeyword, endIndexOfKeyword, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mydetails.setText(textSpannable);
                // make components of textview scroll-able
                mydetails.setMovementMethod(new ScrollingMovementMethod());

                next_mybook_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {

                        try {

                            // Opens Details for the item bound at this position, passing its id,
                            // title, category and back = 1, and leaves the dialog open.
                            intent = new Intent(v1.getContext(), Details.class);
                            intent.putExtra("bid", currentItem.getId());
                            intent.putExtra("btitle", currentItem.getTitle());
                            intent.putExtra("bcate", currentItem.getCate());
                            intent.putExtra("back", 1);
                            // Needed because startActivity is called on a view's context, which
                            // may not be an Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v1.getContext().startActivity(intent);


                        } catch (Exception err) {
                        }


                    }
                });
                prev_mybook_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {

                        try {

                            // This button only closes the dialog; it does not move to another
                            // item.
                            dialog.dismiss();


                        } catch (Exception err) {
                        }


                    }
                });

            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes from exampleList, the same list that binding and row clicks index into.
        return exampleList.size();
    }


    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_adapter_tiltle;
        TextView likeCount;

        TextView tv_sub_adapter_number;

        ImageView show_bab_details, copy_ayah;
        /**
         * fav_sub_adapter is never looked up in the constructor, so it stays null.
         */
        MaterialFavoriteButton fav_sub_adapter;
        LinearLayout lin_all_items;

        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount = itemView.findViewById(R.id.likeCount);
            show_bab_details = itemView.findViewById(R.id.show_bab_details);
            copy_ayah = itemView.findViewById(R.id.copy_ayah);
            lin_all_items = itemView.findViewById(R.id.lin_all_items);

            try {

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        try {
                            // Reads the position at click time, because a recycled holder may now
                            // show a different item than when it was created.
                            pos = getAbsoluteAdapterPosition(); // الموقع الحالي
                            // NO_POSITION is returned when the holder is not currently tied to an
                            // item, for example during removal. The click is then ignored.
                            if (pos != RecyclerView.NO_POSITION) {
                                clickedDataItem = exampleList.get(pos);
                                // Sends the same extras as the dialog's next button, for the item
                                // read from exampleList at the clicked position.
                                intent = new Intent(v.getContext(), Details.class);

                                intent.putExtra("bid", clickedDataItem.getId());
                                intent.putExtra("btitle", clickedDataItem.getTitle());
                                intent.putExtra("bcate", clickedDataItem.getCate());
                                intent.putExtra("back", 1);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(intent);


                            }
                        } catch (Exception err) {
                        }


                    }

                });
            } catch (Exception setOnClickListener) {

            }


        }
    }


}
