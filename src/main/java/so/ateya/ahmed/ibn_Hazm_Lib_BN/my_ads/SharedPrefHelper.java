package so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads;

import android.content.Context;

/**
 * Keeps one text per key, such as the last query of each search tab.
 */
public class SharedPrefHelper {

    private static final String PREFS_NAME = "saved_texts";

    public static void saveText(Context context, String key, String text) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, text).apply();
    }

    public static String loadText(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
