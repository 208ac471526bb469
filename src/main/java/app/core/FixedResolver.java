/*
 * Certificate2 whose resolve ignores the requested NamePattern and returns the BodySource given at
 * construction. owner is kept as a public field.
 */
package app.core;

public class FixedResolver
    implements Certificate2
{
    private final BodySource target;

    public final ResolverOwner owner;

    public FixedResolver(ResolverOwner owner, BodySource target)
    {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public BodySource resolve(NamePattern id)
        throws CryptoException2
    {
        return target;
    }
}
