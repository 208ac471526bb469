/*
 * Connects a listener to an object through reflection. bindListener creates a dynamic proxy that
 * implements the listener interface and routes its calls to a ListenerHandler holding the target
 * object, the attribute and the path. dispatch then calls a method on the value object, passing
 * the proxy. That method's name is a prefix built at run time plus the listener type's simple
 * name. A missing or inaccessible method becomes an IllegalArgumentException, and an exception
 * thrown by the invoked method becomes a RuntimeException that keeps the original cause.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public class ProxyBinder {
  public static <L> void bindListener(
          Object object, String attr, Object value, Class<L> listenerType, String... path) {
    // The proxy uses the target object's class loader and implements only listenerType, so the
    // cast to L cannot fail.
    L valueProxy = listenerType.cast(
            Proxy.newProxyInstance(object.getClass().getClassLoader(),
            new Class<?>[] {listenerType}, new ListenerHandler(object, attr, path)));
    dispatch(value, listenerType, valueProxy);
  }

  public static <L> void dispatch(Object from, Class<L> listenerType, L listenerProxy) {
      // All message pieces are built before the reflective call so that each catch block can use
      // them.
      String res = StringDecoder.decode("", (short) (KeyProvider3.key() ^ 8083));
      short typeShift = (short) (KeyProvider4.key() ^ 0xffffce9c);
      int[] typeCodes = new int["".length()];
      CodePointIterator typeIterator = new CodePointIterator("");
      int typeCount = 0;
      while (typeIterator.hasNext()) {
        int codePoint = typeIterator.next();
        CharDecoder decoder = CharDecoder.of(codePoint);
        // Each code point moves down by typeShift plus its position, so position 3 drops by
        // typeShift + 3.
        typeCodes[typeCount] = decoder.fromValue(decoder.toValue(codePoint) - (typeShift + typeCount));
        typeCount++;
      }
      String typeSeparator = new String(typeCodes, 0, typeCount);
      short prefixShift = (short) (KeyProvider2.key() ^ 0xffff83e2);
      short prefixOffset = (short) (KeyProvider2.key() ^ 0xffffeeff);
      int[] prefixCodes = new int["".length()];
      CodePointIterator prefixIterator = new CodePointIterator("");
      int prefixCount = 0;
      while (prefixIterator.hasNext()) {
        int codePoint = prefixIterator.next();
        CharDecoder decoder = CharDecoder.of(codePoint);
        // Each code point moves by prefixShift plus its position minus prefixOffset.
        prefixCodes[prefixCount] = decoder.fromValue(prefixShift + prefixCount + decoder.toValue(codePoint) - prefixOffset);
        prefixCount++;
      }
      String setterPrefix = new String(prefixCodes, 0, prefixCount);
      short nameShift = (short) (KeyProvider.key() ^ 0x6ca8);
      int[] nameCodes = new int["".length()];
      CodePointIterator nameIterator = new CodePointIterator("");
      int nameCount = 0;
      while (nameIterator.hasNext()) {
        int codePoint = nameIterator.next();
        CharDecoder decoder = CharDecoder.of(codePoint);
        // Each code point moves up by three times nameShift plus its position.
        nameCodes[nameCount] = decoder.fromValue(nameShift + nameShift + nameShift + nameCount + decoder.toValue(codePoint));
        nameCount++;
      }
      String namePrefix = new String(nameCodes, 0, nameCount);
      try {
        // The method is looked up on from, and the proxy is its single argument.
        ReflectionUtil.invokeMethod(from, namePrefix + listenerType.getSimpleName(), listenerProxy);
      } catch (NoSuchMethodException e) {
        // The message names the class of from together with the listener's simple and full names,
        // so a missing method can be traced to both types.
        throw new IllegalArgumentException(
                setterPrefix
                        + from.getClass().getName()
                        + StringDecoder.decodePair("", (short) (KeyProvider4.key() ^ 0xffff9433),
                                (short) (KeyProvider4.key() ^ 0xffff84eb))
                        + listenerType.getSimpleName()
                        + typeSeparator
                        + listenerType.getName()
                        + res);
      } catch (IllegalAccessException e) {
        // An inaccessible method produces the same message layout as a missing one. Only the
        // separator after the class name differs.
        short separatorShift = (short) (KeyProvider2.key() ^ 0xffff83d3);
        short separatorOffset = (short) (KeyProvider2.key() ^ 0xffff9580);
        int[] separatorCodes = new int["".length()];
        CodePointIterator separatorIterator = new CodePointIterator("");
        int separatorCount = 0;
        while (separatorIterator.hasNext()) {
          int codePoint = separatorIterator.next();
          CharDecoder decoder = CharDecoder.of(codePoint);
          separatorCodes[separatorCount] = decoder.fromValue(
                  decoder.toValue(codePoint) - (separatorShift + separatorCount) + separatorOffset);
          separatorCount++;
        }
        throw new IllegalArgumentException(
                setterPrefix
                        + from.getClass().getName()
                        + new String(separatorCodes, 0, separatorCount)
                        + listenerType.getSimpleName()
                        + typeSeparator
                        + listenerType.getName()
                        + res);
      } catch (InvocationTargetException e) {
        // The wrapped cause is passed on, so the exception the invoked method threw stays the
        // cause instead of the reflection wrapper.
        Throwable cause = e.getCause();
        String res1 = StringDecoder.reveal("", (short) (KeyProvider4.key() ^ 0xffff89c6));
        throw new RuntimeException(res1, cause);
      }
  }
}
