package app.core;

public interface NameResolver extends Transformer {
    String normalize(String str) throws CheckedException;
}
