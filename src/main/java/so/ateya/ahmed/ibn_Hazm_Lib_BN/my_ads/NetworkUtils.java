/*
 * Tells whether a network is active and connected, through ConnectivityManager; with no active
 * network the first test short-circuits to false.
 */
package so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
