/*
 * Tests the JSON pieces in both directions: TextParser on whole texts, JsonReader in strict and
 * lenient modes, and single TypeAdapter classes. The write and read helpers wrap a StringWriter or
 * StringReader in a fresh JsonWriter or JsonReader on each call. Bad text is expected to raise
 * ParseException2, or SecureIOException from the strict reader.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Locale;
import org.junit.Test;

public class JsonStreamTest {

    private static <T> String write(TypeAdapter<T> adapter, T value) throws IOException {
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), value);
        return out.toString();
    }

    private static <T> T read(TypeAdapter<T> adapter, String json) throws IOException {
        return adapter.read(new JsonReader(new StringReader(json)));
    }

    @Test
    public void textParserReadsWhatTheWriterWrote() {
        String json = "{\"name\":\"a \\\"b\\\"\\n\",\"items\":[1,2.5,true,null],\"nested\":{\"empty\":[]}}";
        JsonValue value = new TextParser().parseString(json);
        // toString must give back the exact text, so member order, the escaped quotes and newline,
        // and the empty array all have to survive parsing.
        assertEquals(json, value.toString());
    }

    @Test
    public void textParserRefusesMalformedAndTrailingText() {
        // The four inputs are an unclosed object, a trailing comma, a missing colon and a second
        // value after the first.
        for (String bad : new String[] {"{\"a\":1", "[1,]", "{\"a\" 1}", "[1] [2]"}) {
            try {
                new TextParser().parseString(bad);
                fail("parsed " + bad);
            } catch (ParseException2 expected) {
                // malformed text is a syntax error, not an I/O error
            }
        }
    }

    @Test
    public void strictReaderRefusesWhatLenientTakes() throws IOException {
        JsonReader strict = new JsonReader(new StringReader("{a:'b'}"));
        strict.beginObject();
        try {
            strict.nextName();
            fail();
        } catch (SecureIOException expected) {
            // The message must carry the reader's path, here inside the top-level object.
            assertTrue(expected.getMessage().contains("path $."));
        }
        JsonReader lenient = new JsonReader(new StringReader("{a:'b'}"));
        lenient.setLenient(true);
        lenient.beginObject();
        assertEquals("a", lenient.nextName());
        assertEquals("b", lenient.nextString());
        lenient.endObject();
        // Once the object is closed, peek must report the end of the document.
        assertEquals(JsonToken.END_DOCUMENT, lenient.peek());
    }

    @Test
    public void adaptersRoundTripValuesAndNulls() throws IOException {
        assertEquals("\"de_CH\"", write(new LocaleAdapter(), new Locale("de", "CH")));
        // BigDecimal.equals also compares scale, so the trailing zero of 12.50 must survive the
        // round trip.
        assertEquals(new BigDecimal("12.50"), read(new BigDecimalAdapter(), write(new BigDecimalAdapter(), new BigDecimal("12.50"))));
        assertEquals("null", write(new NullSafeAdapter(new BigDecimalAdapter()), null));
        assertNull(read(new NullSafeAdapter(new BigDecimalAdapter()), "null"));
        // assertEquals compares objects here, so the read value must be a Long 3 and, on the next
        // line, a Float 0.5.
        assertEquals(3L, read(new NumberTypeAdapter2(), "3"));
        assertEquals(0.5f, read(new FloatAdapter(), "0.5"));
        java.util.UUID id = java.util.UUID.randomUUID();
        assertEquals(id, read(new UuidTypeAdapter(), write(new UuidTypeAdapter(), id)));
    }

    @Test
    public void deferredAdapterReadsThroughTheNextFactoryAndOmitsWrites() throws IOException {
        TimeAdapterFactory first = new TimeAdapterFactory();
        Gson gson = new Gson(java.util.Arrays.<TypeAdapterFactory2>asList(first, new TimeAdapterFactory()));
        TypeToken<java.sql.Time> time = TypeToken.get(java.sql.Time.class);
        DeferredTypeAdapter adapter = new DeferredTypeAdapter(first, false, true, gson, time);
        java.sql.Time read = (java.sql.Time) read(adapter, "\"03:04:05 PM\"");
        assertEquals("03:04:05 PM", new java.text.SimpleDateFormat("hh:mm:ss a", Locale.US).format(read));
        // The read gives a Time that formats back to the same text, while a write through this
        // adapter gives null.
        assertEquals("null", write(adapter, read));
    }

    @Test(expected = ParseException2.class)
    public void numberAdapterTurnsBadNumberIntoSyntaxError() throws IOException {
        read(new BigDecimalAdapter(), "\"twelve\"");
    }

    @Test
    public void tokenAdapterReadsPropertyNameAsValue() throws IOException {
        JsonReader reader = new JsonReader(new StringReader("{\"7\":true}"));
        reader.beginObject();
        // Called with the reader on the name 7, after which nextNumber returns that name as the
        // number 7 and nextBoolean returns the true that follows.
        TypeAdapter2.INSTANCE.normalizeToken(reader);
        assertEquals(7L, reader.nextNumber());
        assertTrue(reader.nextBoolean());
        reader.endObject();
    }
}
