/*
 * Derives a hash header from the byte array k and the encoded file name, then turns each numeric
 * value into a fixed-size block by hashing that header together with the value. The constructor
 * chooses the hash through CipherFactory and fixes header, blockSize and headerSize for the
 * object's lifetime. encrypt uses encryptPadded when the hash is a Sha1Hash and encryptBlock
 * otherwise. dispose releases the hash object and clears it, so no encrypt call may follow.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.casting.TypeHelper;
import com.aspose.slides.internal.crypto.HashFunction;
import com.aspose.slides.internal.crypto.Sha1Hash;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.ms.System.ByteConverter;
import com.aspose.slides.ms.System.GcHelper;
import com.aspose.slides.ms.System.IDisposable;

public class BlockCipher implements IDisposable
{
    /**
     * Set to null by releaseCipher; encrypt and both block methods dereference it.
     */
    private HashFunction cipher;
    private final byte[] header;
    private final long blockSize;
    private final long headerSize;
    private final byte[] key;
    private boolean disposed;

    public BlockCipher(String fileName, byte[] k, long keyLength, boolean useSha1)
    {
        // The name's bytes are the second hash input: on the SHA-1 path they follow k, and on the
        // other path they are hashed alone.
        this.key = CharsetInfo.getInstance().getBytes(fileName);

        headerSize = keyLength;

        // Converts the key length from bits to bytes, so 128 gives 16. A length of 40 is the
        // exception: it still gets a 16-byte block, and encryptPadded zeroes that block from byte
        // 5 on.
        long blockSizeIn = (long)(((headerSize & 0xFFFFFFFFL) / 8) & 0xFFFFFFFFL);
        if ((headerSize & 0xFFFFFFFFL) == 40)
            blockSizeIn = 16;
        blockSize = blockSizeIn;

        cipher = CipherFactory.createHash(useSha1);

        if (useSha1)
        {
            byte[] odd = new byte[(int)(k.length + key.length)];
            System
                    .arraycopy(k, 0, odd, 0, k.length);
            System
                    .arraycopy(key, 0, odd, k.length, key.length);

            // On the SHA-1 path, header is the hash of k followed by the name bytes.
            header = cipher.computeHash(odd);
        }
        else
        {
            // On the other path, header is the hash of the first five bytes of the name hash
            // followed by k.
            byte[] odd = cipher.computeHash(key);
            byte[] even = new byte[(int)(5 + k.length)];
            System
                    .arraycopy(odd, 0, even, 0, 5);
            System
                    .arraycopy(k, 0, even, 5, k.length);

            int len = even.length;
            byte[] temp = new byte[336];

            for (int i = 0; i < 16; i++)
                System
                        .arraycopy(even, 0, temp, i * 16, len);

            header = cipher.computeHash(even);
        }
    }

    public final CipherResult encrypt(long value)
    {
        byte[] data;

        // The runtime type of the hash object selects the derivation; no separate flag is stored.
        if (TypeHelper.is(cipher, Sha1Hash.class))
            data = encryptPadded(value);
        else
            data = encryptBlock(value);

        return new CipherResult(data);
    }

    public final byte[] encryptPadded(long value)
    {
        byte[] salt = ByteConverter.getBytes(value);
        byte[] odd = new byte[header.length + 4];
        System.arraycopy(header, 0, odd, 0, header.length);
        System.arraycopy(salt, 0, odd, header.length, salt.length);

        // The block is the first blockSize bytes of hash(header + value bytes). arraycopy throws
        // if the digest is shorter than blockSize.
        byte[] even = cipher.computeHash(odd);

        byte[] finalData = new byte[(int)(blockSize & 0xFFFFFFFFL)];
        System.arraycopy(even, 0, finalData, 0, (int)blockSize & 0xFFFFFFFF);

        // pad with zeroes
        if ((headerSize & 0xFFFFFFFFL) == 40)
        {
            // With a 40-bit key, only the first five of the 16 block bytes carry hash output.
            for (int i = 5; i < finalData.length; i++)
                finalData[i] = 0;
        }

        return finalData;
    }

    public final byte[] encryptBlock(long value)
    {
        byte[] salt = ByteConverter.getBytes(value);
        // Only the first five header bytes go into the nine-byte buffer, so the value's bytes must
        // fit in the remaining four positions.
        byte[] odd = new byte[9];
        System.arraycopy(header, 0, odd, 0, 5);
        System.arraycopy(salt, 0, odd, 5, salt.length);

        byte[] even = cipher.computeHash(odd);

        byte[] finalData = new byte[(int)blockSize & 0xFFFFFFFF];
        System.arraycopy(even, 0, finalData, 0, (int)blockSize & 0xFFFFFFFF);

        return finalData;
    }

    /**
     Disposes the block cipher.
     */
    @Override
    public final void dispose()
    {
        releaseCipher(true);
        GcHelper.suppressFinalize(this);
    }

    protected void releaseCipher(boolean disposing)
    {
        // Later calls return here, so dispose can run more than once.
        if (disposed)
            return;

        if (disposing)
        {
            // The hash object is released only when disposing is true, but the disposed flag is
            // set either way.
            TypeHelper.as(cipher, IDisposable.class).dispose();
            cipher = null;
        }

        disposed = true;
    }
}
