/*
 * Parses JSON text into a JsonValue. Strings and readers are wrapped in a JsonReader, parsed
 * leniently and then checked for trailing content. Stack overflows and out-of-memory errors during
 * parsing become ParseFailure, while I/O, number-format and secure-I/O problems are mapped to the
 * parser's own exception types.
 */
package app.core;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public final class TextParser {
    public JsonValue parseString(String s) throws ParseException2 {
        return parseReader(new StringReader(s));
    }

    public JsonValue parseStream(JsonReader r) throws IoParseException, ParseException2 {
        String DECODED_TAG = StringDecoder.Text("", (short) (KeyProviderD.nextKey() ^ 0xffffea85));

        short _seedA = (short) (KeySourceD.nextValue() ^ 0xffff9a41);
        final int[] _cps = new int[("").length()]; final CodePointIterator _iter = new CodePointIterator(""); int _idx = 0; while (_iter.hasNext()) { final int _cp = _iter.next(); final CharDecoder _dec = CharDecoder.forCodePoint(_cp); _cps[_idx] = _dec.transform(_seedA + _seedA + _idx + _dec.shiftBase(_cp)); _idx++; }
        String _exceptionMessage = new String(_cps, 0, _idx);

        // Leniency is forced on for the read, and the caller's setting is restored in finally even
        // when parsing throws.
        boolean wasLenient = r.isLenient();
        r.setLenient(true);
        try {
            return ValueReader.read(r);
        } catch (StackOverflowError e) {
            // Deeply nested or very large input can exhaust the stack or the heap; both errors
            // become a ParseFailure whose message includes the reader's string form.
            throw new ParseFailure(
                    _exceptionMessage + r + DECODED_TAG, e);
        } catch (OutOfMemoryError e) {
            throw new ParseFailure(
                    _exceptionMessage+ r + DECODED_TAG, e);
        } finally {
            r.setLenient(wasLenient);
        }
    }


    /**
     * Parses a value from the reader. Unless the value reports itself complete,
     * nothing may remain in the reader after it.
     *
     * @param in the reader to parse
     * @throws IoParseException if reading fails
     * @throws ParseException2 if there is an error parsing
     */
    public JsonValue parseReader(Reader in) throws IoParseException, ParseException2 {
        try {
            JsonReader r = new JsonReader(in);
            JsonValue result = parseStream(r);
            // peek is consulted only when the value is not complete, so a complete value returns
            // without reading any further input.
            if (result.isComplete() || r.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            String MESSAGE = StringDecoder.decode("", (short) (SeedKeys.nextSeed() ^ 0x58aa));
            throw new ParseException2(MESSAGE);
        } catch (SecureIOException e) {
            throw new ParseException2(e);
        } catch (IOException iox) {
            throw new IoParseException(iox);
        } catch (NumberFormatException nox) {
            throw new ParseException2(nox);
        }
    }
}
