package app.core;

public class EnvelopeBuilder
{
    private ApplicationTag headerPayload;
    private ApplicationTag body;
    private Asn1Sequence chain;
    private ApplicationTag trailer;
    private AuthInfo authInfo;
    private NamePattern mode;
    private ApplicationTag extra;
    private ApplicationTag auth;
    private ASN1Integer version;

    private IpAddress first;
    private IpAddress second;
    private OptionSpec options;

    public EnvelopeBuilder(int i, IpAddress appId, IpAddress cmd)
    {
        this(new ASN1Integer(i), appId, cmd);
    }

    private EnvelopeBuilder(ASN1Integer version, IpAddress appId, IpAddress cmd)
    {
        this.version = version;
        this.first = appId;
        this.second = cmd;
    }

    private static Asn1Sequence chainOf(ChainElement[] chain)
    {
        if (chain != null)
        {
            AsnVector v = new AsnVector();

            for (int i = 0; i < chain.length; i++)
            {
                v.add(chain[i]);
            }

            return new AsnSet(v);
        }
        else
        {
            return null;
        }
    }

    private void addOptional(AsnVector v, int tagNo, Asn1Object obj)
    {
        if (obj != null)
        {
            v.add(new TaggedElement(true, tagNo, obj));
        }
    }

    private static Asn1Sequence singleChain(ChainElement chain)
    {
        return new AsnSet(chain);
    }

    public EnvelopeBuilder setBody(ApplicationTag body)
    {
        this.body = body;

        return this;
    }

    public EnvelopeBuilder setExtra(ApplicationTag extra)
    {
        this.extra = extra;

        return this;
    }

    public EnvelopeBuilder setBodyBytes(byte[] encoding)
    {
        return setBody(new SettingsFrame(encoding));
    }

    public EnvelopeBuilder setMode(NamePattern mode)
    {
        this.mode = mode;

        return this;
    }

    public EnvelopeBuilder setHeaderPayload(SettingsFrame headerPayload)
    {
        this.headerPayload = headerPayload;

        return this;
    }

    public EnvelopeBuilder setAuth(ApplicationTag auth)
    {
        this.auth = auth;

        return this;
    }

    public EnvelopeBuilder setExtraBytes(byte[] encoding)
    {
        return setExtra(new SettingsFrame(encoding));
    }

    public EnvelopeBuilder setAuthBytes(byte[] encoding)
    {
        return setAuth(new SettingsFrame(encoding));
    }

    public EnvelopeBuilder setTrailer(ApplicationTag trailer)
    {
        this.trailer = trailer;

        return this;
    }

    public EnvelopeBuilder setTrailerBytes(byte[] encoding)
    {
        return setTrailer(new SettingsFrame(encoding));
    }

    public EnvelopeBuilder withChains(ChainElement[] chain)
    {
        return setChain(chainOf(chain));
    }

    public EnvelopeBuilder withChain(ChainElement chain)
    {
        return setChain(singleChain(chain));
    }

    public EnvelopeBuilder setOptions(OptionSpec options)
    {
        this.options = options;

        return this;
    }

    public EnvelopeBuilder setAuthInfo(AuthInfo authInfo)
    {
        this.authInfo = authInfo;

        return this;
    }

    public AsnInteger build()
    {
        AsnVector v = new AsnVector();

        v.add(version);

        v.add(first);

        v.add(second);

        addOptional(v, 0, options);
        addOptional(v, 1, mode);
        addOptional(v, 2, extra);
        addOptional(v, 3, headerPayload);
        addOptional(v, 4, body);
        addOptional(v, 5, auth);
        addOptional(v, 6, trailer);
        addOptional(v, 7, authInfo);
        addOptional(v, 8, chain);

        options = null;
        mode = null;
        extra = null;
        headerPayload = null;
        body = null;
        auth = null;
        trailer = null;
        authInfo = null;
        chain = null;

        return AsnInteger.getInstance(new AsnSet(v));
    }

    public EnvelopeBuilder setChain(Asn1Sequence chain)
    {
        this.chain = chain;

        return this;
    }

    public EnvelopeBuilder setHeaderBytes(byte[] encoding)
    {
        return setHeaderPayload(new SettingsFrame(encoding));
    }
}
