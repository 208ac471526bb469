/*
 * Settings whose value starts as DefaultValueHolder.DEFAULT on construction.
 */
package app.core;

public class DefaultSettings extends BaseSettings2 {
    public DefaultSettings() {
        this.value = DefaultValueHolder.DEFAULT;
    }
}
