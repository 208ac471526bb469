/*
 * Collects the parts of a signed-data structure and assembles them into a SignedDataContent.
 * digestAlgorithm, issuer and signerId must be set before build; the unsigned attributes, the
 * signer entries and the signed attributes are optional. addSignerInternal builds each signer
 * entry as a set of an integer, a time and an optional extension set holding flags and options
 * records, and collects it in entries. build writes the fields in a fixed order and wraps the
 * signed attributes in tag 0.
 */
package app.core;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SignedDataBuilder2 {
    /**
     * Defaults to 1 and is always written first.
     */
    public ASN1Integer version = new ASN1Integer(1);
    public NamePattern digestAlgorithm;
    public DistinguishedName issuer;
    public DerTime signerId;
    /**
     * The optional fields start as null and are written only once set.
     */
    public DerTime unsignedAttributes = null;
    public ExtensionSet signedAttributes = null;

    /**
     * Created on the first addEntry, so build writes the entries set only when at least one entry
     * was added.
     */
    private Vector entries = null;

    public void addSigner(ASN1Integer integer, DateTimeValue dateTimeValue, int flags) {
        // Converts the DateTimeValue to a DerTime and adds a signer with no options record.
        addSignerWithId(integer, new DerTime(dateTimeValue), flags);
    }

    public void addSignerWithId(ASN1Integer integer, DerTime derTime, int flags) {
        addSignerInternal(integer, derTime, flags, null);
    }

    public SignedDataContent build() {
        // If any required field is missing, build throws IllegalStateException and returns no
        // partial structure.
        if (digestAlgorithm != null && issuer != null && signerId != null) {
            AsnVector seq = new AsnVector();
            seq.add(version);
            seq.add(digestAlgorithm);
            seq.add(issuer);
            seq.add(signerId);
            // The order of elements is fixed: version, digest algorithm, issuer, signer id, then
            // the optional unsigned attributes, entries set and tagged signed attributes.
            if (unsignedAttributes != null) {
                seq.add(unsignedAttributes);
            }
            if (entries != null) {
                AsnVector entriesSeq = new AsnVector();
                Enumeration enums = entries.elements();
                while (enums.hasMoreElements()) {
                    // Each stored element is cast back to Asn1Sequence; addEntry accepts only that
                    // type, so the cast holds.
                    entriesSeq.add((Asn1Sequence) enums.nextElement());
                }
                // Entries are written as one set. With no entries added, the set is left out
                // rather than written empty.
                seq.add(new AsnSet(entriesSeq));
            }
            if (signedAttributes != null) {
                // Signed attributes go inside tag 0, which sets them apart from the untagged
                // fields before them.
                seq.add(new TaggedElement(0, signedAttributes));
            }
            // The whole sequence is wrapped in an AsnSet before it is passed to SignedDataContent.
            return new SignedDataContent(new AsnSet(seq));
        }
        throw new IllegalStateException(StringDecoder.Text("", (short) (KeyProvider.nextInt() ^ 0x70d8)));
    }

    public void addEntry(Asn1Sequence sequence) {
        if (entries == null) {
            entries = new Vector();
        }
        entries.addElement(sequence);
    }

    /**
     * An entry holds the integer and then the time, with the extension set added only when
     * non-null, so every entry has two or three elements.
     */
    public void addEntryWithAttributes(ASN1Integer integer, DerTime derTime, ExtensionSet xSet) {
        AsnVector v = new AsnVector();
        v.add(integer);
        v.add(derTime);
        if (xSet != null) {
            v.add(xSet);
        }
        addEntry(new AsnSet(v));
    }

    public void setDigestAlgorithm(NamePattern namePattern) {
        digestAlgorithm = namePattern;
    }

    public void setIssuerFromKey(Signer signer) {
        issuer = DistinguishedName.fromSigner(signer);
    }

    public void setIssuer(DistinguishedName distinguishedName) {
        issuer = distinguishedName;
    }

    public void setSignedAttributes(ExtensionSet xSet) {
        signedAttributes = xSet;
    }

    public void setUnsignedAttributes(DerTime derTime) {
        unsignedAttributes = derTime;
    }

    /**
     * oids and ex are parallel vectors: each OID is added together with its record at the same
     * index, and both vectors go to ExtensionSet together.
     */
    public void addSignerInternal(ASN1Integer integer, DerTime derTime, int flags, OptionSpec optionSpec) {
        Vector oids = new Vector();
        Vector ex = new Vector();
        // Flags of 0 add no flags record. If optionSpec is also null, the entry has no extension
        // set at all.
        if (flags != 0) {
            FlagsAttribute flagsAttribute = new FlagsAttribute(flags);
            try {
                oids.addElement(ExtensionRecord.FLAGS_OID);
                ex.addElement(new ExtensionRecord(false, new SettingsFrame(flagsAttribute.getEncoded())));
            } catch (IOException e) {
                // decode the message prefix
                short key = (short) (KeyProvider.nextInt() ^ 0x2551);
                int[] codePoints = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codePoints[count] = decoder.transform(key + key + count + decoder.shiftFor(codePoint));
                    count++;
                }
                String prefix = new String(codePoints, 0, count);
                // An encoding failure becomes IllegalArgumentException, with the IOException text
                // added after a message prefix built just above.
                throw new IllegalArgumentException(prefix + e);
            }
        }

        if (optionSpec != null) {
            try {
                oids.addElement(ExtensionRecord.OPTIONS_OID);
                ex.addElement(new ExtensionRecord(false, new SettingsFrame(optionSpec.getEncoded())));
            } catch (IOException e) {
                throw new IllegalArgumentException(StringDecoder.decode("", (short) (KeySourceD.nextValue() ^ 0xffffc837)) + e);
            }
        }

        // Only a non-empty oid list produces an ExtensionSet; otherwise null is passed and the
        // entry has two elements.
        addEntryWithAttributes(integer, derTime, oids.size() != 0 ? new ExtensionSet(oids, ex) : null);
    }

    public void setUnsignedAttributesRaw(DateTimeValue dateTimeValue) {
        // Unlike setUnsignedAttributes, this wraps the DateTimeValue in a new DerTime.
        unsignedAttributes = new DerTime(dateTimeValue);
    }

    public void setSignerId(DerTime derTime) {
        signerId = derTime;
    }

    public void setSignerIdRaw(DateTimeValue dateTimeValue) {
        signerId = new DerTime(dateTimeValue);
    }
}
