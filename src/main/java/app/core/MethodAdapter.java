package app.core;

import java.lang.reflect.Method;

public final class MethodAdapter extends BaseAdapter
{
    public final Method method;

    public MethodAdapter(final Method method) {
        super();
        this.method = method;
    }

    @Override
    public <T> T adapt(final Class<T> clazz) throws Exception {
        BaseAdapter.checkClass(clazz);
        return (T)this.method.invoke(null, new Object[] { clazz, Object.class });
    }
}
