/*
 * Contract for a strategy that accepts, resolves and releases connections. Each method takes a
 * ConnectionSpec and an ErrorContext. resolve produces a map of named TokenSource values that
 * buildQueue then turns into a queue of ParamPair.
 */
package app.core;

import java.util.Map;
import java.util.Queue;

public interface RoutingStrategy {
    public void dispatch(ConnectionSpec connection, KeyAlgorithm algorithm, ErrorContext context);

    public boolean canAccept(ConnectionSpec connection, Params params, ErrorContext context);

    /**
     * Resolution and queue building can fail with ProtocolException3, so callers must handle it.
     */
    public Map<String, TokenSource> resolve(ConnectionSpec connection, Params params, ErrorContext context) throws ProtocolException3;

    public void release(ConnectionSpec connection, KeyAlgorithm algorithm, ErrorContext context);

    public Queue<ParamPair> buildQueue(Map<String, TokenSource> sources, ConnectionSpec connection, Params params, ErrorContext context) throws ProtocolException3;
}
