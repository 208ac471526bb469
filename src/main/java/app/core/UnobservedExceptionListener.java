package app.core;

/**
 * Receives exceptions that were not observed by any onError handler.
 */
public interface UnobservedExceptionListener {
    /**
     * Unobserved exception callback method
     * @param sender sender from which the exception was generated
     * @param unobservedException The exception that was not observed by an
     *                            onError handler
     */
	public void unobservedException(Task<?> sender, UnobservedException unobservedException);


}
