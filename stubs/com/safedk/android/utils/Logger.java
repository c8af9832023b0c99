// Stand-in for SafeDK (not public): its logger writes to logcat.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void d(String... messages) {
        Log.d("SafeDK", String.join(" ", messages));
    }
}
