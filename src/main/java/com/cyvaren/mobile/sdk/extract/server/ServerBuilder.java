package com.cyvaren.mobile.sdk.extract.server;

import android.content.Context;

/**
 * Makes the extractor for a kind of extraction server.
 */
public class ServerBuilder {

    public enum ServerType {
        RTTI, KTA
    }

    public static IServerExtractor build(Context context, ServerType serverType) {
        return new HttpServerExtractor(serverType);
    }
}
