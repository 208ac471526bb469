/*
 * Splits and checks blocks laid out as a 41-byte header followed by a payload. The header holds a
 * 32-byte IV, a 4-byte length and a 5-byte key field. decrypt parses the header and requires the
 * recorded length to equal the whole block length. When the CryptoContext's check flag is set, it
 * also asks KeyVault to verify everything after the IV against the header IV and the context tag.
 * Any failure throws VerificationException, and the length and verification failures also wipe the
 * input. extractPayload separately strips the header and, when the context's clean flag is set,
 * passes the body through KeyVault.transformPair with the context salt.
 */
package app.core;

public final class BlockDecryptor {
	
	
	private static final int IV_LENGTH = 32;
	private static final int MAC_LENGTH = 4;
	private static final int KEY_LENGTH = 5;
	
	
	public static final int HEADER_MIN=5;
	/**
	 * 32 + 4 + 5 = 41 bytes. The offsets in parseHeader and in both public methods depend on this
	 * sum.
	 */
	public static final int HEADER_SIZE=IV_LENGTH+MAC_LENGTH+KEY_LENGTH;

	
	private BlockDecryptor() {}
	
	/** Returns the bytes after the header, transformed when the context asks for it;
	 * null when the input is empty or holds no payload. */
	public static byte[] extractPayload(byte[] encoded,CryptoContext cxt) {
		byte[] content = null;
		if( encoded == null || encoded.length==0 ) {
			// do nothing
		} else {
			int len = encoded.length;
			byte[] saltSecret = cxt.getSalt();
			boolean clean = cxt.isClean();
			// An input of 1 to 40 bytes makes this size negative and throws
			// NegativeArraySizeException. Exactly 41 bytes gives an empty body, so null is
			// returned.
			byte[] body = new byte[len - HEADER_SIZE];
			System.arraycopy(encoded, HEADER_SIZE, body, 0, len - HEADER_SIZE);
			if(body.length > 0){
				// When clean is set, the salted KeyVault transform is applied; otherwise the
				// copied body is returned as is.
				content = clean ? KeyVault.getInstance().transformPair(body, saltSecret) : body;
			}
		}
		return content;
	}
	
	/**
	 * Checks the length recorded in the header and, if the context asks for it,
	 * verifies the block's integrity.
	 * @throws VerificationException 
	 */
	public static void decrypt(byte[] encoded, CryptoContext cxt) throws VerificationException{
	    // encoded is dereferenced without a check, so a null array throws NullPointerException
	    // here.
	    int len = encoded.length;

	    // This message is built before either check and is shared by the short-block and
	    // length-mismatch exceptions.
	    short errorKey = (short)(SeedKeys.nextInt() ^ 0xded);
	    int[] errorCodePoints = new int["".length()];
	    CodePointReader errorReader = new CodePointReader("");
	    int errorCount = 0;
	    while (errorReader.hasNext()) {
	    	int codePoint = errorReader.nextCodePoint();
	    	CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
	    	errorCodePoints[errorCount] = decoder.transform(errorKey + errorKey + errorKey + errorCount + decoder.shiftFor(codePoint));
	    	errorCount++;
	    }
	    String rError = new String(errorCodePoints, 0, errorCount);
	
	    byte[] header = null;
	    byte[] content = null;
	    // Blocks shorter than 41 bytes are logged under the class name and rejected before any
	    // parsing.
	    if(len >= HEADER_SIZE){
	    	header = new byte[HEADER_SIZE];
	        System.arraycopy(encoded, 0, header, 0, HEADER_SIZE);
		} else {
			short sA = (short)(SeedKeys.nextInt() ^ 0x16f9);
			short sB = (short)(SeedKeys.nextInt() ^ 0x66bf);
			int[] shortCodePoints = new int["".length()];
			CodePointReader shortReader = new CodePointReader("");
			int shortCount = 0;
			while (shortReader.hasNext()) {
				int codePoint = shortReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				shortCodePoints[shortCount] = decoder.transform(sA + shortCount + decoder.shiftFor(codePoint) + sB);
				shortCount++;
			}
			String msg = BlockDecryptor.class.getSimpleName()+new String(shortCodePoints, 0, shortCount);
			Logger2.log(msg);
			throw new VerificationException(rError);
		}
	    MessageHeader mHeader = parseHeader(header);
	    // The header copy is wiped as soon as it has been parsed; mHeader keeps its own copies of
	    // the IV, length and key.
	    ArrayScrubber.wipe(header);
		// The length field must count the whole block, header included; for example, a 141-byte
		// block needs the value 141 there.
		if(len != mHeader.getLength()){
			short sA = (short)(SeedKeys.nextInt() ^ 0x3290);
			short sB = (short)(SeedKeys.nextInt() ^ 0x5a45);
			int[] lengthCodePoints = new int["".length()];
			CodePointReader lengthReader = new CodePointReader("");
			int lengthCount = 0;
			while (lengthReader.hasNext()) {
				int codePoint = lengthReader.nextCodePoint();
				CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
				lengthCodePoints[lengthCount] = decoder.transform(decoder.shiftFor(codePoint) - (sA + lengthCount) + sB);
				lengthCount++;
			}
			String msg = BlockDecryptor.class.getSimpleName()+new String(lengthCodePoints, 0, lengthCount);
			Logger2.log(msg);
			ArrayScrubber.wipe(encoded);
			throw new VerificationException(rError);
		}
		
	    // Everything after the 32-byte IV, so the length and key fields are included; a 141-byte
	    // block yields 109 bytes.
	    content = new byte[len - IV_LENGTH];
	    System.arraycopy(encoded, IV_LENGTH, content, 0, content.length);
	    
	    byte[] mKey = cxt.getTag();
	    // Without the check flag, decrypt returns after the length check, and the content it
	    // copied goes unused.
	    if(cxt.isCheck()){
	    	if(!KeyVault.getInstance().verifyChain(content, mHeader.getIv(), mKey)){
	    		ArrayScrubber.wipe(encoded);
	    		throw new VerificationException(
	    				StringDecoder.decodeMasked("", (short)(KeyProviderD.nextInt() ^ 0xffffd032)));
		    }
	    }
	}
	
	
	/**Parses byte array to message header info
	 * @param header Encoded message, which includes at least message header
	 */
	private static MessageHeader parseHeader(byte[] header) {
    MessageHeader mHeader = new MessageHeader(null);

    byte[] iv = new byte[IV_LENGTH];
    System.arraycopy(header, 0, iv, 0, IV_LENGTH);
		mHeader.setIv(iv);

    byte[] mac = new byte[MAC_LENGTH];
    System.arraycopy(header, IV_LENGTH, mac, 0, MAC_LENGTH);
		// The 4 bytes after the IV become the expected total length through Base64Util.bytesToInt.
		mHeader.setLength(Base64Util.bytesToInt(mac));

		byte[] key = new byte[KEY_LENGTH];
		System.arraycopy(header, IV_LENGTH+MAC_LENGTH, key, 0, key.length);
		mHeader.setKey(key);

		return mHeader;
	}

}
