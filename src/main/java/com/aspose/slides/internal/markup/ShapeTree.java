/*
 * Wraps one ShapeTreeData that is read from an "spTree" child and written out under a "dsp"
 * element. Before handing off to the inner tree, writeElement declares nine namespace prefixes (a,
 * r, m, w, wp, a14, mc, p and p14), each only when the writer has no prefix for that namespace
 * yet. The no-argument constructor supplies an empty ShapeTreeData. The reading constructor sets
 * one only when the child appears.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameMap;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ShapeTree extends XmlElement {
    public ShapeTree(XmlReaderBase reader) {
        readChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase child) {
                // Matching uses the reader's current local name; if several spTree children
                // appear, each one replaces the tree stored before it.
                int key = nameKey.indexOf(reader.getLocalName());
                switch (key) {
                case 0:
                    shapeTree = new ShapeTreeData(reader);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Gives a freshly built instance a tree, so getShapeTree and writeElement have one without any
     * reading.
     */
    public ShapeTree() {
        shapeTree = new ShapeTreeData();
    }

    @Override
    public void writeElement(String element, XmlWriter writer, String elementNS) {
        // The element argument is not used; the start element always receives "dsp", the incoming
        // namespace and a fixed diagram namespace string.
        writer.writeStartElement("dsp", elementNS, "http://schemas.microsoft.com/office/drawing/2008/diagram");
        // Declare the common namespaces that are not yet in scope
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            // writeAttributeNs with the "xmlns" prefix emits the declaration for "a"; the other
            // eight blocks repeat this same check-then-declare pattern.
            writer.writeAttributeNs("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) {
            writer.writeAttributeNs("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) {
            writer.writeAttributeNs("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) {
            writer.writeAttributeNs("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null) {
            writer.writeAttributeNs("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null) {
            writer.writeAttributeNs("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
        }
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            writer.writeAttributeNs("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null) {
            writer.writeAttributeNs("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        // The inner tree is written after all the declarations, so its content can use these
        // prefixes; it receives "dsp" and "spTree" as element and namespace arguments.
        shapeTree.writeElement("dsp", writer, "spTree");
        writer.writeEndElement();
    }

    /**
     * Returns the stored ShapeTreeData through its ShapeTreeWriter type; this is null if the
     * reading constructor found no spTree child.
     */
    public final ShapeTreeWriter getShapeTree() {
        return shapeTree;
    }

    private ShapeTreeData shapeTree;

    private static final NameMap nameKey = new NameMap("spTree");
}
