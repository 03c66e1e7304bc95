package com.aspose.slides.internal.records;

import com.aspose.slides.exceptions.ArgumentException;

/**
 * Represents a signature record.
 */
public class SignatureRecord extends com.aspose.slides.internal.common.StructureBase {
    private long signature;
    private short algorithm;
    private com.aspose.slides.internal.structures.RecordPayload certificate;
    private int keyLength;
    private int reserved;
    private short checksum;

    /**
     * Sets the signature.
     * This MUST be 0x9AC6CDD7
     */
    public final void setSignature(long value) {
        // Only the low 32 bits are checked, so a long with extra high bits still passes. The
        // unmasked value is the one stored.
        if ((value & 0xFFFFFFFFL) != 0x9AC6CDD7L) {
            throw new ArgumentException("This value MUST be 0x9AC6CDD7");
        }
        signature = value;
    }

    /**
     * Gets the algorithm.
     */
    public final short getAlgorithm() {
        return algorithm;
    }

    /**
     * Sets the algorithm.
     */
    public final void setAlgorithm(short value) {
        algorithm = value;
    }

    /**
     * Gets the certificate.
     */
    public final com.aspose.slides.internal.structures.RecordPayload getCertificate() {
        return certificate;
    }

    /**
     * Sets the certificate.
     */
    public final void setCertificate(com.aspose.slides.internal.structures.RecordPayload value) {
        certificate = value;
    }

    /**
     * Gets the length of the key.
     */
    public final int getKeyLength() {
        return keyLength;
    }

    /**
     * Sets the length of the key.
     */
    public final void setKeyLength(int value) {
        keyLength = value;
    }

    /**
     * Sets the reserved.
     */
    public final void setReserved(int value) {
        // Any nonzero value is rejected, so the field can only ever hold 0.
        if (value != 0) {
            throw new ArgumentException("MUST be 0x00000000");
        }

        reserved = value;
    }

    /**
     * Gets the checksum.
     */
    public final short getChecksum() {
        return checksum;
    }

    /**
     * Sets the checksum.
     */
    public final void setChecksum(short value) {
        checksum = value;
    }

    /**
     * Returns the SignatureRecord length.
     */
    public final int getRecordLength() {
        // A constant 22, independent of the certificate or any other field value.
        return 22;
    }
}
