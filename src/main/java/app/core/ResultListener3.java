/*
 * Base callback with one method for a successful status string and one for an exception; its tag
 * is the simple class name.
 */
package app.core;

public abstract class ResultListener3
{
  private static final String TAG = ResultListener3.class.getSimpleName();
  public static String getTag() { return TAG; }

  public abstract void onSuccess(String status);
  public abstract void onError(Exception err);
}
