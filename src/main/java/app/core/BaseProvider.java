package app.core;

/** Marks a provider of metadata. */
public interface BaseProvider {
}
