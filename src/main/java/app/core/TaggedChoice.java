/*
 * Models a choice over three optional tagged parts: a ParamSequence under tag 0, an
 * ObjectIdentifier under tag 1 and a TagTertiary under tag 2. It is built from a single tagged
 * element (mode 0), from a sequence of up to three tagged elements (mode 1), or directly from a
 * part. toValue encodes it back according to mode.
 */
package app.core;

public class TaggedChoice
    extends AsnObject
{
    public ParamSequence tagged0;
    public ObjectIdentifier tagged1;
    public TagTertiary tagged2;
    // 1: all present parts as a set of tagged elements; 0: a single tagged element
    private int mode = 1;

    /**
     * Returns the argument itself if it already is a TaggedChoice; a null argument fails every
     * instanceof test and throws NullPointerException at obj.getClass().
     */
    public static TaggedChoice getInstance(Object obj)
    {
        if (obj instanceof TaggedChoice)
        {
            return (TaggedChoice)obj;
        }
        else if (obj instanceof Asn1Sequence)
        {
            return new TaggedChoice((Asn1Sequence)obj);
        }
        else if (obj instanceof TaggedInput)
        {
            return new TaggedChoice((TaggedInput)obj);
        }

        throw new IllegalArgumentException(StringDecoder.decodeSecond("", (short) (KeySourceD.nextValue() ^ -6155)) + obj.getClass().getName());
    }

    public TaggedChoice(TaggedInput taggedInput)
    {
        // Only tags 0 and 1 are accepted here; tag 2, like any other tag, is rejected with
        // IllegalArgumentException.
        switch (taggedInput.getTagNo())
        {
        case 0:
            this.tagged0 = ParamSequence.getInstanceTagged(taggedInput, false);
            break;
        case 1:
            this.tagged1 = ObjectIdentifier.getInstanceTagged(taggedInput, false);
            break;
        default:
        {
            short key = (short) (KeyProviderD.nextValue() ^ -25807);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int index = 0;
            while (reader.hasNext())
            {
                int codePoint = reader.next();
                CharTable table = CharTable.forCodePoint(codePoint);
                chars[index] = table.fromIndex(key + key + key + index + table.toIndex(codePoint));
                index++;
            }
            String message = new String(chars, 0, index);
            throw new IllegalArgumentException(message);
        }
        }
        // Reached only for tags 0 and 1, marking the value as a single tagged element.
        this.mode = 0;
    }


    public TaggedChoice(Asn1Sequence seq)
    {
        // More than three elements are rejected; every element must be tagged, and a repeated tag
        // overwrites the part read earlier.
        if (seq.size() > 3)
        {
            throw new IllegalArgumentException(StringDecoder.decodeFirst("", (short) (KeySourceD.nextValue() ^ -29038), (short) (KeySourceD.nextValue() ^ -4922)) + seq.size());
        }
        for (int j = 0; j != seq.size(); j++)

        {
            TaggedInput oBlock = TaggedInput.getInstance(seq.getObjectAt(j));

            switch (oBlock.getTagNo())
            {
            case 0:
                tagged0 = ParamSequence.getInstanceTagged(oBlock, false);
                break;
            case 1:
                tagged1 = ObjectIdentifier.getInstanceTagged(oBlock, false);
                break;
            case 2:
                tagged2 = TagTertiary.getInstanceTagged(oBlock, false);
                break;
            default:
            {
                short key = (short) (KeyProvider.nextInt() ^ 25915);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int index = 0;
                while (reader.hasNext())
                {
                    int codePoint = reader.next();
                    CharTable table = CharTable.forCodePoint(codePoint);
                    chars[index] = table.fromIndex(table.toIndex(codePoint) - (key + index));
                    index++;
                }
                String message = new String(chars, 0, index);
                throw new IllegalArgumentException(message);
            }
            }

        }
        this.mode = 1;
    }

    /**
     * Constructors without a mode argument keep the default mode 1.
     */
    public TaggedChoice(ParamSequence seq)
    {
        this.tagged0 = seq;
    }

    public TaggedChoice(ParamSequence seq, int mode)
    {
        this.tagged0 = seq;
        this.mode = mode;
    }

    public TaggedChoice(ObjectIdentifier oid)
    {
        this.tagged1 = oid;
    }

    public TaggedChoice(ObjectIdentifier oid, int mode)
    {
        this.tagged1 = oid;
        this.mode = mode;
    }

    public TaggedChoice(TagTertiary tagTertiary)
    {
        this.tagged2 = tagTertiary;
    }

    @Override
    public Asn1Primitive toValue()
    {
        // Any mode other than 1 yields one element: tag 1 when tagged1 is set, else tag 0 with
        // tagged0 even if it is null; tagged2 is never emitted here. So mode 0 with both tagged0
        // and tagged1 set encodes only tag 1.
        if (mode != 1)
        {
            if (tagged1 != null)
            {
                return new TaggedElement(false, 1, tagged1);
            }
            return new TaggedElement(false, 0, tagged0);
        }
        // Mode 1 collects the present parts in tag order 0, 1, 2 into a set; with none present the
        // set is empty.
        AsnVector init = new AsnVector();
        if (tagged0 != null)
        {
            init.add(new TaggedElement(false, 0, tagged0));
        }
        if (tagged1 != null)
        {
            init.add(new TaggedElement(false, 1, tagged1));
        }
        if (tagged2 != null)
        {
            init.add(new TaggedElement(false, 2, tagged2));
        }
        return new AsnSet(init);
    }

    public ObjectIdentifier getTagged1()
    {
        return tagged1;
    }

    public ParamSequence getTagged0()
    {
        return tagged0;
    }

    public TagTertiary getTagged2()
    {
        return tagged2;
    }

    /**
     * Returns 0 or 1 after parsing, or whatever mode a constructor was given.
     */
    public int getMode()
    {
        return mode;
    }

}
