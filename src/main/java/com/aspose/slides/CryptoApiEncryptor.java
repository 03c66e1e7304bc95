/*
 * Encrypts and decrypts a package stream with AES, using a key derived from a password. The buffer
 * constructor parses an existing encryption header (salt, verifier and encrypted verifier hash),
 * while the password-and-key-size constructor starts fresh with a new Guid as salt. Both
 * constructors turn the password into a 20-byte hash through repeated SHA-1. Every public
 * operation calls deriveKey to build the AES key and transforms before encryptBlock or
 * decryptBlock run, so those two only work after it. All public operations throw
 * ObjectDisposedException once dispose has run.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.ObjectDisposedException;
import com.aspose.slides.internal.aes.AesAlgorithm;
import com.aspose.slides.internal.crypto.CryptoStream;
import com.aspose.slides.internal.crypto.CryptoTransform;
import com.aspose.slides.internal.crypto.HashAlgorithm;
import com.aspose.slides.internal.crypto.Sha1Hash;
import com.aspose.slides.internal.crypto.SymmetricAlgorithm;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.ops.Operators;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.GC;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.IDisposable;

class CryptoApiEncryptor implements IDisposable {
    /**
     * Holds the output of deriveHash, the iterated SHA-1 of salt plus password; both constructors
     * replace this initial array when they succeed.
     */
    private byte[] passwordHash = new byte[20];
    private byte[] verifier;
    private byte[] encryptedVerifier;
    private byte[] passwordBytes;
    private byte[] salt;
    private byte[] secretKey;
    private HashAlgorithm hashAlgorithm;
    /**
     * Reads the header size at offset 8 and the fixed fields after it, then the salt, verifier and
     * encrypted verifier hash that follow the header. Throws InvalidDataException when a size or
     * salt length runs past the buffer, InvalidPasswordException on an empty password, and
     * PptxReadException when the algorithm id is not one of the three accepted values.
     */
    public CryptoApiEncryptor( byte[] buffer,  String password) {
        int size = BitConverter.toInt32(buffer, 8);
        // The lower bound of 34 keeps the size - 34 byte count for the Unicode string below from
        // going negative. The upper bound keeps the 12 leading bytes, the header and the four-byte
        // salt length inside the buffer.
        if (size < 34 || size > buffer.length - 16) {
            throw new InvalidDataException("Encryption header size is invalid.");
        }
        long alId = BitConverter.toUInt32(buffer, 8 + 12);
        long alIdHash = BitConverter.toUInt32(buffer, 8 + 16);
        BitConverter.toUInt32(buffer, 8 + 20);
        long providerType = BitConverter.toUInt32(buffer, 8 + 24);
        Encoding.getUnicode().getString(buffer, 8 + 36, size - 34);

        // Encryption headers
        int ptr = 12 + size;
        // The salt length field sits right after the header, which starts 12 bytes into the
        // buffer.
        int saltLength = BitConverter.toInt32(buffer, ptr);
        ptr += 4;
        // Salt and verifier share this length, so twice the length must fit in what remains after
        // reserving four bytes for the hash size. For example, with 100 bytes left, 4 are reserved
        // and the salt may be at most 48.
        if (saltLength < 0 || saltLength > (buffer.length - ptr - 4) / 2) {
            throw new InvalidDataException("Salt size value is invalid.");
        }
        byte[] newSalt = new byte[saltLength];
        byte[] newVerifier = new byte[saltLength];

        System.arraycopy(buffer, ptr, newSalt, 0, saltLength);
        ptr += saltLength;

        System.arraycopy(buffer, ptr, newVerifier, 0, saltLength);
        ptr += saltLength;

        // size of encrypted verifier hash
        ptr += 4;

        // encrypted verifier hash
        byte[] newEncryptedVerifier = new byte[buffer.length - ptr];
        // Everything after the hash size field is taken as the encrypted verifier hash, whatever
        // size that field declares.
        System.arraycopy(buffer, ptr, newEncryptedVerifier, 0, newEncryptedVerifier.length);
        ptr += saltLength;

        // The password is turned into UTF-16 code units by Encoding.getUnicode; the same bytes
        // feed deriveHash here and again in writeEncryptionInfo.
        passwordBytes = Encoding.getUnicode().getBytes(password);
        if (passwordBytes == null || passwordBytes.length < 1) {
            throw new InvalidPasswordException("The password could not be null or empty ");
        }

        // The algorithm id decides the key length later in deriveKey. Only these three ids are
        // accepted, and only for them are the parsed fields stored and the password hash computed.
        switch ((int) alId) {
            case 26126:
            case 26127:
            case 26128:
                keyAlgorithmId = alId;
                keyFlags = providerType;
                cspAlgorithmId = alIdHash;
                verifier = newVerifier;
                encryptedVerifier = newEncryptedVerifier;
                salt = newSalt;
                hashAlgorithm = new Sha1Hash();
                passwordHash = deriveHash(passwordBytes, salt);
                break;
            default:
                throw new PptxReadException("Do not support such  keyAlgId ");
        }
    }

    /**
     * Prepares a fresh encryptor for writing. The key length in bits picks the algorithm id, and
     * any length other than 128, 192 or 256 throws PptxReadException before the password is
     * checked. The salt is the 16 bytes of a new Guid, and the password hash is derived
     * immediately.
     */
    public CryptoApiEncryptor( String password, int key) {
        passwordBytes = Encoding.getUnicode().getBytes(password);
        switch (key) {
            case 128:
                keyAlgorithmId = 26126L;
                break;
            case 192:
                keyAlgorithmId = 26127L;
                break;
            case 256:
                keyAlgorithmId = 26128L;
                break;
            default:
                throw new PptxReadException("Do not support such  key length ");
        }
        if (passwordBytes == null || passwordBytes.length < 1) {
            throw new InvalidPasswordException("The password could not be null or empty ");
        }

        salt = Guid.newGuid().toByteArray();
        hashAlgorithm = new Sha1Hash();
        passwordHash = deriveHash(passwordBytes, salt);
    }

    // derives the secret key from the password hash and creates the cipher transforms
    private void deriveKey( byte[] pwHash) {
        byte block1prefix = 54;
        byte block2prefix = 92;
        byte[] block1 = new byte[4];
        byte[] block2 = new byte[20];
        // The password hash is zero-extended to 24 bytes, so a 20-byte hash gets four trailing
        // zeros before it is hashed again.
        byte[] pwHashPadded = new byte[24];
        System.arraycopy(pwHash, 0, pwHashPadded, 0, pwHash.length);
        Sha1Hash sha1 = new Sha1Hash();
        try {
            byte[] hash = sha1.computeHash(pwHashPadded);
            //== key1 ==
            // build pad
            byte[] key1 = new  byte[64];
            // Pad one is 64 bytes of 54 with its first 20 bytes XORed with the hash; pad two below
            // does the same with 92, and each pad is then hashed with SHA-1.
            for ( int i = 0; i < 64; i++) {
                key1[i] = block1prefix;
            }
            for ( int i = 0; i < 20; i++) {
                key1[i] = (byte)((key1[i] & 0xFF) ^ (hash[i] & 0xFF));
            }
            key1 = sha1.computeHash(key1);
            //== key2 ==
            byte[] key2 = new  byte[64];
            for ( int i = 0; i < 64; i++) {
                key2[i] = block2prefix;
            }
            // build pad
            for ( int i = 0; i < 20; i++) {
                key2[i] = (byte)((key2[i] & 0xFF) ^ (hash[i] & 0xFF));
            }
            key2 = sha1.computeHash(key2);
            // concat and truncate key
            byte[] key = new byte[0x28];
            // key1 fills the first 20 of the 40 bytes and the first 20 bytes of key2 fill the
            // rest.
            System.arraycopy(key1, 0, key, 0, key1.length);
            System.arraycopy(key2, 0, key, key1.length, key.length - key1.length);
            // build final key, truncated to the key size
            int keySize = (keyAlgorithmId & 0xFFFFFFFFL) == 26126L ? 16
                    : (keyAlgorithmId & 0xFFFFFFFFL) == 26127L ? 24 : (keyAlgorithmId & 0xFFFFFFFFL) == 26128L ? 32 : 0;
            // Only the three accepted ids give a non-zero size. For example, 26127 keeps 24 bytes:
            // 20 from key1 and 4 from key2.
            if (keySize == 0) {
                throw new InvalidDataException("Key length id value is invalid.");
            }
            secretKey = new byte[keySize];
            System.arraycopy(key, 0, secretKey, 0, keySize);
            // Each call builds a new AesAlgorithm and new encrypt and decrypt transforms from the
            // truncated key, passing null as the IV.
            cipher = new AesAlgorithm();
            cipher.setKeySize(keySize * 8);
            cipher.setMode(2);
            cipher.setPadding(1);
            encryptor = cipher.createEncryptor(secretKey, null);
            decryptor = cipher.createDecryptor(secretKey, null);
        } finally {
            if (sha1 != null) {
                sha1.dispose();
            }
        }
    }

    /**
     * Decrypts the stored verifier into a 16-byte buffer and hashes it with SHA-1. It then
     * compares that hash with the decrypted verifier hash.
     */
    public final boolean verifyPassword() {
        if (disposed) {
            throw new ObjectDisposedException(null);
        }
        deriveKey(passwordHash);
        // DecryptVerifier
        byte[] buffer = new byte[16];
        decryptBlock(verifier, buffer);

        // DecryptVerifierHash
        byte[] hash = hashAlgorithm.computeHash(buffer);
        // Decrypted in place, so after this call the field holds the decrypted bytes instead of
        // the encrypted ones.
        decryptBlock(encryptedVerifier, encryptedVerifier);

        // Only the first 14 bytes are compared; a mismatch in any of them means the password is
        // rejected.
        for ( int i = 0; i < 14; i++) {
            if ((encryptedVerifier[i] & 0xFF) != (hash[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes salt followed by password with the shared hashAlgorithm, then rehashes, each round
     * prefixing the previous 20-byte hash with the first four bytes of BitConverter.getBytes of
     * the round counter.
     */
    private byte[] deriveHash( byte[] passwordBytes,  byte[] salt) {
        if (disposed) {
            throw new ObjectDisposedException(null);
        }
        byte[] hash = new byte[20];

        byte[] temp = new byte[passwordBytes.length + salt.length];
        System.arraycopy(salt, 0, temp, 0, salt.length);
        System.arraycopy(passwordBytes, 0, temp, salt.length, passwordBytes.length);
        byte[] content = hashAlgorithm.computeHash(temp);

        byte[] hashContent = new byte[24];
        byte[] prefix = new byte[4];
        // the hash is iterated 50000 times
        for ( long i = 0; i < 50000; i++) {
            // For example, round 0 hashes 24 bytes: four bytes from the counter 0, then the
            // 20-byte hash from the previous step.
            System.arraycopy(BitConverter.getBytes(i), 0, hashContent, 0, 4);
            System.arraycopy(content, 0, hashContent, 4, 20);

            content = hashAlgorithm.computeHash(hashContent);
        }

        return content;
    }

    /**
     * Expects an eight-byte package size followed by encrypted data. Decrypts the data 16 bytes at
     * a time and finally trims the output to the stored size, which drops the block padding.
     */
    public final MemoryStream decryptPackage( MemoryStream stream) {
        if (disposed) {
            throw new ObjectDisposedException(null);
        }
        deriveKey(passwordHash);
        BinaryReader encryptedPackageStream = new BinaryReader(stream);
        byte[] buffer = new byte[8];
        stream.read(buffer, 0, 8);
        long packageSize = BitConverter.toInt64(buffer, 0);

        // The starting size is the stream length rounded up to a multiple of 16; for example, 100
        // bytes gives 112.
        MemoryStream output = new MemoryStream((int)((stream.getLength() + 15) / 16) * 16);
        BinaryWriter zipstream = new BinaryWriter(output);
        encryptedPackageStream.getBaseStream().seek(8, 0);

        buffer = new byte[16];

        for ( int i = 0; i < (stream.getLength() + 15) / 16; i++) {
            encryptedPackageStream.read(buffer, 0, 16);
            decryptBlock(buffer, buffer);
            zipstream.write(buffer);
        }
        encryptedPackageStream.close();

        output.seek(0, 0);
        // The last decrypted block can run past the real package, so the length is cut back to
        // packageSize.
        if (output.getLength() > packageSize) {
            output.setLength(packageSize);
        }
        return output;
    }

    /**
     * Builds the encryption info stream section by section, using the salt and password hash held
     * by this object. The stream is returned positioned at its start.
     */
    public final MemoryStream writeEncryptionInfo() {
        if (disposed) {
            throw new ObjectDisposedException(null);
        }
        MemoryStream encryptedpackage = new MemoryStream(248);
        BinaryWriter streamwriter = new BinaryWriter(encryptedpackage);

        // version info, flags and header size
        byte[] buffer = {3, 0, 2, 0, 36, 0, 0, 0, -92, 0, 0, 0, 36, 0, 0, 0};
        streamwriter.write(buffer);

        // EncryptionHeader: size extra, AlgID, AlgIDHash, KeySize
        byte[] buf = {0, 0, 0, 0, 0, 0, 0, 0, 4, (byte)0x80, 0, 0, (byte)0x80, 0, 0, 0};
        // Only the low two bytes of the algorithm id are written into this field; the two bytes
        // above them stay zero.
        buf[4] = (byte)(keyAlgorithmId & 0xFF);
        buf[5] = (byte)((keyAlgorithmId & 0xFF00) >> 8);
        // Any id other than the 192-bit and 256-bit ones is written as 128 bits, stored
        // little-endian in two bytes; for example, 256 gives bytes 0 and 1.
        int keyBits = (keyAlgorithmId & 0xFFFFFFFFL) == 26127L ? 192 : (keyAlgorithmId & 0xFFFFFFFFL) == 26128L ? 256 : 128;
        buf[12] = (byte)(keyBits & 0xFF);
        buf[13] = (byte)((keyBits >> 8) & 0xFF);
        streamwriter.write(buf);

        // EncryptionHeader ProviderType and reserved fields
        buf = new byte[]{(byte)(keyFlags & 0xFF), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Only the low byte of keyFlags is kept, and only 12 of the 16 bytes are written.
        streamwriter.writeRange(buf, 0, 12);

        // EncryptionHeader CSP name
        buf = new  byte[16];
        streamwriter.write(Encoding.getUnicode().getBytes("Microsoft Enhanced RSA and AES Cryptographic Provider (Prototype)\0"));

        deriveHash(passwordBytes, salt);
        byte[] pwHash = passwordHash;
        byte[] key = pwHash;
        // This fixed 16-byte verifier is hashed and then encrypted in place; it is a local array,
        // so each call starts from the same plain bytes.
        byte[] verifier = {0x00, 0x11, 0x11, 0x22, 0x22, 0x32, 0x33, 0x43, 0x44, 0x54, 0x55, 0x45, 0x24, 0x3c, 0x44, 0x04};

        // EncryptionVerifier Salt Size 
        buf = new byte[4];
        // Writes a salt size of 16, which is the length of the Guid salt made by the write
        // constructor.
        buf[0] = 16;
        streamwriter.writeRange(buf, 0, 4);
        //EncryptionVerifier Salt
        streamwriter.write(salt);
        // hash of the verifier array
        encryptedVerifier = new byte[32];
        System.arraycopy(hashAlgorithm.computeHash(verifier), 0, encryptedVerifier, 0, 20);
        // encrypt 
        deriveKey(key);
        encryptBlock(verifier, verifier );
        //EncryptionVerifier EncryptedVerifier  
        streamwriter.write(verifier);
        // write hash size 
        buf = new byte[4];
        buf[0] = (byte)20;
        streamwriter.writeRange(buf, 0, 4);

        // encrypt the verifier hash in two blocks
        buf = new byte[16];
        // Each 16-byte half goes through buf for its own encryptBlock call and is copied back into
        // place.
        System.arraycopy(encryptedVerifier, 0, buf, 0, 16);
        encryptBlock(buf, buf);
        System.arraycopy(buf, 0, encryptedVerifier, 0, 16);
        System.arraycopy(encryptedVerifier, 16, buf, 0, 16);
        encryptBlock(buf, buf);
        System.arraycopy(buf, 0, encryptedVerifier, 16, 16);
        streamwriter.write(encryptedVerifier);

        // Rewinds the underlying stream so the caller reads from the start.
        streamwriter.seek(0, 0);

        return encryptedpackage;
    }

    /**
     * Writes the stream length as an eight-byte little-endian prefix, in which only the low 32
     * bits can be non-zero. The data follows, encrypted in 16-byte blocks; each block is read into
     * a new zeroed buffer, so a short final block is padded with zeros.
     */
    public final MemoryStream encryptPackage( Stream stream) {

        if (disposed) {
            throw new ObjectDisposedException(null);
        }

        deriveKey(passwordHash);

        BinaryReader zipstream = new BinaryReader(stream);

        // For example, a 100-byte stream gives a starting size of 104, while 8 + 112 bytes are
        // written.
        MemoryStream output = new MemoryStream((int)(stream.getLength() / 16) * 16 + 8);
        BinaryWriter encryptedpackageStream = new BinaryWriter(output);

        // Write stream size
        byte[] buffer = {(byte)(stream.getLength() & 0xFF), (byte)((stream.getLength() & 0xFF00) >> 8), (byte)((stream.getLength() & 0xFF0000) >> 16),
                (byte)((stream.getLength() & 0xFF000000L) >> 24), 0, 0, 0, 0};
        encryptedpackageStream.write(buffer);

        // encrypt the stream
        for ( int i = 0; i < (stream.getLength() + 15) / 16; i++) {
            buffer = new byte[16];
            zipstream.read(buffer, 0, 16);
            encryptBlock(buffer, buffer);
            encryptedpackageStream.write(buffer);
        }

        output.seek(0, 0);
        return output;
    }

    @Override
    public final void dispose() {
        this.disposeResources(true);
        GC.suppressFinalize(this);
    }

    /**
     * Runs at most once because of the disposed flag. When disposeManaged is true, it also
     * disposes the AES objects created by deriveKey and the hash algorithm.
     */
    protected void disposeResources( boolean disposeManaged) {
        if (this.disposed) {
            return;
        }
        if (disposeManaged) {
            Operators.asType(this.cipher, IDisposable.class).dispose();
            this.encryptor.dispose();
            this.decryptor.dispose();
            Operators.asType(this.hashAlgorithm, IDisposable.class).dispose();
        }

        this.disposed = true;
    }

    /**
     * Writes rawdata through a CryptoStream whose sink is a MemoryStream over encodedata, so the
     * output lands in encodedata. Callers pass the same array as both arguments.
     */
    private void encryptBlock( byte[] rawdata, byte[] encodedata) {
        MemoryStream source = new MemoryStream(encodedata);
        try {
            CryptoStream s = new CryptoStream(source, this.encryptor, /*CryptoStreamMode.Write*/1);
            try {
                s.write(rawdata, 0, rawdata.length);
            } finally {

                {
                    if (s != null) {
                        s.dispose();
                    }
                }
            }
        } finally {
            {
                if (source != null) {
                    source.dispose();
                }
            }
        }

    }

    /**
     * Reads encodedata.length bytes from a CryptoStream over encodedata into target. Callers pass
     * 16-byte blocks, sometimes with target being the same array.
     */
    private void decryptBlock( byte[] encodedata, byte[] target) {
        MemoryStream source = new MemoryStream(encodedata);
        try {
            CryptoStream s = new CryptoStream(source, this.decryptor, /*CryptoStreamMode.Read*/0);
            try {
                s.read(target, 0, encodedata.length);
            } finally {
                {
                    if (s != null) {
                        s.dispose();
                    }
                }
            }
        } finally {
            {

                if (source != null) {
                    source.dispose();
                }
            }
        }
    }

    private CryptoTransform encryptor;
    private CryptoTransform decryptor;
    private boolean disposed;
    private SymmetricAlgorithm cipher;
    
/**
 * The provider flag byte written by writeEncryptionInfo; the buffer constructor replaces it with
 * the parsed provider type.
 */
private long keyFlags = 0x00000018;
private long cspAlgorithmId = 0x00008004;
private long keyAlgorithmId = 0x0000660E;// key algorithm id, 128-bit key by default
}
