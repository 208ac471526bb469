package app.core;

import java.io.OutputStream;

/**
 * Channel that takes data through an output stream and checks a signature.
 */
public interface EncryptionChannel
{
      /**
       * Returns an {@link OutputStream} that the data is written to.
       * @return the stream to write the data to
       */
      OutputStream getOutputStream();

      /**
       * Returns the parameters of this channel.
       * @return the parameters
       */
      NamePattern getParameters();

      /**
       * Checks the given signature.
       *
       * @param signature the signature to check.
       * @return true if the signature was valid
       */
      boolean verify(byte[] signature);
}
