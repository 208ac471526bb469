package app.core;

import java.io.IOException;
import java.net.Socket;

/**
 * Converts a socket instance to a Connection instance.
 */
public interface SocketConverter<T extends Connection> {

  /**
   * Converts a socket instance to a Connection instance.
   */
  T convert(Socket socket) throws IOException;
}
