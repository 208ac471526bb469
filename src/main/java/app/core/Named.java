package app.core;

/** Something that has a name. */
public interface Named {
    String getName();
}
