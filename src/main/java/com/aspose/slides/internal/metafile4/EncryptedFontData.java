/*
 * Holds one encrypted block and writes or parses it as header size, 16-byte salt, encrypted data,
 * data size and trailer, in that order. The keyed constructor uses a random GUID as the salt for
 * the cipher, encrypts a second random GUID into encryptedData, and encrypts that value's hash
 * into the trailer.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binary.StreamHelper;
import com.aspose.slides.internal.crypto.HashProvider;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;

/**
 * Encrypted font data
 */
public class EncryptedFontData {
    public long headerSize;
    public byte[] salt;
    public byte[] encryptedData;
    public long dataSize;
    public byte[] trailer;

    public EncryptedFontData() {
    }

    public EncryptedFontData(String key, long keyLength) {
        headerSize = 16L;
        salt = com.aspose.slides.ms.System.Guid.newGuid().toByteArray();
        BlockCipher bc = new BlockCipher(key, salt, keyLength, true);
        CipherResult cipherResult;
        try {
            cipherResult = bc.encrypt(0);
        } finally {
            if (bc != null) {
                bc.dispose();
            }
        }
        byte[] srnd = com.aspose.slides.ms.System.Guid.newGuid().toByteArray();
        encryptedData = cipherResult.transform(srnd);
        dataSize = 20;
        HashProvider hashProvider = new HashProvider();
        try {
            trailer = cipherResult.transform(hashProvider.computeHash(srnd));
        } finally {
            if (hashProvider != null) {
                hashProvider.dispose();
            }
        }
    }

    /**
     * 40 counts the two four-byte size fields, the 16-byte salt and the 16-byte encrypted block;
     * dataSize stands for the trailer, so the keyed constructor's 20 gives 60.
     */
    final int getSize() {
        return 40 + (int)dataSize;
    }

    public final void write(BinaryWriter writer) {
        writer.writeInt32((int)headerSize);
        writer.write(salt);
        writer.write(encryptedData);
        writer.writeInt32((int)dataSize);
        writer.write(trailer);
    }

    /**
     * When flag1 is false, neither size is read: headerSize becomes 16 and dataSize takes the
     * headerSize argument, and in both cases the trailer is as long as the argument. With argument
     * 20 and flag1 false, 16 + 16 + 20 = 52 bytes are read.
     */
    public static EncryptedFontData read(Stream reader, int headerSize,
                                          boolean flag1) {
        EncryptedFontData result = new EncryptedFontData();
        result.headerSize =
            flag1 ? StreamHelper.readUInt32(reader) & 0xffffffffL
                  : 16L;
        result.salt = StreamHelper.readBytes(reader, 16);
        result.encryptedData = StreamHelper.readBytes(reader, 16);
        result.dataSize =
            flag1 ? StreamHelper.readUInt32(reader) & 0xffffffffL : (headerSize & 0xffffffffL);
        result.trailer = StreamHelper.readBytes(reader, headerSize);
        return result;
    }
}
