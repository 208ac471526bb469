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
}
