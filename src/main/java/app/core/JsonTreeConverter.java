/*
 * Exposes JsonEngine's tree conversion through the JsonTreeWriter and JsonTreeReader interfaces.
 * Every method passes converter through JsonEngine.unwrap and forwards the call to the result.
 */
package app.core;

import java.lang.reflect.Type;

public final class JsonTreeConverter implements JsonTreeWriter, JsonTreeReader {

    public final JsonEngine converter;

    private JsonTreeConverter(JsonEngine converter) {
        this.converter = converter;
    }

    @Override
    public JsonValue toJsonTreeWithType(Object src, Type typeOfSrc) {
        return JsonEngine.unwrap(converter).toTree(src, typeOfSrc);
    }

    @Override
    public <R> R fromJsonElement(JsonValue json, Type typeOfT) throws ParseFailure {
        // R is inferred from the caller's target type, so it must agree with typeOfT.
        return JsonEngine.unwrap(converter).fromTree(json, typeOfT);
    }

    @Override
    public JsonValue toJsonTree(Object src) {
        return JsonEngine.unwrap(converter).toTree(src);
    }

}
