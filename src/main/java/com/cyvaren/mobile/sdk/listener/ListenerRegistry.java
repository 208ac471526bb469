package com.cyvaren.mobile.sdk.listener;

import com.cyvaren.mobile.sdk.pipeline.Component;

/**
 * A component that hands each task on to the components added to it.
 */
public interface ListenerRegistry extends Component {

    void addListeners(Component... listeners);
}
