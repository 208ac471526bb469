/*
 * Contract for a connection to a media browser service. It covers the connection lifecycle and
 * state, the service's root, extras, hints and session token, and callback-based calls for
 * subscribing to children, searching, loading an item and sending custom actions.
 */
package app.core;

import android.content.ComponentName;
import android.os.Bundle;

public interface MediaBrowserConnection {
  void connect();
  void disconnect();
  boolean isConnected();
  ComponentName getServiceComponent();
  String getRoot();
  Bundle getExtras();
  MediaSessionToken getSessionToken();
  void subscribe(String parentId, Bundle options, SubscribeCallback callback);
  void unsubscribe(String parentId, SubscribeCallback callback);
  void search(String query, Bundle extras, SearchResultCallback callback);
  void getItem(String mediaId, ItemLoadCallback callback);
  void sendCustomAction(String action, Bundle extras, ActionCallback callback);
  Bundle getRootHints();
}
