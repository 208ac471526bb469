package app.core;

/** No-op for {@link ErrorHandler}. */
public final class NoOpErrorHandler implements ErrorHandler {

  @Override
  public void handle(Exception e) {
    // Nothing to do here.
  }

}
