package app.core;

public class DefaultCodec extends BaseCodec {
	public DefaultCodec() {
		super(new ObjectAdapterProvider());
	}
}
