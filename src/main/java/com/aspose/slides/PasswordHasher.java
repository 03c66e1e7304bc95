/*
 * Builds and checks a salted, iterated password hash for a password-to-modify record. hashPassword
 * draws a 16-byte random salt and hashes it, followed by the password's Unicode bytes, with SHA-1.
 * It then rehashes 100000 times and stores the algorithm ids, spin count, salt and hash, in
 * base64, on a PasswordModifyInfo. verifyPassword repeats the computation with whatever algorithm
 * and spin count a record names and compares the base64 texts. The stored record is the only
 * instance state; hasPassword reports whether it is set.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.cryptography.HashAlgorithm;
import com.aspose.slides.internal.cryptography.RandomGenerator;
import com.aspose.slides.internal.cryptography.Sha1;
import com.aspose.slides.internal.diagnostics.Debug;
import com.aspose.slides.internal.markup.PasswordModifyInfo;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.Buffer;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.StringHelper;

class PasswordHasher
{

	/**
	 * Maps algorithm id numbers read from a record to the names passed to HashAlgorithm.create;
	 * ids absent from this table are rejected in verifyPassword.
	 */
	private static final Dictionary<Long, String> hashNames = new Dictionary<Long, String>();

	static
	{
		hashNames.addItem(1L, "MD2");
		hashNames.addItem(2L, "MD4");
		hashNames.addItem(3L, "MD5");
		hashNames.addItem(4L, "SHA1");
		hashNames.addItem(5L, "MAC");
		hashNames.addItem(6L, "RIPEMD");
		hashNames.addItem(7L, "RIPEMD160");
		hashNames.addItem(9L, "HMAC");
		hashNames.addItem(12L, "SHA256");
		hashNames.addItem(13L, "SHA384");
		hashNames.addItem(14L, "SHA512");
	}

	public final boolean hasPassword()
	{
		return encryptionInfo != null;
	}

	private PasswordModifyInfo encryptionInfo;

	public final void hashPassword(String password)
	{
		final long spinCount = 100000L;
		byte[] salt = new byte[16];

		new RandomGenerator().nextBytes(salt);

		// Password bytes follow the salt in the first hash input; verifyPassword builds the same
		// layout, so the order must stay in step in both places.
		byte[] passwordBytes = Encoding.getUnicode().getBytes(password);

		byte[] combined = new byte[salt.length + passwordBytes.length];
		Buffer.blockCopy(Array.fromJavaArray(salt), 0, Array.fromJavaArray(combined), 0, salt.length);
		Buffer.blockCopy(Array.fromJavaArray(passwordBytes), 0, Array.fromJavaArray(combined), salt.length, passwordBytes.length);

		byte[] hash;
		Sha1 sha1 = new Sha1();

		try
		{
			hash = sha1.computeHash(combined);

			byte[] spinBytes = new byte[4];

			// Each round hashes the previous digest followed by the four bytes of the round
			// counter, because concat places its second argument first. Masking with 0xffffffffL
			// reads the count as unsigned 32-bit.
			for (int i = 0; i < (spinCount & 0xffffffffL); i++)
			{
				hash = sha1.computeHash(concat(BitConverter.getBytes(i), hash));
			}
		}
		finally
		{
			if (sha1 != null)
			{
				sha1.dispose();
			}
		}

		// These ids must pass verifyPassword's checks: class 1 and type 1 are the only values it
		// accepts, and sid 4 maps to "SHA1" in hashNames, matching the digest computed above.
		this.encryptionInfo = new PasswordModifyInfo();
		this.encryptionInfo.setCryptProviderType(2);
		this.encryptionInfo.setAlgorithmClass(1);
		this.encryptionInfo.setAlgorithmType(1);
		this.encryptionInfo.setAlgorithmSid(4L);
		this.encryptionInfo.setSpinCount(spinCount);
		this.encryptionInfo.setSalt(Convert.toBase64String(salt));
		this.encryptionInfo.setHash(Convert.toBase64String(hash));
	}

	public final void clearPassword()
	{
		this.encryptionInfo = null;
	}

	public final boolean isPasswordValid(String enteredPassword)
	{
		// Returns false instead of throwing for null or empty input, or when no record is set.
		return !StringHelper.isNullOrEmpty(enteredPassword) && this.encryptionInfo != null ? verifyPassword(enteredPassword, this.encryptionInfo) : false;
	}

	/**
	 * The result is right followed by left: a 4-byte left and a 20-byte right give right in bytes
	 * 0–19 and left in 20–23.
	 */
	private static byte[] concat(byte[] left, byte[] right)
	{
		byte[] merged = new byte[left.length + right.length];
		Buffer.blockCopy(Array.fromJavaArray(right), 0, Array.fromJavaArray(merged), 0, right.length);
		Buffer.blockCopy(Array.fromJavaArray(left), 0, Array.fromJavaArray(merged), right.length, left.length);
		return merged;
	}

	public final void setEncryptionInfo(PasswordModifyInfo encryptionInfo)
	{
		this.encryptionInfo = encryptionInfo;
	}

	public static boolean verifyPassword(String enteredPassword, PasswordModifyInfo encInfo)
	{
		if (enteredPassword == null)
		{
			throw new ArgumentNullException("password");
		}
		if (encInfo == null)
		{
			throw new ArgumentNullException("data");
		}

		// Checks run in the order class, type, sid, so the first mismatch decides which exception
		// is thrown.
		long algoClass = encInfo.getAlgorithmClass();
		if (algoClass != 1)
		{
			throw new PptxException("An unknown cryptographic algorithm class is encountered for the password to modify.");
		}

		long algoType = encInfo.getAlgorithmType();
		if (algoType != 1)
		{
			throw new PptxException("An unknown cryptographic algorithm type is encountered for the password to modify.");
		}

		long hashAlgoId = encInfo.getAlgorithmSid();
		if (!hashNames.containsKey(hashAlgoId))
		{
			throw new PptxException("An unknown cryptographic hashing algorithm is encountered for the password to modify.");
		}

		// The salt length comes from the record's base64 text and is not fixed at 16, so records
		// from elsewhere with other salt sizes still verify.
		byte[] salt = Convert.fromBase64String(encInfo.getSalt());
		byte[] passwordBytes = Encoding.getUnicode().getBytes(enteredPassword);

		byte[] combined = new byte[salt.length + passwordBytes.length];
		Buffer.blockCopy(Array.fromJavaArray(salt), 0, Array.fromJavaArray(combined), 0, salt.length);
		Buffer.blockCopy(Array.fromJavaArray(passwordBytes), 0, Array.fromJavaArray(combined), salt.length, passwordBytes.length);

		long spinCount = encInfo.getSpinCount();
		HashAlgorithm hashAlgo = createHashAlgorithm(hashNames.get_Item(hashAlgoId));
		try
		{
			byte[] hash = hashAlgo.computeHash(combined);

			byte[] spinBytes = new byte[4];

			for (int i = 0; i < (spinCount & 0xffffffffL); i++)
			{
				hash = hashAlgo.computeHash(concat(BitConverter.getBytes(i), hash));
			}

			String computedHash = Convert.toBase64String(hash);
			// Digests are compared as base64 text, so the stored hash must use the same encoding
			// to match.
			return StringHelper.areEqual(computedHash, encInfo.getHash());
		}
		finally
		{
			if (hashAlgo != null)
			{
				hashAlgo.dispose();
			}
		}
	}

	public final PasswordModifyInfo getEncryptionInfo()
	{
		return encryptionInfo;
	}

	/**
	 Throws error if algoName is invalid.
	 
	 @param algoName Name of a hash algorithm
	 @return Instance of the specified algorithm
	 @throws PptxException If the algorithm is not supported
	 */
	private static HashAlgorithm createHashAlgorithm(String algoName)
	{
		Debug.assertTrue(!StringHelper.isNullOrEmpty(algoName));

		// A null from create means the library does not know the name; it is turned into a
		// PptxException naming the algorithm.
		HashAlgorithm result = HashAlgorithm.create(algoName);
		if (result == null)
		{
			throw new PptxException(StringHelper.format("The {0} hashing algorithm is not supported for encrypting and decrypting passwords to modify.", new Object[] { algoName }));
		}

		return result;
	}
}
