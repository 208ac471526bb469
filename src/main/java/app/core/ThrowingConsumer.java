package app.core;

/**
 * Consumer that takes a parameter, does some computation, and produces nothing.
 * <p>
 * May throw an exception when performing an operation on the element.
 * </p>
 */
public interface ThrowingConsumer<T> {

    /**
     * Performs this operation on given element.
     *
     * @param element element to operate on.
     * @throws Exception if error occurs while processing the element.
     */
    public void accept(T element) throws Exception;
}
