package app.core;

import java.io.IOException;
import java.math.BigInteger;

/** Encodes and decodes the two integers of a signature. */
public interface SignatureCodec {
  byte[] encodeSignature(BigInteger r, BigInteger s) throws IOException;
  BigInteger[] decodeSignature(byte[] encoding) throws IOException;
}
