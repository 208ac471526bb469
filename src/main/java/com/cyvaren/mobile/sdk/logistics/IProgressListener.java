package com.cyvaren.mobile.sdk.logistics;

/**
 * Told how far the submission of a document has got.
 */
public interface IProgressListener {

    void onProgress(int progressPercent, String submissionJobID);
}
