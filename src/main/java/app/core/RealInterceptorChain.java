/*
 * Runs a request through the client's interceptor list in order, using one chain object per
 * position. proceed hands the current interceptor a new chain whose index is one higher, so each
 * interceptor that calls proceed moves the request along. Past the last interceptor, the call
 * itself executes the request. A null result from an interceptor is turned into a
 * NullPointerException whose message includes that interceptor.
 */
package app.core;

import java.io.IOException;

public class RealInterceptorChain implements InterceptorChain
{
    public final InternalConnection call;
    /**
     * Position of the interceptor this chain calls next. It equals the list size once every
     * interceptor has run.
     */
    private final int index;
    private final RequestMap initialRequest;
    private final boolean forWebSocket;
    
    public RealInterceptorChain(final InternalConnection call, final int index, final RequestMap initialRequest, final boolean forWebSocket) {
        this.call = call;
        this.index = index;
        this.initialRequest = initialRequest;
        this.forWebSocket = forWebSocket;
    }
    
    @Override
    public Connection connection() {
        // Always null: this chain exposes no connection.
        return null;
    }
    
    @Override
    public MessageHolder proceed(final RequestMap requestMap) throws IOException {
        // The list size is read from the client on each call. With two interceptors, index 0 and
        // index 1 invoke them, and index 2 reaches call.execute.
        if (this.index < InternalConnection.clientOf(this.call).interceptors().size()) {
            // The child chain carries the requestMap given here, which may differ from this
            // chain's own request().
            final RealInterceptorChain realInterceptorChain = new RealInterceptorChain(this.call, this.index + 1, requestMap, this.forWebSocket);
            final Interceptor2 interceptor2 = (Interceptor2) InternalConnection.clientOf(this.call).interceptors().get(this.index);
            final MessageHolder intercept = interceptor2.intercept(realInterceptorChain);
            if (intercept != null) {
                return intercept;
            }
            final StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decodeIndexed("", (short)(KeyProvider.nextInt() ^ 0x3678), (short)(KeyProvider.nextInt() ^ 0x6CFD)))
                    .append(interceptor2);
            final short key = (short)(KeyProvider4.nextKey() ^ 0xFFFFB9A9);
            final int[] codes = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.nextCodePoint();
                final CharMapper mapper = CharMapper.forCodePoint(codePoint);
                codes[count] = mapper.fromValue(key + key + key + count + mapper.toValue(codePoint));
                count++;
            }
            throw new NullPointerException(builder.append(new String(codes, 0, count)).toString());
        }
        else {
            return this.call.execute(requestMap, this.forWebSocket);
        }
    }
    
    @Override
    public RequestMap request() {
        return this.initialRequest;
    }
}
