package com.dramevex.goodmorning3dgif.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored strings (the downloaded JSON and when it was fetched), by key.
 */
public class SharedPrefData {
    private final SharedPreferences preferences;

    public SharedPrefData(Context context) {
        preferences = context.getSharedPreferences("goodmorning3dgif", Context.MODE_PRIVATE);
    }

    /** The stored string, "" when there is none. */
    public String getData(String key) {
        return preferences.getString(key, "");
    }

    public void setData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
