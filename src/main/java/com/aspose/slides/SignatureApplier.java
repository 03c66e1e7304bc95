/*
 * Reads and writes XML signature parts for a package part. readSignatures scans a reader for
 * Signature elements and builds a SignaturePart from each one. signExisting re-signs each part
 * found between beginRead and endRead, using this object's signing context. addSignature writes
 * one newly signed part to the output stream between beginWrite and endWrite, using the owner's
 * signing context.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.packaging.SigningContext;
import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.serialization.SignaturePart;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

class SignatureApplier extends ControlStreamBase {
    /**
     * Returns null rather than an empty list when no Signature element is found, which is why
     * signExisting checks for null. Only nodes of type 1 whose local name is Signature are taken.
     */
    public static List<SignaturePart> readSignatures(XmlReaderBase reader) {
        List<SignaturePart> parts = null;
        while (reader.read()) {
            if (reader.getNodeType() != 1 || !"Signature".equals(reader.getLocalName())) {
                continue;
            }
            {
                SignaturePart currentPart = new SignaturePart(reader);
                if (parts == null) {
                    // The list is created lazily on the first match, so a document without
                    // signatures allocates nothing.
                    parts = new List<SignaturePart>();
                }
                parts.addItem(currentPart);
            }
        }
        return parts;
    }

    public static void writeSignature(SignatureStream stream, DigitalSignature signature,
            SigningContext signingContext) {
        SignaturePart part = new SignaturePart();
        // The stream is rewound so the part is written starting at position 0.
        stream.setPosition(0);
        // signPackage fills the empty part before writeTo serialises it under the element name
        // Signature.
        PackageSignatureHelper.signPackage(signature, part, signingContext);
        part.writeTo(null, stream, "Signature");
    }

    final void signExisting(DigitalSignature signature) {
        beginRead();
        List<SignaturePart> parts = readSignatures(getXmlReader());
        if (parts != null) {
            Iterator<SignaturePart> iterator = parts.iterator();
            // The finally block disposes the iterator if it is disposable, even when signing
            // throws. endRead runs only after a normal finish.
            try {
                while (iterator.hasNext()) {
                    // Each existing part is signed in list order with this applier's signing
                    // context.
                    PackageSignatureHelper.signPackage(signature, iterator.next(), getSigningContext());
                }
            } finally {
                if (TypeHelper.canCast(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        endRead();
    }

    final void addSignature(DigitalSignature signature) {
        beginWrite();
        // Signing here uses the owner's signing context, not this applier's getSigningContext.
        writeSignature(getOutputStream(), signature, getOwner().getSigningContext());
        endWrite();
    }

    /**
     * Constructor for the import side. The other constructor takes an ExportContext, and both pass
     * straight through to the base.
     */
    public SignatureApplier(XmlPart part, ImportContext context) {
        super(part, context);
    }

    public SignatureApplier(XmlPart part, ExportContext context) {
        super(part, context);
    }
}
