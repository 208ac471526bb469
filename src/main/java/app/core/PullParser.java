/*
 * Wraps the platform XmlPullParser so that a parse failure surfaces as an IOException with the
 * XmlPullParserException as its cause, which leaves callers one checked exception to handle.
 */
package app.core;

import android.util.Xml;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An XML pull parser over a reader (the platform's parser), reporting parse errors as IOExceptions.
 */
public class PullParser
{
    private final XmlPullParser parser;

    public PullParser(Reader reader)
        throws IOException
    {
        parser = Xml.newPullParser();
        try
        {
            parser.setInput(reader);
        }
        catch (XmlPullParserException e)
        {
            throw new IOException(e);
        }
    }

    public int next()
        throws IOException
    {
        try
        {
            // Returns the next event type as an XmlPullParser constant such as START_TAG, END_TAG
            // or END_DOCUMENT.
            return parser.next();
        }
        catch (XmlPullParserException e)
        {
            throw new IOException(e);
        }
    }

    public int getEventType()
        throws IOException
    {
        try
        {
            return parser.getEventType();
        }
        catch (XmlPullParserException e)
        {
            throw new IOException(e);
        }
    }

    public String getText()
    {
        // getText and getName throw no checked exception, so they call the parser directly.
        return parser.getText();
    }

    public String getName()
    {
        return parser.getName();
    }
}
