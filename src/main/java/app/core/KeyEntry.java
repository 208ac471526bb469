/*
 * Represents one keystore entry: an alias, a creation date, an integer type and a payload, with an
 * optional certificate chain. Some constructors set the type themselves: 3 for raw bytes, 4 for a
 * password-protected key, 1 for a certificate. Others take the type as given. A type-4 payload is
 * a byte array holding a salt-length int, the salt and an iteration-count int. After these comes
 * the key as written by KeyStoreSpi.writeKey through a cipher from spi.makeCipher. recoverKey
 * reverses this, trying three algorithm names in turn. If it had to fall back, it stores the key
 * again under a fourth name.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

public class KeyEntry
{
    public final KeyStoreSpi spi;
    public Certificate[] certificateChain;
    public String alias;
    public Object data;
    public Date creationDate;
    public int type;
    
    /**
     * Raw-bytes entry: type 3, with the creation time taken now.
     */
    public KeyEntry(final KeyStoreSpi spi, final String alias, final byte[] data, final Certificate[] certificateChain) {
        this.spi = spi;
        this.creationDate = new Date();
          this.type = 3;
          this.alias = alias;
          this.data = data;
          this.certificateChain = certificateChain;
    }

    /**
     * creationDate is first set to now and then replaced by the argument, so the caller's date,
     * even if null, is what remains.
     */
    public KeyEntry(final KeyStoreSpi spi, final String alias, final Date creationDate, final int type, final Object data, final Certificate[] certificateChain) {
        this.spi = spi;
        this.creationDate = new Date();
        this.alias = alias;
        this.creationDate = creationDate;
        this.type = type;
        this.data = data;
        this.certificateChain = certificateChain;
    }
    
    /**
     * Same as above but without a chain, which is left null.
     */
    public KeyEntry(final KeyStoreSpi spi, final String alias, final Date creationDate, final int type, final Object data) {
        this.spi = spi;
        this.creationDate = new Date();
        this.alias = alias;
        this.creationDate = creationDate;
        this.type = type;
        this.data = data;
    }
    
    public KeyEntry(final KeyStoreSpi spi, final String alias, final Key key, final char[] password, final Certificate[] certificateChain) throws Exception {
        this.spi = spi;
        this.creationDate = new Date();
        this.type = 4;
        this.alias = alias;
        this.certificateChain = certificateChain;
        final byte[] salt = new byte[20];
        // The salt is 20 bytes drawn from spi.random right after seeding it with the current time.
        spi.random.setSeed(System.currentTimeMillis());
        spi.random.nextBytes(salt);
        // The mask keeps 10 bits, so the count lies in 1024..2047; for example, a draw whose low
        // bits are 5 gives 1029.
        final int iterationCount = (spi.random.nextInt() & 0x3FF) + 1024;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // The salt length, salt and count are written before the cipher stream is attached. They
        // therefore stay readable, and recoverKey can rebuild the cipher from them.
        dataOutputStream.writeInt(salt.length);
        dataOutputStream.write(salt);
        dataOutputStream.writeInt(iterationCount);
        // Mode 1 is passed on every write path, here and in the rewrite, and mode 2 on every read
        // path in recoverKey.
        final Cipher cipher = spi.makeCipher(StringDecoder.unscramble("", (short)(KeyProvider3.nextInt() ^ 0x63E0), (short)(KeyProvider3.nextInt() ^ 0x4253)), 1, password, salt, iterationCount);
        final CipherOutputStream cipherOutputStream = new CipherOutputStream(dataOutputStream, cipher);
        final DataOutputStream dataOutputStream2 = new DataOutputStream(cipherOutputStream);
        KeyStoreSpi.writeKey(spi, key, dataOutputStream2);
        // Closing the outer stream closes the CipherOutputStream, which finishes the cipher and
        // writes its last bytes before the buffer is read.
        dataOutputStream2.close();
        this.data = byteArrayOutputStream.toByteArray();
    }
    
    public KeyEntry(final KeyStoreSpi spi, final String alias, final Certificate data) {
        this.spi = spi;
        this.creationDate = new Date();
        // Certificate entry: type 1, with the certificate itself as payload and no chain.
        this.type = 1;
        this.alias = alias;
        this.data = data;
        this.certificateChain = null;
    }
    
    public Certificate[] getCertificateChain() {
        return this.certificateChain;
    }
    
    public int getType() {
        return this.type;
    }
    
    public Object recoverKey(final char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        final short n = (short)(KeyProvider4.nextInt() ^ 0xFFFF88B3);
        final int[] array = new int["".length()];
        final CodePointIterator codePointIterator = new CodePointIterator("");
        int i = 0;
        while (codePointIterator.hasNext()) {
            final int next = codePointIterator.next();
            final CharDecoder forCodePoint = CharDecoder.forCodePoint(next);
            array[i] = forCodePoint.transform(n + i + forCodePoint.shiftFor(next));
            ++i;
        }
        final String failureMessage = new String(array, 0, i);
        // With no password, a payload that is already a Key is returned as is; any other payload
        // falls through to the type check.
        if (password == null || password.length == 0) {
            final Object data = this.data;
            if (data instanceof Key) {
                return data;
            }
        }
        // Only type 4 can be decrypted; every other type ends in the RuntimeException below.
        if (this.type == 4) {
            final byte[] stored = (byte[]) this.data;
            final ByteArrayInputStream in = new ByteArrayInputStream(stored);
            final DataInputStream dataIn = new DataInputStream(in);
            try {
                // Reads the header in the order the constructor wrote it, which leaves the stream
                // at the start of the encrypted part.
                final byte[] salt = new byte[dataIn.readInt()];
                dataIn.readFully(salt);
                final int iterationCount = dataIn.readInt();
                final KeyStoreSpi spi = this.spi;
                final String algorithm = StringDecoder.decodePair("", (short)(KeyProvider3.nextInt() ^ 0x634C), (short)(KeyProvider3.nextInt() ^ 0x1D3C));
                final Cipher cipher = spi.makeCipher(algorithm, 2, password, salt, iterationCount);
                final CipherInputStream cipherIn = new CipherInputStream(dataIn, cipher);
                try {
                    // A key read with the first algorithm is returned directly, without rewriting
                    // the payload.
                    return KeyStoreSpi.readKey(this.spi, new DataInputStream(cipherIn));
                }
                catch (Exception ex) {
                    // fall back to the older encryptions below
                }
                // Each fallback starts a new stream over the same bytes, because the failed
                // attempt already consumed part of the previous one.
                final byte[] stored2 = (byte[]) this.data;
                final ByteArrayInputStream in2 = new ByteArrayInputStream(stored2);
                final DataInputStream dataIn2 = new DataInputStream(in2);
                byte[] salt2 = new byte[dataIn2.readInt()];
                dataIn2.readFully(salt2);
                int iterationCount2 = dataIn2.readInt();
                final KeyStoreSpi spi2 = this.spi;
                final String algorithm2 = StringDecoder.reveal("", (short)(KeyProvider3.nextInt() ^ 0x6E9F));
                Key key;
                final Cipher cipher2 = spi2.makeCipher(algorithm2, 2, password, salt2, iterationCount2);
                final CipherInputStream cipherIn2 = new CipherInputStream(dataIn2, cipher2);
                try {
                    key = KeyStoreSpi.readKey(this.spi, new DataInputStream(cipherIn2));
                }
                catch (Exception ex2) {
                    // A failure with the third algorithm is not caught here and goes to the outer
                    // catch.
                    final byte[] stored3 = (byte[]) this.data;
                    final ByteArrayInputStream in3 = new ByteArrayInputStream(stored3);
                    final DataInputStream dataIn3 = new DataInputStream(in3);
                    salt2 = new byte[dataIn3.readInt()];
                    dataIn3.readFully(salt2);
                    iterationCount2 = dataIn3.readInt();
                    final KeyStoreSpi spi3 = this.spi;
                    final String algorithm3 = StringDecoder.decrypt("", (short)(KeyProvider2.nextLong() ^ 0xFFFF9178));
                    final Cipher cipher3 = spi3.makeCipher(algorithm3, 2, password, salt2, iterationCount2);
                    final CipherInputStream cipherIn3 = new CipherInputStream(dataIn3, cipher3);
                    key = KeyStoreSpi.readKey(this.spi, new DataInputStream(cipherIn3));
                }
                if (key == null) {
                    throw new UnrecoverableKeyException(failureMessage);
                }
                // store the recovered key again with the current encryption
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final DataOutputStream dataOut = new DataOutputStream(out);
                // The rewrite keeps the salt and iteration count read by the last attempt, so the
                // header layout stays as before.
                dataOut.writeInt(salt2.length);
                dataOut.write(salt2);
                dataOut.writeInt(iterationCount2);
                final KeyStoreSpi spi4 = this.spi;
                final String algorithm4 = StringDecoder.unmask("", (short)(KeyProvider3.nextInt() ^ 0x78F6));
                final Cipher cipher4 = spi4.makeCipher(algorithm4, 1, password, salt2, iterationCount2);
                final CipherOutputStream cipherOut = new CipherOutputStream(dataOut, cipher4);
                final DataOutputStream dataOut2 = new DataOutputStream(cipherOut);
                KeyStoreSpi.writeKey(this.spi, key, dataOut2);
                dataOut2.close();
                // Replacing data means later calls read the rewritten payload.
                this.data = out.toByteArray();
                return key;
            }
            catch (Exception ex5) {
                // any failure is reported as an unrecoverable key
            }
            // Every exception inside the try ends here with the same message. This includes the
            // UnrecoverableKeyException for a null key and any failure while rewriting.
            throw new UnrecoverableKeyException(failureMessage);
        }
        else {
            // This message is built per code point like failureMessage, with a shift that uses
            // both n2 and n3.
            final short n2 = (short)(KeyProvider.nextInt() ^ 0x73E2);
            final short n3 = (short)(KeyProvider.nextInt() ^ 0x93A);
            final int[] array3 = new int["".length()];
            final CodePointIterator codePointIterator2 = new CodePointIterator("");
            int j = 0;
            while (codePointIterator2.hasNext()) {
                final int next2 = codePointIterator2.next();
                final CharDecoder forCodePoint2 = CharDecoder.forCodePoint(next2);
                array3[j] = forCodePoint2.transform(forCodePoint2.shiftFor(next2) + (n2 + j) - n3);
                ++j;
            }
            throw new RuntimeException(new String(array3, 0, j));
        }
    }
    
    public Date getCreationDate() {
        return this.creationDate;
    }
    
    public Object getData() {
        return this.data;
    }
    
    public String getAlias() {
        return this.alias;
    }
}
