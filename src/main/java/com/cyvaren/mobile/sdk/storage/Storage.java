package com.cyvaren.mobile.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * The SDK's small settings kept across runs (such as the level calibration), in the app's private
 * preferences.
 */
public class Storage {

    private final SharedPreferences preferences;

    @Inject
    public Storage(Context context) {
        this.preferences = context.getSharedPreferences("com.cyvaren.mobile.sdk.storage", Context.MODE_PRIVATE);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
