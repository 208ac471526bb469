package app.core;

/**
 * Decides whether a result or an error is accepted.
 */
public interface ErrorFilter 
{
  boolean acceptsResult(Params result);
  boolean acceptsError(Throwable e);
}
