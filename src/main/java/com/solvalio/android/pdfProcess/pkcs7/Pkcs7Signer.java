package com.solvalio.android.pdfProcess.pkcs7;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.SigningInformation;
import com.solvalio.android.pdf.crypto.AlgorithmOids;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Date;

import app.core.FoF;
import app.core.GgF;
import app.core.HkF;
import app.core.KkF;
import app.core.LqF;
import app.core.TgF;
import app.core.TkF;
import app.core.VzF;
import app.core.bIF;
import app.core.bpF;
import app.core.cgF;
import app.core.kkF;
import app.core.lgF;
import app.core.npF;
import app.core.nqF;
import app.core.ygF;

/**
 * This class handles creation of the PKCS#7 formatted contents of a PDF signature. The bytes to be signed are
 * written to this stream and hashed.
 * 
 */
public class Pkcs7Signer extends OutputStream {

	/**
	 * Accumulates every byte written to this stream; digest() in buildSignature resets it, so a
	 * second build hashes nothing.
	 */
	private MessageDigest digest;
	private Signature signature;
	private Certificate certificateChain[], signerCertificate;
	private CRL crls[];
	private String hashAlgorithm, keyAlgorithm;

	/**
	 * The signature algorithm name joins the hash and key algorithm, e.g. "SHA256" and "RSA" give
	 * "SHA256withRSA". The detached flag is never read.
	 */
	public Pkcs7Signer(SigningInformation certInfo, CRL revocationLists[], String hashAlg, boolean detached) throws GeneralSecurityException {
		PrivateKey key = certInfo.getPrivateKey();
		Certificate[] parsedChain = certInfo.getCertificateChain();
		hashAlgorithm = hashAlg;
		keyAlgorithm = key.getAlgorithm();
		digest = MessageDigest.getInstance(hashAlg);
		signature = Signature.getInstance(hashAlg + "with" + key.getAlgorithm());
		signature.initSign(key);

		signerCertificate = certInfo.getSignerCertificate();
		// The chain and CRL arrays are copied so later changes to the caller's arrays do not alter
		// what is signed.
		certificateChain = new Certificate[parsedChain.length];
		System.arraycopy(parsedChain, 0, certificateChain, 0, parsedChain.length);

		// A null CRL list becomes an empty array, so later code only checks length and never null.
		if (revocationLists == null)
			crls = new CRL[0];
		else {
			crls = new CRL[revocationLists.length];
			System.arraycopy(revocationLists, 0, crls, 0, revocationLists.length);
		}
	}

	/**
	 * Parses the DER-encoding of a TBSCertificate and returns its issuer. The issuer is at index 3 when the optional
	 * tagged version is present, otherwise at index 2.
	 * 
	 * @param tbsCertInfo
	 *            DER-encoded TBSCertificate
	 * @return the issuer element of the TBSCertificate
	 * @throws PDFException
	 *             if the bytes cannot be read.
	 */
	private bIF parseDer(byte[] tbsCertInfo) throws PDFException {

		nqF ds;

		try {
			ds = new nqF(new ByteArrayInputStream(tbsCertInfo));
			TkF seq = (TkF) ds.zb();
			// A first element that is a tagged object is the [0] version, which shifts the issuer
			// from index 2 to index 3.
			return (bIF) seq.Fno(((seq.Fno(0) instanceof TgF) ? 3 : 2));
		} catch (IOException e){
			throw new PDFException("Error reading from byte array.");
		}
	}

