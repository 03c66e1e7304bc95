/*
 * Holds an ordered list of constraint elements read from the children of one XML element and
 * writes them back in that order. Both constructors create the empty list first, so getConstraints
 * and writeElement work even when nothing was read. Each matching child becomes one
 * ConstraintElement, appended in document order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ConstraintListElement extends XmlElement
{
    /**
     * Insertion order is document order, and repeated constraint children are kept as separate
     * entries.
     */
    private List<ConstraintElement> constraints;

    private final static StringSwitchMap attributeNames = new StringSwitchMap("constr");

    public ConstraintListElement(XmlReaderBase reader)
    {
        initConstraints();
        forEachChild(reader, new ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase child)
            {
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        ConstraintElement constraint = new ConstraintElement(reader);
                        constraints.addItem(constraint);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ConstraintListElement()
    {
        initConstraints();
    }

    private void initConstraints()
    {
        constraints = new List<>();
    }

    public final ConstraintElement[] getConstraints()
    {
        return constraints.toArray(new ConstraintElement[0]);
    }

    @Override
    public void writeElement(String elementName, SignatureStream ss, String prefix)
    {
        ss.writeStartElement(elementName, prefix, null);

        // An empty list writes only the start and end of the wrapper element.
        Iterator iterator = constraints.iterator();
        try
        {
            while (iterator.hasNext())
                ((ConstraintElement) iterator.next()).writeElement("", ss, "constr");
        }
        finally
        {
            // Disposal sits in finally, so the iterator is cleaned up even when writing one
            // constraint throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        ss.writeEndElement();
    }
}
