package app.core;

/**
 * Thrown to indicate that the requested operation is not supported.<br/>
 * This class is a decorated {@code UnsupportedOperationException} with
 * detailed info.
 *
 */
public class DetailedUnsupportedOperationException extends UnsupportedOperationException {

	private static final long serialVersionUID = 20131021L;
	private final String detail;

	/**
	 * Constructs an {@code DetailedUnsupportedOperationException}
	 * with no more info.
	 *
	 * @param message the detail message. The detail message is saved for
	 *        later retrieval by the {@link #getMessage()} method.
	 */
	public DetailedUnsupportedOperationException(final String message) {
		this(message, (String)null);
	}

	/**
	 * Constructs an {@code DetailedUnsupportedOperationException}
	 * with the specified detail message and detail info.
	 *
	 * @param message the detail message (which is saved for later retrieval
	 *        by the {@link #getMessage()} method).
	 * @param detail the detail info (which is saved for later retrieval
	 *        by the {@link #getDetail()} method).
	 */
	public DetailedUnsupportedOperationException(final String message, final String detail) {
		super(message);
		this.detail = detail;
	}

	/**
	 * Constructs a {@code DetailedUnsupportedOperationException} with the
	 * specified detail message and cause.
	 *
	 * <p> Note that the detail message associated with {@code cause} is
	 * <i>not</i> automatically incorporated into this exception's detail
	 * message.
	 *
	 * @param  message the detail message (which is saved for later retrieval
	 *         by the {@link #getMessage()} method).
	 * @param  cause the cause (which is saved for later retrieval by the
	 *         {@link #getCause()} method).  (a <tt>null</tt> value is
	 *         permitted, and indicates that the cause is nonexistent or
	 *         unknown.)
	 */
	public DetailedUnsupportedOperationException(final String message, final Throwable cause) {
		this(message, cause, null);
	}

	/**
	 * Constructs a {@code DetailedUnsupportedOperationException} with the
	 * specified detail message and cause.
	 *
	 * <p> Note that the detail message associated with {@code cause} is
	 * <i>not</i> automatically incorporated into this exception's detail
	 * message.
	 *
	 * @param  message the detail message (which is saved for later retrieval
	 *         by the {@link #getMessage()} method).
	 * @param  cause the cause (which is saved for later retrieval by the
	 *         {@link #getCause()} method).  (a <tt>null</tt> value is
	 *         permitted, and indicates that the cause is nonexistent or
	 *         unknown.)
	 * @param  detail the detail info (which is saved for later retrieval
	 *         by the {@link #getDetail()} method).
	 */
	public DetailedUnsupportedOperationException(final String message, final Throwable cause, final String detail) {
		super(message, cause);
		this.detail = detail;
	}

	/**
	 * Constructs a {@code DetailedUnsupportedOperationException} with the
	 * specified cause.
	 *
	 * @param  cause the cause (which is saved for later retrieval by the
	 *         {@link #getCause()} method).  (A {@code null} value is
	 *         permitted, and indicates that the cause is nonexistent or
	 *         unknown.)
	 */
	public DetailedUnsupportedOperationException(final Throwable cause) {
		this(cause, null);
	}

	/**
	 * Constructs a {@code DetailedUnsupportedOperationException} with the
	 * specified cause.
	 *
	 * @param  cause the cause (which is saved for later retrieval by the
	 *         {@link #getCause()} method).  (A {@code null} value is
	 *         permitted, and indicates that the cause is nonexistent or
	 *         unknown.)
	 * @param  detail the detail info (which is saved for later retrieval
	 *         by the {@link #getDetail()} method).
	 */
	public DetailedUnsupportedOperationException(final Throwable cause, final String detail) {
		super(cause);
		this.detail = detail;
	}

	/**
	 * Returns the detailed info of this exception object.
	 *
	 * @return  The detailed info.
	 */
	public String getDetail() {
		return this.detail;
	}

}
