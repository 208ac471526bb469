/*
 * Adapts a MediaCallback to NavigationListener: it wraps the callback via the superclass and
 * forwards each navigation's uri and extras to handleNavigation.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

public class NavigationForwarder extends MediaCallbackWrapper implements NavigationListener {
  public final MediaCallback delegate;

  public NavigationForwarder(MediaCallback delegate) {
    super(delegate);
    this.delegate = delegate;
  }

  @Override
  public void onNavigated(Uri uri, Bundle extras) {
    this.delegate.handleNavigation(uri, extras);
  }
}
