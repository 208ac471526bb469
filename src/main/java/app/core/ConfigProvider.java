/*
 * Single-method interface that supplies a Scheduler from getConfig.
 */
package app.core;

public interface ConfigProvider {
    Scheduler getConfig();
}
