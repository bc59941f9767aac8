package so.ateya.ahmed.ibn_Hazm_Lib_BN.my_ads;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Applies the app's one language, Arabic, to an activity. Called from the constructors, before
 * the activity has a base context, so it only sets the override configuration and reads no
 * resources.
 */
public class LocaleUtils {

    private static final Locale APP_LOCALE = new Locale("ar");

    public static void updateConfig(ContextThemeWrapper wrapper) {
        Configuration configuration = new Configuration();
        configuration.setLocale(APP_LOCALE);
        wrapper.applyOverrideConfiguration(configuration);
    }
}
