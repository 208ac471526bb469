/*
 * Pulls a JSON text token by token. Each public next, begin or end call first asks current() for
 * the held token; readToken lexes a new one only when none is held, and the call then consumes it.
 * A stack of scope codes tells readToken which separator to expect and is advanced as tokens are
 * read. pathNames and pathIndices share the stack's indexes so that getPath and error messages can
 * name the position. Characters come from the Reader through a one-character lookahead that also
 * tracks line and column, and string bodies are read only when a next call asks for them.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Reads a JSON text from a character stream, one token at a time. Strict by default; lenient mode also takes
 * single-quoted and unquoted strings and names, '=' or '=>' between name and value, ';' between elements,
 * literals in any case, and several top-level values. Malformed text raises {@link SecureIOException}.
 */
public class JsonReader implements Closeable {

    /**
     * A quoted code means the opening quote is already consumed but not the body, and an unquoted
     * name has had none of its characters read.
     */
    static final int PEEKED_NONE = 0, PEEKED_BEGIN_OBJECT = 1, PEEKED_END_OBJECT = 2, PEEKED_BEGIN_ARRAY = 3,
            PEEKED_END_ARRAY = 4, PEEKED_TRUE = 5, PEEKED_FALSE = 6, PEEKED_NULL = 7, PEEKED_SINGLE_QUOTED = 8,
            PEEKED_DOUBLE_QUOTED = 9, PEEKED_UNQUOTED = 10, PEEKED_NUMBER = 11, PEEKED_SINGLE_QUOTED_NAME = 12,
            PEEKED_DOUBLE_QUOTED_NAME = 13, PEEKED_UNQUOTED_NAME = 14, PEEKED_EOF = 15;

    /**
     * DANGLING_NAME marks an object whose name is read but whose ':' and value are still to come.
     */
    private static final int EMPTY_ARRAY = 1, NONEMPTY_ARRAY = 2, EMPTY_OBJECT = 3, DANGLING_NAME = 4,
            NONEMPTY_OBJECT = 5, EMPTY_DOCUMENT = 6, NONEMPTY_DOCUMENT = 7, CLOSED = 8;

    /**
     * Strict JSON number grammar, so -0.5e3 matches. 01, 1. and +1 do not, and so become unquoted
     * strings, allowed only in lenient mode.
     */
    private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?");
    /**
     * Used by nextNumber to tell whole numbers from others.
     */
    private static final Pattern INTEGER = Pattern.compile("-?(0|[1-9][0-9]*)");

    private final Reader in;
    private boolean lenient;
    /** The token peeked but not yet consumed, one of the PEEKED_ codes. */
    int token = PEEKED_NONE;
    /**
     * The text of a literal, or of a quoted string once its body is read, for the held token;
     * consuming the token clears it.
     */
    private String peekedString;
    /**
     * -2 means no character is buffered, and -1 is end of input as Reader.read reports it.
     */
    private int lookahead = -2;
    /**
     * Both are 1-based; read advances them and resets column after each newline.
     */
    private int line = 1;
    private int column = 1;

    /**
     * pathNames and pathIndices use the same indexes as this stack and are grown together in push.
     */
    private int[] stack = new int[32];
    private int stackSize;
    private String[] pathNames = new String[32];
    private int[] pathIndices = new int[32];

    public JsonReader(Reader in) {
        if (in == null) {
            throw new NullPointerException("in == null");
        }
        this.in = in;
        // The document scope stays at index 0; getPath starts its walk after it.
        stack[stackSize++] = EMPTY_DOCUMENT;
    }

    public final void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public final boolean isLenient() {
        return lenient;
    }

    public void beginArray() throws IOException {
        expect(PEEKED_BEGIN_ARRAY, JsonToken.BEGIN_ARRAY);
        push(EMPTY_ARRAY);
        // The new array's index starts at 0 and is bumped by each consumed element.
        pathIndices[stackSize - 1] = 0;
    }

    public void endArray() throws IOException {
        expect(PEEKED_END_ARRAY, JsonToken.END_ARRAY);
        stackSize--;
        // After the pop, the parent's count is bumped because the whole array counted as one value
        // there.
        pathIndices[stackSize - 1]++;
    }

    public void beginObject() throws IOException {
        expect(PEEKED_BEGIN_OBJECT, JsonToken.BEGIN_OBJECT);
        push(EMPTY_OBJECT);
    }

