package com.cyvaren.mobile.sdk.extract.server;

import com.cyvaren.mobile.sdk.extract.id.ICompletionListener;

/**
 * Extracts data from images on an extraction server; answers come to the completion listeners,
 * errors as ExtractionServerException.
 */
public interface IServerExtractor {

    /** Logs in; the answer is the session identifier. */
    void login(LoginCredentials credentials, ICompletionListener<String> listener);

    /** Sends the images for extraction; the answer is the server's result (JSON). */
    void extractData(ServerExtractionParameters parameters, ICompletionListener<String> listener);

    /** Drops the answer of the extraction under way; its listener is told it was cancelled. */
    void cancelExtraction();
}
