/*
 * Builds a context whose resources resolve with Locale.getDefault(), keeping every other setting
 * of the given context's configuration.
 */
package locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a screen's base context the app's current locale (Locale.getDefault()).
 */
public class LocaleContextWrapper extends ContextWrapper {

    private LocaleContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context) {
        // Copies the configuration so that setLocale below changes only the copy.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        return new LocaleContextWrapper(context.createConfigurationContext(configuration));
    }
}
