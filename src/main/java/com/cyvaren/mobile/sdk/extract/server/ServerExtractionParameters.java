package com.cyvaren.mobile.sdk.extract.server;

import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.List;
import java.util.Map;

/**
 * What to send an extraction server: its URL, the images, the session to use (null for the one
 * logged in), the process to run them through (null for the server's default), further parameters
 * and the time-out (both may be null).
 */
public class ServerExtractionParameters {

    final String serverUrl;
    final List<Image> images;
    final String sessionId;
    final String processName;
    final Map<String, String> parameters;
    final TimeOutParameters timeOut;

    public ServerExtractionParameters(String serverUrl, List<Image> images, String sessionId, String processName,
                                      Map<String, String> parameters, TimeOutParameters timeOut) {
        this.serverUrl = serverUrl;
        this.images = images;
        this.sessionId = sessionId;
        this.processName = processName;
        this.parameters = parameters;
        this.timeOut = timeOut;
    }
}
