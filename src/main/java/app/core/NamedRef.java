/*
 * Holds a label, a detail and either an option or an alternative, and converts between these
 * fields and a tagged ASN.1 structure. The public constructors fill the option or the alternative
 * and leave the other null. fromObject returns null or an existing instance unchanged and decodes
 * a sequence by context tag: 1 is the label, 2 is the detail and 3 is the option or alternative.
 * toAsnPrimitive writes the non-null fields back under the same explicit tags. Unexpected sizes,
 * tags or input types raise IllegalArgumentException.
 */
package app.core;

import java.util.Enumeration;

public class NamedRef extends AsnObject
{
    private String label;
    private RefDetail detail;
    private RefOption option;
    private RefAlternative alternative;

    /**
     * Option form; alternative stays null, so toAsnPrimitive writes the option under tag 3.
     */
    public NamedRef(String label, RefDetail detail, RefOption option)
    {
        this.label = label;
        this.detail = detail;
        this.option = option;
        this.alternative = null;
    }

    /**
     * Alternative form; option is null, so tag 3 carries the alternative when encoding.
     */
    public NamedRef(String label, RefDetail detail, RefAlternative by_name)
    {
        this.label = label;
        this.detail = detail;
        this.option = null;
        this.alternative = by_name;
    }

    /**
     * Any field whose tag is missing from the sequence stays null; if a tag repeats, the later
     * element overwrites the earlier one.
     */
    private NamedRef(Asn1Sequence seq)
    {
        // A sequence of 1 to 3 elements is accepted; for example, 0 or 4 elements are rejected
        // before any field is read.
        if (seq.size() < 1 || seq.size() > 3)
        {
            // decode the message prefix
            short key = (short) (DecoderMask.value() ^ 0x26fa);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codePoints[count] = codec.fromIndex(key + key + count + codec.toIndex(codePoint));
                count++;
            }
            String prefix = new String(codePoints, 0, count);
            // The message is the decoded prefix followed by the actual size, for example 4.
            throw new IllegalArgumentException(prefix + seq.size());
        }

        Enumeration obj_enum = seq.getObjects();

        while (obj_enum.hasMoreElements())
        {
            // Each element must be a tagged object, and its tag number alone selects the field it
            // fills.
            TaggedInput derTag = TaggedInput.fromObject(obj_enum.nextElement());

            switch (derTag.getTagNumber())
            {
            case 1:
                label = AsnString.fromTagged(derTag, true).getString();
                break;
            case 2:
                detail = RefDetail.fromTagged(derTag, true);
                break;
            case 3:
            {
                Asn1Primitive derObject = derTag.getObject();
                // Under tag 3 the inner object's shape decides the field: a nested tagged object
                // becomes the option, and anything else becomes the alternative.
                if (derObject instanceof TaggedInput)
                {
                    option = RefOption.fromObject(derObject);
                }
                else
                {
                    alternative = RefAlternative.fromObject(derObject);
                }
                break;
            }
            default:
            {
                // decode the message prefix
                short key = (short) (DecoderSeed.value() ^ 0xffffb874);
                int[] codePoints = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext())
                {
                    int codePoint = reader.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    codePoints[count] = codec.fromIndex(codec.toIndex(codePoint) - (key + key + key + count));
                    count++;
                }
                String prefix = new String(codePoints, 0, count);
                // An unknown tag such as 5 aborts decoding, so no partly filled instance escapes
                // the constructor.
                throw new IllegalArgumentException(prefix + derTag.getTagNumber());
            }
            }
        }
    }
    
    /**
     * Null returns null, an existing NamedRef is returned as is, and only an Asn1Sequence is
     * decoded.
     */
    public static NamedRef fromObject(Object o_obj)
    {
        if (o_obj == null || o_obj instanceof NamedRef)
        {
            return (NamedRef) o_obj;
        }

        if (o_obj instanceof Asn1Sequence)
        {
            return new NamedRef((Asn1Sequence) o_obj);
        }

        // decode the message prefix
        short key = (short) (DecoderSeed.value() ^ 0xffffb842);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            codePoints[count] = codec.fromIndex(codec.toIndex(codePoint) - (key + count));
            count++;
        }
        String prefix = new String(codePoints, 0, count);
        // o_obj is non-null here because null returned earlier; the message ends with the rejected
        // input's class name.
        throw new IllegalArgumentException(prefix + o_obj.getClass().getName());
    }

    @Override
    public Asn1Primitive toAsnPrimitive()
    {
        // Elements are added as label, detail, then tag 3, which mirrors the tags the decoder
        // expects.
        AsnVector vec = new AsnVector();

        if (label != null)
            vec.add(new TaggedElement(true, 1, new AsnString(label, true)));

        if (detail != null)
            vec.add(new TaggedElement(true, 2, detail));

        // If both fields were set, only the option would be written, and the alternative would be
        // dropped.
        if (option != null)
            vec.add(new TaggedElement(true, 3, option));
        else
            vec.add(new TaggedElement(true, 3, alternative));

        return new AsnSet(vec);
    }
    
    /**
     * Null for instances built with the alternative form.
     */
    public RefOption getOption()
    {
        return option;
    }

	public RefDetail getDetail() {
		return detail;
	}

	public RefAlternative getAlternative() {
		return alternative;
	}

	public String getLabel() {
		return label;
	}
}
