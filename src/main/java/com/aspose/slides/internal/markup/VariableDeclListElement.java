/*
 * Collects "variable-decl" child elements into a list and writes them back in read order, each one
 * under the "text" prefix. Reading appends one VariableDeclElement for each matching child, while
 * children with other names are not taken and never appear in the output. The no-argument
 * constructor starts with an empty list, which writes as an element with no children.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.TypeUtils;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class VariableDeclListElement extends com.aspose.slides.internal.markup.XmlElement {
    private com.aspose.slides.Collections.Generic.List<VariableDeclElement> variableDecls;

    private static final com.aspose.slides.internal.util.NameTable elementNames;

    public VariableDeclListElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        initList();
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase childReader) {
                // Lookup uses the child's local name, so "variable-decl" matches under any prefix.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0 /*variable-decl*/:
                        VariableDeclElement variableDecl = new VariableDeclElement(reader);
                        variableDecls.addItem(variableDecl);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public VariableDeclListElement() {
        initList();
    }

    /**
     * Must run before parseChildren, because the callback appends to this list.
     */
    private void initList() {
        variableDecls = new com.aspose.slides.Collections.Generic.List<VariableDeclElement>();
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator<VariableDeclElement> iterator = variableDecls.iterator();
        try {
            while (iterator.hasNext()) {
                VariableDeclElement variableDecl = iterator.next();
                // The output prefix and name are fixed, so a child read under another prefix is
                // written back as "text:variable-decl".
                variableDecl.write("text", writer, "variable-decl");
            }
        } finally {
            // Disposing in finally releases a disposable iterator even when a child's write
            // throws.
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    static {
        elementNames = new com.aspose.slides.internal.util.NameTable("variable-decl");
    }

}