	/**
	 * Builds up the DER-encoded PKCS#7 SignedData contents. The digest of the bytes written to this stream is added
	 * to the authenticated attributes, which are then signed with the signer's private key.
	 * 
	 * @return the encoded PKCS#7 ContentInfo
	 * @throws PDFException 
	 * @throws GeneralSecurityException
	 */
	public byte[] buildSignature() throws GeneralSecurityException, PDFException {
		// Must be called only after all bytes to sign have been written, because the digest is
		// taken first and embedded in the attributes.
		try {
			byte[] digestBytes = digest.digest();

			// Look up the OID of the digest algorithm that was used to hash the written bytes
			String digestAlgOID = AlgorithmOids.getDigestOid(hashAlgorithm);
			LqF digestAlgList = new LqF();
			digestAlgList.HKL(new npF(new kkF(digestAlgOID), null));

			lgF digestAlgorithms = new lgF(digestAlgList);

			// Build the ASN.1 contentInfo
			// ContentInfo ::= SEQUENCE {
			// contentType ContentType,
			// content
			// [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
			// ContentType ::= OBJECT IDENTIFIER

			// Only the data content type is given here, the content itself is not included.
			cgF contentInfo = new cgF(new kkF("1.2.840.113549.1.7.1"));

			//
			// Cycle through certificate chain, creating the ASN.1 sequence used in the signedData block.
			//
			LqF certList = new LqF();
			// Each certificate is re-parsed from its encoding so it is embedded as a DER object.
			for (int i = 0; i < certificateChain.length; i++) {
				// The certificates are kept in the order of the chain.
				ByteArrayInputStream bis = new ByteArrayInputStream(certificateChain[i].getEncoded());
				certList.HKL(new nqF(bis).zb());
			}
			lgF certs = new lgF(certList);

			// SignerInfo ::= SEQUENCE {
			LqF signerInfo = new LqF();

			// version Version
			signerInfo.HKL(new KkF(1));

			// issuerAndSerialNumber IssuerAndSerialNumber
			VzF issuerAndSerialNumber =
				new VzF(
					new bpF((TkF) parseDer(((X509Certificate) signerCertificate).getTBSCertificate())),
					new KkF(((X509Certificate) signerCertificate).getSerialNumber()));
			signerInfo.HKL(issuerAndSerialNumber);

			// digestAlgorithm DigestAlgorithmIdentifier
			signerInfo.HKL(new npF(new kkF(digestAlgOID), new GgF()));

			// authenticatedAttributes [0] IMPLICIT Attributes OPTIONAL
			LqF authenticatedAttributes = new LqF();
			// Attributes are content type, signing time and message digest, in that order; the
			// digest attribute holds the hash of the written bytes.
			LqF attr1 = new LqF();
			attr1.HKL(new kkF("1.2.840.113549.1.9.3"));
			attr1.HKL(new lgF(new kkF("1.2.840.113549.1.7.1")));
			authenticatedAttributes.HKL(new cgF(attr1));
			LqF attr2 = new LqF();
			attr2.HKL(new kkF("1.2.840.113549.1.9.5"));
			// Signing time is taken from the device clock when the signature is built.
			attr2.HKL(new lgF(new HkF(new Date())));
			authenticatedAttributes.HKL(new cgF(attr2));
			LqF attr3 = new LqF();
			attr3.HKL(new kkF("1.2.840.113549.1.9.4"));
			attr3.HKL(new lgF(new ygF(digestBytes)));
			authenticatedAttributes.HKL(new cgF(attr3));

			// Process the CRLs for the SignedData section of the PKCS#7 signature and
			// add the CRLs to the authenticatedAttributes list.
			if (crls.length > 0) {

				LqF attr4list = new LqF();
				attr4list.HKL(new kkF("1.2.840.113583.1.1.8"));
				LqF revocationV = new LqF();
				for (int i = 0; i < crls.length; i++) {
					ByteArrayInputStream revocationStream = new ByteArrayInputStream(((X509CRL) crls[i]).getEncoded());
					revocationV.HKL(new nqF(revocationStream).zb());
				}
				// The CRL sequence is wrapped in an explicit [0] tag inside the attribute value
				// set.
				attr4list.HKL(new lgF(new cgF(new TgF(true, 0, new cgF(revocationV)))));
				cgF attr4 = new cgF(attr4list);
				authenticatedAttributes.HKL(attr4);
			}

			// Added to the SignerInfo as implicit [0]; it is signed below as a SET, so the signed
			// encoding differs from the embedded one only in its tag.
			signerInfo.HKL(new TgF(false, 0, new lgF(authenticatedAttributes)));

			// Now sign the authenticatedAttributes
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			FoF output = new FoF(baos);
			output.Kb(new lgF(authenticatedAttributes));
			output.close();
			// Only the encoded attributes are fed to the Signature, never the content itself; the
			// content hash reaches the signature through the digest attribute.
			signature.update(baos.toByteArray());

			// digestEncryptionAlgorithm DigestEncryptionAlgorithmIdentifier
			String digestEnc = AlgorithmOids.getEncryptionOid(keyAlgorithm);
			signerInfo.HKL(new npF(new kkF(digestEnc), new GgF()));

			// encryptedDigest EncryptedDigest,
			byte[] nonAuthDict = signature.sign();
			signerInfo.HKL(new ygF(nonAuthDict));

			// }SignerInfo

			// Assemble the top-level PKCS#7 signature sequence

			// SignedData ::= SEQUENCE {
			// version Version,
			LqF v = new LqF();
			v.HKL(new KkF(1));

			// digestAlgorithms DigestAlgorithmIdentifiers,
			v.HKL(digestAlgorithms);

			// contentInfo ContentInfo,
			v.HKL(contentInfo);

			// certificates
			// [0] IMPLICIT ExtendedCertificatesAndCertificates OPTIONAL,
			v.HKL(new TgF(false, 0, certs));

			// The optional crls field uses implicit tag [1] and is left out entirely when there
			// are no CRLs.
			if (crls.length > 0) {
				LqF crlList = new LqF();
				for (int i = 0; i < crls.length; i++) {
					ByteArrayInputStream crlInput = new ByteArrayInputStream(((X509CRL) crls[i]).getEncoded());
					nqF derCrl = new nqF(crlInput);
					crlList.HKL(derCrl.zb());
				}
				lgF crl = new lgF(crlList);
				v.HKL(new TgF(false, 1, crl));
			}

			// signerInfos SignerInfos
			v.HKL(new lgF(new cgF(signerInfo)));

			// }SignedData

			// Return final signature sequence formatted as required by PKCS#7
			// ContentInfo ::= SEQUENCE {
			// contentType ContentType,
			// content
			// [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
			// ContentType ::= OBJECT IDENTIFIER

			LqF contentV = new LqF();
			contentV.HKL(new kkF("1.2.840.113549.1.7.2"));
			// The SignedData is wrapped in an explicit [0] tag as the ContentInfo content.
			contentV.HKL(new TgF(0, new cgF(v)));

			baos = new ByteArrayOutputStream();
			output = new FoF(baos);
			output.Kb(new cgF(contentV));
			output.close();
			return baos.toByteArray();
		} catch (IOException e) {
			// Any encoding failure is rethrown as a PDFException carrying the original message.
			e.printStackTrace();
			throw new PDFException("Error creating PKCS#7 signature: " + e.getMessage());
		}

	}

	@Override
	public void write(int b) {
		// All write variants only update the digest; nothing is buffered or forwarded.
		digest.update((byte) b);
	}

	@Override
	public void write(byte[] data) {
		digest.update(data);
	}

	@Override
	public void write(byte[] data, int offset, int length) {
		digest.update(data, offset, length);
	}

}
