/*
 * Shows book entries as RecyclerView rows. Each row has a snippet of the entry's details, cut
 * around the search text with every occurrence highlighted, plus the ayah number and a title
 * looked up in the database by the entry's category. Rows also have share, copy and favourite
 * controls, and the favourite state is read and written in the database by entry id. The adapter
 * keeps two lists: the one it displays and a copy made at construction. The filter searches the
 * copy and pours its matches into the displayed list. Tapping a row opens Details for that entry.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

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
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class BabSearch_Adapter extends RecyclerView.Adapter<BabSearch_Adapter.ExampleViewHolder> implements Filterable {

    /**
     * The list the rows show. The adapter keeps the caller's list object, so when publishResults
     * clears and refills it, the caller's list changes too.
     */
    private List<BookItems> exampleList;
    /**
     * A snapshot taken at construction. Filtering reads only this list, so an empty constraint
     * brings back every entry even after earlier filters removed some.
     */
    private List<BookItems> exampleListFull;
    private Context mContext;
    private static int surapos ;
    private static String draw_pos = " " ;
    BookItems currentItem2 ;
    private DatabaseHelper dbHelper ;
    String sura_str = " ";
    String removedicorate = " ";
    int pos = 1 ;
    String shareBody = "الحمد لله " ;
    /**
     * The text to find and highlight in each row. Only the searchText constructor sets it; with
     * the other constructors it stays a single space.
     */
    String searchText = " ";
    String getresult = " ";
    Bitmap bm1, bm2, bm3;
    MDToast mdToast ;

    /**
     * One of these four colours is chosen at random when the adapter is created.
     * onCreateViewHolder parses it as the row background.
     */
    String[] array = {"#ffffff","#93d9ca", "#DCDDCD", "#d1bea0"};
    String randomStr = array[new Random().nextInt(array.length)];

    public BabSearch_Adapter(){}
    /**
     * Builds an adapter without search text. pos goes into the static surapos, which is shared by
     * every instance of this class.
     */
    public BabSearch_Adapter(Context mContext, List<BookItems> exampleList , int pos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos ;
        this.surapos = pos ;
        dbHelper = new DatabaseHelper(mContext) ;
    }
    /**
     * The search constructor. searchText decides both where each row's snippet starts and which
     * characters are highlighted in onBindViewHolder.
     */
    public BabSearch_Adapter(Context mContext, List<BookItems> exampleList , String searchText) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos ;
        this.surapos = surapos ;
        dbHelper = new DatabaseHelper(mContext) ;
        this.searchText = searchText ;
    }
    /**
     * Like the int constructor, but also stores draw_pos. Both draw_pos and surapos are static, so
     * the last adapter built sets them for all instances.
     */
    public BabSearch_Adapter(Context mContext, List<BookItems> exampleList , String draw_pos , int surapos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos ;
        this.surapos = surapos ;
        dbHelper = new DatabaseHelper(mContext) ;
    }
    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Inflates the row layout with attachToRoot false, because RecyclerView attaches row views
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rec3, parent, false);
        ExampleViewHolder evh = new ExampleViewHolder(v);
        try{

            bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_grey);
            evh.share_ayah.setImageBitmap(bm1);

            bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            evh.copy_ayah.setImageBitmap(bm2);


            // Color.parseColor throws IllegalArgumentException on a bad colour string. The catch
            // then falls back to a white background with black text.
            try{
                evh.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));

            }catch (Exception e){
                evh.lin_all_items.setBackgroundColor(Color.WHITE);
                evh.tv_sub_adapter_tiltle.setTextColor(Color.BLACK);
            }

        }catch (Exception e){

        }

        return new ExampleViewHolder(v);

    }
    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, final int position) {
        // currentItem is final, so the listeners created below keep this bind's entry.
        // currentItem2 is a shared field, and the category lookup replaces it later in this
        // method.
        final BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);
        try {

            removedicorate = currentItem.getDetails().toString();

            // The snippet starts 40 characters before the first match when the match is past index
            // 45, and at the match itself otherwise. For example, a match at 100 shows text from
            // 60 onward, while a match at 30 shows text from 30. If the text does not contain
            // searchText, the snippet starts at the beginning of the text.
            int pos1 = removedicorate.indexOf(searchText);
            int lengString = searchText.length();
            int getThirtyBefore = pos1 - 40 ;
            // The threshold of 45 keeps pos1 - 40 at 6 or more, so substring never gets a negative
            // start. For example, a match at 46 gives a snippet from 6.
            if(pos1>45){
                getresult = removedicorate.substring(getThirtyBefore);
            }else {
                getresult = removedicorate.substring(Math.max(pos1, 0));
            }

            Spannable WordtoSpan = new SpannableString(getresult);
            int searchWordLength = searchText.length();

            // after each match the next search starts one character further on
            for(int i = getresult.indexOf(searchText); i >= 0; i = getresult.indexOf(searchText, i+1)){

                // Because each search starts one past the last match, overlapping matches are
                // highlighted too. Searching "aa" in "aaa" spans 0–2 and 1–3.
                WordtoSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")),
                        i, i + searchWordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tv_sub_adapter_tiltle.setText(WordtoSpan);

        }catch(Exception e){ }
        try {

            // Appending "" hands setText a String whatever type getAyah returns.
            holder.tv_sub_adapter_number.setText(currentItem.getAyah()+"");

            // The category must parse as an integer. Otherwise a NumberFormatException skips the
            // category title for this row.
            int cateID = Integer.parseInt(currentItem2.getCate());
            // currentItem2 is reused to hold the entry returned for this category. Its stitle
            // becomes the row's secondary label.
            currentItem2 = dbHelper.getListBookItemssurabyCate(cateID);
            sura_str = currentItem2.getStitle();
            holder.likeCount.setText(sura_str.toString());
        }catch (Exception e){

        }

        try{
            // The share text is built when the button is clicked: the title and details joined by
            // a newline. It is offered through a chooser to apps that accept plain text.
            holder.share_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    {

                        shareBody = currentItem.getTitle().toString() +"\n"+ currentItem.getDetails().toString() ;
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareSub = "مشاركة الباب كاملا" ;
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        view.getContext().startActivity(Intent.createChooser(sharingIntent, ""+mContext.getString(R.string.share_chapter)));

                    }
                }
            });

        }catch (Exception e){

        }
        try {
            // A null title or details becomes an empty string before copying. The success toast
            // appears only if the clipboard then reports plain text or HTML.
            holder.copy_ayah.setOnClickListener(view -> {
                String title = currentItem.getTitle() != null ? currentItem.getTitle() : "";
                String body = currentItem.getDetails() != null ? currentItem.getDetails() : "";
                String textToCopy = title + "\n" + body;
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("label", textToCopy);
                    clipboard.setPrimaryClip(clip);

                    ClipDescription description = clipboard.getPrimaryClipDescription();
                    if (description != null && (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML))) {
                        mdToast = MDToast.makeText(mContext, mContext.getString(R.string.ayahiscopied), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                        mdToast.show();

                    }
                }
            });
        }catch (Exception e){
            // This catch covers only installing the listener. Exceptions thrown later, during a
            // click, do not reach it.
            Toast.makeText(mContext, ""+mContext.getString(R.string.errorwhilecopying)+" ", Toast.LENGTH_SHORT).show();
        }
        // The previous bind's listener is taken off before the stored state is shown, so showing
        // it does not write it back, nor to the row this holder showed before.
        try{
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // The favourite state comes from the database by entry id, not from the BookItems
            // object. A toggle saved by the listener therefore shows on the next bind.
            if(dbHelper.getfavbyid(currentItem.getId()).getFav()==1){
                holder.fav_sub_adapter.setFavorite(true);
                // On each toggle this listener stores 1 or 0 for this entry's id. Failures are
                // ignored silently.
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int idaya = currentItem.getId();
                                    if (favorite == true) {
                                        dbHelper.updatefav4(idaya,1);
                                    } else {
                                        dbHelper.updatefav4(idaya,0);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                );
            }else{
                holder.fav_sub_adapter.setFavorite(false);
                // Stores the same 1 or 0 as the other branch. Here a failure shows the exception
                // message in a long toast.
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try {
                                    int idaya = currentItem.getId();
                                    if (favorite == true) {
                                        dbHelper.updatefav4(idaya,1);
                                    } else {
                                        dbHelper.updatefav4(idaya,0);
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(mContext, "" + e.getMessage().toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
            }
        }catch(Exception ee){}//try for fav update

    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which shrinks and grows as filters are published.
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread, so it only builds a new list.
     * publishResults runs on the UI thread and applies that list.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();

            // A null or empty constraint restores every entry from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The constraint is lowercased and trimmed, then tested as a substring of the
                // lowercased details. " Ibn " becomes "ibn" and matches "IBN HAZM". A constraint
                // of only spaces trims to "", which every entry contains.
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

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                // The displayed list is refilled in place, and notifyDataSetChanged rebinds every
                // row.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            }catch (Exception e){}

        }
    };

    /**
     * Looks up the row's views once per holder and attaches a row click that opens Details.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle , tv_sub_adapter_number , likeCount;
        MaterialFavoriteButton fav_sub_adapter ;
        ImageView share_ayah, copy_ayah;
        LinearLayout lin_all_items ;

        ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            likeCount = itemView.findViewById(R.id.likeCount);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            share_ayah = itemView.findViewById(R.id.share_ayah);
            copy_ayah = itemView.findViewById(R.id.copy_ayah);
            lin_all_items = itemView.findViewById(R.id.lin_all_items);
            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        {
                            try {
                                // The position is read when the row is clicked, so it reflects
                                // inserts and removals since the bind. NO_POSITION means the
                                // holder is no longer mapped to an adapter item.
                                pos = getAbsoluteAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION) {
                                    BookItems book_obj = exampleList.get(pos);
                                    Intent intent = new Intent(view.getContext(), Details.class);
                                    // Details receives the entry's id, title and category, and
                                    // back set to 2.
                                    intent.putExtra("bid", book_obj.getId());
                                    intent.putExtra("btitle", book_obj.getTitle());
                                    intent.putExtra("bcate", book_obj.getCate());
                                    intent.putExtra("back",2);
                                    // NEW_TASK lets the activity start even when the view's
                                    // context is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.getContext().startActivity(intent);
                                }
                            }catch (Exception e){

                            }
                        }
                    }
                });
            }catch(Exception e){

            }
        }
    }

}
