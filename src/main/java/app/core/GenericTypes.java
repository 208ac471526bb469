package app.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/** Resolves the type arguments a class gives to a generic superclass. */
public final class GenericTypes {

    private GenericTypes() {
    }

    /**
     * The type arguments of {@code toClass} and of the generic classes between it and {@code cls}, as given by
     * {@code cls}'s declaration chain; a variable left open maps to its variable, or is absent.
     */
    public static Map<TypeVariable<?>, Type> typeArguments(Class<?> cls, Class<?> toClass) {
        Map<TypeVariable<?>, Type> arguments = new HashMap<>();
        for (Class<?> type = cls; type != null && type != toClass; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                TypeVariable<?>[] variables = ((Class<?>) parameterized.getRawType()).getTypeParameters();
                Type[] actual = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type value = actual[i];
                    while (value instanceof TypeVariable && arguments.containsKey(value)) {
                        value = arguments.get(value);
                    }
                    arguments.put(variables[i], value);
                }
            }
        }
        return arguments;
    }
}
