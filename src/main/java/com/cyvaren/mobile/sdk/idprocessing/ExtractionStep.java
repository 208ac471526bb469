/*
 * Base for pipeline steps: dispatch drops the task when the token is already cancelled, otherwise
 * casts it to ExtractionContext and hands it to process. A null token counts as never cancelled.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.CancellationToken;
import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.context.ExtractionContext;

public abstract class ExtractionStep implements Component {
    @Override
    public void dispatch(Object task, CancellationToken cancellationToken) {
        if (cancellationToken != null && cancellationToken.isCancelled()) {
            return;
        }

        process((ExtractionContext)task);
    }

    public abstract void process(ExtractionContext data);
}
