package app.core;

import java.sql.Time;

public final class TimeAdapterFactory implements TypeAdapterFactory2 {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
    }
}
