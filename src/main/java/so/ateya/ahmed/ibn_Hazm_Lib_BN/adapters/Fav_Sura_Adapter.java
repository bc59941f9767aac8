/*
 * A RecyclerView adapter that lists BookItems by title and sid, each row with a favorite button
 * whose state is read from and written to DatabaseHelper, keyed by the item title. The
 * constructors keep the caller's list as the displayed list and copy it into a snapshot. The
 * Filter matches titles against that snapshot and then refills the displayed list in place before
 * notifying the adapter. Tapping a row opens Tafseer_Activity for the item at the clicked
 * position.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Tafseer_Activity;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;

public class Fav_Sura_Adapter extends RecyclerView.Adapter<Fav_Sura_Adapter.ExampleViewHolder> implements Filterable {

    private Context mContext;
    /**
     * Static, so it is shared by every instance: each call to the three-argument constructor
     * overwrites it for all of them.
     */
    private static String draw_pos;
    /**
     * Overwritten by every row click with the clicked adapter position; the initial 1 holds only
     * until the first click.
     */
    int pos = 1;
    private List<BookItems> exampleList;
    /**
     * A snapshot taken at construction. Filtering always starts from it, so a new query is not
     * narrowed by the results of the previous one.
     */
    private List<BookItems> exampleListFull;
    private DatabaseHelper dbHelper;
    // Item layout picked at random once per adapter instance
    int[] fruits = {R.layout.custom_rec5, R.layout.custom_rec4, R.layout.custom_rec10, R.layout.custom_rec12, R.layout.custom_rec13};
    /**
     * nextInt(5) yields 0 to 4, so any of the five layouts can be chosen. onCreateViewHolder
     * inflates this one value for every row, so all rows of one adapter share a layout.
     */
    int random_xml = fruits[new Random().nextInt(fruits.length)];




    /**
     * The filter matches on the title, which is the same text the row shows.
     */
    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();

            // A null or empty query restores every item. A query of only spaces passes this check
            // but trims to "", and contains("") is true for every title, so all items are kept
            // too.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(exampleListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (BookItems item : exampleListFull) {
                    // The match is a case-insensitive substring test. For example, the query "AR "
                    // becomes "ar" and matches a title "Bakara".
                    if (item.getStitle().toLowerCase().contains(filterPattern)) {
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
                // This list is the same object the caller passed in, so clearing and refilling it
                // also changes the caller's list. Any exception here is discarded.
                exampleList.clear();
                exampleList.addAll((List) results.values);
                Fav_Sura_Adapter.this.notifyDataSetChanged();
            }catch (Exception e){
            }
        }
    };

    /**
     * Leaves exampleList null, so getItemCount would throw a NullPointerException if this instance
     * were attached.
     */
    public Fav_Sura_Adapter() {
    }

    public Fav_Sura_Adapter(Context context, List<BookItems> exampleList, String draw_pos) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;
        // A single helper per adapter serves both the favorite lookup on each bind and the writes
        // from the button listeners.
        dbHelper = new DatabaseHelper(mContext);
        Fav_Sura_Adapter.draw_pos = draw_pos;
    }

    public Fav_Sura_Adapter(Context context, List<BookItems> exampleList) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;
        dbHelper = new DatabaseHelper(mContext);

    }

    @Override
    public Fav_Sura_Adapter.ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row uses the layout chosen once in random_xml.
        View v = LayoutInflater.from(parent.getContext()).inflate(random_xml, parent, false);

        return new ExampleViewHolder(v);
    }


    @Override
    public void onBindViewHolder(Fav_Sura_Adapter.ExampleViewHolder holder, int position) {
        // Positions index the displayed list, which may be filtered, not the full snapshot.
        BookItems currentItem = exampleList.get(position);
        try {
            holder.tv_sub_adapter_tiltle.setText(currentItem.getStitle().toString().trim());
            // Appending "" makes the sid a String, so the CharSequence overload of setText is used
            // rather than one that takes a resource id.
            holder.tv_sub_adapter_number.setText(currentItem.getSid() + "");
        }catch (Exception e){
        }
        try {
            // The stored flag is shown with no listener attached, so a recycled view neither keeps
            // its earlier state nor writes it for the book it showed before.
            holder.fav_sub_adapter.setOnFavoriteChangeListener(null);
            // The database is queried by title on every bind. Only a flag of exactly 1 shows the
            // item as a favorite; any other value shows it as not a favorite.
            if (dbHelper.getBookItemsfav3(currentItem.getStitle()).getSfav() == 1) {
                holder.fav_sub_adapter.setFavorite(true);
                // The listener is attached only after setFavorite, so setting the starting state
                // does not write to the database.
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try{
                                    // The title, not the sid, is the key passed to updatefav2:
                                    // checking the button writes 1 and unchecking it writes 0.
                                    String id = "" + currentItem.getStitle().toString();
                                    if (favorite) {
                                        dbHelper.updatefav2((id), 1);
                                    } else {
                                        dbHelper.updatefav2((id), 0);
                                    }
                                }catch (Exception e){
                                }
                            }
                        });
            }else{
                holder.fav_sub_adapter.setFavorite(false);
                holder.fav_sub_adapter.setOnFavoriteChangeListener(
                        new MaterialFavoriteButton.OnFavoriteChangeListener() {
                            @Override
                            public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
                                try{
                                    String id = "" + currentItem.getStitle().toString();
                                    if (favorite) {
                                        dbHelper.updatefav2((id), 1);
                                    } else {
                                        dbHelper.updatefav2((id), 0);
                                    }
                                }catch (Exception e){
                                    // Only this branch reports a failed write, by showing the
                                    // exception message in a long toast; the other branch stays
                                    // silent.
                                    Toast.makeText(mContext, e.getMessage().toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }
        }catch (Exception e){
        }

    }



    @Override
    public int getItemCount() {
        return exampleList.size();
    }


    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    /**
     * An inner class, so its click handler reads the adapter's current exampleList and writes the
     * adapter's pos field.
     */
    public class ExampleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub_adapter_tiltle, tv_sub_adapter_number;
        MaterialFavoriteButton fav_sub_adapter;
        LinearLayout lin_sub_adapter_outside;
        RelativeLayout rel_inside_main_adapter;

        ExampleViewHolder(View itemView) {
            super(itemView);
            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);
            tv_sub_adapter_number = itemView.findViewById(R.id.tv_sub_adapter_number);
            fav_sub_adapter = itemView.findViewById(R.id.fav_sub_adapter);
            lin_sub_adapter_outside = itemView.findViewById(R.id.lin_sub_adapter_outside);
            rel_inside_main_adapter = itemView.findViewById(R.id.rel_inside_main_adapter);
            try {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The position is read at click time, so the item reflects any
                            // filtering done since the row was bound. NO_POSITION, for example
                            // while a layout update is pending, skips the click.
                            pos = getAbsoluteAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                BookItems clickedDataItem = exampleList.get(pos);
                                Intent intent = new Intent(view.getContext(), Tafseer_Activity.class);
                                intent.putExtra("id", clickedDataItem.getSid());
                                intent.putExtra("mtitle", clickedDataItem.getStitle());
                                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the
                                // view's context is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                view.getContext().startActivity(intent);
                            }
                        }catch (Exception e){
                        }
                    }
                });

            }catch (Exception e){
            }
        }
    }


}
