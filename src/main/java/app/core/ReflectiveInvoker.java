/*
 * Calls a fixed method on a fixed target, passing the requested class as its single argument once
 * validateType accepts it, and casts the result to that type.
 */
package app.core;

import java.lang.reflect.Method;

public final class ReflectiveInvoker extends ReflectiveBase {
    public final Method method;
    public final Object target;

    public ReflectiveInvoker(Method method, Object target) {
        this.method = method;
        this.target = target;
    }

    @Override
    public <T> T invokeReflective(Class<T> classT) throws Exception {
        validateType(classT);
        return (T) method.invoke(target, classT);
    }
}
