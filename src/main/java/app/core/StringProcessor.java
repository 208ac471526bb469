/*
 * Contract for turning text into new text: processFields takes the data along with table, field,
 * row id and object value, processValue takes a table and a value, and either may fail with
 * CipherException.
 */
package app.core;

public interface StringProcessor {
    String processFields(String data, String table, String field, String rowId, String objValue) throws CipherException;
    String processValue(String table, String val) throws CipherException;
}
