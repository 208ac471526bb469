/*
 * Returns a new SettingsHandler on each get() or createHandler() call, built with a ConfigStore
 * fetched from the wrapped provider at that moment.
 */
package com.cyvaren.mobile.sdk.trace;

import app.core.ObjectProvider;
import app.core.Provider2;

import com.cyvaren.mobile.sdk.config.ConfigStore;

public final class SettingsHandlerProvider implements ObjectProvider {

    private final Provider2<ConfigStore> settingsProvider;

    @Override
    public Object get() {
        return this.createHandler();
    }

    public SettingsHandlerProvider(Provider2<ConfigStore> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public SettingsHandler createHandler() {
        return new SettingsHandler(this.settingsProvider.get());
    }

    /**
     * Static counterpart of the constructor, used the same way as the other providers' create
     * methods.
     */
    public static SettingsHandlerProvider create(Provider2<ConfigStore> settingsProvider) {
        return new SettingsHandlerProvider(settingsProvider);
    }
}
