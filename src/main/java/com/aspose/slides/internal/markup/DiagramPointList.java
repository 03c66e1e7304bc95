/*
 * Collects DiagramPoint children in order and writes each one as dgm:pt inside a wrapper element
 * whose prefix and name the caller chooses. Points come from pt elements under the reader's
 * current element or from addChild. Unlike the sibling list types, addChild takes a point the
 * caller has already built instead of creating and returning a new one.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class DiagramPointList extends XmlElement {
    
    /**
     * Set up in both constructors through initChildren, so it is not null once construction ends.
     */
    private List<DiagramPoint> children;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ((DiagramPoint) iterator.next()).writeElement("dgm", writer, "pt");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    
    private static final StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("pt");
    }
    
    /**
     *  Initializes a new {@code DiagramPointList} instance.
     *
     *  @param reader Source for deserialization.
     */
    public DiagramPointList(XmlReaderBase reader) {
        initChildren();
        forEachChild(reader, (node) -> {
            // Matching is by local name only, so a pt element is read as a DiagramPoint whatever
            // its namespace; unmatched children return false.
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    DiagramPoint entry = new DiagramPoint(reader);
                    children.addItem(entry);
                    return true;
                default:
                    return false;
            }
        });
    }
    
    /**
     *  Initializes a new {@code DiagramPointList} instance with default values.
     */
    public DiagramPointList() {
        initChildren();
    }
    
    private void initChildren() {
        children = new List<>();
    }
    
    /**
     *  Adds a child element.
     *
     *  @param value Child element.
     *  @see #getChildren()
     */
    public final void addChild(DiagramPoint value) {
        // Stores the reference as given with no duplicate check, so the same point added twice is
        // written twice.
        children.addItem(value);
    }
    
    /**
     *  Gets the child elements.
     *
     *  @return Child elements.
     *  @see #addChild(DiagramPoint)
     */
    public final DiagramPoint[] getChildren() {
        return children.toArray(new DiagramPoint[0]);
    }
}
