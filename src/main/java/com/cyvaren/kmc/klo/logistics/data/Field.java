/*
 * Holds a document field's current value, starting at its field type's default, together with a
 * validity flag and error text that updateFieldProperties replaces all at once.
 */
package com.cyvaren.kmc.klo.logistics.data;

/**
 * A field of a document: its type, value, whether the value is valid and why not.
 */
public class Field {

    private final FieldType fieldType;
    private String value;
    /**
     * A new field counts as valid with no error, whatever its default value.
     */
    private boolean valid = true;
    private String errorDescription = "";
    /**
     * The tag starts empty and nothing here changes it.
     */
    private String tag = "";

    public Field(FieldType fieldType) {
        this.fieldType = fieldType;
        this.value = fieldType.getDefault();
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public String getValue() {
        return value;
    }

    public boolean isValid() {
        return valid;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getTag() {
        return tag;
    }

    public void updateFieldProperties(String value, boolean valid, String errorDescription) {
        this.value = value;
        this.valid = valid;
        this.errorDescription = errorDescription;
    }
}
