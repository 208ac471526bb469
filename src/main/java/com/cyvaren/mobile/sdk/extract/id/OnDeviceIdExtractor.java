package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;

import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extracts the fields of an ID on the device, with the ID projects its project provider supplies;
 * the result goes to the parameters' listener, off the caller's thread. Behind the on-device
 * extraction licence: while it is not licensed, each side given is refused with the licensing error.
 * The on-device ID engine itself is not in this build, so a licensed extraction reports an internal
 * error.
 */
public class OnDeviceIdExtractor implements IIdExtractor {

    private final IProjectProvider projectProvider;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile boolean cancelled;

    public OnDeviceIdExtractor(Context context) {
        this(context, null);
    }

    public OnDeviceIdExtractor(Context context, IProjectProvider projectProvider) {
        this.projectProvider = projectProvider;
    }

    @Override
    public void extractFields(final IdExtractionParameters parameters) {
        cancelled = false;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Exception error;
                if (!Licensing.isSdkLicensed(Licensing.LicenseType.ON_DEVICE_EXTRACTION)) {
                    error = new KmcRuntimeException(ErrorInfo.KMC_EV_LICENSING);
                } else if (projectProvider == null) {
                    error = new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
                } else {
                    error = new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR);
                }
                IIdExtractionListener listener = parameters.getExtractionListener();
                if (listener != null && !cancelled) {
                    listener.onExtractionComplete(null, new AggregateException(
                            parameters.getFrontImage() != null ? error : null,
                            parameters.getBackImage() != null ? error : null));
                }
            }
        });
    }

    /** Drops the result of the extraction under way. */
    @Override
    public void cancel() {
        cancelled = true;
    }
}