    public void endObject() throws IOException {
        expect(PEEKED_END_OBJECT, JsonToken.END_OBJECT);
        stackSize--;
        // Clearing the popped slot keeps a later object at this depth from showing a stale name in
        // getPath.
        pathNames[stackSize] = null;
        pathIndices[stackSize - 1]++;
    }

    /**
     * This may read ahead. It returns false at a closing bracket or end of input, so the caller
     * must still call endArray or endObject there.
     */
    public boolean hasNext() throws IOException {
        int p = current();
        return p != PEEKED_END_OBJECT && p != PEEKED_END_ARRAY && p != PEEKED_EOF;
    }

    /**
     * Reports the held token without consuming it; a string already buffered by readStringToken
     * still reports STRING.
     */
    public JsonToken peek() throws IOException {
        switch (current()) {
            case PEEKED_BEGIN_OBJECT: return JsonToken.BEGIN_OBJECT;
            case PEEKED_END_OBJECT: return JsonToken.END_OBJECT;
            case PEEKED_BEGIN_ARRAY: return JsonToken.BEGIN_ARRAY;
            case PEEKED_END_ARRAY: return JsonToken.END_ARRAY;
            case PEEKED_SINGLE_QUOTED_NAME: case PEEKED_DOUBLE_QUOTED_NAME: case PEEKED_UNQUOTED_NAME:
                return JsonToken.NAME;
            case PEEKED_TRUE: case PEEKED_FALSE: return JsonToken.BOOLEAN;
            case PEEKED_NULL: return JsonToken.NULL;
            case PEEKED_SINGLE_QUOTED: case PEEKED_DOUBLE_QUOTED: case PEEKED_UNQUOTED: case PEEKED_BUFFERED:
                return JsonToken.STRING;
            case PEEKED_NUMBER: return JsonToken.NUMBER;
            default: return JsonToken.END_DOCUMENT;
        }
    }

    /**
     * The name text is read only here and becomes the path name of the enclosing object.
     */
    public String nextName() throws IOException {
        int p = current();
        String result;
        if (p == PEEKED_UNQUOTED_NAME) {
            result = readLiteral();
        } else if (p == PEEKED_DOUBLE_QUOTED_NAME) {
            result = readQuoted('"');
        } else if (p == PEEKED_SINGLE_QUOTED_NAME) {
            result = readQuoted('\'');
        } else {
            throw unexpected(JsonToken.NAME);
        }
        token = PEEKED_NONE;
        pathNames[stackSize - 1] = result;
        return result;
    }

    /**
     * Accepts quoted strings, lenient unquoted literals and numbers, so a number comes back as
     * written; for example, 1.50 stays "1.50".
     */
    public String nextString() throws IOException {
        String result = readStringToken();
        if (result == null) {
            throw unexpected(JsonToken.STRING);
        }
        consumed();
        return result;
    }

    public boolean nextBoolean() throws IOException {
        int p = current();
        if (p != PEEKED_TRUE && p != PEEKED_FALSE) {
            throw unexpected(JsonToken.BOOLEAN);
        }
        consumed();
        return p == PEEKED_TRUE;
    }

    public void nextNull() throws IOException {
        if (current() != PEEKED_NULL) {
            throw unexpected(JsonToken.NULL);
        }
        consumed();
    }

    /**
     * This works on the token's text, so a quoted "12" is also read as 12.0. Quoted NaN or
     * infinity text is accepted only in lenient mode.
     */
    public double nextDouble() throws IOException {
        String text = readStringToken();
        if (text == null) {
            throw unexpected(JsonToken.NUMBER);
        }
        // Text such as "abc" makes parseDouble throw NumberFormatException, and the token then
        // stays buffered, not consumed.
        double result = Double.parseDouble(text);
        if (!lenient && (Double.isNaN(result) || Double.isInfinite(result))) {
            throw syntaxError("JSON forbids NaN and infinities: " + result);
        }
        consumed();
        return result;
    }

    /** The next number or numeric string: a Long or BigInteger for integers, else a Double. */
    public Number nextNumber() throws IOException {
        String text = readStringToken();
        if (text == null) {
            throw unexpected(JsonToken.NUMBER);
        }
        Number result;
        // Whole numbers whose two's-complement length is under 64 bits become Long.
        // 9223372036854775807 and -9223372036854775808 both have bitLength 63 and give Long, but
        // 9223372036854775808 has bitLength 64 and gives BigInteger.
        if (INTEGER.matcher(text).matches()) {
            BigInteger big = new BigInteger(text);
            result = big.bitLength() < 64 ? (Number) big.longValue() : big;
        } else {
            // Anything else becomes a Double, so 2e3 gives 2000.0 even though it is whole.
            result = Double.valueOf(text);
        }
        consumed();
        return result;
    }

