package com.cyterex.android.apps.colleagueapp.research.nativedevice;

/**
 * Interface for controlling start and stop of the loading spinner.
 */
public interface LoadingSpinnerController
{
    void startLoadingSpinner();

    void stopLoadingSpinner();

    boolean isAttached();
}
