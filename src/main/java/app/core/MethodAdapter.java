/*
 * Calls a stored static method by reflection after the parent validates the requested type,
 * passing that type and Object.class as its arguments.
 */
package app.core;

import java.lang.reflect.Method;

public final class MethodAdapter extends ReflectiveBase
{
    public final Method method;

    public MethodAdapter(final Method method) {
        super();
        this.method = method;
    }

    @Override
    public <T> T invokeReflective(final Class<T> clazz) throws Exception {
        ReflectiveBase.validateType(clazz);
        // The null receiver requires a static method. Exceptions from invoke propagate unchanged.
        return (T)this.method.invoke(null, new Object[] { clazz, Object.class });
    }
}
