/*
 * Lists book entries in a RecyclerView. Each row shows a snippet of the entry's details starting
 * near the first occurrence of the search text, with every occurrence highlighted in amber. Each
 * row also shows the ayah number and the title of the entry's category, fetched from the database.
 * Share, copy and favourite controls act on the row's entry, and favourites are stored in the
 * database by entry id. The filter searches a copy of the list made at construction and writes its
 * matches into the displayed list. A row tap opens Details.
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

public class Content_Adapter extends RecyclerView.Adapter<Content_Adapter.ExampleViewHolder> implements Filterable {

    /**
     * The list the rows show. It is the caller's own list object, so publishing filter results
     * changes the caller's list as well.
     */
    private List<BookItems> exampleList;
    /**
     * A copy made at construction that filtering searches. Clearing the filter refills the
     * displayed list from this copy.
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
     * The search text used for the snippet and highlights. Only the String constructor sets it;
     * otherwise it is a single space.
     */
    String searchText = " ";
    String getresult = " ";
    Bitmap bm1, bm2, bm3;
    MDToast mdToast ;

    /**
     * A random choice among these four colours is made once per adapter, then parsed for the row
     * background in onCreateViewHolder.
     */
    String[] array = {"#ffffff","#93d9ca", "#DCDDCD", "#d1bea0"};
    String randomStr = array[new Random().nextInt(array.length)];

    public Content_Adapter(){}
    /**
     * Creates an adapter without search text. pos is stored in the static surapos, shared across
     * all instances.
     */
    public Content_Adapter(Context mContext, List<BookItems> exampleList , int pos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos ;
        this.surapos = pos ;
        dbHelper = new DatabaseHelper(mContext) ;
    }
    /**
     * The search-results constructor. searchText is used in onBindViewHolder to place each snippet
     * and mark every match.
     */
    public Content_Adapter(Context mContext, List<BookItems> exampleList , String searchText) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = mContext;
        this.draw_pos = draw_pos ;
        this.surapos = surapos ;
        dbHelper = new DatabaseHelper(mContext) ;
        this.searchText = searchText ;
    }
    /**
     * Stores the given draw_pos and surapos in static fields, so the most recently built adapter
     * sets them for every instance.
     */
    public Content_Adapter(Context mContext, List<BookItems> exampleList , String draw_pos , int surapos) {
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
        // Inflates the row without attaching it to the parent, since RecyclerView attaches rows
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_rec3, parent, false);
        ExampleViewHolder evh = new ExampleViewHolder(v);
        try{

            bm1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_grey);
            evh.share_ayah.setImageBitmap(bm1);

            bm2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.copy_grey);
            evh.copy_ayah.setImageBitmap(bm2);

            // There is no inner fallback here. If the colour fails to parse, the outer catch exits
            // after the two icons are already set.
            evh.lin_all_items.setBackgroundColor(Color.parseColor(randomStr));

        }catch (Exception e){
        }

        return new ExampleViewHolder(v);

    }
    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, final int position) {
        // The final local keeps this bind's entry for the click listeners below. currentItem2 is a
        // field that the category lookup overwrites further down.
        final BookItems currentItem = exampleList.get(position);
        currentItem2 = exampleList.get(position);

        try {

            removedicorate = currentItem.getDetails().toString();

            // When the first match is past index 45, the snippet starts 40 characters before it.
            // Otherwise it starts at the match. For example, 120 gives text from 80 onward, and 10
            // gives text from 10. When nothing matches, the snippet starts at the beginning.
            int pos1 = removedicorate.indexOf(searchText);
            int lengString = searchText.length();
            int getThirtyBefore = pos1 - 40 ;
            // Requiring a match past 45 keeps the substring start at 6 or more, never negative. A
            // match at 50 starts the snippet at 10.
            if(pos1>45){
                getresult = removedicorate.substring(getThirtyBefore);
            }else {
                getresult = removedicorate.substring(Math.max(pos1, 0));
            }

            Spannable WordtoSpan = new SpannableString(getresult);
            int searchWordLength = searchText.length();

            // after each match the next search starts one character further on
            for(int i = getresult.indexOf(searchText); i >= 0; i = getresult.indexOf(searchText, i+1)){

                // The one-step advance in the loop highlights overlapping matches. Searching "aa"
                // in "aaaa" marks spans starting at 0, 1 and 2.
                WordtoSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#ffb300")),
                        i, i + searchWordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tv_sub_adapter_tiltle.setText(WordtoSpan);

        }catch(Exception e){ }
        try {

            // Appending "" hands setText a String, whatever type getAyah returns.
            holder.tv_sub_adapter_number.setText(currentItem.getAyah()+"");

            // The category is parsed as an integer. If it does not parse, the exception skips this
            // row's category title.
            int cateID = Integer.parseInt(currentItem2.getCate());
            // currentItem2 now holds the category's entry, and its stitle fills likeCount.
            currentItem2 = dbHelper.getListBookItemssurabyCate(cateID);
            sura_str = currentItem2.getStitle();
            holder.likeCount.setText(sura_str.toString());
        }catch (Exception e){

        }

        try{
            // The title and details are joined with a newline at click time and sent as plain
            // text. The shared string resource is used as both the subject and the chooser title.
            holder.share_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    {
                        shareBody = currentItem.getTitle().toString() +"\n"+ currentItem.getDetails().toString() ;
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareSub = ""+mContext.getString(R.string.share_chapter);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        view.getContext().startActivity(Intent.createChooser(sharingIntent, ""+mContext.getString(R.string.share_chapter)));

                    }
                }
            });

        }catch (Exception e){

        }
        try {
            holder.copy_ayah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // String concatenation writes "null" for a missing title or details
                        // instead of throwing.
                        shareBody = currentItem.getTitle() + "\n" + currentItem.getDetails();

                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText("label", shareBody);
                            clipboard.setPrimaryClip(clip);
                            // The success toast shows only when the clipboard afterwards reports
                            // plain text or HTML. A null description shows nothing.
                            ClipDescription description = clipboard.getPrimaryClipDescription();
                            if (description==null){

                            }else {
                                if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                                        || description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
                                    mdToast = MDToast.makeText(mContext, ""+mContext.getString(R.string.ayahiscopied), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS);
                                    mdToast.show();

                                }
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown during a click land here and are only printed. The
                        // outer catch covers only installing the listener.
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            Toast.makeText(mContext, ""+mContext.getString(R.string.errorwhilecopying), Toast.LENGTH_SHORT).show();
        }
        try{
            // The previous bind's listener is taken off before the stored state is restored, so
            // restoring it does not trigger a database write for this row or the previous one.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // The favourite state is read from the database by entry id each time a row is bound,
            // so it matches what the listeners last stored.
            if(dbHelper.getfavbyid(currentItem.getId()).getFav()==1){
                holder.fav_sub_adapter.setFavorite(true);
                // Each toggle writes 1 or 0 for this entry's id. A failed write is ignored.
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
                // Writes the same values as the first branch. A failure shows the exception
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
        // Reports the size of the displayed list, which changes as filter results are published.
        return exampleList.size();
    }

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * performFiltering runs on a background thread and only builds a new list. publishResults runs
     * on the UI thread and swaps it into exampleList.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();

            // With no constraint, every entry from the construction-time copy comes back.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                // The match is a case-insensitive substring test on the details after trimming the
                // constraint. "  Hazm" becomes "hazm" and matches "IBN HAZM". An all-space
                // constraint trims to "" and matches every entry.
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
                // The displayed list is refilled in place, then every row is rebound.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                notifyDataSetChanged();
            }catch (Exception e){}

        }
    };

    /**
     * Finds the row's views once and attaches the row click that opens Details.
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
                                // The position is taken at click time, so it accounts for inserts
                                // and removals since binding. NO_POSITION means the holder is not
                                // mapped to an item.
                                pos = getAbsoluteAdapterPosition();
                                if (pos != RecyclerView.NO_POSITION) {
                                    BookItems book_obj = exampleList.get(pos);
                                    Intent intent = new Intent(view.getContext(), Details.class);
                                    // Details receives the id, title and category, plus back set
                                    // to 2.
                                    intent.putExtra("bid", book_obj.getId());
                                    intent.putExtra("btitle", book_obj.getTitle());
                                    intent.putExtra("bcate", book_obj.getCate());
                                    intent.putExtra("back",2);
                                    // NEW_TASK allows the start when the view's context is not an
                                    // Activity.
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
