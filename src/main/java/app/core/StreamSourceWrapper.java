/*
 * Wraps an InputSource as a SequenceReader. readObject passes straight through to the source, and
 * getLoadedObject reads the source's vector and wraps it in a DerSequence. toAsn1Primitive does
 * the same but turns an IOException into an IllegalStateException.
 */
package app.core;

import java.io.IOException;

public class StreamSourceWrapper implements SequenceReader
{
    private InputSource source;

    public StreamSourceWrapper(InputSource source)
    {
        this.source = source;
    }

    @Override
    public Asn1Primitive toAsn1Primitive() {
        try {
            return getLoadedObject();
        }
        catch (IOException e) {
            // Only the message is kept; the IOException is not attached as the cause.
            throw new IllegalStateException(e.getMessage());
        }
    }

    @Override
    public AlgorithmParams3 readObject() throws IOException {
        return source.readObject();
    }

    @Override
    public Asn1Primitive getLoadedObject()
            throws IOException
    {
        return new DerSequence(source.readVector());
    }
}
