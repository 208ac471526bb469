package app.core;

/** Makes the {@link TypeAdapter} for the types it knows, or null for the others. */
public interface TypeAdapterFactory2 {

    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
