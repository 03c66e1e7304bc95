/*
 * Describes one digital signature: a signing certificate, optional comments, a sign time and a
 * validity state. The public constructors load the certificate at once from bytes or a file path
 * with a password. The package-private no-argument constructor leaves the certificate null, so
 * that setCertificateObject can fill it once. Validity and sign time are set only through
 * package-private setters.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;

import java.util.Date;

public class DigitalSignature implements IDigitalSignature
{
    private com.aspose.slides.internal.certificates.SigningCertificate certificate;
    private String comments;
    private com.aspose.slides.ms.System.DateTime signTimeHolder = new com.aspose.slides.ms.System.DateTime();
    /**
     * Stays unset until setValid is called, and isValid treats an unset value as false.
     */
    private com.aspose.slides.ms.System.Nullable<Boolean> validFlag = new com.aspose.slides.ms.System.Nullable<Boolean>();

    /**
     * Init signature
     */
     
    public DigitalSignature(byte certificate[], String password)
    {
        this.certificate = new com.aspose.slides.internal.certificates.SigningCertificate(certificate, password);
    }
    
    public DigitalSignature(String certificatePath, String password)
    {
        this.certificate = new com.aspose.slides.internal.certificates.SigningCertificate(certificatePath, password);
    }
    
    DigitalSignature()
    {        
    }
    
    /**
     * Certificate which signs document
     */    
    @Override
     
    public final byte[] getCertificate()
    {
        return certificate.getRawData();
    }

    final com.aspose.slides.internal.certificates.SigningCertificate getCertificateObject()
    {
        return certificate;
    }

    final void setCertificateObject(com.aspose.slides.internal.certificates.SigningCertificate certificate)
    {
        // The certificate can be set only once; a second call throws, and so does any call on an
        // instance built by a public constructor.
        if (this.certificate == null)
            this.certificate = certificate;
        else
            throw new InvalidOperationException("Certificate is already set.");
    }


    /**
     * Whether signature is valid(true) or not.
     */    
    @Override
    public final boolean isValid()
    {
        return com.aspose.slides.ms.System.Nullable.areEqual(validFlag,
                new com.aspose.slides.ms.System.Nullable<Boolean>(true));
    }

    final void setValid(boolean value)
    {
        validFlag = new com.aspose.slides.ms.System.Nullable<Boolean>(value);
    }

    /**
     * Gets signature time.
     */    
    @Override
    public final Date getSignTime()
    {
        return com.aspose.slides.ms.System.DateTime.toJavaDate(getSignTimeHolder());
    }

    com.aspose.slides.ms.System.DateTime getSignTimeHolder()
    {
        return signTimeHolder;
    }

    final void setSignTimeHolder(com.aspose.slides.ms.System.DateTime signTime)
    {
        // Copies the value into the existing holder instead of replacing it.
        signTime.copyTo(signTimeHolder);
    }

    /**
     * Gets or sets signature comments.
     */    
    @Override
    public final String getComments()
    {
        String c = comments;
        // Null comments are read back as an empty string.
        if (c == null)
            c = "";

        return c;
    }
    
    @Override
    public final void setComments(String value)
    {
        comments = value;
    }
}