    /**
     * Skips one complete value by counting depth: each opening bracket pushes a scope and adds 1,
     * and each closing bracket pops and subtracts 1. At end of input it returns without touching
     * the path.
     */
    public void skipValue() throws IOException {
        int depth = 0;
        do {
            int p = current();
            if (p == PEEKED_BEGIN_ARRAY) {
                push(EMPTY_ARRAY);
                depth++;
            } else if (p == PEEKED_BEGIN_OBJECT) {
                push(EMPTY_OBJECT);
                depth++;
            } else if (p == PEEKED_END_ARRAY || p == PEEKED_END_OBJECT) {
                stackSize--;
                depth--;
            } else if (p == PEEKED_EOF) {
                return;
            } else {
                // For strings and numbers this reads the body. For names it returns null without
                // reading, so the branches below consume the name's characters.
                readStringToken();
                if (p == PEEKED_UNQUOTED_NAME) {
                    readLiteral();
                } else if (p == PEEKED_SINGLE_QUOTED_NAME) {
                    readQuoted('\'');
                } else if (p == PEEKED_DOUBLE_QUOTED_NAME) {
                    readQuoted('"');
                }
            }
            // Every token met in the loop is dropped, buffered text included.
            token = PEEKED_NONE;
            peekedString = null;
        } while (depth > 0);
        // The skipped value counts as one element of the enclosing scope, and its name slot is set
        // to the text "null".
        pathIndices[stackSize - 1]++;
        pathNames[stackSize - 1] = "null";
    }

    /**
     * For example, in {"items":[a,b,{"id":... after nextName("id"), the stack is document, object,
     * array, object, and this gives $.items[2].id.
     */
    public String getPath() {
        StringBuilder result = new StringBuilder("$");
        for (int i = 1; i < stackSize; i++) {
            switch (stack[i]) {
                case EMPTY_ARRAY: case NONEMPTY_ARRAY:
                    result.append('[').append(pathIndices[i]).append(']');
                    break;
                case EMPTY_OBJECT: case DANGLING_NAME: case NONEMPTY_OBJECT:
                    result.append('.');
                    // An object whose first name is not yet read shows a bare dot, as in $. right
                    // after beginObject.
                    if (pathNames[i] != null) {
                        result.append(pathNames[i]);
                    }
                    break;
                default:
                    break;
            }
        }
        return result.toString();
    }

    /** Where the reader stands, for messages: " at line L column C path P". */
    public static String describe(JsonReader reader) {
        return " at line " + reader.line + " column " + reader.column + " path " + reader.getPath();
    }

    @Override
    public void close() throws IOException {
        // With only the CLOSED scope left and no token held, the next lexing attempt throws
        // IllegalStateException.
        token = PEEKED_NONE;
        stack[0] = CLOSED;
        stackSize = 1;
        in.close();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + describe(this);
    }

