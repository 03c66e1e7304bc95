/*
 * Loads a PKCS#12 store from bytes or a file, picks one certificate and keeps only its DER bytes;
 * every failure while opening, loading or searching comes out as ArgumentException with the cause
 * attached.
 */
package com.aspose.slides.internal.certificates;

import com.aspose.slides.exceptions.ArgumentException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Enumeration;

/**
 * A signing certificate read from a password-protected PKCS#12 store, backed by the JDK's
 * {@link KeyStore}: the certificate of the first private key entry, else the first certificate.
 */
public class SigningCertificate
{
	private final byte[] rawData;

	public SigningCertificate(byte[] data, String password)
	{
		this(new ByteArrayInputStream(data), password);
	}

	public SigningCertificate(String fileName, String password)
	{
		this(open(fileName), password);
	}

	private SigningCertificate(InputStream input, String password)
	{
		try
		{
			try
			{
				KeyStore store = KeyStore.getInstance("PKCS12");
				// A null password is read as an empty one.
				store.load(input, password == null ? new char[0] : password.toCharArray());
				rawData = findCertificate(store).getEncoded();
			}
			finally
			{
				// Runs whether loading succeeds or fails, so the stream is closed in every case.
				input.close();
			}
		}
		catch (java.io.IOException | GeneralSecurityException e)
		{
			throw new ArgumentException("The certificate can't be read: " + e.getMessage(), e);
		}
	}

	/**
	 * The DER encoding of the certificate.
	 */
	public byte[] getRawData()
	{
		// A copy, so callers can't change the stored bytes.
		return rawData.clone();
	}

	private static Certificate findCertificate(KeyStore store) throws GeneralSecurityException
	{
		Certificate first = null;
		for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); )
		{
			String alias = aliases.nextElement();
			// A key entry with a certificate wins at once, even after other entries: for aliases
			// "ca" (certificate only) then "me" (key), the result is me's certificate.
			if (store.isKeyEntry(alias) && store.getCertificate(alias) != null)
				return store.getCertificate(alias);
			// Otherwise the first alias, in enumeration order, that has a certificate is kept as
			// the fallback.
			if (first == null)
				first = store.getCertificate(alias);
		}
		if (first == null)
			throw new java.security.KeyStoreException("The store holds no certificate.");
		return first;
	}

	private static InputStream open(String fileName)
	{
		try
		{
			return new FileInputStream(fileName);
		}
		catch (java.io.IOException e)
		{
			throw new ArgumentException("The certificate can't be read: " + e.getMessage(), e);
		}
	}
}
