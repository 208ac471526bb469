package app.core;

import android.os.Bundle;

/**
 * Receives a custom media action with its arguments, and the result when there is one.
 */
public interface ActionHandler2 {
    void onAction(String action, Bundle extras, Bundle result);
}
