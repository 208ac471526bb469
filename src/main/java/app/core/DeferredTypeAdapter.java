/*
 * Gson TypeAdapter that either skips a value or hands it to a delegate adapter obtained from Gson
 * for the given factory and type. Writing emits JSON null when omitWrite is set; reading skips the
 * value and returns null when omitRead is set. The delegate is looked up only when a direction
 * actually needs it.
 */
package app.core;

import java.io.IOException;

public class DeferredTypeAdapter extends TypeAdapter {

    private TypeAdapter delegate;
    public final Gson factory;
    public final boolean omitWrite;
    public final TypeAdapterFactory2 type;
    public final boolean omitRead;
    public final TypeToken annotations;

    public DeferredTypeAdapter(TypeAdapterFactory2 type, boolean skipPastForRead, boolean skipPastForWrite, Gson factory, TypeToken type2) {
        this.type = type;
        this.omitRead = skipPastForRead;
        this.omitWrite = skipPastForWrite;
        this.factory = factory;
        this.annotations = type2;
    }

    /**
     * Looks the delegate up through getDelegateAdapter on the first call and reuses the cached
     * adapter afterwards.
     */
    private TypeAdapter delegate() {
        TypeAdapter typeAdapter = this.delegate;
        if (typeAdapter != null) {
            return typeAdapter;
        }
        typeAdapter = this.factory.getDelegateAdapter(type, annotations);
        this.delegate = typeAdapter;
        return typeAdapter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (omitWrite) {
            out.nullValue();
        } else {
            delegate().write(out, value);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (omitRead) {
            in.skipValue();
            return null;
        }
        return delegate().read(in);
    }
}
