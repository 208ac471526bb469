/*
 * An IOException that carries a short code, such as the 20, 21 and 50 raised by BlockMacCipher.
 */
package app.core;

import java.io.IOException;

public class ErrorCodeException2 extends IOException {
	private static final long versionId = 3584313123679111168L;
	private short code;
	public ErrorCodeException2(short code) {
		this.code = code;
	}
	public short getCode() {
		return code;
	}

}
