package com.aspose.slides;

import java.util.Date;

/**
 * A digital signature: the signing certificate, comments, sign time and validity.
 */
public interface IDigitalSignature
{
    /**
     * The raw data of the certificate which signs the document.
     */
    byte[] getCertificate();

    /**
     * Whether the signature is valid.
     */
    boolean isValid();

    /**
     * The signature time.
     */
    Date getSignTime();

    /**
     * The signature comments.
     */
    String getComments();

    /**
     * Sets the signature comments.
     */
    void setComments(String value);
}
