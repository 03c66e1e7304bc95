/*
 * Holds an ordered list of Certificate children and converts it between XML and objects. The
 * reader constructor walks the element's children and builds one Certificate for each child whose
 * local name is Cert. The no-argument constructor starts with an empty list, which addCertificate
 * can then fill. writeElement emits the list element under the caller's prefix and writes each
 * certificate, in list order, as xd:Cert.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class CertificateList extends XmlElement {
    public CertificateList(final XmlReaderBase reader) {
        // Must run before forEachChild, because the callback adds to certificates and would
        // otherwise meet a null list.
        initCertificates();

        forEachChild(reader, current -> {
            // Matching uses the local name only, so a Cert child is accepted under any prefix; any
            // other name falls to default and returns false.
            switch (KEY.indexOf(reader.getLocalName())) {
                case 0: {
                    Certificate signedInfo = new Certificate(reader);
                    certificates.addItem(signedInfo);
                    return true;
                }
                default:
                    return false;
            }
        });
    }

    public CertificateList() {
        initCertificates();
    }

    private void initCertificates() {
        certificates = new List<Certificate>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            Iterator iterator = certificates.iterator();
            try {
                while (iterator.hasNext()) {
                    ((Certificate) iterator.next()).writeElement("xd", writer, "Cert");
                }
            } finally {
                // Runs even if a child write throws, and disposes the iterator when it implements
                // IDisposable.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends a blank Certificate and returns that same object for the caller to fill; it is
     * written after all earlier entries.
     */
    public final Certificate addCertificate() {
        Certificate s = new Certificate();
        certificates.addItem(s);
        return s;
    }

    private List<Certificate> certificates;

    private static final NameTable KEY = new NameTable("Cert");
}
