/*
 * Describes an encryption header whose defaults are set in the constructor and whose layout is
 * eight four-byte fields, as getSize counts them, followed by a UTF-16 provider name and a
 * two-byte zero terminator. read starts from a default instance and overwrites each field from the
 * stream, working out the name length from the header size. write emits the fields in the same
 * order, and getSize gives the byte count of that layout. isSupported decides from one flag bit
 * and the hash algorithm whether the header can be handled.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binary.StreamHelper;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.text.Utf16Encoding;

/**
 * Encryption header — initialized in constructor
 */
public class EncryptionHeader {
    private BitFlags flags;
    public final BitFlags getFlags() {
        return flags;
    }

    public final void setFlags(BitFlags value) {
        flags = value;
    }

    private long algorithmId;
    public final long getAlgorithmId() {
        return algorithmId;
    }

    public final void setAlgorithmId(long value) {
        algorithmId = value;
    }

    private int encryptionType;
    public final int getEncryptionType() {
        return encryptionType;
    }

    public final void setEncryptionType(int value) {
        encryptionType = value;
    }

    private int hashAlgorithm;
    public final int getHashAlgorithm() {
        return hashAlgorithm;
    }

    public final void setHashAlgorithm(int value) {
        hashAlgorithm = value;
    }

    private long keyLength;
    public final long getKeyLength() {
        return keyLength;
    }

    public final void setKeyLength(long value) {
        keyLength = value;
    }

    private long version;
    public final long getVersion() {
        return version;
    }

    public final void setVersion(long value) {
        version = value;
    }

    private long reserved1;
    public final long getReserved1() {
        return reserved1;
    }

    public final void setReserved1(long value) {
        reserved1 = value;
    }

    private long reserved2;
    public final long getReserved2() {
        return reserved2;
    }

    public final void setReserved2(long value) {
        reserved2 = value;
    }

    private String providerName;
    public final String getProviderName() {
        return providerName;
    }

    public final void setProviderName(String value) {
        providerName = value;
    }

    private long providerNameLength;
    public final long getProviderNameLength() {
        return providerNameLength;
    }

    public final void setProviderNameLength(long value) {
        providerNameLength = value;
    }

    public EncryptionHeader() {
        setFlags(new BitFlags());
        getFlags().setFourthBit(true);
        setAlgorithmId(0);
        setEncryptionType(0x6801);
        setHashAlgorithm(0x8004);
        setKeyLength(40);
        setVersion(1);
        setReserved1(0);
        setReserved2(0);
        setProviderName("Microsoft Base Cryptographic Provider v1.0");
        // 118 is what getSize returns for the default 42-character provider name: 32 + 42 × 2 + 2.
        // Setting a different name does not update this field.
        setProviderNameLength(118);
    }

    final int getSize() {
        // 32 bytes cover the eight fixed fields; then come the UTF-16 bytes of the name and two
        // bytes for the zero terminator that write emits last.
        return 32 +
            (new Utf16Encoding().getBytes(com.aspose.slides.ms.System.StringHelper.toCharArray(
                getProviderName())).length + 2);
    }

    public final void write(BinaryWriter writer) {
        // Unsigned fields are masked to their low 32 bits before writing, the same masking read
        // applies when they come in.
        writer.write(getFlags().getBits() & 0xffffffffL);
        writer.write(getAlgorithmId() & 0xffffffffL);
        writer.writeInt32(getEncryptionType());
        writer.writeInt32(getHashAlgorithm());
        writer.write(getKeyLength() & 0xffffffffL);
        writer.write(getVersion() & 0xffffffffL);
        writer.write(getReserved1() & 0xffffffffL);
        writer.write(getReserved2() & 0xffffffffL);
        writer.write(new Utf16Encoding().getBytes(
            com.aspose.slides.ms.System.StringHelper.toCharArray(getProviderName())));
        writer.write((short)0);
    }

    public static EncryptionHeader read(Stream reader, long headerSize) {
        // Starting from the constructor's defaults means every field read below simply replaces a
        // default value.
        EncryptionHeader result = new EncryptionHeader();
        result.setFlags(BitFlags.read(reader));
        result.setAlgorithmId(StreamHelper.readUInt32(reader) & 0xffffffffL);
        result.setEncryptionType(StreamHelper.readUInt32(reader));
        result.setHashAlgorithm(StreamHelper.readUInt32(reader));
        result.setKeyLength(StreamHelper.readUInt32(reader) & 0xffffffffL);
        // A stored key length of zero is replaced by 40, the same length the constructor uses.
        if (result.getKeyLength() == 0) {
            result.setKeyLength(40);
        }
        result.setVersion(StreamHelper.readUInt32(reader) & 0xffffffffL);
        result.setReserved1(StreamHelper.readUInt32(reader) & 0xffffffffL);
        result.setReserved2(StreamHelper.readUInt32(reader) & 0xffffffffL);
        // the provider name fills the rest of the header as two-byte characters plus a two-byte terminator
        byte[] providerNameRaw =
            StreamHelper.readBytes(reader, (int)((((headerSize & 0xffffffffL) - 32) & 0xffffffffL) / 2 - 1) * 2);
        // The character count is (headerSize - 32) / 2 - 1, which leaves out the terminator; a
        // headerSize of 118 gives 86 / 2 - 1 = 42 characters, read as 84 bytes.
        int providerNameLength =
            (int)((((headerSize & 0xffffffffL) - 32) & 0xffffffffL) / 2 - 1);
        char[] providerName = new Utf16Encoding().getChars(providerNameRaw, 0,
            providerNameLength * 2);
        // Consumes the two-byte terminator so that reading stops just after the header.
        StreamHelper.readBytes(reader, 2);
        result.setProviderName(com.aspose.slides.ms.System.StringHelper.fromCharArray(providerName));
        return result;
    }

    public final boolean isSupported() {
        // A set sixteenth flag bit makes the header unsupported, whatever the hash algorithm.
        if (getFlags().isSixteenthBit()) {
            return false;
        }
        // Only hash algorithm 0 or 0x8004, the constructor's default, is accepted.
        switch (getHashAlgorithm()) {
            case 0:
            case 0x8004:
                return true;
            default:
                return false;
        }
    }
}
