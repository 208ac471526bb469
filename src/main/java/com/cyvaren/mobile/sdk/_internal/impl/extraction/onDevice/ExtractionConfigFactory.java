/*
 * Yields a DateFormatterApi by passing a DeviceSettings, taken from an injected provider, to the
 * module's provideDetectorC. get() and provideExtractionConfig() run this single path. The static
 * provideFromModule does the same for a DeviceSettings that is already available.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.fieldfilter.DateFormatterApi;

public final class ExtractionConfigFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<DeviceSettings> deviceSettings;

    @Override
    public Object get() {
        return this.provideExtractionConfig();
    }

    public ExtractionConfigFactory(final ExtractionModule module, final Provider2<DeviceSettings> deviceSettings) {
        this.module = module;
        this.deviceSettings = deviceSettings;
    }

    public DateFormatterApi provideExtractionConfig() {
        // DeviceSettings is fetched on every call, so whatever the provider returns at call time
        // is what the module sees. The module's result is handed to Checks.checkNotNull along with
        // the non-nullable message.
        return Checks.checkNotNull(this.module.provideDetectorC(this.deviceSettings.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ExtractionConfigFactory create(final ExtractionModule module, final Provider2<DeviceSettings> deviceSettings) {
        return new ExtractionConfigFactory(module, deviceSettings);
    }

    /**
     * Static form for a caller that already has DeviceSettings and needs no provider.
     */
    public static DateFormatterApi provideFromModule(final ExtractionModule module, final DeviceSettings deviceSettings) {
        return Checks.checkNotNull(module.provideDetectorC(deviceSettings), "Cannot return null from a non-@Nullable @Provides method");
    }
}
