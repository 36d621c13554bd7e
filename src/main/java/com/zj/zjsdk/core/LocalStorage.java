package com.zj.zjsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key-value store, kept in the app's SharedPreferences.
 */
public final class LocalStorage {
    private static final String PREFERENCES_NAME = "zjsdk";
    private static LocalStorage instance;

    /**
     * Always an application context, as getInstance only stores that.
     */
    public Context context;

    private LocalStorage(Context context) {
        this.context = context;
    }

    /**
     * Bound to the application context; a null context returns the existing instance.
     */
    public static synchronized LocalStorage getInstance(Context context) {
        // A different application context replaces the instance, so an activity context is never
        // kept.
        if (context != null && (instance == null || instance.context != context.getApplicationContext())) {
            instance = new LocalStorage(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * All keys share the one "zjsdk" file, private to the app.
     */
    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        return getPreferences(context).getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a read right after still sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // Absent keys read as false.
        return getPreferences(context).getBoolean(key, false);
    }
}
