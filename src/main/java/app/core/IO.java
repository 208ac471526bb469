package app.core;

import com.cyvaren.mobile.sdk._internal.IBus;

/**
 * The SDK's event bus as the injection module binds it.
 */
public interface IO extends IBus {
}