    /** Reads the next token from the text and holds it as peeked. */
    int readToken() throws IOException {
        // The separator that the current scope demands is consumed and the scope advanced first;
        // the value, if any, is lexed after the if-chain.
        int top = stack[stackSize - 1];
        if (top == EMPTY_ARRAY) {
            // The first element needs no comma.
            stack[stackSize - 1] = NONEMPTY_ARRAY;
        } else if (top == NONEMPTY_ARRAY) {
            int c = nextNonWhitespace(true);
            read();
            if (c == ']') {
                return token = PEEKED_END_ARRAY;
            } else if (c == ';') {
                // ';' stands in for ',' in lenient mode.
                checkLenient();
            } else if (c != ',') {
                // After an element, only ',' or ']' may follow, so [1 2] fails here.
                throw syntaxError("Unterminated array");
            }
        } else if (top == EMPTY_OBJECT || top == NONEMPTY_OBJECT) {
            // The state moves on before the name is lexed, so the next call expects ':'.
            stack[stackSize - 1] = DANGLING_NAME;
            if (top == NONEMPTY_OBJECT) {
                int c = nextNonWhitespace(true);
                read();
                if (c == '}') {
                    return token = PEEKED_END_OBJECT;
                } else if (c == ';') {
                    checkLenient();
                } else if (c != ',') {
                    throw syntaxError("Unterminated object");
                }
            }
            int c = nextNonWhitespace(true);
            if (c == '"') {
                read();
                return token = PEEKED_DOUBLE_QUOTED_NAME;
            } else if (c == '\'') {
                read();
                checkLenient();
                return token = PEEKED_SINGLE_QUOTED_NAME;
            } else if (c == '}' && top == EMPTY_OBJECT) {
                read();
                return token = PEEKED_END_OBJECT;
            } else if (isLiteral(c)) {
                checkLenient();
                // Nothing is consumed yet; nextName reads the characters with readLiteral.
                return token = PEEKED_UNQUOTED_NAME;
            }
            throw syntaxError("Expected name");
        } else if (top == DANGLING_NAME) {
            stack[stackSize - 1] = NONEMPTY_OBJECT;
            int c = nextNonWhitespace(true);
            read();
            // Lenient mode accepts '=' or '=>' as the separator, and the '>' is optional.
            if (c == '=') {
                checkLenient();
                if (peekChar() == '>') {
                    read();
                }
            } else if (c != ':') {
                throw syntaxError("Expected ':'");
            }
        } else if (top == EMPTY_DOCUMENT) {
            stack[stackSize - 1] = NONEMPTY_DOCUMENT;
        } else if (top == NONEMPTY_DOCUMENT) {
            // After a complete top-level value, strict mode allows only whitespace before end of
            // input; lenient mode lexes another value.
            if (nextNonWhitespace(false) == -1) {
                return token = PEEKED_EOF;
            }
            checkLenient();
        } else if (top == CLOSED) {
            throw new IllegalStateException("JsonReader is closed");
        }

        int c = nextNonWhitespace(true);
        switch (c) {
            case ']':
                // ']' may end the value position only in an empty array: [] passes, but [1,]
                // reaches here after the comma and fails.
                if (top == EMPTY_ARRAY) {
                    read();
                    return token = PEEKED_END_ARRAY;
                }
                throw syntaxError("Unexpected value");
            case '\'':
                checkLenient();
                read();
                return token = PEEKED_SINGLE_QUOTED;
            case '"':
                read();
                return token = PEEKED_DOUBLE_QUOTED;
            case '[':
                read();
                return token = PEEKED_BEGIN_ARRAY;
            case '{':
                read();
                return token = PEEKED_BEGIN_OBJECT;
            default:
                break;
        }
        // Reads up to the next structural, whitespace or lenient-only character.
        String literal = readLiteral();
        if (literal.isEmpty()) {
            throw syntaxError("Expected value");
        }
        // Exact lowercase spellings always match; other casings such as TRUE match only when
        // lenient.
        if (literal.equals("true") || lenient && literal.equalsIgnoreCase("true")) {
            return token = PEEKED_TRUE;
        } else if (literal.equals("false") || lenient && literal.equalsIgnoreCase("false")) {
            return token = PEEKED_FALSE;
        } else if (literal.equals("null") || lenient && literal.equalsIgnoreCase("null")) {
            return token = PEEKED_NULL;
        }
        // Kept so that number and unquoted-string readers need not read the text again.
        peekedString = literal;
        if (NUMBER.matcher(literal).matches()) {
            return token = PEEKED_NUMBER;
        }
        // A literal that is neither a keyword nor a number, such as abc, is an unquoted string and
        // is allowed only when lenient.
        checkLenient();
        return token = PEEKED_UNQUOTED;
    }

    private int current() throws IOException {
        // Lexes at most once per token: repeated peeks return the held code until a consuming call
        // resets it to PEEKED_NONE.
        return token == PEEKED_NONE ? readToken() : token;
    }

    /**
     * Checks and consumes a structural token; on a mismatch the token stays held.
     */
    private void expect(int peeked, JsonToken expected) throws IOException {
        if (current() != peeked) {
            throw unexpected(expected);
        }
        token = PEEKED_NONE;
    }

    /** The text of a string, unquoted or number token, or null when the token is none of these. */
    private String readStringToken() throws IOException {
        // Reads and buffers the text, then switches the code to PEEKED_BUFFERED so repeated calls
        // return the same text without reading the stream again.
        int p = current();
        if (p == PEEKED_DOUBLE_QUOTED) {
            peekedString = readQuoted('"');
        } else if (p == PEEKED_SINGLE_QUOTED) {
            peekedString = readQuoted('\'');
        } else if (p == PEEKED_UNQUOTED && peekedString == null) {
            peekedString = readLiteral();
        } else if (p == PEEKED_NUMBER || p == PEEKED_BUFFERED) {
            return peekedString;
        } else if (p != PEEKED_UNQUOTED) {
            // Structural, boolean, null and name tokens have no string text.
            return null;
        }
        token = PEEKED_BUFFERED;
        return peekedString;
    }

