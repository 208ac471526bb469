/*
 * Reads barcodes from an image by running the native barcode reader and turning its callback into
 * one returned value. readBarCodes wraps decodeBarCodes in a Task. decodeBarCodes maps the
 * requested types to reader symbologies, registers a one-shot completion listener, converts the
 * image, starts the read, then blocks on a latch until the listener has stored the result.
 * toResult keeps only the first barcode found and decodes its value when the reader marks it as
 * Base64. Every decode in the process takes one static lock, so decodes run one at a time.
 */
package com.cyvaren.mobile.sdk.barcode;

import com.cyvaren.kmc.ken.engines.BarCodeReader;
import com.cyvaren.kmc.ken.engines.data.BarCodeDataFormat;
import com.cyvaren.kmc.ken.engines.data.BarCodeResult;
import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.barcode.BarCodeRecognizer;
import com.cyvaren.mobile.sdk._internal.DataDecoder;
import com.cyvaren.mobile.sdk._internal.Engine;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import app.core.Task;
import app.core.Holder;

public class BarCodeDecoder implements BarCodeRecognizer {

    /**
     * Static, so it serializes decodes across all instances of this class, not just within one
     * object.
     */
    private static final Object LOCK = new Object();
    private static final Map<BarCodeType, BarCodeReader.Symbology> SYMBOLOGY_MAP;

    static {
        final Map<BarCodeType, BarCodeReader.Symbology> symbologyMap = new HashMap<>();
        symbologyMap.put(BarCodeType.PDF417, BarCodeReader.Symbology.Pdf417);
        symbologyMap.put(BarCodeType.QR, BarCodeReader.Symbology.QRCode);
        symbologyMap.put(BarCodeType.CODE39, BarCodeReader.Symbology.Code39);
        SYMBOLOGY_MAP = Collections.unmodifiableMap(symbologyMap);
    }

    private final DataDecoder decoder;
    private final Engine imageProvider;

    @Inject
    public BarCodeDecoder(final DataDecoder decoder, final Engine imageProvider) {
        this.decoder = decoder;
        this.imageProvider = imageProvider;
    }

    @Override
    public Task<BarCodeResult> readBarCodes(final Image image,
            final Set<BarCodeType> barCodeTypes) {
        return Task.fromCallable(new Callable<BarCodeResult>() {
            @Override
            public BarCodeResult call() throws Exception {
                return decodeBarCodes(image, barCodeTypes);
            }
        });
    }

    private BarCodeResult decodeBarCodes(final Image image, final Set<BarCodeType> barCodeTypes) {
        synchronized (LOCK) {
            // A requested type with no entry in SYMBOLOGY_MAP leaves a null slot in this array.
            // The array length, which is the count of requested types, is also passed to the
            // reader.
            final BarCodeReader.Symbology[] symbologies = toSymbologies(barCodeTypes);
            final BarCodeReader reader = new BarCodeReader(symbologies, BarCodeReader.Direction.ALL,
                    symbologies.length);

            // Reading completes asynchronously; the latch blocks until the listener has run.
            final CountDownLatch latch = new CountDownLatch(1);
            final Holder<BarCodeResult> result = new Holder<>();
            // Registered before readBarcodes is called, so a completion that fires during that
            // call is still seen.
            reader.addBarcodeReadCompleteEventListener(new BarCodeReader.BarcodeReadCompleteListener() {
                @Override
                public void barcodeReadComplete(final BarCodeReader.BarcodeReadCompleteEvent event) {
                    try {
                        // On a non-success status the exception is thrown from the listener, not
                        // on the thread waiting in decodeBarCodes. That thread is released by the
                        // finally block and returns the holder without a stored result.
                        if (!event.getStatus().equals(ErrorInfo.KMC_SUCCESS)) {
                            throw new KmcRuntimeException(event.getStatus());
                        }
                        final BarCodeResult barCodeResult = toResult(event);
                        result.set(barCodeResult);
                    } finally {
                        // Removing the listener and counting down in finally frees the waiting
                        // thread on failure as well as on success.
                        reader.removeBarcodeReadCompleteEventListener(this);
                        latch.countDown();
                    }
                }
            });
            final Engine.ConvertedImage convertedImage = imageProvider.convert(image);
            final com.cyvaren.kmc.ken.engines.data.Image nativeImage =
                    new com.cyvaren.kmc.ken.engines.data.Image(convertedImage.getBitmap());
            try {
                reader.readBarcodes(nativeImage);
                latch.await();
            } catch (final Exception e) {
                // Any failure in starting or waiting, including interruption of the wait, is
                // rethrown unchecked with the original as cause.
                throw new RuntimeException(e);
            } finally {
                // The converted bitmap is released only after await returns, so it stays valid for
                // the whole read. It is also released when the read fails.
                convertedImage.release();
            }
            return result.get();
        }
    }

    /**
     * If three barcodes are found, only the first is returned, and an empty list yields null. A
     * Base64 value is replaced in place, so the object held by the event's image is the one
     * modified.
     */
    private BarCodeResult toResult(final BarCodeReader.BarcodeReadCompleteEvent event) {
        BarCodeResult result;
        final List<BarCodeResult> resultList = event.getImage().getImageBarCodes();
        if (!resultList.isEmpty()) {
            result = resultList.get(0);
            if (result.getDataFormat() == BarCodeDataFormat.BASE_64) {
                final String value = result.getValue();
                result.setValue(decoder.decode(value));
            }
        } else {
            result = null;
        }
        return result;
    }

    private static BarCodeReader.Symbology[] toSymbologies(final Set<BarCodeType> types) {
        final BarCodeReader.Symbology[] symbologies = new BarCodeReader.Symbology[types.size()];
        int idx = 0;
        for (final BarCodeType type : types) {
            symbologies[idx] = SYMBOLOGY_MAP.get(type);
            ++idx;
        }
        return symbologies;
    }
}
