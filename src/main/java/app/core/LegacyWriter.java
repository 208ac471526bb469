/*
 * Writes each item by first mapping its factory into the inherited buffer and then committing that
 * buffer to the output.
 */
package app.core;

import java.io.IOException;

@Deprecated
public class LegacyWriter extends BaseTask<Params>
{
    public LegacyWriter(LineWriter lineWriter, TransformOps transformOps, Resolver resolver)
    {
        super (lineWriter, transformOps, resolver);
    }

    @Override
    public void writeItem (Params item) throws IOException
    {
        ops.mapWithRm(buffer, item.getFactory());
        output.commit(buffer);
    }
}
