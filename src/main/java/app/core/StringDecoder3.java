/*
 * Reads a string value: readValue defers to the base reader, and readString takes the context's
 * value as text through ReadHelper.
 */
package app.core;

import java.io.IOException;

public class StringDecoder3
extends ValueReader<String>
{
    @Override
    public String readValue(Request3 r) throws ValueParseException, IOException {
        return super.readValue(r);
    }

    @Override
    public String readString(Context3 ctxt) throws IOException
    {
        return ReadHelper.readAsString(ctxt);
    }
}
