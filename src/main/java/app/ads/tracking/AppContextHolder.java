/*
 * Provides one eagerly created shared instance with a public context field, which stays null until
 * something assigns it.
 */
package app.ads.tracking;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {


    @SuppressLint("StaticFieldLeak")
    public static final AppContextHolder INSTANCE;

    public Context context;


    static {
        INSTANCE = new AppContextHolder();
    }
}
