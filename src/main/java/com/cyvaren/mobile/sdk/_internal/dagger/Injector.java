package com.cyvaren.mobile.sdk._internal.dagger;

import android.content.Context;

import com.cyvaren.kmc.ken.engines.GpuDetectionModule;
import com.cyvaren.kmc.ken.engines.GpuDocumentDetector;
import com.cyvaren.kmc.ken.engines.IDocumentDetector;
import com.cyvaren.kmc.ken.engines.StandInDocumentDetector;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.GPUStrategyCombinedEdgeDetection;
import com.cyvaren.mobile.sdk.extract.id.ServerProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.injection.SystemServicesModule;

/**
 * The SDK's component: one per application context, it builds the objects the SDK asks it for.
 */
public final class Injector {

    private static Injector instance;

    private final Context context;

    private Injector(Context context) {
        this.context = context;
    }

    /**
     * The component of the context's application, made on first use.
     */
    public static synchronized Injector getInjector(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new Injector(app);
        }
        return instance;
    }

    private final GpuDetectionModule gpuDetectionModule = new GpuDetectionModule();

    /**
     * A new GPU document detector on the combined edge-detection strategy.
     */
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getGpuDocumentDetector() {
        return gpuDetectionModule.provideGpuDocumentDetector(
                new GpuDocumentDetector(context, gpuDetectionModule.provideCombinedStrategy(new GPUStrategyCombinedEdgeDetection())));
    }

    /**
     * A new detector on the native ISG engine (a stand-in here: no native library can be had).
     */
    public IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> getIsgDocumentDetector() {
        return new StandInDocumentDetector();
    }

    private final SystemServicesModule systemServicesModule = new SystemServicesModule();

    /**
     * Sets the provider's injected members: the connectivity service and the on-disk bundle cache.
     */
    public void inject(ServerProjectProvider provider) {
        provider.connectivityManager = systemServicesModule.getConnectivityManager(context);
        provider.bundleCache = new BundleCacheProvider(context);
    }
}
