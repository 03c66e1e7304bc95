/*
 * Folds each byte into a 64-bit state by XOR then multiply. Equal arrays always give equal hashes,
 * while different arrays can still collide.
 */
package com.aspose.slides.internal.hashing;

/**
 * Hashes of byte arrays, for telling contents apart cheaply.
 */
public final class ByteHasher
{
	private ByteHasher()
	{
	}

	/**
	 * The 64-bit FNV-1a hash of the bytes.
	 */
	public static long computeHash(byte[] data)
	{
		long hash = 0xcbf29ce484222325L;
		for (byte b : data)
		{
			hash ^= (b & 0xFF);
			hash *= 0x100000001b3L;
		}
		return hash;
	}
}
