/*
 * Reads and writes an encrypted block laid out as an 8-byte header with two sizes, a raw payload,
 * and an encrypted table holding an entry count followed by NameRecord entries. read decrypts the
 * header and the table, getEntryData later cuts one entry's bytes out of the payload and decrypts
 * them, and serialize rebuilds the same layout. The header and the table always go through
 * cipher.encrypt(0L).
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.PptException;
import com.aspose.slides.internal.colorparser.BinaryUtil;
import com.aspose.slides.internal.io.ByteArrayStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.ms.System.BitConverter;

class BlipBlock
{
	public long decompressedSize;
	public long compressedSize;

	public byte[] payload;
	public long entryCount;

    public NameRecord[] entries;

	int getSize()
	{
		int size = 0;
		for (int i = 0; i < this.entries.length; i++)
		{
			size += this.entries[i].size();

		}

		// 8 header bytes, the payload, 4 bytes for the entry count, then each entry's size; a
		// 100-byte payload with two 12-byte entries gives 8 + 100 + 4 + 24 = 136.
		return 8 + this.payload.length + 4 + size;
	}

	byte[] serialize(BlockCipher cipher)
	{
		byte[] buffer = new byte[this.getSize()];
		byte[] decompressedSizeData = new byte[8];

		BinaryUtil.writeInt(decompressedSizeData, 0, (int)(this.decompressedSize & 0xFFFFFFFFL));

		BinaryUtil.writeInt(decompressedSizeData, 4, (int)(this.compressedSize & 0xFFFFFFFFL));

		byte[] ci = cipher.encrypt(0L).encryptPadded(decompressedSizeData);

		System.arraycopy(ci, 0, buffer, 0, ci.length);

		System.arraycopy(this.payload, 0, buffer, 8, this.payload.length);

		int offset = 8 + this.payload.length;

		int entryOffset = 4;

		// The table buffer is sized from compressedSize, not from the entries, so the count at
		// offset 0 and the entries from offset 4 must fit inside it.
		byte[] entries = new byte[(int)(this.compressedSize & 0xFFFFFFFFL)];

		BinaryUtil.writeInt(entries, 0, (int)(this.entryCount & 0xFFFFFFFFL));

		for (int i = 0; i < this.entries.length; i++)
		{
			this.entries[i].writeTo(entryOffset, entries);
			entryOffset += this.entries[i].size();
		}

		byte[] cipherText = cipher.encrypt(0L).encryptPadded(entries);

		System.arraycopy(cipherText, 0, buffer, offset, cipherText.length);

		return buffer;
	}

	public static BlipBlock read(Stream stream, BlockCipher cipher)
	{
		BlipBlock block = new BlipBlock();

		byte[] ciphertext = BinaryUtil.readBytes(stream, 8);

		byte[] plaintext = cipher.encrypt(0L).decryptBlock(ciphertext);

		block.decompressedSize = BitConverter.toUInt32(plaintext, 0);

		block.compressedSize = BitConverter.toUInt32(plaintext, 4);

		// The header counts its own 8 bytes, so decompressedSize must be at least 8; both sizes
		// must also fit in an int for the reads below.
		if ((block.decompressedSize & 0xFFFFFFFFL) < 8
				|| (block.decompressedSize & 0xFFFFFFFFL) > Integer.MAX_VALUE
				|| (block.compressedSize & 0xFFFFFFFFL) > Integer.MAX_VALUE)
		{
			throw new PptException("Invalid block header.");
		}

		// The payload is the part of decompressedSize after the 8 header bytes; 108 gives 100
		// bytes.
		block.payload = BinaryUtil.readBytes(stream, (((int)(block.decompressedSize & 0xFFFFFFFFL) - 8) & 0xFFFFFFFF));

		ciphertext = BinaryUtil.readBytes(stream, (int)(block.compressedSize & 0xFFFFFFFFL));

		plaintext = cipher.encrypt(0L).decryptBlock(ciphertext);

        ByteArrayStream blockStream = new ByteArrayStream(plaintext);
        try {
            block.entryCount = BinaryUtil.readInt(blockStream);
            // Rejects a count larger than the bytes left after the 4-byte count field, before the
            // array is allocated from it.
            if ((block.entryCount & 0xFFFFFFFFL) > (long)plaintext.length - 4)
            {
                throw new PptException("Invalid block entry count.");
            }
            block.entries = new NameRecord[(int)(block.entryCount & 0xFFFFFFFFL)];
            long offset = 8;

            for (int i = 0; i != (block.entryCount & 0xFFFFFFFFL); i++)
            {
                NameRecord entry = NameRecord.read(blockStream);
                offset = (offset & 0xFFFFFFFFL) + (entry.modifiedTime & 0xFFFFFFFFL);

                block.entries[i] = entry;

            }
        } finally {
		if (blockStream != null) blockStream.dispose();
        }
		return block;

	}

	public byte[] getEntryData(BlockCipher cipher, long offset)
	{
		NameRecord entry = entries[(int)offset];
		// createdTime is an offset counted from the start of the block, so 8 is taken off to index
		// the payload; createdTime 24 with modifiedTime 10 selects payload bytes 16 to 25.
		long entryStart = (entry.createdTime & 0xFFFFFFFFL) - 8;
		long entryLength = entry.modifiedTime & 0xFFFFFFFFL;
		if (entryStart < 0 || entryStart + entryLength > this.payload.length)
		{
			throw new PptException("Invalid block entry.");
		}
		byte[] ciphertext = new byte[(int)(entry.modifiedTime & 0xFFFFFFFFL)];
		System.arraycopy(this.payload, (((int)(entry.createdTime & 0xFFFFFFFFL) - 8) & 0xFFFFFFFF), ciphertext, 0, (int)(entry.modifiedTime & 0xFFFFFFFFL));

		// Unlike the header and the table, the entry is decrypted through cipher.encrypt given the
		// entry index.
		byte[] plaintext = cipher.encrypt(offset).decryptBlock(ciphertext);

		return plaintext;

	}

}
