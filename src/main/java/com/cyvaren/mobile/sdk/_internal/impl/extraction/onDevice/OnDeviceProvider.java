package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import android.content.Context;

import com.cyvaren.mobile.sdk.extract.id.IProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;

/**
 * Hands on-device extraction the project provider in use: the one set for the process, else a
 * local provider over the bundle cache.
 */
public class OnDeviceProvider {

    private static volatile IProjectProvider projectProvider;

    private final Context context;

    public OnDeviceProvider(Context context) {
        this.context = context;
    }

    public static void setProjectProvider(IProjectProvider provider) {
        projectProvider = provider;
    }

    public IProjectProvider getProjectProvider() {
        IProjectProvider provider = projectProvider;
        return provider != null ? provider : new LocalProjectProvider(context);
    }
}
