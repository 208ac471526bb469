package app.core;

import java.util.ArrayList;
import java.util.List;

/** Finds type adapters: asks its factories in order and keeps the first adapter one of them makes. */
public final class Gson {

    private final List<TypeAdapterFactory2> factories;

    public Gson(List<TypeAdapterFactory2> factories) {
        this.factories = new ArrayList<>(factories);
    }

    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        for (TypeAdapterFactory2 factory : factories) {
            TypeAdapter<T> adapter = factory.create(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No adapter for " + type);
    }

    /**
     * The adapter of the first factory after {@code skipPast} that handles {@code type}, so that a factory can
     * wrap the adapter it would otherwise hide. When {@code skipPast} is not one of the factories, all are asked.
     */
    public <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory2 skipPast, TypeToken<T> type) {
        boolean skipping = factories.contains(skipPast);
        for (TypeAdapterFactory2 factory : factories) {
            if (skipping) {
                skipping = factory != skipPast;
                continue;
            }
            TypeAdapter<T> adapter = factory.create(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("No adapter for " + type);
    }
}
