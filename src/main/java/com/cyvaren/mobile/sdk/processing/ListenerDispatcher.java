/*
 * Keeps listeners in registration order, including duplicates, and forwards each event to them in
 * turn. Before each listener it checks the token and stops once cancellation is reported; a null
 * token is treated as never cancelled.
 */
package com.cyvaren.mobile.sdk.processing;

import com.cyvaren.mobile.sdk.pipeline.Component;
import com.cyvaren.mobile.sdk.listener.ListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.CancellationToken;

public class ListenerDispatcher implements ListenerRegistry {

    private List<Component> listeners = new ArrayList<>();

    @Override
    public void addListeners(Component... listeners) {
        Collections.addAll(this.listeners, listeners);
    }

    @Override
    public void dispatch(Object event, CancellationToken context) {
        for (Component listener : listeners) {
            if (context == null || !context.isCancelled()) {
                listener.dispatch(event, context);
            } else {
                break;
            }
        }
    }
}
