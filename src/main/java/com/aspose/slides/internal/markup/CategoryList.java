/*
 * Collects every cat child as a TypeValueElement, in document order, through the parseChildren
 * callback. writeTo writes the children back in the same order as dgm:cat elements inside the
 * outer element, and getItems returns an array copy of the list.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReader;

import java.util.Iterator;

public class CategoryList extends XmlElement {
    /**
     * Never null, because both constructors call initItems first.
     */
    private List<TypeValueElement> items;

    private static final com.aspose.slides.internal.runtime.StringSwitchMap nameMatcher = new com.aspose.slides.internal.runtime.StringSwitchMap("cat");

    public CategoryList(final XmlReader reader) {
        initItems();
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReader node) {
                // Any child with another local name returns false and is not stored. Repeated cat
                // children are all kept.
                switch (CategoryList.nameMatcher.indexOf(reader.getLocalName())) {
                    case 0:
                        TypeValueElement item = new TypeValueElement(reader);
                        items.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public CategoryList() {
        initItems();
    }

    private void initItems() {
        items = new List<TypeValueElement>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Iterator<TypeValueElement> itEnum = items.iterator();
        try {
            while (itEnum.hasNext()) {
                TypeValueElement item = itEnum.next();
                // The caller's prefix and localName apply only to the outer element; every child
                // is written with the fixed prefix dgm and the name cat.
                item.writeTo("dgm", writer, "cat");
            }
        } finally {
            // Sits in finally so that the iterator is disposed, when it implements IDisposable,
            // even if writing a child throws.
            if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(itEnum, IDisposable.class))
                ((IDisposable) itEnum).dispose();
        }
        writer.writeEndElement();
    }

    public final TypeValueElement[] getItems() {
        // Changing the returned array does not add items to or remove items from the list; an
        // empty list gives a zero-length array.
        return items.toArray(new TypeValueElement[0]);
    }
}
