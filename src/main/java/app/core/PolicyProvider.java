/*
 * Supplies Result3 values. getSpec always returns the one built in the constructor, and the
 * no-argument constructor builds it from null entries. create builds a fresh DefaultResult from a
 * collection looked up in the resolver.
 */
package app.core;

import java.util.Collection;

@Deprecated
public class PolicyProvider implements ConfigFactory, Resolver4 {
    private final Result3 spec;

    public PolicyProvider() {
        this(null);
    }

    public PolicyProvider(String[] entries) {
        this.spec = new DefaultResult(entries);
    }

    @Override
    public Result3 create(Resolver resolver) {
        if (resolver != null) {
            Collection entries = (Collection) resolver.getObject(StringDecoder.Text("", (short) (KeyProviderD.nextValue() ^ 0xffffacd8)));
            // A missing collection becomes null entries. A collection that is present is copied
            // into a String array, so any element that isn't a String causes ArrayStoreException.
            return new DefaultResult(entries != null ? (String[]) entries.toArray(new String[entries.size()]) : null);
        }
        // With no resolver, the no-argument DefaultResult constructor is used rather than null
        // entries.
        return new DefaultResult();
    }

    @Override
    public Result3 getSpec(ErrorContext errorContext) {
        return this.spec;
    }
}
