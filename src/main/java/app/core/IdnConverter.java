package app.core;

/**
 * Converts domain name labels.
 */
@Deprecated
public interface IdnConverter {
    /**
     * Converts the given label.
     *
     * @param label the label to convert
     * @return the converted label
     */
    String resolve(String label);
}
