/*
 * Collects tmpl child elements as TemplateElement objects in reading order. It writes them back in
 * the same order, as tmpl elements in the p namespace, inside an element whose name and namespace
 * the caller supplies. Within this class the list is filled only by the reading constructor, so an
 * instance from the no-argument constructor writes an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;

import java.util.Iterator;

public class ParagraphTemplatesElement extends XmlElement {
    private List<TemplateElement> templates;


    public ParagraphTemplatesElement(final XmlReaderBase reader) {
        init();
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handleChild(XmlReaderBase current) {
                // Children are matched by local name, so only tmpl, at index 0, is collected, and
                // any other child returns false.
                switch(elementKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            TemplateElement e = new TemplateElement(reader);
                            templates.addItem(e);
                            return true;
                        }
                    default:
                        return false;
                }
            }
        });
    }


    public ParagraphTemplatesElement() {
        init();
    }


    private void init() {
        templates = new List<TemplateElement>();
    }


    @Override
    public void writeElement(String ns, MarkupWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        Iterator<TemplateElement> iterator = templates.iterator();
        try {
            while (iterator.hasNext()) {
                // The output name is fixed to tmpl, matching the only name accepted on read, while
                // the namespace is always p.
                iterator.next().writeElement("p", writer, "tmpl");
            }
        } finally {
            // The list's iterator may hold resources that need releasing.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }


    private static final StringSwitchMap elementKeys = new StringSwitchMap(
        "tmpl");
}
