/*
 * Keeps a process-wide list of listeners for volume licence requests and passes each request's
 * outcome to every registered listener. Licensing.acquireVolumeLicenses calls the package-private
 * notify methods once per request.
 */
package com.cyvaren.kmc.kut.utilities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners told how volume licence requests end.
 */
public final class LicensingVolume {

    /**
     * Iteration runs over a snapshot, so a listener may add or remove listeners while being
     * notified. Adding one listener twice means it is told twice.
     */
    private static final List<Licensing.VolumeLicenseEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    private LicensingVolume() {
    }

    public static void addVolumeLicenseEventListener(Licensing.VolumeLicenseEventListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeVolumeLicenseEventListener(Licensing.VolumeLicenseEventListener listener) {
        LISTENERS.remove(listener);
    }

    static void licenseOperationFailed(Licensing.VolumeLicenseFailureData data) {
        // Listeners run on the thread that called acquireVolumeLicenses, in the order they were
        // added; an exception from one skips the rest.
        for (Licensing.VolumeLicenseEventListener listener : LISTENERS) {
            listener.licenseOperationFailed(data);
        }
    }

    static void licenseOperationSucceeded(Licensing.VolumeLicenseResultData data) {
        for (Licensing.VolumeLicenseEventListener listener : LISTENERS) {
            listener.licenseOperationSucceeded(data);
        }
    }
}
