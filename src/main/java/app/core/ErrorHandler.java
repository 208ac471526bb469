/*
 * Callback that gets an IOException, an attempt number and an ErrorContext and answers with a
 * boolean.
 */
package app.core;

import java.io.IOException;

public interface ErrorHandler
{
  boolean onError(IOException exception, int attempt, ErrorContext context);
}
