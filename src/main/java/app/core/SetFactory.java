/*
 * Each get call returns a new empty TreeSet, so callers never share a set; elements added later
 * must be mutually comparable.
 */
package app.core;

import java.util.TreeSet;

public class SetFactory
        implements Provider3
{
    public final ConstructorConstructor source;


    public SetFactory(ConstructorConstructor constructor) {
        this.source = constructor;
    }


    @Override
    public Object get() {
        return new TreeSet<>();
    }
}
