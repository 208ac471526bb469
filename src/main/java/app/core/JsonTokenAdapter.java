/*
 * Rewrites the reader's pending token code so the next read sees a different token kind. A
 * JsonStreamReader does this through its own method. For other readers, token codes 13, 12 and 14
 * become 9, 8 and 10. Any other code throws IllegalStateException with the reader's path and
 * description appended.
 */
package app.core;

import java.io.IOException;

public final class JsonTokenAdapter extends TypeAdapter2 {

    @Override
    public void normalizeToken(JsonReader reader) throws IOException {
        if (reader instanceof JsonStreamReader) {
            ((JsonStreamReader) reader).promoteNameToValue();
            return;
        }
        int nextToken = reader.token;
        // A zero token makes the method read the next token before mapping it.
        if (nextToken == 0) {
            nextToken = reader.readToken();
        }
        if (nextToken == 13) {
            reader.token = 9;
        } else if (nextToken == 12) {
            reader.token = 8;
        } else if (nextToken == 14) {
            reader.token = 10;
        } else {
            StringBuilder builder = new StringBuilder();
            short key = (short) (KeySourceD.nextValue() ^ 0xffffe598);
            short key2 = (short) (KeySourceD.nextValue() ^ 0xffff960e);
            int[] chars = new int["".length()];
            StringCursor cursor = new StringCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int c = cursor.next();
                CharMapper mapper = CharMapper.of(c);
                chars[i] = mapper.fromValue(mapper.toValue(c) - (key + i) - key2);
                i++;
            }
            String message = builder.append(new String(chars, 0, i)).append(reader.getPath()).append(JsonReader.describe(reader)).toString();
            throw new IllegalStateException(message);
        }
    }
}
