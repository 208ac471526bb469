/*
 * Runnable that carries an action name and extras so that ActionHandler2.onAction can be called
 * later, on whichever thread runs it. run passes only the action and extras, with null as the
 * third argument.
 */
package app.core;

import android.os.Bundle;

public class DeferredNotify 
  
  implements Runnable { 
  
    public final ClientContext2 service;
    public final ActionHandler2 callback; 
    public final String action;
    public final Bundle extras; 
    public DeferredNotify(ClientContext2 service,
                   ActionHandler2 callback,
                   String action,
                   Bundle extras) {
            this.service = service;
            this.callback = callback;
            this.action = action;
            this.extras = extras;
     }

    @Override
    public void run() {
      callback.onAction(action, extras, null);
    }
  }
