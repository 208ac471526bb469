package app.core;

public class DefaultLoader extends BaseCodec {

    public DefaultLoader() {
        super(new Allocator(new Config2()));
    }

}