    /** A string whose text was read into peekedString but not yet consumed. */
    private static final int PEEKED_BUFFERED = 16;

    /**
     * Drops the token and its text and advances the enclosing scope's element count, which getPath
     * uses.
     */
    private void consumed() {
        token = PEEKED_NONE;
        peekedString = null;
        pathIndices[stackSize - 1]++;
    }

    private void push(int scope) {
        // Grows all three parallel arrays to the same length by doubling; the 33rd scope takes
        // them from 32 to 64.
        if (stackSize == stack.length) {
            stack = Arrays.copyOf(stack, stackSize * 2);
            pathIndices = Arrays.copyOf(pathIndices, stackSize * 2);
            pathNames = Arrays.copyOf(pathNames, stackSize * 2);
        }
        stack[stackSize++] = scope;
    }

    private int peekChar() throws IOException {
        // Reads from the stream only when the buffer is empty, so repeated peeks cost one read.
        if (lookahead == -2) {
            lookahead = in.read();
        }
        return lookahead;
    }

    /**
     * End of input leaves line and column unchanged.
     */
    private int read() throws IOException {
        int c = peekChar();
        lookahead = -2;
        if (c == '\n') {
            line++;
            column = 1;
        } else if (c != -1) {
            column++;
        }
        return c;
    }

    /**
     * Skips spaces, tabs, CR and LF but does not consume the first other character. At end of
     * input it throws EOFException when throwOnEof is set and otherwise returns -1.
     */
    private int nextNonWhitespace(boolean throwOnEof) throws IOException {
        int c;
        while ((c = peekChar()) == ' ' || c == '\t' || c == '\n' || c == '\r') {
            read();
        }
        if (c == -1 && throwOnEof) {
            throw new java.io.EOFException("End of input" + describe(this));
        }
        return c;
    }

    /**
     * '/', '\\', ';', '#' and '=' end a literal only in lenient mode; in strict mode meeting one
     * throws.
     */
    private boolean isLiteral(int c) throws IOException {
        switch (c) {
            case -1: case ' ': case '\t': case '\f': case '\r': case '\n': case ',': case ':':
            case '[': case ']': case '{': case '}': case '"':
                return false;
            case '/': case '\\': case ';': case '#': case '=':
                checkLenient();
                return false;
            default:
                return true;
        }
    }

    /**
     * Leaves the terminating character unread and returns an empty string when the first character
     * already ends the literal.
     */
    private String readLiteral() throws IOException {
        StringBuilder builder = new StringBuilder();
        while (isLiteral(peekChar())) {
            builder.append((char) read());
        }
        return builder.toString();
    }

    /**
     * Called after the opening quote; the closing quote is consumed but not returned. The other
     * quote kind is plain text, so 'a"b' gives a"b.
     */
    private String readQuoted(char quote) throws IOException {
        StringBuilder builder = new StringBuilder();
        while (true) {
            int c = read();
            if (c == -1) {
                throw syntaxError("Unterminated string");
            } else if (c == quote) {
                return builder.toString();
            } else if (c == '\\') {
                builder.append(readEscape());
            } else {
                builder.append((char) c);
            }
        }
    }

    private char readEscape() throws IOException {
        int c = read();
        switch (c) {
            case 'u':
                int value = 0;
                for (int i = 0; i < 4; i++) {
                    int digit = Character.digit(read(), 16);
                    if (digit < 0) {
                        throw syntaxError("Malformed Unicode escape");
                    }
                    value = value * 16 + digit;
                }
                return (char) value;
            case 't': return '\t';
            case 'b': return '\b';
            case 'n': return '\n';
            case 'r': return '\r';
            case 'f': return '\f';
            case '\'': case '"': case '\\': case '/': return (char) c;
            default:
                throw syntaxError("Invalid escape sequence");
        }
    }

    private void checkLenient() throws IOException {
        if (!lenient) {
            // Every relaxed syntax path passes through here before it is accepted.
            throw syntaxError("Use lenient mode to accept malformed JSON");
        }
    }

    private IOException syntaxError(String message) {
        // Returned rather than thrown, so callers write throw syntaxError(...); the message
        // carries line, column and path.
        return new SecureIOException(message + describe(this));
    }

    private IllegalStateException unexpected(JsonToken expected) throws IOException {
        // peek may read ahead to name the actual token; if that read fails, its IOException
        // propagates instead of this error.
        return new IllegalStateException("Expected " + expected + " but was " + peek() + describe(this));
    }
}
