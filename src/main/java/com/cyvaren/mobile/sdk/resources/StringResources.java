package com.cyvaren.mobile.sdk.resources;

import android.content.Context;

/**
 * Looks up the SDK's localized strings by resource name.
 */
public final class StringResources {

    private StringResources() {
    }

    /**
     * The string resource of that name in the app's package; the name itself when there is none.
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
