/*
 * Narrows Filter to a typed boolean test on values of T.
 */
package app.core;

/**
 * 布尔判定函数式接口，继承了Filter接口，并以泛型T重写了boolean matches(T obj)。
 */
public interface Predicate<T> extends Filter<T> {
    @Override
    boolean matches(T obj);
}
