/*
 * A BaseWriter preset with a ModeWrapper around a fresh Sha256Digest.
 */
package app.core;

public class DefaultProvider3
    extends BaseWriter
{
    public DefaultProvider3()
    {
        super(new ModeWrapper(
            new Sha256Digest()));
    }
}
