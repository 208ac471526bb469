/*
 * Sends images to a KTA server through the server extractor and turns its answer into the
 * listener's form. Each extract call reads the session from the factory and the process name from
 * the subclass at that moment, so a session set between calls applies to the next one. The
 * completion callback maps the outcome three ways: success passes the result text, a server
 * exception with a non-zero code becomes an error result with that code and message, and anything
 * else goes through the RTTI exception mapping. Cancel goes to the same extractor instance.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.kta;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionErrorResult;
import com.cyvaren.mobile.sdk._internal.extraction.IDataUnitProcessedListener;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExceptionResponse;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;
import com.cyvaren.mobile.sdk.extract.server.ExtractionServerException;
import com.cyvaren.mobile.sdk.extract.server.IServerExtractor;
import com.cyvaren.mobile.sdk.extract.server.ServerBuilder;
import com.cyvaren.mobile.sdk.extract.server.ServerExtractionParameters;

import java.util.List;

/**
 * KTA extraction server: hands the images on to the KTA server client, which runs them through
 * the subclass's process in the session the factory gives.
 */
public abstract class ExtractorBridge implements IExtractionServer {

    private final IKtaSessionIdProviderFactory sessionIdProviderFactory;
    protected final IImageToByteArray imageToByteArray;
    /**
     * Built once with the field, so cancel acts on the same instance that ran this bridge's
     * extractions.
     */
    private final IServerExtractor serverExtractor = ServerBuilder.build(null, ServerBuilder.ServerType.KTA);
    protected ExtractionParameters parameters;

    public ExtractorBridge(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
        this.sessionIdProviderFactory = sessionIdProviderFactory;
        this.imageToByteArray = imageToByteArray;
    }

    public abstract String getProcessName();

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void extract(String serverUrl, List<Image> images, final IDataUnitProcessedListener listener) {
        // Session id and process name are fetched on each call rather than cached, so changes
        // between calls are picked up.
        serverExtractor.extractData(new ServerExtractionParameters(serverUrl, images, sessionIdProviderFactory.getSessionId(),
                getProcessName(), null, null), new ICompletionListener<String>() {
            @Override
            public void onComplete(String result, Exception error) {
                // One listener call per completion, with either a result or an error, never both.
                if (error == null) {
                    listener.onDataUnitProcessed(result, null);
                } else if (error instanceof ExtractionServerException && ((ExtractionServerException) error).getCode() != 0) {
                    listener.onDataUnitProcessed(null, new ExtractionErrorResult(((ExtractionServerException) error).getCode(), error.getMessage()));
                } else {
                    listener.onDataUnitProcessed(null, RttiExceptionResponse.fromException(error));
                }
            }
        });
    }

    @Override
    public void cancel() {
        serverExtractor.cancelExtraction();
    }
}
