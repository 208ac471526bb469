package app.core;

public class VersionedSequence
    extends AsnObject
{
    private ASN1Integer version;
    private ParsedCertificate[] elements;

    private VersionedSequence(
        Asn1Sequence seq)
    {
        version = new ASN1Integer(0);
        if (seq != null && seq.size() != 0) {
            if (seq.size() == 2) {
                this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
                ASN1TaggedObject v = ASN1TaggedObject.getInstance(seq.getObjectAt(1));
                this.elements = new ParsedCertificate[v.size()];

                for(int i = 0; i < this.elements.length; ++i) {
                    this.elements[i] = ParsedCertificate.getInstance(v.getObjectAt(i));
                }

            } else {
                short key = (short) (KeyProvider.nextInt() ^ 0x793);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharShift shift = CharShift.of(codePoint);
                    chars[count] = shift.fromIndex(key + key + count + shift.toIndex(codePoint));
                    count++;
                }
                throw new IllegalArgumentException(new String(chars, 0, count) + seq.size());
            }
        } else {
            short key = (short) (KeySourceD.nextInt() ^ 0xfffff2d3);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShift shift = CharShift.of(codePoint);
                chars[count] = shift.fromIndex(shift.toIndex(codePoint) - (key + count));
                count++;
            }
            throw new IllegalArgumentException(new String(chars, 0, count));
        }
    }

    public VersionedSequence(
        ParsedCertificate[] elements)
    {
        version = new ASN1Integer(0);
        this.elements = copyElements(elements);
    }

    private ParsedCertificate[] copyElements(ParsedCertificate[] elements)
    {
        ParsedCertificate[] rv = new ParsedCertificate[elements.length];

        for (int i = 0; i != rv.length; i++)
        {
            rv[i] = elements[i];
        }

        return rv;
    }

    public static VersionedSequence getInstance(
        Object o)
    {
        if (o instanceof VersionedSequence)
        {
            return (VersionedSequence)o;
        }
        else if (o != null)
        {
            return new VersionedSequence(Asn1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public Asn1Primitive toValue()
    {
        AsnVector v = new AsnVector();

        v.add(version);

        AsnVector s = new AsnVector();

        for (int i = 0; i < elements.length; i++)
        {
            s.add(elements[i]);
        }

        v.add(new ValueSet(s));

        return new AsnSet(v);
    }

    public ParsedCertificate[] getElements()
    {
        return copyElements(elements);
    }

    public int getVersion()
    {
        return version.getValue().intValue();
    }
}
