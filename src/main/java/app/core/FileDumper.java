/*
 * Prints every ASN.1 object in the file named by the first argument. DER objects are read one at a
 * time until readObject returns null, and each is written as text to standard output.
 */
package app.core;

import java.io.FileInputStream;

public class FileDumper {
  public static void dumpFile(String[] args) throws Exception {
    String filename = args[0];
    DerStream reader =
        new DerStream(new FileInputStream(filename));
    for (;;) {
      Asn1Primitive obj = reader.readObject();
      if (obj == null) {
        break;
      }
      System.out.println(Asn1Dump.dumpAsString(obj));
    }
  }
}
