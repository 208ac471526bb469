/*
 * A BaseConfig whose every superclass argument is fixed in its no-argument constructor.
 */
package app.core;

public class Sha1ParamSpec
    extends BaseConfig
{
    public Sha1ParamSpec()
    {
        super(StringDecoder.decode("", (short) (SeedKeys.get() ^ 0x1460)), null, false, 2, 1, 160, 0);
    }
}
