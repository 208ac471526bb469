package app.core;

import java.io.IOException;

public class KeyInfoSequence 
{
	/**
	 * Key information structure, read in order from a sequence reader:
	 * version, algorithm and payload.
	 */
	
	private AsnInteger version;
	private NamePattern algorithm;
	private PayloadSequence payload;
	
	/**
	 * Constructor uses an Asn-Reader to extract components.
	 * @param reader Asn-Reader to extract information.
	 * @throws IOException
	 */
	public KeyInfoSequence(SequenceReader reader) throws IOException
	{
    version = (AsnInteger) reader.readObject();
    algorithm = NamePattern.from(reader.readObject().getEncoding());
    payload = new PayloadSequence((SequenceReader) reader.readObject());
	}

	public NamePattern getAlgorithm() {
		return algorithm;
	}

	public AsnInteger getVersion() {
		return version;
	}

	public PayloadSequence getPayload() {
		return payload;
	}

}
