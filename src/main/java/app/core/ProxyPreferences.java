/*
 * Static accessors that store and read proxy-related objects (ConnectionSpec, Request2,
 * InetAddress) in a Resolver under string keys. The static block builds a default ConnectionSpec
 * and a Request2 wrapping it. getProxy and getProxyHolder return null when the stored value equals
 * the matching default. The setters write what they are given without comparing it to the
 * defaults. Every accessor checks the resolver before touching it.
 */
package app.core;

import java.net.InetAddress;

/**
 * The class has only static members, and the private constructor keeps it from being instantiated.
 */
@Deprecated
public class ProxyPreferences implements ProxyProvider {
    /**
     * getProxy treats a stored spec equal to this one as unset.
     */
    public static final ConnectionSpec defaultProxy;
    /**
     * Wraps defaultProxy, and getProxyHolder uses it as its "unset" marker.
     */
    public static final Request2 defaultProxyHolder;

    static {
        // The first string maps each code point through key1 plus its index plus its shift, minus
        // key2.
        short key1 = (short) (KeySourceD.seed() ^ 0xffffbae1);
        short key2 = (short) (KeySourceD.seed() ^ 0xffffc2ab);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            decoded[i] = decoder.transform(((key1 + i) + decoder.shiftFor(codePoint)) - key2);
            i++;
        }
        String str = new String(decoded, 0, i);
        short key3 = (short) (KeySourceD.seed() ^ 0xffff95de);
        int[] decoded2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.nextCodePoint();
            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
            decoded2[i2] = decoder2.transform(((key3 + key3) + (key3 + i2)) + decoder2.shiftFor(codePoint2));
            i2++;
        }
        // Port-like argument 0 sits between the two texts built above.
        defaultProxy = new ConnectionSpec(str, 0, new String(decoded2, 0, i2));
        // This must come after defaultProxy is assigned, or the holder would wrap null.
        defaultProxyHolder = new Request2(defaultProxy);
    }

    private ProxyPreferences() {
    }

    /**
     * Checks the resolver, reads the object under its key and casts it to Request2. It returns
     * null for a missing value and for one equal to the default.
     */
    public static Request2 getProxyHolder(Resolver resolver) {
        short nextInt = (short) (KeyProvider.nextInt() ^ 0x611f);
        short nextInt2 = (short) (KeyProvider.nextInt() ^ 0x62cf);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            decoded[i] = decoder.transform(((nextInt + i) + decoder.shiftFor(codePoint)) + nextInt2);
            i++;
        }
        // The resolver check comes before the lookup that dereferences it.
        Checks.requireNonNull(resolver, new String(decoded, 0, i));
        // The cast throws ClassCastException if the key holds an object of another type.
        Request2 holder = (Request2) resolver.getObject(StringDecoder.decodeLookupKey("", (short) (KeyProvider.nextInt() ^ 0x18d5)));
        // A stored value equal to the default counts as unset
        if (holder != null && defaultProxyHolder.equals(holder)) {
            return null;
        }
        return holder;
    }

    /**
     * Follows the same steps as getProxyHolder, but for a ConnectionSpec compared against
     * defaultProxy.
     */
    public static ConnectionSpec getProxy(Resolver resolver) {
        short key = (short) (SeedKeys.nextKey() ^ 0x7174);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            decoded[i] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + i));
            i++;
        }
        Checks.requireNonNull(resolver, new String(decoded, 0, i));
        short key2 = (short) (SeedKeys.nextKey() ^ 0x2f3a);
        short key3 = (short) (SeedKeys.nextKey() ^ 0x2073);
        int[] decoded2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.nextCodePoint();
            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
            decoded2[i2] = decoder2.transform((decoder2.shiftFor(codePoint2) - (key2 + i2)) + key3);
            i2++;
        }
        // The cast throws ClassCastException if the stored object is not a ConnectionSpec.
        ConnectionSpec spec = (ConnectionSpec) resolver.getObject(new String(decoded2, 0, i2));
        // A stored value equal to the default counts as unset
        if (spec != null && defaultProxy.equals(spec)) {
            return null;
        }
        return spec;
    }

    /**
     * Stores the holder as given, so storing one equal to defaultProxyHolder makes getProxyHolder
     * return null afterwards.
     */
    public static void setProxyHolder(Resolver resolver, Request2 holder) {
        short key1 = (short) (KeyProviderD.value() ^ 0xffffa0d6);
        short key2 = (short) (KeyProviderD.value() ^ 0xfffff848);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            decoded[i] = decoder.transform(((key1 + i) + decoder.shiftFor(codePoint)) - key2);
            i++;
        }
        Checks.requireNonNull(resolver, new String(decoded, 0, i));
        resolver.putObject(StringDecoder.decodeStoreKey("", (short) (SeedKeys.nextKey() ^ 0xcd)), holder);
    }

    /**
     * Stores the address with no comparison to any default.
     */
    public static void setAddress(Resolver resolver, InetAddress address) {
        short key = (short) (KeySourceD.seed() ^ 0xfffff58c);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            decoded[i] = decoder.transform((decoder.shiftFor(codePoint) - (key + key + i)));
            i++;
        }
        Checks.requireNonNull(resolver, new String(decoded, 0, i));
        resolver.putObject(StringDecoder.decodeStoreKeyPair("", (short) (KeyProviderD.value() ^ 0xffffd3dd), (short) (KeyProviderD.value() ^ 0xffff86b8)), address);
    }

    /**
     * Unlike getProxy, the stored value is returned as-is with no default filtering, cast to
     * InetAddress.
     */
    public static InetAddress getAddress(Resolver resolver) {
        Checks.requireNonNull(resolver, StringDecoder.decodeLabel("", (short) (KeySourceD.seed() ^ 0xffffb94c), (short) (KeySourceD.seed() ^ 0xffffd8d4)));
        return (InetAddress) resolver.getObject(StringDecoder.Text("", (short) (KeySourceD.seed() ^ 0xffffc8f4)));
    }

    /**
     * Stores the spec directly, so writing one equal to defaultProxy makes getProxy report null
     * afterwards.
     */
    public static void setProxy(Resolver resolver, ConnectionSpec spec) {
        short key = (short) (KeySourceD.seed() ^ 0xffffa8b8);
        int[] decoded = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            decoded[i] = decoder.transform(((key + key + i) + decoder.shiftFor(codePoint)));
            i++;
        }
        Checks.requireNonNull(resolver, new String(decoded, 0, i));
        short key2 = (short) (KeyProviderD.value() ^ 0xffffe57a);
        int[] decoded2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint2 = codePointReader2.nextCodePoint();
            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
            decoded2[i2] = decoder2.transform(decoder2.shiftFor(codePoint2) - (key2 + i2));
            i2++;
        }
        resolver.putObject(new String(decoded2, 0, i2), spec);
    }
}
