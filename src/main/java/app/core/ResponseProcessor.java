/*
 * Header processor for responses with a status code of 200 or above. It adds one named item to
 * params unless that item is already present, taking the value from a shared ResponseHandler.
 */
package app.core;

import java.io.IOException;

public class ResponseProcessor implements HeaderProcessor
  {
    /**
     * One handler instance is shared by every processor.
     */
    private static final ResponseHandler handler = new ResponseHandler();
    
    @Override
    public void process(Params params, ErrorContext context) throws HttpException, IOException {
      // decode the message used by the null check
      short s = (short) (KeySourceD.nextState() ^ 0xffff8dcd);
      short s1 = (short) (KeySourceD.nextState() ^ 0xfffff025);
      int[] chars = new int["".length()];
      CodePointIterator it = new CodePointIterator("");
      int i = 0;
      while (it.hasNext()) {
        int codePoint = it.next();
        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
        chars[i] = decoder.transform(s + i + decoder.shiftFor(codePoint) - s1);
        i++;
      }
      // Fails fast on null params before the status code is read.
      Checks.requireNonNull(params, new String(chars, 0, i));
      
      // Status codes below 200 leave params unchanged.
      if (params.getFactory().getStatusCode() >= 200) {
        final String key = StringDecoder.decodeLabel("", (short) (KeySourceD.nextState() ^ 0xffffc6fe));
        // Checking first keeps an existing value from being overwritten.
        boolean hasKey = params.hasItem(key);
        if (!hasKey) {
          params.setValue(key, handler.getValue());
        }
      }
    }
  }
