/*
 * Factory that creates a new DefaultLoader for each flow, passing every loader the same request
 * processor and byte decoder held by this factory.
 */
package app.core;

public class DefaultFactory4 implements FlowFactory<Context4> {
    public static final DefaultFactory4 DEFAULT = new DefaultFactory4();
    private final RequestProcessor pipeline;
    private final ByteDecoder serializer;

    public DefaultFactory4() {
        this(null, null);
    }

    public DefaultFactory4(RequestProcessor requestPipeline, ByteDecoder byteDecoder) {
        // A null argument falls back to the matching INSTANCE, so DEFAULT and the no-argument
        // constructor use both defaults.
        this.pipeline = requestPipeline == null ? DefaultRequestProcessor.INSTANCE : requestPipeline;
        this.serializer = byteDecoder == null ? DefaultByteDecoder.INSTANCE : byteDecoder;
    }

    @Override
    public Loader<Context4> createFlow(InputChannel callback, GridPosition config) {
        return new DefaultLoader(callback, this.pipeline, this.serializer, config);
    }
}
