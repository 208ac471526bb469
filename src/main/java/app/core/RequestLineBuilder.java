/*
 * Builds an HTTP request line from a request: its method, a space, a target, and a decoded literal
 * at the end. The target is the full URL when isDirectHttp holds, and otherwise the host and path
 * only.
 */
package app.core;

import java.net.Proxy;

public final class RequestLineBuilder {
    private RequestLineBuilder() {
    }

    public static String requestLine(Writer2 request, Proxy.Type proxyType) {
        StringBuilder result = new StringBuilder();
        result.append(request.getMethod());
        result.append(' ');
        if (isDirectHttp(request, proxyType)) {
            result.append(request.getUrl());
        } else {
            result.append(hostAndPath(request.getUrl()));
        }
        result.append(StringDecoder.decodeRange("", (short) (KeyProviderD.nextKey() ^ 0xffffcc6c), (short) (KeyProviderD.nextKey() ^ 0xffffaf79)));
        return result.toString();
    }

    /**
     * Joins the host and path with a literal between them; a null path returns the host alone.
     */
    public static String hostAndPath(Url url) {
        String result = url.getHost();
        String file = url.getPath();
        if (file == null) {
            return result;
        }
        return result + "" + file;
    }

    private static boolean isDirectHttp(Writer2 request, Proxy.Type proxyType) {
        // True only when the request reports no proxy of its own and the given type is HTTP; any
        // other type, for example DIRECT, selects hostAndPath.
        return !request.usesProxy() && proxyType == Proxy.Type.HTTP;
    }
}
