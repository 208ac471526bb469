package app.core;

public final class ObjectEqualityComparer implements Predicate2<Object, Object> {
    @Override
    public boolean areEqual(Object x, Object y){
        return Reflect.equals(x, y);
    }
}
