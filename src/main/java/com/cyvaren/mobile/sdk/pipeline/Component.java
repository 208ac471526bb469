package com.cyvaren.mobile.sdk.pipeline;

import app.core.CancellationToken;

/**
 * One step of an extraction pipeline: works on the task it is handed unless the token says stop.
 */
public interface Component {

    void dispatch(Object task, CancellationToken token);
}
