/*
 * Collects the "user-field-decl" children of an element, parsing each one as a CellValueElement
 * and keeping them in document order. Child elements with other names are not kept. writeElement
 * opens the outer element under the caller's prefix and name and writes every stored entry back as
 * "text:user-field-decl".
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class UserFieldDeclarations extends XmlElement {

    private List<CellValueElement> userFields;
    private static final StringSwitchMap userFieldKeys = new StringSwitchMap("user-field-decl");


    public UserFieldDeclarations(final XmlReaderBase reader) {
        initialize();

        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase node) {
                // Matches on the shared reader's current local name; names that do not match
                // return false and are left to forEachChild.
                switch (userFieldKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        CellValueElement child = new CellValueElement(reader);
                        userFields.addItem(child);
                        return true;
                }
                return false;
            }
        });
    }

    public UserFieldDeclarations() {
        // Both constructors create the list, so writeElement always has a list to iterate, even
        // when nothing was read.
        initialize();;
    }

    private void initialize() {
        userFields = new List<>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator iterator = userFields.iterator();
        try {
            // The child prefix and name are fixed, so every entry is written as
            // "text:user-field-decl".
            while (iterator.hasNext())
                ((CellValueElement) iterator.next()).writeElement("text", writer, "user-field-decl");
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this sits in
            // finally so it also runs when a child's write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

}
