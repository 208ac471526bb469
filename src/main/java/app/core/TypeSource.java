package app.core;

import java.lang.reflect.Type;

/** Something that has a type. */
public interface TypeSource {
    Type getType();
}
