/*
 * Sends every stack-trace print request to one PrintStrategy, which is fixed once when the class
 * loads. If getJavaVersion yields 19 or more, ModernPrintStrategy is chosen. Otherwise a boolean
 * system property picks FallbackPrintStrategy when true and StandardPrintStrategy when it is
 * absent or false. A throwable during selection is reported on System.err and also leads to
 * FallbackPrintStrategy.
 */
package app.core;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class ThrowablePrinter {
    private static PrintStrategy implementation;

    // Chooses the strategy from the platform version and a system property; any failure falls back.
    static {
        PrintStrategy printer;
        try {
            Integer version = getJavaVersion();
            // A null version, which means the reflective lookup failed, goes to the property check
            // just as a value below 19 does.
            if (version != null && version.intValue() >= 19) {
                printer = new ModernPrintStrategy();
            } else {
                // Boolean.getBoolean is true only when the named property equals "true", ignoring
                // case.
                printer = !Boolean.getBoolean(app.core.StringDecoder.Text("", (short) (app.core.SeedKeys.current() ^ 0x2351)))
                        ? new StandardPrintStrategy()
                        : new FallbackPrintStrategy();
            }
        } catch (Throwable error) {
            short key = (short) (app.core.SeedKeys.current() ^ 0xf90);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[length] = codec.toCodePoint(codec.toIndex(codePoint) - (key + length));
                length++;
            }
            // The message joins a decoded prefix, the fallback class name and the suffix decoded
            // just above.
            System.err.println(app.core.StringDecoder.shifted("", (short) (app.core.KeyProviderD.get() ^ 0xffffa2a7)) + FallbackPrintStrategy.class.getName()
                    + new String(codes, 0, length));
            error.printStackTrace(System.err);
            printer = new FallbackPrintStrategy();
        }

        // Assigned only here, during class initialisation, which the JVM completes before either
        // print method can run.
        implementation = printer;
    }

    public static void printStackTrace(final Throwable throwable, final PrintStream stream) {
        // Take care of delegating to the implementation
        implementation.printToStream(throwable, stream);
    }

    public static void printStackTrace(final Throwable throwable, final PrintWriter writer) {
        // Take care of delegating to the implementation
        implementation.printToWriter(throwable, writer);
    }

    /**
     * Loads a class by a run-time name and reads one of its public static fields as an Integer. A
     * missing class, a missing field or a non-Integer value prints a decoded message and a stack
     * trace, then returns null.
     */
    private static Integer getJavaVersion() {
        short base = (short) (app.core.SeedKeys.current() ^ 0x3ddb);
        short shift = (short) (app.core.SeedKeys.current() ^ 0x250e);
        int[] classCodes = new int["".length()];
        CodePointIterator classChars = new CodePointIterator("");
        int classLength = 0;
        while (classChars.hasNext()) {
            int codePoint = classChars.next();
            CharCodec codec = CharCodec.of(codePoint);
            classCodes[classLength] = codec.toCodePoint(base + classLength + codec.toIndex(codePoint) - shift);
            classLength++;
        }
        Class<?> clazz;
        try {
            // Class.forName also initialises the named class.
            clazz = Class.forName(new String(classCodes, 0, classLength));
        } catch (Exception e) {
            System.err.println(app.core.StringDecoder.masked("", (short) (app.core.KeyProvider.nextInt() ^ 0x3d97)));
            e.printStackTrace(System.err);
            return null;
        }
        short fieldKey = (short) (app.core.KeyProviderD.get() ^ 0xfffffd89);
        int[] fieldCodes = new int["".length()];
        CodePointIterator fieldChars = new CodePointIterator("");
        int fieldLength = 0;
        while (fieldChars.hasNext()) {
            int codePoint = fieldChars.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each index is raised by three times the key plus its position.
            fieldCodes[fieldLength] = codec.toCodePoint(fieldKey + fieldKey + fieldKey + fieldLength + codec.toIndex(codePoint));
            fieldLength++;
        }
        try {
            // A field value that is not an Integer throws ClassCastException, which the Exception
            // handler below catches.
            return (Integer) clazz.getField(new String(fieldCodes, 0, fieldLength)).get(null);
        } catch (Exception e) {
            System.err.println(app.core.StringDecoder.masked("", (short) (app.core.KeyProvider.nextInt() ^ 0x3d97)));
            e.printStackTrace(System.err);
        }
        return null;
    }
}
