package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * Represents extracted data fields.
 *
 * @param <T>
 * - Object value
 */
public class Field<T extends Serializable> implements Serializable {

    private final String name;

    private final T object;

    private final double confidence;

    private final FieldLocation location;

    /**
     * Constructs a Field.
     *
     * @param name
     * - The name of the Field.
     * @param object
     * - The Field value.
     * @param confidence
     * - The confidence of the Field.
     * @param location
     * - Field location
     */
    public Field(final String name, final T object, final double confidence, final FieldLocation location) {
        this.name = name;
        this.object = object;
        this.confidence = confidence;
        this.location = location;
    }

    /**
     * Gets the name of the Field.
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the confidence of the Field.
     *
     * @return double
     */
    public double getConfidence() {
        return confidence;
    }

    /**
     * Gets the Field value.
     *
     * @return Object
     */
    public T getObject() {
        return object;
    }

    /**
     * Gets the Field location.
     *
     * @return Field location
     */
    public FieldLocation getLocation() {
        return location;
    }

    @Override
    public Field<T> clone() {
        // The copy shares name, value and location references with this field; only the reference
        // is copied, so a mutable value is shared between both.
        final Field<T> newField = new Field<T>(name, object, confidence, location);
        return newField;
    }

    @Override
    public String toString() {
        return getName() + ": " + getObject() + ", Confidence: " + getConfidence();
    }

    /*
     * Two fields are equal when their names are equal.
     */
    @Override
    public boolean equals(final Object obj) {
        // Equality looks at the name alone, so two fields with the same name but different value,
        // confidence or location are equal and collapse into one entry in a set or map key.
        if (this == obj) return true;

        if ((obj == null) || (getClass() != obj.getClass())) return false;

        final Field<?> other = (Field<?>) obj;
        // Throws NullPointerException if this field was built with a null name.
        return name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // Hashes on the name only to stay consistent with equals; a null name throws here too.
        return name.hashCode();
    }
}
