// Stand-in for MMKV (the served package holds only Android native libraries): a key-value store kept in the app's SharedPreferences file "mmkv_default".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Calls must run initialize before defaultMMKV, which throws otherwise; a different context from
 * initialize drops the cached instance. Each put and encode commits synchronously through
 * SharedPreferences, not to the library's own memory-mapped files.
 */
public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the root directory name, as the library does; here the SharedPreferences file name. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext();
        Context next = app != null ? app : context;
        if (next != appContext) {
            appContext = next;
            defaultInstance = null;
        }
        return "mmkv_default";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public String getString(String key, String defValue) { return prefs.getString(key, defValue); }

    public boolean getBoolean(String key, boolean defValue) { return prefs.getBoolean(key, defValue); }

    public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }

    public long getLong(String key, long defValue) { return prefs.getLong(key, defValue); }

    public float getFloat(String key, float defValue) { return prefs.getFloat(key, defValue); }

    public MMKV putString(String key, String value) { return save(prefs.edit().putString(key, value)); }

    public MMKV putBoolean(String key, boolean value) { return save(prefs.edit().putBoolean(key, value)); }

    public MMKV putInt(String key, int value) { return save(prefs.edit().putInt(key, value)); }

    public MMKV putLong(String key, long value) { return save(prefs.edit().putLong(key, value)); }

    public MMKV putFloat(String key, float value) { return save(prefs.edit().putFloat(key, value)); }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }

    private MMKV save(SharedPreferences.Editor editor) {
        editor.commit();
        return this;
    }
}
