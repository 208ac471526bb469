package app.core;

/** The descriptor of a message field: field maps keep their fields in descriptor order. */
public interface FieldDescriptorLite<T extends FieldDescriptorLite<T>> extends Comparable<T> {
}
