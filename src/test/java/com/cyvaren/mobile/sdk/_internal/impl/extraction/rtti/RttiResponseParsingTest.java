/*
 * Checks how JSON answers from the server become named fields and error objects. One test gives
 * the extraction helper an array of two documents and looks up fields by name. Another builds an
 * error response that has a nested inner error. A third shows that text which is not JSON is
 * refused in the constructor, not when a getter is first called.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.model.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RttiResponseParsingTest {

    @Test
    public void readsTheNamedFieldsOfTheFirstDocument() {
        RttiJsonExactionHelper helper = new RttiJsonExactionHelper();
        // init runs before any getString lookup. The first document's second field has only text
        // and no name, so no name can reach it.
        helper.init("[{\"fields\":[{\"name\":\"Amount\",\"text\":\"42.10\",\"confidence\":0.87,"
                + "\"left\":10,\"top\":20,\"width\":30,\"height\":5},{\"text\":\"no name\"}]},"
                + "{\"fields\":[{\"name\":\"Second\",\"text\":\"x\"}]}]");

        Field<String> amount = helper.getString("Amount");
        assertEquals("42.10", amount.getObject());
        assertEquals(0.87, amount.getConfidence(), 1e-9);
        // The size comes from the width key (30), not from left plus width, which would be 40.
        assertEquals(30, amount.getLocation().size.width, 1e-9);
        // Only the first document of the answer is read.
        assertNull(helper.getString("Second"));
    }

    @Test
    public void aServerErrorCarriesItsInnerException() {
        RttiExceptionResponse response = new RttiExceptionResponse("{\"message\":\"failed\",\"exceptionType\":\"Timeout\","
                + "\"innerException\":{\"message\":\"socket\"}}");
        assertEquals("Timeout", response.exceptionType());
        ExceptionResponse inner = response.innerException();
        assertEquals("socket", inner.message());
        // The inner error JSON has no innerException key, so the chain ends with null at the
        // second level.
        assertNull(inner.innerException());
    }

    @Test(expected = KmcRuntimeException.class)
    public void anUnreadableErrorIsRefusedAtOnce() {
        new RttiExceptionResponse("<html>");
    }
}
