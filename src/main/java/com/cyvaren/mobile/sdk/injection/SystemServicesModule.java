/*
 * Dagger module that derives Android platform services from the application Context: each
 * @Provides method takes the Context from the graph, and because none is scoped, Dagger calls the
 * method again for each injection.
 */
package com.cyvaren.mobile.sdk.injection;

import android.content.Context;
import android.content.res.AssetManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import dagger.Module;
import dagger.Provides;

@Module
public class SystemServicesModule {
    @Provides
    public WindowManager getWindowManager(Context applicationContext){
        // getSystemService returns Object, so each service is cast to its manager type; the
        // Context constant passed in decides which service comes back.
        return (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
    }

    @Provides
    public AssetManager getAssetManager(Context applicationContext){
        // getAssets needs no cast because it already returns an AssetManager.
        return applicationContext.getAssets();
    }

    @Provides
    public SensorManager getSensorManager(Context applicationContext){
        return (SensorManager) applicationContext.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides
    public LocationManager getLocationManager(Context applicationContext){
        return (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    public ConnectivityManager getConnectivityManager(Context applicationContext){
        return (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
