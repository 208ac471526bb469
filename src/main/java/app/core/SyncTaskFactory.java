/*
 * Constructs a BaseCodec backed by a new RequestSource, adding nothing else.
 */
package app.core;

public class SyncTaskFactory extends BaseCodec {

    public SyncTaskFactory() {
        super(new RequestSource());
    }

}
