/*
 * Unchecked exception whose four constructors each hand their message, cause, both or neither
 * straight to RuntimeException.
 */
package app.core;

public class CipherRuntimeException extends RuntimeException {

   private static final long serialVersionUID = 4029025366392702726L;

   public CipherRuntimeException() {
      super();
   }

   public CipherRuntimeException(String message) {
      super(message);
   }

   public CipherRuntimeException(String message, Throwable cause) {
      super(message, cause);
   }

   public CipherRuntimeException(Throwable cause) {
      super(cause);
   }

}
