/*
 * Encodes a byte array into an upper-case hex string with a chained XOR scheme keyed by a GUID.
 * The constructor copies the GUID, keeps the data and runs initialize. That fixes seed, key and
 * check, then encodes salt, a 4-byte length and the data, in that order. toString only formats the
 * stored results. The encode steps share prevPlain, prevCipher and prevKey, so every output byte
 * depends on the bytes before it and the steps cannot be reordered.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.NumberConverter;
import com.aspose.slides.ms.System.Random;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.SystemTime;

public class VbaPasswordCipher {
    private byte seed;
    private byte key;
    private byte check;
    private byte[] salt;
    private byte[] lengthBytes;
    private byte[] encodedData;
    private byte prevPlain;
    private byte prevCipher;
    private byte prevKey;
    private final byte[] plainData;

    private Guid digest = new Guid();

    public VbaPasswordCipher(Guid digest, long length, byte[] data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }
        digest.copyTo(this.digest);
        this.plainData = data;

        initialize(length);
    }


    @Override
    public String toString() {

        CharBuffer writer = new CharBuffer();
        // Bytes are emitted in the order seed, key, check, salt, length bytes, data, each through
        // the {0:x2} format. The whole text is upper-cased at the end.
        writer.appendFormat("{0:x2}", new Object[]{seed});
        writer.appendFormat("{0:x2}", new Object[]{key});
        writer.appendFormat("{0:x2}", new Object[]{check});

        for (byte item : salt) {
            writer.appendFormat("{0:x2}", new Object[]{item});
        }

        for (byte item : lengthBytes) {
            writer.appendFormat("{0:x2}", new Object[]{item});
        }

        for (byte item : encodedData) {
            writer.appendFormat("{0:x2}", new Object[]{item});
        }

        return StringHelper.toUpper(writer.toString());
    }

    /**
     * Starts the chain: the GUID checksum acts as the previous plain byte, check as the previous
     * cipher byte, and key as the previous key.
     */
    private void setPrevious(byte plain) {
        prevPlain = plain;
        prevCipher = check;
        prevKey = key;
    }

    private byte computeChecksum() {
        // Sums the character codes of the braced, upper-case GUID text, and the byte sum wraps
        // modulo 256.
        byte checksum = 0;
        String data = StringHelper.toUpper(digest.toString("B"));

        for (int i = 0; i < data.length(); i++) {
            checksum += (byte) (data.charAt(i) & 0xFF);
        }

        return checksum;
    }

    private static byte generateSeed() {

        // The seed comes from the clock's current millisecond, so the same input can produce
        // different output strings.
        return (byte) (NumberConverter.toByte(SystemTime.now().getMillisecond()) & 0xFF);
    }

    private void generateSalt() {

        // Bits 1 and 2 of seed give 0 to 3 salt bytes. For example, seed 0x06 gives (6 & 6) / 2 =
        // 3, and seed 0x05 gives (5 & 6) / 2 = 2.
        byte count = (byte) ((seed & 0x06) / 0x02);

        List<Byte> salt = new List<Byte>(count & 0xFF);

        // The salt's plain values come from a Random seeded with seed, so they follow from seed
        // alone.
        Random random = new Random(seed & 0xFF);

        for (int i = 1; i <= (count & 0xFF); i++) {

            byte plain = (byte) (random.next(0, 0xFF) & 0xFF);

            // Cipher is plain XOR (prevKey + prevPlain), cast to a byte so the sum wraps. For
            // example, plain 0x10 with prevKey 0x01 and prevPlain 0x02 gives 0x10 ^ 0x03 = 0x13.
            byte cipher = (byte) (plain & 0xFF ^ ((prevKey & 0xFF) + (prevPlain & 0xFF)));
            salt.addItem(cipher);

            // The window then shifts: prevKey takes the older cipher byte, prevCipher the new one,
            // and prevPlain the plain byte just used.
            prevKey = prevCipher;
            prevCipher = cipher;
            prevPlain = plain;
        }

        this.salt = MathUtil.toByteArray(salt);

    }

    /**
     * Splits length into four bytes, least significant first, so 4 becomes 04 00 00 00. They are
     * then chained exactly like the salt.
     */
    private void encodeLength(long length) {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) (length);
        buffer[1] = (byte) ((((length & 0xFFFFFFFFL) >> 8) & 0xFFFFFFFFL & 0xFF) & 0x00FFFFFFFFL);
        buffer[2] = (byte) ((((length & 0xFFFFFFFFL) >> 16) & 0xFFFFFFFFL & 0xFF) & 0x00FFFFFFFFL);
        buffer[3] = (byte) ((((length & 0xFFFFFFFFL) >> 24) & 0xFFFFFFFFL & 0xFF) & 0x00FFFFFFFFL);

        List<Byte> data = new List<Byte>(4);
        for (byte b : buffer) {
            byte cipher = (byte) (b & 0xFF ^ ((prevKey & 0xFF) + (prevPlain & 0xFF)));

            data.addItem(cipher);

            prevKey = prevCipher;
            prevCipher = cipher;
            prevPlain = b;
        }

        lengthBytes = MathUtil.toByteArray(data);
    }

    private void encodeData() {

        // Uses the same chaining over plainData. An empty array yields no encoded bytes, though
        // the length bytes still carry whatever length was passed.
        List<Byte> data = new List<Byte>(4);
        for (byte b : plainData) {
            byte cipher = (byte) (b & 0xFF ^ ((prevKey & 0xFF) + (prevPlain & 0xFF)));

            data.addItem(cipher);

            prevKey = prevCipher;
            prevCipher = cipher;
            prevPlain = b;
        }

        encodedData = MathUtil.toByteArray(data);
    }

    private void initialize(long length) {
        byte checksum = computeChecksum();

        seed = generateSeed();

        // key and check both derive from seed. For example, seed 0x10 gives key 0x12.
        key = (byte) ((seed & 0xFF) ^ 0x02);
        check = (byte) ((seed & 0xFF) ^ (checksum & 0xFF));

        // This must follow the key and check assignments, because setPrevious copies those values
        // into the chain.
        setPrevious(checksum);

        generateSalt();
        encodeLength(length);
        encodeData();
    }
}
