/*
 * Sets the last two alphabet entries to '-' and '_' and padding to 46, then rebuilds the decoding
 * table so decoding matches.
 */
package app.core;

public class ExtendedCharset
    extends StandardEncoder
{
    public ExtendedCharset()
    {
        encodingTable[encodingTable.length - 2] = '-';
        encodingTable[encodingTable.length - 1] = '_';

        padding = 46;

        initDecodingTable();
    }
}
