/*
 * Reflection helpers that find and call constructors. findConstructor first tries the exact public
 * constructor. Failing that, it picks the best-fitting match among the public constructors, judged
 * by MemberUtil.compareParameterFit. publicConstructor accepts only an exact match. The
 * newInstance methods box the arguments and types, pick a constructor through one of these
 * lookups, and throw NoSuchMethodException naming the class when none fits. Each lookup first logs
 * through Logger4 with a string built at run time.
 */
package app.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public class ReflectionUtil {
    /**
     * Returns null instead of throwing when no public constructor matches.
     */
    public static <T> Constructor<T> findConstructor(Class<T> klass, Class<?>... parameterTypes) {
        Object[] copies = new Object[0];
        // decode the embedded string
        short key = (short) (KeySalt.get() ^ 0xffffc275);
        short offset = (short) (KeySalt.get() ^ 0xffffcfa3);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of(ch);
            // Each code point is shifted by key plus its position, minus offset.
            codes[count] = charMapper.charFor(key + count + charMapper.codeOf(ch) - offset);
            count++;
        }
        // Logs the class with an empty argument array before any lookup.
        Logger4.log(klass, new String(codes, 0, count), copies);
        try {
            // getConstructor sees only public constructors with exactly these parameter types.
            Constructor<T> ctor = klass.getConstructor(parameterTypes);
            MemberUtil.makeAccessible(ctor);
            return ctor;
        } catch (NoSuchMethodException quiet) {
            // Best candidate so far. A candidate replaces it only when compareParameterFit ranks
            // it strictly better, so among equal fits the first in getConstructors order wins.
            Constructor<T> match = null;
            for (Constructor<?> candidate : klass.getConstructors()) {
                if (MemberUtil.isMatchingConstructor(candidate, parameterTypes)) {
                    // accessibleConstructor returns null for constructors MemberUtil finds
                    // inaccessible, or whose declaring or enclosing class is not public; such
                    // candidates are skipped.
                    Constructor<T> c = accessibleConstructor((Constructor<T>) candidate);
                    if (c != null) {
                        MemberUtil.makeAccessible(c);
                        if (match == null
                                || MemberUtil.compareParameterFit(c, match, parameterTypes) < 0) {
                            match = c;
                        }
                    }
                }
            }
            return match;
        }
    }

    /**
     * Strict form of newInstanceFallback: only an exact, accessible public constructor is used,
     * with no varargs adaptation.
     */
    public static <T> T newInstanceOrFail(final Class<T> klass, Object[] args,
                                          Class<?>[] parameterTypes) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException, InstantiationException {
        args = ArrayBoxing.boxArgs(args);
        parameterTypes = ArrayBoxing.boxTypes(parameterTypes);
        // publicConstructor returns null both when no such constructor exists and when it fails
        // the access checks; either case leads to the exception below.
        Constructor<T> ctor = publicConstructor(klass, parameterTypes);
        if (ctor != null) {
            return ctor.newInstance(args);
        }
        // decode the embedded message prefix
        short key = (short) (KeyOffset.get() ^ 0x6f8);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of(ch);
            // Each code point is shifted down by twice key plus its position.
            codes[count] = charMapper.charFor(charMapper.codeOf(ch) - (key + key + count));
            count++;
        }
        // The message is the built prefix followed by the class name.
        throw
                new NoSuchMethodException(
                        new String(codes, 0, count).concat(klass.getName()));
    }

    public static <T> Constructor<T> publicConstructor(Class<T> klass,
                                                       Class<?>... parameterTypes) {
        Object[] copies = new Object[0];
        // decode the embedded string
        short key = (short) (KeySeed.get() ^ 0x23c6);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of(ch);
            // Each code point is shifted up by twice key plus its position.
            codes[count] = charMapper.charFor(key + key + count + charMapper.codeOf(ch));
            count++;
        }
        Logger4.log(klass, new String(codes, 0, count), copies);
        try {
            // A missing constructor becomes null here; an inaccessible one becomes null inside
            // accessibleConstructor.
            return accessibleConstructor(klass.getConstructor(parameterTypes));
        } catch (NoSuchMethodException ex) {
            return null;
        }
    }

    public static <T> Constructor<T> accessibleConstructor(Constructor<T> ctor) {
        Object[] copies = new Object[0];
        // decode the embedded string
        short key = (short) (KeyMask.get() ^ 0xffff9504);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of(ch);
            // Each code point is shifted down by key plus its position.
            codes[count] = charMapper.charFor(charMapper.codeOf(ch) - (key + count));
            count++;
        }
        Logger4.log(ctor, new String(codes, 0, count), copies);
        // Returns the constructor only when MemberUtil deems it accessible and every class from
        // its declaring class outward is public.
        return (!MemberUtil.isAccessible(ctor) || !isPublicClass(ctor.getDeclaringClass()))
                ? null : ctor;
    }

    // true when the class and every class enclosing it are public
    private static boolean isPublicClass(Class<?> klass) {
        // Walks outward through enclosing classes until the top-level class gives null. Example: a
        // private Inner nested in a public Outer returns false.
        for (; klass != null; klass = klass.getEnclosingClass()) {
            if (!Modifier.isPublic(klass.getModifiers())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The parameter types are derived from the boxed arguments, so only an exact constructor
     * signature is found.
     */
    public static <T> T newInstanceExact(Class<T> klass, Object... args)
            throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException, InstantiationException {
        args = ArrayBoxing.boxArgs(args);
        return newInstanceOrFail(klass, args, AnnotationScanner.typesOf(args));
    }

    /**
     * Like newInstanceExact, but uses the looser findConstructor, so a compatible or varargs
     * constructor can be chosen.
     */
    public static <T> T newInstanceVarargs(Class<T> klass, Object... args)
            throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException, InstantiationException {
        args = ArrayBoxing.boxArgs(args);
        return newInstanceFallback(klass, args, AnnotationScanner.typesOf(args));
    }

    public static <T> T newInstanceFallback(
            final Class<T> klass, Object[] args, Class<?>[] parameterTypes)
            throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException, InstantiationException {
        args = ArrayBoxing.boxArgs(args);
        parameterTypes = ArrayBoxing.boxTypes(parameterTypes);
        Constructor<T> ctor = findConstructor(klass, parameterTypes);
        if (ctor != null) {
            // For a varargs constructor, ReflectUtils.adapt reshapes the argument list to the
            // declared parameter types before the call.
            if (ctor.isVarArgs()) {
                args =
                        ReflectUtils.adapt(args, ctor.getParameterTypes());
            }
            return ctor.newInstance(args);
        }
        // decode the embedded message prefix
        short key = (short) (KeySeed.get() ^ 0x4a41);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of(ch);
            // Each code point is shifted up by three times key plus its position.
            codes[count] = charMapper.charFor(key + key + key + count + charMapper.codeOf(ch));
            count++;
        }
        throw
                new NoSuchMethodException(
                        new String(codes, 0, count).concat(klass.getName()));
    }
}
