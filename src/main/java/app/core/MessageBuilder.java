package app.core;

public class MessageBuilder {
    private TaggedChoice metadata;
    private AsnTaggedOptional signature;
    private AsnVector parts = new AsnVector();
    private MessageFooter footer;
    private NamePattern body;
    private OptionSpec publicKey;
    private OptionSpec privateKey;
    private ExtensionSet extension;
    private AsnInteger header;
    private AsnInteger version = new AsnInteger(1);

    public void setBody(NamePattern namePattern) {
        this.body = namePattern;
    }

    public void setHeader(AsnInteger asnInteger) {
        this.header = asnInteger;
    }

    public void setPublicKey(OptionSpec optionSpec) {
        this.publicKey = optionSpec;
    }

    public void setFooter(MessageFooter messageFooter) {
        this.footer = messageFooter;
    }

    public void setExtension(ExtensionSet extensionSet) {
        this.extension = extensionSet;
    }

    public void setSignature(AsnTaggedOptional asnTaggedOptional) {
        this.signature = asnTaggedOptional;
    }

    public void setMetadata(TaggedChoice taggedChoice) {
        this.metadata = taggedChoice;
    }

    public void setPrivateKey(OptionSpec optionSpec) {
        this.privateKey = optionSpec;
    }

    public void addNamedPart(String str, AsnObject asnObject) {
        this.parts.add(new AlgorithmPair(new AsnObjectId(str), new ValueSet(asnObject)));
    }

    public void addPart(AlgorithmPair algorithmPair) {
        this.parts.add(algorithmPair);
    }

    public EncodedMessage build() {
        if ((this.body == null) || (this.header == null) || (this.footer == null) || (this.publicKey == null) || (this.privateKey == null) || (this.metadata == null) || (this.parts == null)) {
            throw new IllegalStateException(StringDecoder.decodeShifted("",
                    (short) (KeyProviderD.nextValue() ^ 0xfffffcd4), (short) (KeyProviderD.nextValue() ^ 0xffffc280)));
        }
        AsnVector asnVector = new AsnVector();
        asnVector.add(this.version);
        asnVector.add(this.metadata);
        asnVector.add(this.footer);
        asnVector.add(this.body);
        asnVector.add(this.header);
        asnVector.add(new TypePair(this.publicKey, this.privateKey));
        asnVector.add(new AsnSet(this.parts));
        if (this.signature != null) {
            asnVector.add(this.signature);
        }
        if (this.extension != null) {
            asnVector.add(this.extension);
        }
        return new EncodedMessage(new AsnSet(asnVector));
    }
}
