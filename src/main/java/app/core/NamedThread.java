/*
 * A Thread that runs the given target under the given name and also carries the Named type.
 */
package app.core;

public final class NamedThread extends Thread implements Named {
  public NamedThread(Runnable target, String name) {
    super(target, name);
  }
}
