package app.core;

/**
 * Base of the classes that are known by an algorithm name.
 */
public abstract class NamedBase
{
    protected final String name;

    protected NamedBase(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
