/*
 * Describes one field of a document type: its name, fixed at construction, and display and
 * validation properties set afterwards through setters. A Field made from it copies the default
 * value when created, so later setDefault calls reach only fields made after them.
 */
package com.cyvaren.kmc.klo.logistics.data;

/**
 * The definition of a document field, as its document type on the capture server gives it.
 */
public class FieldType {

    /** The kind of value a field holds. */
    public enum DataType {
        STRING, NUMBER, DATE, BOOLEAN
    }

    /**
     * The constructor overwrites this initializer, so the name is whatever is passed, null
     * included.
     */
    private String name = "";
    private String displayName = "";
    private String label = "";
    private String customTag = "";
    /**
     * Text properties start empty, and the data type starts as STRING.
     */
    private DataType dataType = DataType.STRING;
    private String defaultValue = "";
    /**
     * Bounds are kept as strings whatever the data type; nothing here parses or checks them.
     */
    private String min = "";
    private String max = "";
    /**
     * setOptions stores the given array itself, not a copy, so later changes to that array show
     * through getOptions.
     */
    private String[] options = new String[0];
    /**
     * All four flags start false.
     */
    private boolean forceMatch;
    private boolean hidden;
    private boolean readOnly;
    private boolean required;

    public FieldType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public String getDefault() {
        return defaultValue;
    }

    public void setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    /** The values the field may take; empty when any value will do. */
    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public boolean isForceMatch() {
        return forceMatch;
    }

    public void setForceMatch(boolean forceMatch) {
        this.forceMatch = forceMatch;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
