/*
 * Callback with one hook for a subscription event and one for an error payload.
 */
package app.core;

public interface PluginHook { void onSubscribe(HookEvent context); public void onError(HookPayload context); }
