/*
 * Unchecked exception that carries another exception and builds its message from a name, a
 * separator text from StringDecoder, and the carried exception's toString. The create factory
 * first loads a class by a name from StringDecoder, instantiates it and asks it for an instance
 * through createWith. If any of that fails, create falls back to the plain constructor.
 * printStackTrace prints this trace and then the carried exception's trace.
 */
package app.core;

public class CipherException2 extends RuntimeException {

   /**
    * Also set by the two-argument constructor. It stays null after the no-argument constructor,
    * and printStackTrace checks for that.
    */
   public Exception wrapped;

   public CipherException2() {
      super();
   }

   public CipherException2(Exception wrapped, String name) {
      super(buildMessage(wrapped, name));
      this.wrapped = wrapped;
   }

   private static String buildMessage(Exception wrapped, String name) {
      StringBuilder sb = new StringBuilder();
      // A null name is replaced by text from the CharTable shift loop, so the builder never
      // receives a null name.
      if (name == null) {
         short shift = (short) (KeyProvider2.key() ^ 0xffffa434);
         int[] chars = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;
         while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            chars[count] = table.codePointAt(table.indexOf(codePoint) - (shift + count));
            count++;
         }
         name = new String(chars, 0, count);
      }
      sb.append(name).append(StringDecoder.decodeKeyedText("", (short) (KeyProvider3.key() ^ 0x4f66), (short) (KeyProvider3.key() ^ 0x3e96)))
            .append(wrapped.toString());
      return sb.toString();
   }

   public static CipherException2 create(Exception wrapped, String name) {
      String className = StringDecoder.decodeName("", (short) (KeyProvider.key() ^ 0x29ce));
      Class<?> clz;
      try {
         // Every failure lands in the catch and yields a plain instance: a missing class, a failed
         // instantiation, a failed cast, or an exception from createWith.
         clz = Class.forName(className);
         CipherException2 instance = (CipherException2) clz.newInstance();
         return instance.createWith(wrapped, name);
      }
      catch (Exception e) {
         return new CipherException2(wrapped, name);
      }
   }

   public CipherException2 createWith(Exception wrapped, String name) {
      // This base version always throws. create therefore gets a result from it only when the
      // loaded class overrides createWith.
      throw new RuntimeException(StringDecoder.decodeMessage("", (short) (KeyProvider.key() ^ 0x3b62)));
   }

   @Override
   public void printStackTrace() {
      super.printStackTrace();
      if (wrapped != null) {
         wrapped.printStackTrace();
      }
   }

   public Exception getWrapped() {
      return wrapped;
   }
}
