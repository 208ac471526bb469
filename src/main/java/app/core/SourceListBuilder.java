/*
 * Gathers providers of single items and providers of whole collections into two separate lists,
 * sized up front by ListFactory, and hands both lists to a new SetProvider on build. The add
 * methods cast away their wildcards so each list keeps a single element type, and they return the
 * builder so calls can be chained.
 */
package app.core;

import java.util.Collection;
import java.util.List;

public final class SourceListBuilder<T> {
    private final List<Provider2<T>> singles;
    private final List<Provider2<Collection<T>>> collections;

    private SourceListBuilder(int singlesCapacity, int collectionsCapacity) {
        singles = ListFactory.withCapacity(singlesCapacity);
        collections = ListFactory.withCapacity(collectionsCapacity);
    }

    public SourceListBuilder(int singlesCapacity, int collectionsCapacity, BuilderAccess access) {
        this(singlesCapacity, collectionsCapacity);
    }

    public SourceListBuilder<T> addSingle(Provider2<? extends T> provider) {
        singles.add((Provider2) provider);
        return this;
    }

    public SourceListBuilder<T> addCollection(Provider2<? extends Collection<? extends T>> provider) {
        collections.add((Provider2) provider);
        return this;
    }

    public SetProvider<T> build() {
        // Both lists go to SetProvider in that order, with null as the third argument.
        return new SetProvider(singles, collections, null);
    }
}
