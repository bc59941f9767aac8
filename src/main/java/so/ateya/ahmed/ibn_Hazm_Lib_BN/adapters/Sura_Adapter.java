package so.ateya.ahmed.ibn_Hazm_Lib_BN.adapters;

import android.content.Context;

import java.util.List;

import so.ateya.ahmed.ibn_Hazm_Lib_BN.database.BookItems;

/**
 * The books list: the rows of Fav_Sura_Adapter, with the row layout chosen by the list style
 * (1-5 and 6-10 give the same five looks) instead of at random.
 */
public class Sura_Adapter extends Fav_Sura_Adapter {

    public Sura_Adapter(Context context, List<BookItems> books, int style) {
        super(context, books);
        random_xml = fruits[(style - 1) % fruits.length];
    }
}
