/*
 * A RecyclerView adapter that shows each BookItems row as its ayah value followed by its title.
 * Its Filter matches the query against each item's details text, which is not shown in the row.
 * Tapping a row opens Details for that item, but only when PurchaseManager reports a premium user
 * or NetworkUtils finds a network; otherwise it shows a warning toast. The static draw_pos and
 * surapos values are shared by all instances and are set by some of the constructors.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.R;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.activies.Details;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.DatabaseHelper;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.NetworkUtils;
import so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads.PurchaseManager;

public class FilterAdaper extends RecyclerView.Adapter<FilterAdaper.ExampleViewHolder> implements Filterable {


    /**
     * Static: the four- and five-argument constructors overwrite it for every instance, and the
     * three-argument constructor leaves the previous value in place.
     */
    private static int surapos;
    private Context mContext;
    private static String draw_pos;
    int pos = 1;
    /**
     * This field and clickedDataItem belong to the adapter, not to a row, so each click overwrites
     * the values left by the previous one.
     */
    Intent intent ;
    MDToast mdToast ;

    BookItems clickedDataItem ;

    private List<BookItems> exampleList;
    private List<BookItems> exampleListFull;
    private DatabaseHelper dbHelper;
    /**
     * Stays null after the no-argument constructor. A click then throws a NullPointerException,
     * which is caught and printed at the end of onClick.
     */
    private PurchaseManager purchaseManager;






    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<BookItems> filteredList = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                // A null or empty query restores the full snapshot taken at construction.
                filteredList.addAll(exampleListFull);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (BookItems item : exampleListFull) {
                    // Rows are matched on getDetails, so a row can match a query through text it
                    // does not display.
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
                exampleList.clear();
                exampleList.addAll((List) results.values);
                // Clears and refills the list passed in by the caller, so that list also changes
                // to match the filter.
                notifyDataSetChanged();
            }catch (Exception e){
            }
        }
    };

    public FilterAdaper() {
    }

    public FilterAdaper(Context context, List<BookItems> exampleList, String draw_pos, int surapos, PurchaseManager purchaseManager) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;
        FilterAdaper.draw_pos = draw_pos;
        FilterAdaper.surapos = surapos;
        dbHelper = new DatabaseHelper(mContext);
        this.purchaseManager = purchaseManager;
    }

    public FilterAdaper(Context context, List<BookItems> exampleList, PurchaseManager purchaseManager) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;
        dbHelper = new DatabaseHelper(mContext);
        this.purchaseManager = purchaseManager;

    }

    public FilterAdaper(Context context, List<BookItems> exampleList, int surapos, PurchaseManager purchaseManager) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.mContext = context;
        FilterAdaper.surapos = surapos;
        dbHelper = new DatabaseHelper(mContext);
        this.purchaseManager = purchaseManager;

    }

    @Override
    public FilterAdaper.ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v ;
        // Unlike Fav_Sura_Adapter, every row here uses one fixed layout.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_details, parent, false);

        return new ExampleViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final FilterAdaper.ExampleViewHolder holder, int position) {
        final BookItems currentItem = exampleList.get(position);

        try {
            // Puts the ayah value between the two escaped characters, then adds the trimmed title.
            // A null title throws, and the exception is discarded, leaving the view with whatever
            // text it already had.
            holder.tv_sub_adapter_tiltle.setText(" \ufd3f " + currentItem.getAyah() + " \ufd3e " + currentItem.getTitle().trim());
        } catch (Exception e) {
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

    public class ExampleViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_adapter_tiltle ;

        ExampleViewHolder(View itemView) {

            super(itemView);

            tv_sub_adapter_tiltle = itemView.findViewById(R.id.tv_sub_adapter_tiltle);

            try {

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            pos = getAbsoluteAdapterPosition();

                            // The || short-circuits, so the network is checked only for users who
                            // are not premium.
                            if (pos != RecyclerView.NO_POSITION) {
                                // Non-premium users need a connection to open details
                                if (purchaseManager.isPremiumUser() || NetworkUtils.isNetworkAvailable(mContext)) {

                                    clickedDataItem = exampleList.get(pos);
                                         intent = new Intent(view.getContext(), Details.class);
                                        intent.putExtra("bid", clickedDataItem.getId());
                                        intent.putExtra("btitle", clickedDataItem.getTitle());
                                        intent.putExtra("bcate", clickedDataItem.getCate());
                                        // The back extra is always 1 from this adapter.
                                        intent.putExtra("back", 1);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        view.getContext().startActivity(intent);
                                    } else {
                                        // The item is not opened; only a short warning toast is
                                        // shown.
                                        MDToast.makeText(mContext,
                                                "الرجاء التحقق من اتصال الإنترنت",
                                                MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
                                    }

                                }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    });

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    }
